/*
 * A menu that opens each minigame on its own, or all five as a championship. Before a championship
 * it sets the shared MainActivity.campeontato flag and zeroes MainActivity.puncamp. It clears the
 * flag whenever the menu is created or resumed, so games opened singly score alone.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.norvitia.minijuegos.R;

public class Juegos extends Activity {

	Button pelotas;
	Button imag;
	Button tres;
	Button adiv;
	Button omite;
	Button camp;
	//ADMOB
	private AdView adView;
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juegos);
		MainActivity.campeontato=false;
		
		
		//ADMOB
		AdRequest adRequest=new AdRequest();
		adView=(AdView)findViewById(R.id.adView1);
		// Loads a banner ad into the layout's ad view.
		adView.loadAd(adRequest);
		
		pelotas=(Button)findViewById(R.id.pelotas);
		pelotas.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				lanzarpelotas(v);
				
			}
		});
		
		imag=(Button)findViewById(R.id.imagenes);
		imag.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				lanzarimagenes(v);
				
			}
		});
		
		tres=(Button)findViewById(R.id.tresraya);
		
		tres.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				lanzartres(v);
				
			}
		});
		
		adiv=(Button)findViewById(R.id.adivina);
		adiv.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				lanzaradivina(v);
				
			}
		});
		
		omite=(Button)findViewById(R.id.omite);
		omite.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				lanzaromite(v);
				
			}
		});
		
		camp=(Button)findViewById(R.id.camp);
		camp.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				lanzarcampeonato(v);
				
			}
		});
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Resuming clears the flag, so once the championship games have all finished and the menu
		// shows again, later single games are not counted as championship games.
		MainActivity.campeontato=false;
	}	
			
	private void lanzarpelotas(View view){
		Intent i = new Intent(this, Pelotraining.class);
		startActivity(i);
	}
	
	private void lanzartres(View view){
		Intent i = new Intent(this, Tresenraya.class);
		startActivity(i);
	}
	
	private void lanzaromite(View view){
		Intent i = new Intent(this, Omite.class);
		startActivity(i);
	}
	
	private void lanzarimagenes(View view){
		Intent i = new Intent(this, Imagenes.class);
		startActivity(i);
		
	}
	private void lanzaradivina(View view){
		Intent i = new Intent(this, Adivina.class);
		startActivity(i);
		
	}
	private void lanzarcampeonato(View view){
		MainActivity.campeontato=true;
		// The total starts at zero; each game adds to it while the flag is set.
		MainActivity.puncamp=0;
		
		// With the default launch mode, each start stacks on top of the previous one. Omite
		// therefore shows first, and each finish reveals the one started before it, ending with
		// Pelotraining.
		Intent i = new Intent(this, Pelotraining.class);
		startActivity(i);
		
		Intent i1 = new Intent(this, Tresenraya.class);
		startActivity(i1);
				
		Intent i2= new Intent(this, Imagenes.class);
		startActivity(i2);
		
		Intent i3= new Intent(this, Adivina.class);
		startActivity(i3);
		
		Intent i4= new Intent(this, Omite.class);
		startActivity(i4);
				
	}

}
