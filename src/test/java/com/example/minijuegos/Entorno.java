/*
 * Shared test helpers: preparar resets state before each test, arrancar builds the app from
 * MainActivity and waits for its menu, abrir, siguiente and controlador turn the next intent an
 * activity started into a running activity, and esperar drives the main looper until a condition
 * holds or a wall-time limit passes.
 */
package com.example.minijuegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * Lo que el dispositivo pone en una ejecucion: permisos, datos de los sonidos, y arrancar las
 * actividades que pide otra. La app arranca desde MainActivity, como en el telefono.
 */
class Entorno {

	static void preparar() {
		// los estaticos de MainActivity viven entre pruebas
		MainActivity.sonando = false;
		MainActivity.campeontato = false;
		MainActivity.puncamp = 0;
		// Every sound gets a fixed duration and no preparation delay, so MediaPlayer can prepare
		// and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(125000, 0));
		// Granted up front so screens reading the phone state, contacts or location are not
		// refused.
		shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_CONTACTS", "android.permission.ACCESS_FINE_LOCATION");
		// sin pantalla de inicio, salvo en la prueba que la mira
		preferencias().edit().putString("screen", "0").commit();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences preferencias() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/** Arranca la app y espera al menu principal. */
	static MainActivity arrancar() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for the menu button keeps callers independent of how long the start phase takes.
		esperar(() -> main.findViewById(com.norvitia.minijuegos.R.id.camp) != null);
		return main;
	}

	/** Pulsa un boton y abre la actividad que pide. */
	static <T extends Activity> T abrir(Activity desde, int boton, Class<T> clase) {
		desde.findViewById(boton).performClick();
		return siguiente(desde, clase);
	}

	static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
		return controlador(desde, clase).get();
	}

	/** La actividad que pidio la otra, arrancada; el controlador la pausa o la cierra. */
	static <T extends Activity> ActivityController<T> controlador(Activity desde, Class<T> clase) {
		// Takes the oldest started intent not yet read, so each call consumes one; the class check
		// fails the test when another screen was opened.
		Intent i = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), i.getComponent().getClassName());
		// setup runs create, start and resume with that intent, so its extras reach the new
		// activity.
		return Robolectric.buildActivity(clase, i).setup();
	}

	/** Deja correr los temporizadores y el hilo principal hasta que se cumple la condicion. */
	static void esperar(BooleanSupplier condicion) {
		// The limit is 20 seconds of wall time; each round idles the main looper, checks the
		// condition, then sleeps 20 ms so other threads can progress.
		long fin = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < fin) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("no se cumplio la condicion a tiempo");
	}

	/** Deja pasar un tiempo real, con el hilo principal corriendo. */
	static void dejarPasar(long ms) {
		long fin = System.currentTimeMillis() + ms;
		// dejarPasar(50), for example, returns once 50 ms of wall time have passed.
		esperar(() -> System.currentTimeMillis() >= fin);
	}
}
