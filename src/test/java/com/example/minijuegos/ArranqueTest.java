/*
 * Starts MainActivity under Robolectric and checks the start screen, the background music and its
 * preference, the reuse and release of the shared static MediaPlayer when a new menu is created,
 * the wake lock across the lifecycle, and the menu buttons. preparar resets the statics before
 * each test.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceActivity;

import com.norvitia.minijuegos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	@Before
	public void setUp() {
		preparar();
	}

	@Test
	public void arrancaConPantallaDeInicioYLuegoElMenuConMusica() {
		// A nonzero value in place of the "0" set by preparar brings up the start screen before
		// the menu.
		preferencias().edit().putString("screen", "1000").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		esperar(() -> main.findViewById(R.id.tarriba) != null);
		// While the start screen is up the menu button is not there yet.
		assertNull(main.findViewById(R.id.camp));
		assertNotNull(main.findViewById(R.id.tabajo));
		esperar(() -> main.findViewById(R.id.camp) != null);
		assertTrue(MainActivity.sonando);
		assertTrue(MainActivity.MP.isPlaying());
	}

	@Test
	public void laMusicaSigueLaPreferencia() {
		preferencias().edit().putBoolean("musica", false).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(MainActivity.sonando);
		preferencias().edit().putBoolean("musica", true).commit();
		// Each pause and resume makes the activity read the preference again.
		main.pause().resume();
		assertTrue(MainActivity.MP.isPlaying());
		preferencias().edit().putBoolean("musica", false).commit();
		main.pause().resume();
		assertFalse(MainActivity.sonando);
		assertFalse(MainActivity.MP.isPlaying());
	}

	/** El sistema vuelve a crear el menu mientras la musica sigue desde los juegos. */
	@Test
	public void unMenuNuevoSigueConElReproductorQueSuenaYSueltaElParado() {
		MainActivity main = arrancar();
		abrir(main, R.id.camp, Juegos.class);
		MediaPlayer viejo = MainActivity.MP;
		MainActivity otra = arrancar();
		// The player is still playing, so the new menu keeps it instead of creating another.
		assertSame(viejo, MainActivity.MP);
		// salir lo para, y el menu siguiente lo suelta y toca uno nuevo
		otra.findViewById(R.id.salida).performClick();
		assertFalse(viejo.isPlaying());
		arrancar();
		// END is the state of a released player, so the stopped one was freed before a new one
		// started.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(viejo).getState());
		assertTrue(MainActivity.MP.isPlaying());
	}

	@Test
	public void elWakelockSeSueltaAlCerrarTrasSalirYVolver() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		PowerManager.WakeLock w = c.get().wakelock;
		assertTrue(w.isHeld());
		// Going to the background and back, with a saved state in between, keeps the lock; only
		// destroy releases it.
		c.pause().stop().saveInstanceState(new Bundle()).restart().resume();
		assertTrue(w.isHeld());
		c.pause().stop().destroy();
		assertFalse(w.isHeld());
	}

	@Test
	public void losBotonesAbrenSusPantallas() {
		MainActivity main = arrancar();
		// All calls start from the same main; each started intent is consumed in order by abrir.
		abrir(main, R.id.camp, Juegos.class);
		abrir(main, R.id.puntuacion, Puntuaciones.class);
		abrir(main, R.id.extras, Extras.class);
		// la musica sigue mientras se abren las pantallas de la app
		assertTrue(MainActivity.MP.isPlaying());
		PreferenceActivity pref = abrir(main, R.id.preferencias, Preferencias.class);
		for (String clave : new String[] { "musica", "screen", "notif", "guser", "gpass" })
			assertNotNull(clave, pref.findPreference(clave));
	}

	@Test
	public void acercaDeMuestraSuDialogo() {
		MainActivity main = arrancar();
		main.findViewById(R.id.acercade).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(main.getString(R.string.tituloacercade), shadowOf(d).getTitle());
	}

	@Test
	public void salirParaLaMusicaYCierra() {
		MainActivity main = arrancar();
		main.findViewById(R.id.salida).performClick();
		assertTrue(main.isFinishing());
		assertFalse(MainActivity.sonando);

		MainActivity otra = arrancar();
		assertTrue(MainActivity.sonando);
		// The options menu item sharing the button's id behaves the same way.
		assertTrue(shadowOf(otra).clickMenuItem(R.id.salida));
		assertTrue(otra.isFinishing());
		assertFalse(MainActivity.MP.isPlaying());
	}
}
