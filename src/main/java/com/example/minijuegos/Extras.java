/*
 * Menu screen whose seven buttons each open another activity: mail, agenda, system, map, radio,
 * weather and browser. onResume also restarts the background music held in MainActivity's static
 * player when it is not playing and the music setting allows it.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.norvitia.minijuegos.R;

public class Extras extends Activity{
	
	Button correo,agenda,sistema,maps,radio,tiempo,navegador;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extras);
		
		correo= (Button) findViewById(R.id.correo);
		correo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lanzarcorreo(v);
				
			}
		});
		
		agenda=(Button) findViewById(R.id.agenda);
		agenda.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lanzaragenda(v);
			}
		});
		sistema=(Button) findViewById(R.id.sistema);
		sistema.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lanzarsistema(v);
			}
		});
		maps=(Button) findViewById(R.id.localizacion);
		maps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lanzarmaps(v);
			}
		});
		radio=(Button) findViewById(R.id.cadenaser);
		radio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lanzarradio(v);
			}
		});
		
		tiempo=(Button) findViewById(R.id.tiempo);
		tiempo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lanzartiempo(v);
			}
		});
		
		navegador=(Button) findViewById(R.id.navegador);
		navegador.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lanzarnavegador(v);
			}
		});



	}// fin onCreate
	@Override
	public void onResume()
	   {
	      super.onResume();
	      SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(this); //obtener las preferencias de la app
			// Music counts as on unless the "musica" preference has been set to false.
			Boolean musicasino = preferencias.getBoolean("musica", true); 
			
			// The old player is reset and released before a new one is created from the raw
			// resource, so only one player exists; setting sonando keeps later resumes from
			// restarting it.
			if (!MainActivity.sonando&&musicasino) {
				MainActivity.MP.reset();
				MainActivity.MP.release(); //liberar recursos de audio
				// The application context lets the player outlive this activity.
				MainActivity.MP= MediaPlayer.create(getApplicationContext(), R.raw.mars);
				MainActivity.MP.start();
				MainActivity.MP.setLooping(true);
				MainActivity.sonando = true;
			}


	   }
	private void lanzarnavegador(View v)
	{
		Intent i=new Intent(this,Navegador.class);
		startActivity(i);
	}
	
	private void lanzarcorreo(View v)
	{
		Intent i=new Intent(this,Correo.class);
		startActivity(i);
	}
	
	private void lanzaragenda(View v)
	{
		Intent i=new Intent(this,Agenda.class);
		startActivity(i);
	}
	
	private void lanzarsistema(View v)
	{
		Intent i=new Intent(this,Sistema.class);

		startActivity(i);
	}
	
	private void lanzarradio(View v)
	{
		Intent i=new Intent(this,Radio.class);
		startActivity(i);
	}
	
	private void lanzartiempo(View v)
	{
		Intent i=new Intent(this,Tiempo.class);
		startActivity(i);
	}
	
	private void lanzarmaps(View v)
	{
		// tipo 1 makes GoogleMaps centre on its fixed coordinates instead of reading lat and lon
		// extras.
		Intent i=new Intent(this,GoogleMaps.class);
		i.putExtra("tipo", 1);
		startActivity(i);
	}

	
}
