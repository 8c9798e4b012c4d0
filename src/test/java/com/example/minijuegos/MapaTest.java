/*
 * Opens the map screen from the extras location button and checks its GoogleMap through the
 * SupportMapFragment: the starting camera, the menu actions, the GPS position and touch handling.
 * The ActivityController is kept so the GPS test can pause and resume the screen. tocar sends a
 * down and an up event separated by a chosen amount of main-looper time, so one helper produces
 * both taps and long presses. Toast text is how the tests see what a tap or a marker click did.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.norvitia.minijuegos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {

	/**
	 * Kept past setUp so lifecycle steps can be driven on the same GoogleMaps instance.
	 */
	ActivityController<GoogleMaps> controlador;
	GoogleMaps pantalla;
	GoogleMap mapa;
	View vista;

	@Before
	public void setUp() {
		preparar();
		Extras extras = abrir(arrancar(), R.id.extras, Extras.class);
		extras.findViewById(R.id.localizacion).performClick();
		controlador = controlador(extras, GoogleMaps.class);
		pantalla = controlador.get();
		SupportMapFragment f = (SupportMapFragment) pantalla.getSupportFragmentManager().findFragmentById(R.id.map);
		mapa = f.getMap();
		vista = f.getView();
	}

	static void centro(double lat, double lng, float zoom, CameraPosition c) {
		assertEquals(lat, c.target.latitude, 1e-9);
		assertEquals(lng, c.target.longitude, 1e-9);
		// Zoom must match exactly, while coordinates may differ by up to 1e-9.
		assertEquals(zoom, c.zoom, 0);
	}

	void tocar(float x, float y, long duracion) {
		long t = SystemClock.uptimeMillis();
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the main looper by duracion is what makes 10 ms count as a tap and 1000 ms as
		// a long press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duracion));
		// The up event keeps the down time t, so both events belong to one gesture.
		vista.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void abreEnMadridYElMenuCambiaVistaAnimaY3D() {
		assertEquals(40.41, mapa.getCameraPosition().target.latitude, 1e-9);
		assertEquals(-3.69, mapa.getCameraPosition().target.longitude, 1e-9);

		int[] tipos = { GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN,
				GoogleMap.MAP_TYPE_NORMAL };
		// Each press of the view menu moves on to the next type in this fixed order, and four
		// presses come back to normal.
		for (int tipo : tipos) {
			shadowOf(pantalla).clickMenuItem(R.id.menu_vista);
			assertEquals(tipo, mapa.getMapType());
		}
		shadowOf(pantalla).clickMenuItem(R.id.menu_animar);
		// The animate action zooms to 5 and keeps the same centre.
		centro(40.41, -3.69, 5, mapa.getCameraPosition());
		shadowOf(pantalla).clickMenuItem(R.id.menu_3d);
		centro(40.417325, -3.683081, 19, mapa.getCameraPosition());
		// The 3D action also tilts the camera to 70 degrees and turns the bearing to 45.
		assertEquals(70, mapa.getCameraPosition().tilt, 0);
		assertEquals(45, mapa.getCameraPosition().bearing, 0);
	}

	@Test
	public void miPosicionVaAlGpsYPoneUnMarcador() {
		shadowOf(pantalla).clickMenuItem(R.id.menu_posicion);
		// With no known GPS location, the action only shows a toast and leaves the camera where it
		// is.
		assertEquals("GPS OFF", ShadowToast.getTextOfLatestToast());

		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(41.3851);
		gps.setLongitude(2.1734);
		// Sets the last known GPS location, which the next menu press reads and centres on at zoom
		// 15.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		shadowOf(pantalla).clickMenuItem(R.id.menu_posicion);
		centro(41.3851, 2.1734, 15, mapa.getCameraPosition());
		// el marcador esta en el centro de la vista
		tocar(vista.getWidth() / 2, vista.getHeight() / 2, 10);
		assertEquals("Marcador pulsado:\nMarcador de Posición", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void elGpsSeEscuchaUnaVezYSoloConLaPantallaDelante() {
		ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
		shadowOf(pantalla).clickMenuItem(R.id.menu_posicion);
		shadowOf(pantalla).clickMenuItem(R.id.menu_posicion);
		// Pressing twice must not register the listener twice.
		assertEquals(1, gps.getLocationUpdateListeners().size());
		controlador.pause();
		// Pausing removes the listener and resuming adds it back, so GPS is only followed while
		// the screen is in front.
		assertEquals(0, gps.getLocationUpdateListeners().size());
		controlador.resume();
		assertEquals(1, gps.getLocationUpdateListeners().size());
	}

	@Test
	public void tocarMuestraLasCoordenadasYPulsarLargoPoneUnMarcador() {
		// A width above zero shows the layout has run, so the pixel coordinates below fall inside
		// the map.
		assertTrue(vista.getWidth() > 0);
		tocar(vista.getWidth() / 2, vista.getHeight() / 2, 10);
		String centro = ShadowToast.getTextOfLatestToast();
		assertTrue(centro, centro.startsWith("Lat: 40.41"));
		// The toast reports the touched pixel as whole numbers, so the integer halves of the view
		// size are expected.
		assertTrue(centro, centro.contains("X: " + vista.getWidth() / 2 + " - Y: " + vista.getHeight() / 2));

		tocar(30, 40, 1000);
		// The long press adds a marker at that point, and a tap on the same point must hit the
		// marker.
		tocar(30, 40, 10);
		assertEquals("Marcador pulsado:\nMarcador de Posición", ShadowToast.getTextOfLatestToast());
	}
}
