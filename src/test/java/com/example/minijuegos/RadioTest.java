/*
 * Starts a local ServidorRadio that serves a feed with the given titles, and points Radio.feedUrl
 * at it before the screen opens. The player is then driven through ShadowMediaPlayer. setUp makes
 * the shadow player throw on invalid state changes, so a setDataSource call in the wrong state
 * fails the test. tearDown cancels the screen's timer t and stops the server, so no countdown
 * ticks or open server carry over into the next test.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Timer;

import servidores.ServidorRadio;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	/**
	 * The titles contain accented letters, so the feed must keep them when it is read and shown.
	 */
	static final String[] TITULOS = { "Hoy por hoy: la mañana en Málaga", "El larguero: crónica de la jornada",
			"La ventana: canción de otoño", "Hora 25: el análisis" };

	ServidorRadio feed;
	ActivityController<Radio> controlador;
	Radio radio;
	Spinner lista;

	@Before
	public void setUp() throws Exception {
		preparar();
		feed = new ServidorRadio(TITULOS);
		// Set before the extras button is clicked, so the screen loads its feed from the local
		// server.
		Radio.feedUrl = feed.direccion() + "rssaudio.html";
		Extras extras = abrir(arrancar(), R.id.extras, Extras.class);
		extras.findViewById(R.id.cadenaser).performClick();
		controlador = controlador(extras, Radio.class);
		radio = controlador.get();
		// como en el telefono: setDataSource fuera de IDLE lanza IllegalStateException
		shadowOf(radio.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		lista = (Spinner) radio.findViewById(R.id.spinnerradio1);
		esperar(() -> lista.getAdapter() != null);
	}

	@After
	public void tearDown() {
		((Timer) getField(radio, "t")).cancel();
		feed.parar();
	}

	@Test
	public void cargaElFeedYListaSusTitulosConAcentos() {
		// Opening the screen and loading the feed must not start playback.
		assertFalse(MainActivity.sonando);
		assertEquals(Arrays.asList(TITULOS), radio.c.getTitulos());
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals(TITULOS[0], ((TextView) fila.findViewById(R.id.weekofday)).getText().toString());
		assertEquals(View.VISIBLE, radio.findViewById(R.id.layoutser).getVisibility());
	}

	@Test
	public void playSuenaElElegidoConCuentaAtrasYOtraPulsacionPausa() {
		lista.setSelection(2);
		// The selection reaches posicion through the spinner callback, so the test waits for it.
		esperar(() -> radio.posicion == 2);
		radio.findViewById(R.id.buttons).performClick();
		esperar(() -> radio.mediaPlayer.isPlaying());
		// The data source must be the audio address of the chosen item, index 2, not of the first
		// one.
		assertEquals(DataSource.toDataSource(feed.audio(2)), shadowOf(radio.mediaPlayer).getDataSource());
		TextView tiempo = (TextView) radio.findViewById(R.id.tiemporadio);
		// 125 s de audio
		esperar(() -> tiempo.getText().toString().equals("00 : 02 : 05"));
		esperar(() -> tiempo.getText().toString().equals("00 : 02 : 04"));

		radio.findViewById(R.id.buttons).performClick();
		assertFalse(radio.mediaPlayer.isPlaying());
		String parado = tiempo.getText().toString();
		dejarPasar(1500);
		// While paused, the countdown text must not change over 1.5 s.
		assertEquals(parado, tiempo.getText().toString());
	}

	@Test
	public void playTrasElFinalLoVuelveATocarDesdeElPrincipio() {
		// A 2000 ms clip with no preparation delay, so 3 s of looper time plays it to the end.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		radio.findViewById(R.id.buttons).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(radio.mediaPlayer.isPlaying());
		radio.findViewById(R.id.buttons).performClick();
		assertTrue(radio.mediaPlayer.isPlaying());
		// A position under 1000 ms shows that the second press started from the beginning, not
		// from the end of the clip.
		assertTrue(radio.mediaPlayer.getCurrentPosition() < 1000);
	}

	/** Con una red lenta el audio tarda 1 s en estar listo, y la pantalla no se para mientras. */
	@Test
	public void playPreparaSinPararLaPantallaYSuenaAlEstarListo() {
		// A 1000 ms preparation delay keeps the player from starting until the looper has
		// advanced.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(125000, 1000));
		radio.findViewById(R.id.buttons).performClick();
		assertFalse(radio.mediaPlayer.isPlaying());
		// The play button stays disabled while the audio prepares, and is enabled again once it
		// plays.
		assertFalse(radio.findViewById(R.id.buttons).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(radio.mediaPlayer.isPlaying());
		assertTrue(radio.findViewById(R.id.buttons).isEnabled());
	}

	@Test
	public void alSalirSeSueltaElReproductor() {
		radio.findViewById(R.id.buttons).performClick();
		esperar(() -> radio.mediaPlayer.isPlaying());
		controlador.pause().stop().destroy();
		// Destroying the screen must release the player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(radio.mediaPlayer).getState());
		// la barra ya no lee el reproductor suelto
		dejarPasar(1500);
	}

	@Test
	public void lasTeclasDeVolumenAvisan() {
		// onKeyDown is called directly with the key code and a matching down event, and each
		// volume key must show its own toast.
		radio.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(radio.getString(R.string.subirv), ShadowToast.getTextOfLatestToast());
		radio.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(radio.getString(R.string.bajarv), ShadowToast.getTextOfLatestToast());
	}
}
