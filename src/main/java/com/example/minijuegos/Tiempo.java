/*
 * Lets the user pick a Spanish province from a spinner and shows its current weather from a JSON
 * web service. Choosing an entry other than the prompt stores it in provincia and starts an
 * ObtenerTiempo task. The task escapes multi-word names, fetches and parses the observation off
 * the main thread into an Objetowheather, and then fills the labels and reveals the scroll view on
 * the main thread. The coordinates it stores are what the maps button later passes to GoogleMaps.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.content.Intent;
import android.database.CursorJoiner;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.Locale;

public class Tiempo extends Activity {
	
	/**
	 * View fields bound in onCreate and written only in onPostExecute.
	 */
	TextView ciudad,ladoimg,temp,hum,fecha,geo,fecha2,viento,prec,lat,lon,alt;
	ImageView img;
	/**
	 * Raw coordinate strings from the last successful fetch; they stay null until one succeeds,
	 * and the maps button sends them as they are.
	 */
	String latitud,longitud;
	Button maps;
	/**
	 * provincia is the spinner text shown in the title; provincia2 is the form placed in the
	 * request path.
	 */
	String provincia,provincia2;
	ScrollView barra;
	// direccion del servicio web del tiempo
	static String servicioUrl = "http://api.wunderground.com/api/YOUR_API_KEY/";
	
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_tiempo);
		
		// The first entry is a localized prompt, not a place.
		String local=getString(R.string.tlocalidad);
		// Spinner positions index straight into this array, so the order here decides which name
		// is fetched.
		final String datos[] = { local, "Albacete", "Alicante", "Almeria", "Avila", "Badajoz",
				"Barcelona", "Bilbao", "Burgos", "Caceres",
				"Cadiz", "Castellon", "Ceuta", "Ciudad Real","Cordoba",  "Cuenca", "Girona", "Granada", "Gran Canaria",
				"Guadalajara", "Huelva", "Huesca","Jaen", "La Coruña", "Leon", "LLeida", "Lugo", "Logroño", "Madrid", "Malaga",
				"Melilla", "Ourense", "Oviedo", "Palencia", "Mallorca", "Pamplona", "Pontevedra", "Salamanca", "San Sebastian", "Santander", "Segovia", "Sevilla", 
				"Soria", "Tarragona", "Tenerife", "Teruel", "Toledo", 
				"Valencia", "Valladolid", "Vitoria", "Zamora","Zaragoza"};
		
		// Declaramos un objeto ArrayAdapter
		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, datos);
		
		//Capturamos el spinner
		cmbOpciones = (Spinner) findViewById(R.id.cmbOpciones);
		
		//indicamos el tamaño de las letras cuando aparece el menu
		adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		//asociamos el adaptador a nuestro objeto spinner
		cmbOpciones.setAdapter(adaptador);
		
		// Declaramos y asociamos al Spinner un OnAdapterView
		cmbOpciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			// Position 0 is the prompt, so selecting it, which also happens when the spinner first
			// shows, fetches nothing.
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View v, int position, long id) {
				
				// Validamos que no se haya elegido el primer item 
				if (position!=0){
				provincia=datos[position];// donde provincia que es nuestra ciudad es el que elegimos en el menu
				// A new task is created for every selection, because an AsyncTask can only execute
				// once.
				new ObtenerTiempo().execute(provincia);
				}
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
			
		});	
		
		ciudad=(TextView) findViewById(R.id.textView2);
		ladoimg=(TextView) findViewById(R.id.ladoimg);
		
		temp=(TextView) findViewById(R.id.temp);
		viento=(TextView) findViewById(R.id.viento);
		fecha=(TextView) findViewById(R.id.fecha);
		prec=(TextView) findViewById(R.id.prec);
		hum=(TextView) findViewById(R.id.humedad);
		geo=(TextView) findViewById(R.id.geo);
		lat=(TextView) findViewById(R.id.lat);
		lon=(TextView) findViewById(R.id.lon);
		alt=(TextView) findViewById(R.id.alt);
		barra=(ScrollView) findViewById(R.id.barra);
		fecha2=(TextView) findViewById(R.id.fecha2);
		img=(ImageView) findViewById(R.id.imageView2);
		maps=(Button) findViewById(R.id.agooglemaps);
		maps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lanzarmaps(view);
			}
		});

	}
	
	/**
	 * Opens GoogleMaps with the mode extra "tipo" set to 0 and the last fetched coordinates.
	 */
	private void lanzarmaps(View v) {
 		
		Intent i = new Intent(this, GoogleMaps.class);
		
		i.putExtra("tipo", 0);
		i.putExtra("lat",latitud);
		i.putExtra("lon",longitud);

		startActivity(i);					
	    }
	
	private Spinner cmbOpciones;
//Clase asincrona para captar json que me da api weather
	 public class ObtenerTiempo extends AsyncTask<String,Float,CursorJoiner.Result> {
		 
		 /**
		  * Carries the parsed data from the background step to onPostExecute; it is set to null
		  * there when the fetch or the parse fails.
		  */
		 Objetowheather tiempo; 
			 
			 /**
			  * Runs on the main thread before the request and reads the provincia field, not the
			  * execute argument.
			  */
			 protected void onPreExecute (){
				tiempo=new Objetowheather();
		    	 // Names with a space are replaced with lower-case forms where the space is
		    	 // encoded as %20, for example "Ciudad Real" becomes "ciudad%20real"; single-word
		    	 // names go into the path unchanged.
		    	 provincia2=provincia;
		    	 
		    	 //caso especial los que tienen pegun espacio
		    	 if(provincia.equals("La Coruña"))
		    		 provincia2="la%20coruña";
		    	 if(provincia.equals("San Sebastian"))
		    		 provincia2="san%20sebastian";
		    	 if(provincia.equals("Gran Canaria"))
		    		 provincia2="gran%20canaria";
		    	 if(provincia.equals("Ciudad Real"))
		    		 provincia2="ciudad%20real";
		    	}  
		 
				@Override
				protected CursorJoiner.Result doInBackground(String... params) {
					
					// A new client per request; its connection manager is shut down after the try
					// block whether or not the request succeeded.
					HttpClient httpClient= new DefaultHttpClient(); 
				    
					//version para coger bien el idioma
					Locale loc = getResources().getConfiguration().locale;
					// The display name is written in the default locale's language, so only these
					// exact strings match. For example, "English (United States)" gives "EN", and
					// any other name keeps "SP".
					String idioma=loc.getDisplayName();
					String sig="SP";
					if(idioma.equals("español (España)")) sig="SP";
					if(idioma.equals("English (United Kingdom)")||idioma.equals("English (United States)")) sig="EN";
					
						// url con la ruta al servicio web
						HttpGet peticion= new HttpGet(servicioUrl+"conditions/lang:"+sig+"/q/SPAIN/"+provincia2+".json");
						// The request path is conditions/lang:<code>/q/SPAIN/<name>.json under the
						// service base address.
						peticion.setHeader("content-type", "application/json");
						
						// Any failure is logged and drops the result, so onPostExecute leaves the
						// panel as it was.
						try
						{
							// A failed request or a non-JSON body throws and ends up in the catch
							// block.
							HttpResponse resp=httpClient.execute(peticion);
							String respStr= EntityUtils.toString(resp.getEntity());
					    
							// Every field below is read with get, which throws if the key is
							// missing, so one absent key discards the whole result.
							JSONObject respJson= new JSONObject(respStr);
									    
								// The nested objects are re-parsed from their string form;
								// current_observation holds the readings and display_location
								// holds the coordinates.
								JSONObject observacion=new JSONObject(respJson.get("current_observation").toString());
								JSONObject objdisplay=new JSONObject(observacion.get("display_location").toString());
								
								// Every value is stored as text, and numbers are converted only
								// later in onPostExecute.
								tiempo.setCelsius(observacion.get("temp_c").toString());
								tiempo.setLatitud(objdisplay.get("latitude").toString());
								tiempo.setLongitud(objdisplay.get("longitude").toString());
								tiempo.setElevacion(objdisplay.get("elevation").toString());
								tiempo.setFaren(observacion.get("temp_f").toString());
								tiempo.setHumedad(observacion.get("relative_humidity").toString());
								tiempo.setViento_dir(observacion.get("wind_dir").toString());
								tiempo.setViento_tem(observacion.get("wind_degrees").toString());
								tiempo.setViento_vl(observacion.get("wind_kph").toString());
								tiempo.setPresion(observacion.get("pressure_mb").toString());
								tiempo.setPrecipitaciones(observacion.get("precip_today_metric").toString());
								tiempo.setVisibilidadkm(observacion.get("visibility_km").toString());
								tiempo.setTiempo(observacion.get("weather").toString());
								tiempo.setFecha(observacion.get("local_time_rfc822").toString());
								tiempo.setIcono(observacion.get("icon_url").toString());
						}
						catch(Exception ex)
						{
							// The error is logged with tag "ServicioRest", and the null tells
							// onPostExecute to skip the update.
							Log.e("ServicioRest","Error!", ex);	
							tiempo=null;
						}        					
						httpClient.getConnectionManager().shutdown();
				// The result type is unused; the data travels through the tiempo field instead.
				return null;
				}


				/**
				 * This runs on the UI thread even when the fetch failed, and then does nothing.
				 */
				protected void onPostExecute (CursorJoiner.Result salida){
					// A null means the fetch failed, so the previous contents remain on screen.
					if (tiempo==null)
						return;
					
					//imagenes
		       	    ImageView image=(ImageView)findViewById(R.id.imageView2);
		       	    
		       	    // The icon is loaded from its URL into the same view bound to img.
		       	    String image_url = tiempo.getIcono();
		       	    ImageLoader imgLoader = new ImageLoader(getApplicationContext());
		       	    imgLoader.DisplayImage(image_url, image);
		       	    		
       	    			ciudad.setText(getString(R.string.ttiempo)+" "+provincia);
       	    			ladoimg.setText(tiempo.getTiempo());
       	    			temp.setText(tiempo.getCelsius()+" ºC   -   "+tiempo.getFaren()+" ºF");	
       	    			viento.setText(tiempo.getViento_vl()+" Km/h  "+tiempo.getViento_tem()+" º  "+tiempo.getViento_dir());
       	    			
       	    			String fvariable=tiempo.getFecha(); 
       	    			// Drops the first five characters of the RFC 822 timestamp, the weekday
       	    			// abbreviation with its comma and space, and keeps the next 20, which hold
       	    			// the day, month, year and time.
       	    			String sSubCadena =  fvariable.substring(5,25); 
       	    			
       	    	        fecha2.setText(sSubCadena);
       	    	        
       	    	        // An empty precipitation value is shown as "0,0".
       	    	        if(tiempo.getPrecipitaciones().equals(""))
       	    	        	tiempo.setPrecipitaciones("0,0");
       	    			prec.setText(getString(R.string.tlluvia)+" "+tiempo.getPrecipitaciones()+" m.m");	
       	    			fecha.setText(getString(R.string.thumedad)+" "+tiempo.getHumedad());	
       	    			hum.setText(getString(R.string.tpresion)+" "+tiempo.getPresion()+" bares");	
       	    			geo.setText(getString(R.string.tvisibilidad)+" "+tiempo.getVisibilidadkm()+" Km");	
       	    		
       	    			// parseDouble throws on text that is not a number, which would stop the
       	    			// update partway.
       	    			Double la=Double.parseDouble(tiempo.getLatitud());
       	    			Double lo=Double.parseDouble(tiempo.getLongitud());
       	    			Double al=Double.parseDouble(tiempo.getElevacion());
       	    			// Five decimal places: 1.234567 × 100000 = 123456.7, rint gives 123457,
       	    			// and dividing back gives 1.23457.
       	    			Double latRedondeada = Redondear(la, 5);
       	    			Double lonRedondeada = Redondear(lo, 5);
       	    			Double altRedondeada = Redondear(al, 5);
       	    		
       	    			lat.setText(getString(R.string.tlatitud)+" "+latRedondeada.toString()+ " º");	
       	    			lon.setText(getString(R.string.tlongitud)+" "+lonRedondeada.toString()+ " º");	
       	    			alt.setText(getString(R.string.taltidut)+" "+altRedondeada.toString()+ " º");	
       	    			
       	    			// These are stored as the original strings, not the rounded values, for
       	    			// the maps intent.
       	    			latitud=tiempo.getLatitud();
       	    			longitud=tiempo.getLongitud();
       	    			
       	    			// The details panel is revealed only after a successful fetch.
       	    			barra.setVisibility(ScrollView.VISIBLE);

		}		 
	 } 
	
	 //Funcion para redondear decimales
	 public double Redondear(double numero, int digitos)
	 {	
	     // 10 to the power digitos as an int; Math.rint rounds halves to the even neighbour, so
	     // 2.5 becomes 2.
	     int cifras=(int) Math.pow(10,digitos);
	     return Math.rint(numero*cifras)/cifras;
	 }
}
