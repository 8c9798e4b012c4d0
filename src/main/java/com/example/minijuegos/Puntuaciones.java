/*
 * Lists saved scores from the Puntuaciones_SqlLite database and lets the user filter, inspect and
 * delete them. The spinner filters by game, the search button by player name, and both reload
 * debuelto and pass it to cargaradaptador, which turns each record into an icon row for the list.
 * Tap and long-press handlers index debuelto by list position, so it must match what the list
 * shows. A tap toasts the record's date, a long press asks to delete it, and the options menu
 * clears every record.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.norvitia.minijuegos.R;

import java.util.ArrayList;

public class Puntuaciones extends Activity {

	Spinner juegos;
	ListView lista;
	EditText usuario;
	Puntuaciones_SqlLite puntos;
	ArrayList<Puntuacion> debuelto;
	Button buscar;
	boolean buscando; // Buscar ha puesto el spinner en "todos"?
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menupunt, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
    	// After borrartodo the list is reloaded from the database rather than just emptied, so it
    	// shows whatever buscartodos then returns.
    	case R.id.borrartodos:        			
    			puntos.borrartodo();
    			debuelto=puntos.buscartodos();
    			cargaradaptador(debuelto);
    			break;   	
    	}
		// Returns true for any item, handled or not.
		return true;		
	}
	
	String juegoactual;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puntuaciones2);
		
		juegos=(Spinner)findViewById(R.id.cmbjuegos);
		puntos=new Puntuaciones_SqlLite(this,"DBMinijuegos",null,1);
		debuelto=new ArrayList<Puntuacion>();
		lista=(ListView)findViewById(R.id.lista);
		usuario=(EditText)findViewById(R.id.usuario);
		buscar=(Button)findViewById(R.id.ma);
		buscar.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Hides the keyboard opened while typing the name.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(usuario.getWindowToken(),0);
				
				String us=usuario.getText().toString();
				// The spinner tells its listener at the next layout, after this search. buscando
				// keeps that call from clearing the name and listing every record.
				if (juegos.getSelectedItemPosition()!=0)
					buscando=true;
				juegos.setSelection(0);
				// An empty name lists every record rather than searching for a blank name.
				if (us.equals("")) {
					debuelto=puntos.buscartodos();
					cargaradaptador(debuelto);
				} else {
				debuelto=puntos.buscarpornombre(us);
				cargaradaptador(debuelto);
				}				
			}
		}
);
		
		
		String jue=getString(R.string.ptodos);
 		// Entries after the first must equal the game strings stored in records, such as the
 		// "Pelotraining" and "Campeonato" written by Pelotraining, because buscarporjuego and
 		// cargaradaptador compare them as text. Position 0 is the localized all-games entry.
 		final String[] datos =
              new String[] {jue,
                            "Pelotraining",
                            "Tres en Raya",
                            "Omite la Figura",
                            "Adivina la Figura",
                            "Imagenes",
                            "Campeonato"
                            };	
			
		final ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, datos);
		
			adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			juegos.setAdapter(adaptador);
			juegos.setOnItemSelectedListener(new OnItemSelectedListener() {
				
				public void onItemSelected(AdapterView<?> parent, View v, int position,
						long id) {
					if (buscando) {
						buscando=false;
						return;
					}
					// Choosing a game clears the name field, so only one filter applies at a time.
					usuario.setText("");
					juegoactual=datos[position];
					if(position==0){
						debuelto=puntos.buscartodos();
					}else{
					debuelto=puntos.buscarporjuego(juegoactual);
					}
					cargaradaptador(debuelto);					
				}
				
				public void onNothingSelected(AdapterView<?> parent) {			
				}
			});
			
		lista.setOnItemClickListener(new OnItemClickListener() {
				
				public void onItemClick(AdapterView parent, android.view.View v, int position, long id) {
					// position indexes debuelto, which cargaradaptador built the rows from in the
					// same order.
					String fecha=debuelto.get(position).getFecha();
					Toast.makeText(Puntuaciones.this, fecha, Toast.LENGTH_SHORT).show();
					}
				});
			
		lista.setOnItemLongClickListener(new OnItemLongClickListener(){
				
				public boolean onItemLongClick(AdapterView<?> parent, View v,
						int position, long id) {
					Dialog d=crearDialogoConfirmacion(position);   
					d.show();   
					// The long press is consumed, so no tap (and no date) follows it.
					return true;	
					} 		
				});
			
		usuario.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				usuario.setText("");
			}
		});
	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
	}	
		

	public void cargaradaptador(ArrayList<Puntuacion> debuelto2) {
		
		// Rows follow debuelto2 order one to one. ico is not reset per record, so a game name
		// matching none of the six keeps the previous row's icon, or 0 for the first row.
		ArrayList<Adaptadorpuntuacion> filas = new ArrayList<Adaptadorpuntuacion>();
		int ico=0;
		for (int i=0;i<debuelto2.size();i++){
			if(debuelto2.get(i).getJuego().equals("Pelotraining")){
				ico=R.drawable.rebotando3;					
			}
			if(debuelto2.get(i).getJuego().equals("Tres en Raya")){
				ico=R.drawable.tresenraya;					
			}
			if(debuelto2.get(i).getJuego().equals("Omite la Figura")){
				ico=R.drawable.omitir;					
			}
			if(debuelto2.get(i).getJuego().equals("Adivina la Figura")){
				ico=R.drawable.adivina;					
			}
			if(debuelto2.get(i).getJuego().equals("Imagenes")){
				ico=R.drawable.interrogacion3;					
			}
			if(debuelto2.get(i).getJuego().equals("Campeonato")){
				ico=R.drawable.copa;					
			}
			// A score of 50 shows as "50  Pts".
			filas.add(new Adaptadorpuntuacion(ico,debuelto2.get(i).getNombre(),
					Integer.toString(debuelto2.get(i).getPuntuacion())+"  Pts"));						
		}		
		AdapterAdaptadorpuntuacion adaptador = new AdapterAdaptadorpuntuacion(this, filas );	
		lista.setAdapter(adaptador);
	}
	
	/**
	 * position is the row's position in debuelto at long-press time.
	 */
	private Dialog crearDialogoConfirmacion(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.eregistro));
		builder.setMessage(getString(R.string.eseguro));
		builder.setPositiveButton(getString(R.string.acept), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {	
				// The record to delete is described by name and game only; the row is then removed
				// from debuelto by position and the list rebuilt without another query.
				String nombre=debuelto.get(position).getNombre();
				Puntuacion p=new Puntuacion();
				p.setNombre(nombre);
				p.setJuego(debuelto.get(position).getJuego());
				puntos.eliminarregistro(p);
				debuelto.remove(position);
				cargaradaptador(debuelto);
				dialog.cancel();		
			}
	});
	
	builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
		
		public void onClick(DialogInterface dialog, int which) {	
			dialog.cancel();
			}
		});
	return builder.create();
	}	
}
