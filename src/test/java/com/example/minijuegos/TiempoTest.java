/*
 * Starts a local ServidorTiempo and points Tiempo.servicioUrl at it before opening the weather
 * screen. Choosing a province in the spinner sends one request, and the answer fills the panel
 * with coordinates, humidity and an icon. The server's consultas counter shows how many requests
 * were made. The expected text is built from the screen's label strings and the server's own
 * coordinates for each province.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.norvitia.minijuegos.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidores.ServidorTiempo;

@RunWith(RobolectricTestRunner.class)
public class TiempoTest {

	ServidorTiempo servicio;
	Tiempo tiempo;
	Spinner provincias;

	@Before
	public void setUp() throws Exception {
		preparar();
		servicio = new ServidorTiempo();
		// Set before the screen opens, so every request goes to the local server.
		Tiempo.servicioUrl = servicio.direccion() + "api/CLAVE/";
		Extras extras = abrir(arrancar(), R.id.extras, Extras.class);
		tiempo = abrir(extras, R.id.tiempo, Tiempo.class);
		provincias = (Spinner) tiempo.findViewById(R.id.cmbOpciones);
	}

	@After
	public void tearDown() {
		servicio.parar();
	}

	String texto(int id) {
		return ((TextView) tiempo.findViewById(id)).getText().toString();
	}

	/** Elige la provincia y espera a que el panel la muestre con su icono. */
	void elegir(String provincia) {
		for (int i = 0; i < provincias.getCount(); i++)
			if (provincias.getItemAtPosition(i).equals(provincia))
				provincias.setSelection(i);
		ImageView icono = (ImageView) tiempo.findViewById(R.id.imageView2);
		// Clears the icon so the wait below only passes once the new answer has set it again, not
		// on the previous province's icon.
		icono.setImageDrawable(null);
		esperar(() -> texto(R.id.textView2).endsWith(provincia) && icono.getDrawable() != null);
	}

	static String redondeada(String valor) {
		// Rounds to five decimals, the way the panel shows coordinates: "1.2345678" times 100000
		// is 123456.78, rint gives 123457, and dividing back gives 1.23457.
		return Double.toString(Math.rint(Double.parseDouble(valor) * 100000) / 100000);
	}

	@Test
	public void dosProvinciasSeguidasLlenanElPanelConSuTiempo() {
		// The panel stays hidden until the first answer arrives.
		assertEquals(View.GONE, tiempo.findViewById(R.id.barra).getVisibility());
		elegir("Albacete");
		assertEquals(View.VISIBLE, tiempo.findViewById(R.id.barra).getVisibility());
		assertEquals(tiempo.getString(R.string.tlatitud) + " " + redondeada(ServidorTiempo.latitud("Albacete")) + " º",
				texto(R.id.lat));
		assertEquals(tiempo.getString(R.string.tlongitud) + " " + redondeada(ServidorTiempo.longitud("Albacete")) + " º",
				texto(R.id.lon));
		assertTrue(texto(R.id.fecha).startsWith(tiempo.getString(R.string.thumedad) + " "));

		// un nombre de dos palabras va a la consulta con %20
		elegir("Ciudad Real");
		// The server is asked for the lower-case name, which shows how the spaced province name
		// arrives in the query.
		assertEquals(tiempo.getString(R.string.tlatitud) + " " + redondeada(ServidorTiempo.latitud("ciudad real")) + " º",
				texto(R.id.lat));
		// One request per province chosen, so two so far.
		assertEquals(2, servicio.consultas.get());
		assertEquals(20, texto(R.id.fecha2).length());

		// la primera entrada es la pregunta y no consulta nada
		provincias.setSelection(0);
		dejarPasar(300);
		// Still two after the wait: position 0 sends no request.
		assertEquals(2, servicio.consultas.get());
	}

	@Test
	public void unaRespuestaQueNoEsElTiempoDejaElPanelComoEstaba() {
		// Requests now go to a path that does not answer with weather data. After a second of
		// waiting the panel must still be hidden.
		Tiempo.servicioUrl = servicio.direccion() + "otra/";
		provincias.setSelection(1);
		dejarPasar(1000);
		assertEquals(View.GONE, tiempo.findViewById(R.id.barra).getVisibility());
	}

	@Test
	public void elBotonDelMapaAbreGoogleMapsEnLaProvincia() {
		elegir("Bilbao");
		tiempo.findViewById(R.id.agooglemaps).performClick();
		Intent i = shadowOf(tiempo).getNextStartedActivity();
		assertEquals(GoogleMaps.class.getName(), i.getComponent().getClassName());
		// The map is opened with tipo 0 and the coordinates as strings, exactly as the server gave
		// them.
		assertEquals(0, i.getIntExtra("tipo", 1));
		assertEquals(ServidorTiempo.latitud("Bilbao"), i.getStringExtra("lat"));
		assertEquals(ServidorTiempo.longitud("Bilbao"), i.getStringExtra("lon"));

		GoogleMaps mapa = Robolectric.buildActivity(GoogleMaps.class, i).setup().get();
		CameraPosition camara = ((SupportMapFragment) mapa.getSupportFragmentManager().findFragmentById(R.id.map))
				.getMap().getCameraPosition();
		// Built from that intent, the map centres on the same coordinates at zoom 10.
		MapaTest.centro(Double.parseDouble(ServidorTiempo.latitud("Bilbao")),
				Double.parseDouble(ServidorTiempo.longitud("Bilbao")), 10, camara);
	}
}
