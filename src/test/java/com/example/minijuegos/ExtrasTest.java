/*
 * Opens Extras from the menu and checks that each button starts the expected activity, that coming
 * back to Extras restarts stopped music, and that Sistema shows device and battery data, posts its
 * notifications once, honours the notif preference and keeps its clock running after a pause.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

	Extras extras;

	@Before
	public void setUp() {
		preparar();
		extras = abrir(arrancar(), R.id.extras, Extras.class);
	}

	@Test
	public void cadaBotonAbreSuPantallaYLaMusicaVuelve() {
		int[] botones = { R.id.correo, R.id.agenda, R.id.sistema, R.id.localizacion, R.id.cadenaser, R.id.tiempo,
				R.id.navegador };
		Class<?>[] pantallas = { Correo.class, Agenda.class, Sistema.class, GoogleMaps.class, Radio.class,
				Tiempo.class, Navegador.class };
		// Buttons and expected classes are matched by index.
		for (int i = 0; i < botones.length; i++) {
			extras.findViewById(botones[i]).performClick();
			Intent abierta = shadowOf(extras).getNextStartedActivity();
			assertEquals(pantallas[i].getName(), abierta.getComponent().getClassName());
			// The default 0 differs from the expected 1, so a missing extra fails the check.
			if (pantallas[i] == GoogleMaps.class)
				assertEquals(1, abierta.getIntExtra("tipo", 0));
		}

		// la radio para la musica del menu; al volver a Extras suena otra vez
		MainActivity.MP.stop();
		// Both the player and the flag are left stopped before onResume is called directly.
		MainActivity.sonando = false;
		extras.onResume();
		assertTrue(MainActivity.MP.isPlaying());
	}

	/**
	 * La bateria como la anuncia el telefono: 80 %, 30,5 grados, cargando por USB. En el telefono
	 * el anuncio fijo llega despues de onCreate; aqui se envia con la pantalla ya abierta.
	 */
	static void bateria() {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_ICON_SMALL, R.drawable.bateria));
	}

	static String texto(Sistema s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	@Test
	public void sistemaMuestraElTelefonoLaBateriaYElRelojYAvisaUnaVez() {
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// The device id and operator name set on the shadow are what Sistema shows in the asserts
		// below.
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setNetworkOperatorName("Movistar");
		ActivityController<Sistema> c = controlador(abrirSistema(), Sistema.class);
		Sistema s = c.get();
		bateria();
		// The percentage appears only once the broadcast is delivered, so the test waits for it
		// before checking the other fields.
		esperar(() -> texto(s, R.id.porcentaje).equals("80 %"));
		assertEquals("30.0 º C", texto(s, R.id.temp));
		assertEquals("4100 Volt", texto(s, R.id.voltios));
		assertEquals(s.getString(R.string.scargandousb), texto(s, R.id.carga));
		assertEquals(s.getString(R.string.sestado) + " Ok", texto(s, R.id.estado));
		assertEquals(s.getString(R.string.stipo) + " Li-ion", texto(s, R.id.tipo));
		assertEquals(s.getString(R.string.simei) + " 356938035643809", texto(s, R.id.imei));
		assertEquals(s.getString(R.string.soperadora) + " Movistar", texto(s, R.id.compania));
		assertEquals(s.getString(R.string.strafico) + " " + s.getString(R.string.no), texto(s, R.id.internet));
		// The clock text is three dash-separated digit groups (two, two, four), a newline, then
		// three colon-separated pairs of digits.
		esperar(() -> texto(s, R.id.fec).matches("\\d\\d-\\d\\d-\\d{4}\\n\\d\\d:\\d\\d:\\d\\d"));

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager avisos = shadowOf(nm);
		// Exactly two notifications, with ids 1 and 2, after the first battery broadcast.
		assertEquals(2, avisos.size());
		assertNotNull(avisos.getNotification(1));
		assertNotNull(avisos.getNotification(2));
		// otro anuncio de la bateria no vuelve a avisar
		nm.cancelAll();
		bateria();
		// A condition true at once just runs the main looper one round, enough to deliver the
		// second broadcast.
		esperar(() -> true);
		assertEquals(0, avisos.size());
		c.pause();
	}

	@Test
	public void sistemaNoAvisaConLasNotificacionesApagadas() {
		preferencias().edit().putBoolean("notif", false).commit();
		ActivityController<Sistema> c = controlador(abrirSistema(), Sistema.class);
		bateria();
		esperar(() -> texto(c.get(), R.id.porcentaje).equals("80 %"));
		// With notif off the battery data still shows, but nothing is posted.
		assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
		c.pause();
	}

	@Test
	public void sistemaElRelojSigueAlVolverALaPantalla() {
		ActivityController<Sistema> c = controlador(abrirSistema(), Sistema.class);
		Sistema s = c.get();
		c.pause();
		dejarPasar(50);
		((TextView) s.findViewById(R.id.fec)).setText("");
		// The clock text was cleared while paused, so only a write after resume can make the
		// pattern match again.
		c.resume();
		esperar(() -> texto(s, R.id.fec).matches("\\d\\d-\\d\\d-\\d{4}\\n\\d\\d:\\d\\d:\\d\\d"));
		c.pause();
	}

	/**
	 * Returns Extras so controlador can take the intent its click started.
	 */
	Extras abrirSistema() {
		extras.findViewById(R.id.sistema).performClick();
		return extras;
	}
}
