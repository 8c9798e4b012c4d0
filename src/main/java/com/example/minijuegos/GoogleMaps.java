/*
 * Shows a map fragment that the caller positions through intent extras and the user controls from
 * the options menu. onCreate centres the camera either on fixed coordinates or on the lat and lon
 * strings passed in, and installs touch listeners that report coordinates and drop markers. The
 * menu cycles map types, animates to preset views and starts GPS tracking. Once tracking has
 * started, onPause and onResume remove and re-register the same listener, and every fix moves the
 * camera and adds a marker.
 */
package com.example.minijuegos;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norvitia.minijuegos.R;

public class GoogleMaps extends FragmentActivity {

	   private GoogleMap mapa = null;
	   /**
	    * Index of the current map type, 0 to 3 in the order used by alternarVista; it starts at
	    * the normal map.
	    */
	   private int vista = 0;

	   /**
	    * Set only in actualizarPosicion; onPause and onResume use it only when locationListener is
	    * non-null, which means it has already been assigned.
	    */
	   private LocationManager locationManager;
	   private LocationListener locationListener;
	   private Double latitud, longitud;
	   
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      // Window features have to be requested before setContentView, so this order matters.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      setContentView(R.layout.activity_google_maps);

	      // The fragment comes from the layout, so the map can only be fetched after
	      // setContentView.
	      mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

	      Bundle bundle = getIntent().getExtras();
	      int numero = bundle.getInt("tipo");
	      
	      // tipo 1 jumps the camera without changing the zoom; any other value needs lat and lon
	      // as decimal strings and animates to them at zoom 10.
	      if(numero == 1)
	      {
	    	  //Centrando el mapa en las coordenadas (40.41, -3.69)
	    	  CameraUpdate camUpd1 = CameraUpdateFactory.newLatLng(new LatLng(40.41, -3.69));
	    	  mapa.moveCamera(camUpd1);
	      }
	      
	      else
	      {
	    	  latitud =Double.parseDouble(bundle.getString("lat"));
	    	  longitud =Double.parseDouble(bundle.getString("lon"));
		      CameraUpdate camUpd2 = CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud),10);
	          mapa.animateCamera(camUpd2);
	      }
	      
	      mapa.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

	         @Override
	         public void onMapClick (LatLng point) {
	            // Converts the tapped point to pixels for the current camera, so the same spot
	            // gives different X and Y after panning or zooming.
	            Projection proj = mapa.getProjection();
	            Point coord = proj.toScreenLocation(point);

	            Toast.makeText(GoogleMaps.this, 
	                  "Lat: " + point.latitude + "\n" +
	                     "Lng: " + point.longitude + "\n" +
	                     "X: " + coord.x + " - Y: " + coord.y,
	                  Toast.LENGTH_SHORT).show();
	         }
	      });

	      mapa.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

	         @Override
	         public void onMapLongClick(LatLng point) {
	            // Each long press adds another marker; earlier ones are kept.
	            mostrarMarcador(point.latitude, point.longitude);
	         }

	      });

	      mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

	         @Override
	         public boolean onMarkerClick(Marker marker) {
	            Toast.makeText(GoogleMaps.this,
	               "Marcador pulsado:\n" + marker.getTitle(),
	               Toast.LENGTH_SHORT).show();
	            return false; 
	            // "false" para que aparezca la ventana de información
	            // "true" para que no aparezca
	         }
	      });
	   }
	   
	   // Creación Menú //
	   @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflate the menu; this adds items to the action bar if it present
	      getMenuInflater().inflate(R.menu.google_maps, menu);
	      return true;
	   }

	   @Override
	   public boolean onOptionsItemSelected(MenuItem item){
	      // Every case then reaches the superclass call, so the method returns the superclass
	      // result rather than true.
	      switch(item.getItemId()){

	         case R.id.menu_vista:
	            alternarVista();
	            break;

	         case R.id.menu_animar:
	            // Establecer Cámara en las coordenadas (40.41, -3.69), con un zoom 5
	            CameraUpdate camUpd2 = CameraUpdateFactory.newLatLngZoom(
	               new LatLng(40.41, -3.69),5);
	            mapa.animateCamera(camUpd2);
	            break;

	         case R.id.menu_3d:
	            // Mostrar en 3D las calles de Madrid
	            LatLng madrid = new LatLng(40.417325,-3.683081);
	            CameraPosition camPos = new CameraPosition.Builder()
	               .target(madrid) 
	               // Ubicación en mapa donde se centrará vista
	               .zoom(19)         
	               // Zoom máximo -> 21
	               .bearing(45)      
	               // Ángulo orientación mapa respecto a los puntos cardinales (Norte->0º, Este->90º, etc)
	               .tilt(70)         
	               // Ángulo de visión (máximo 90º a ras de suelo
	               .build();

	            CameraUpdate camUpd3 = CameraUpdateFactory.newCameraPosition(camPos);
	            mapa.animateCamera(camUpd3);
	            break;

	         case R.id.menu_posicion:
	            // Obtener la posición del usuario
	            actualizarPosicion();
	            break;
	      }
	       return super.onOptionsItemSelected(item);
	   }

	   private void alternarVista() {
	      // Cycles normal, hybrid, satellite, terrain and back; from vista 3, (3+1)%4 = 0 selects
	      // normal again.
	      vista = (vista + 1) % 4;

	      switch (vista) {
	         case 0:
	            mapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	            break;
	         case 1:
	            mapa.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	            break;
	         case 2:
	            mapa.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	            break;
	         case 3:
	            mapa.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
	            break;
	      }
	   }

	   private void mostrarMarcador(double lat, double lng) {
	      mapa.addMarker(new MarkerOptions()
	         .position(new LatLng(lat, lng))
	         .title("Marcador de Posición"));
	   }

	   private void actualizarPosicion() {

	      // Usar el LocationManager para obtener la última localización GPS
	      locationManager = (LocationManager)
	      getSystemService(Context.LOCATION_SERVICE);
	      // Only the GPS provider's cached fix is used; if there is none, muestraPosicion shows
	      // the GPS OFF toast while the listener below still waits for a new fix.
	      Location location = locationManager
	         .getLastKnownLocation(LocationManager.GPS_PROVIDER);
	      muestraPosicion(location);

	      // Cada eleccion del menu cambia la escucha anterior por una nueva
	      if (locationListener != null)
	         locationManager.removeUpdates(locationListener);
	      // Mientras no se detenga la aplicación, se actualizará la posición
	      // con un intervalo de una vez cad 15 segundos (15000 milisegundos)
	      // sin una distancia mínima para provocar actualización (0 metros)
	      locationListener = new LocationListener() {
	         @Override
	         public void onStatusChanged(String provider,
	            int status, Bundle extras) { }

	         @Override
	         public void onProviderEnabled(String provider) {
	            Toast.makeText(GoogleMaps.this, "GPS ON",
	               Toast.LENGTH_LONG).show();
	         }

	         @Override
	         public void onProviderDisabled(String provider) {
	            Toast.makeText(GoogleMaps.this, "GPS OFF",
	               Toast.LENGTH_LONG).show();
	         }

	         @Override
	         public void onLocationChanged(Location location) {
	            muestraPosicion(location);
	         }

	      };

	      locationManager.requestLocationUpdates(
	         LocationManager.GPS_PROVIDER, 15000, 0, locationListener);            
	   }

	   // La escucha del GPS se para al salir de la pantalla y vuelve al volver a ella
	   @Override
	   protected void onPause() {
	      super.onPause();
	      // Stops GPS updates while the screen is hidden.
	      if (locationListener != null)
	         locationManager.removeUpdates(locationListener);
	   }

	   @Override
	   protected void onResume() {
	      super.onResume();
	      // Re-registers only the listener created from the menu, so resuming alone never starts
	      // tracking.
	      if (locationListener != null)
	         locationManager.requestLocationUpdates(
	            LocationManager.GPS_PROVIDER, 15000, 0, locationListener);
	   }

	   private void muestraPosicion(Location loc) {
	      // Each fix zooms to level 15 and adds a marker, so markers build up along the path; a
	      // null location only shows the toast.
	      if(loc != null)
	      {

	         // Actualizando nueva posición en cámara
	         CameraUpdate cam = CameraUpdateFactory.newLatLngZoom(
	            new LatLng(loc.getLatitude(), loc.getLongitude()), 15);
	         mapa.animateCamera(cam); 

	     
	         mostrarMarcador(loc.getLatitude(), loc.getLongitude());

	      }
	      else 
	      {
	         Toast.makeText(GoogleMaps.this,
	               "GPS OFF",
	               Toast.LENGTH_LONG).show();
	      }
	   }
	}
