/*
 * Plays each minigame under Robolectric, starting from the games screen, and checks the score that
 * ends up in the SQLite store under a player's name. Helpers read private game fields by
 * reflection, such as alturas, numbueno, guardonum, numsustituir and matriz, to pick a right or
 * wrong answer, then click the matching button. A game helper returns once the answer buttons or a
 * new dialog appear, so the test must then call responderDialogo or wait for the activity to
 * finish. tablero writes matriz, the clicadoN flags and cont directly, so a test can set up a
 * tic-tac-toe position and then make one click. The championship test depends on the static
 * MainActivity fields campeontato and puncamp keeping their values across five separate
 * activities.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvitia.minijuegos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JuegosTest {

	/**
	 * Games screen rebuilt in every setUp; each test starts its game from this screen's buttons.
	 */
	Juegos juegos;

	@Before
	public void setUp() {
		preparar();
		juegos = abrir(arrancar(), R.id.camp, Juegos.class);
	}

	/** Las puntuaciones guardadas de un jugador, como "juego=puntos". */
	static ArrayList<String> guardadas(String nombre) {
		ArrayList<String> lista = new ArrayList<String>();
		// Opens the same database name and version the tests read elsewhere, so it sees the rows
		// the games wrote. List.toString turns one row into "[Pelotraining=50]" and no rows into
		// "[]".
		for (Puntuacion p : new Puntuaciones_SqlLite(app(), "DBMinijuegos", null, 1).buscarpornombre(nombre))
			lista.add(p.getJuego() + "=" + p.getPuntuacion());
		return lista;
	}

	/** Escribe el nombre en el dialogo de la puntuacion y pulsa guardar (o cancelar). */
	static void responderDialogo(String nombre, boolean guardar) {
		// Uses whichever dialog opened most recently, so it must be called right after the game's
		// result dialog appears.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		((EditText) d.findViewById(R.id.asunto)).setText(nombre);
		// button111 saves and button1111 cancels. Either way the dialog must close, which the next
		// assert checks.
		d.findViewById(guardar ? R.id.button111 : R.id.button1111).performClick();
		assertFalse(d.isShowing());
	}

	/**
	 * Returns the index of the smallest value, keeping the first one on ties: {30,10,10,40} gives
	 * 1. An empty array gives 0.
	 */
	static int indiceMenor(int[] valores) {
		int menor = 0;
		for (int i = 1; i < valores.length; i++)
			if (valores[i] < valores[menor])
				menor = i;
		return menor;
	}

	/**
	 * The order matches the answer indexes the games store, so BOTONES_PELOTAS[i] answers for
	 * alturas[i].
	 */
	static final int[] BOTONES_PELOTAS = { R.id.bot1, R.id.button2, R.id.button3, R.id.button4 };
	static final int[] BOTONES_ADIVINA = { R.id.aad, R.id.bad, R.id.cad, R.id.dad };
	static final int[] BOTONES_OMITE = { R.id.bota, R.id.botb, R.id.botc };

	/** Pelotraining: tras 10 s de pelotas, acierta la que ha llegado mas alto. */
	static void jugarPelotraining(Pelotraining p) {
		esperar(() -> p.findViewById(R.id.bot1) != null);
		int[] alturas = getField(p, "alturas");
		// The smallest stored height is the answer the game scores as right, because the tests
		// expect 50 after this click.
		p.findViewById(BOTONES_PELOTAS[indiceMenor(alturas)]).performClick();
	}

	/** Adivina: tras las cuatro figuras, elige una (la buena o una mala). */
	static void jugarAdivina(Adivina a, boolean acertar) {
		esperar(() -> a.findViewById(R.id.aad) != null);
		int bueno = getField(a, "numbueno");
		// The wrong pick is the next index modulo 4, so it never equals the right one: bueno 3
		// gives button 0.
		a.findViewById(BOTONES_ADIVINA[acertar ? bueno : (bueno + 1) % 4]).performClick();
	}

	/** Imagenes: tras las cuatro imagenes, contesta bien si la ultima habia salido. */
	static void jugarImagenes(Imagenes im) {
		esperar(() -> im.findViewById(R.id.isi).getVisibility() == View.VISIBLE);
		int[] vistas = getField(im, "guardonum");
		int candidata = getField(im, "numbueno");
		boolean salio = false;
		for (int v : vistas)
			salio |= v == candidata;
		// Always answers correctly: yes when the candidate number was among the images shown,
		// otherwise no.
		im.findViewById(salio ? R.id.isi : R.id.ino).performClick();
	}

	static void jugarOmite(Omite o, boolean acertar) {
		esperar(() -> o.findViewById(R.id.bota) != null);
		int cambiada = getField(o, "numsustituir");
		// Same rule with three buttons: cambiada 2 with acertar false clicks button 0.
		o.findViewById(BOTONES_OMITE[acertar ? cambiada : (cambiada + 1) % 3]).performClick();
	}

	/** Tres en raya: pulsa la primera casilla libre (negra) hasta que la partida acaba. */
	static void jugarTresenraya(Tresenraya t) {
		int[] casillas = { R.id.ImageView1, R.id.ImageView2, R.id.ImageView3, R.id.ImageView4, R.id.ImageView5,
				R.id.ImageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9 };
		Dialog antes = ShadowDialog.getLatestDialog();
		for (int c : casillas) {
			View v = t.findViewById(c);
			// A black background marks a free cell. Cells the player or the machine have taken are
			// repainted, so they are skipped.
			if (((ColorDrawable) v.getBackground()).getColor() == 0xFF000000)
				v.performClick();
			// The dialogs are compared by identity. A new latest dialog means the game ended on
			// this click, so the loop must stop before clicking cells of a finished board.
			if (ShadowDialog.getLatestDialog() != antes)
				return;
		}
		fail("la partida no acabo");
	}

	@Test
	public void pelotrainingGuardaLaPuntuacionYUnSegundoGuardadoSuma() {
		Pelotraining p = abrir(juegos, R.id.pelotas, Pelotraining.class);
		jugarPelotraining(p);
		responderDialogo("Ana", true);
		// A correct first round saves 50 under this game's name, and it is the only row for this
		// player.
		assertEquals("[Pelotraining=50]", guardadas("Ana").toString());
		esperar(() -> p.findViewById(R.id.lpelotasaocultar).getVisibility() == View.GONE);
		// Outside a championship, saving only hides the game area and the activity stays open.
		assertFalse(p.isFinishing());

		// otra ronda con el boton de reiniciar, fallando: suma -10 a lo guardado
		p.findViewById(R.id.button5).performClick();
		esperar(() -> p.findViewById(R.id.bot1) != null);
		int[] alturas = getField(p, "alturas");
		// mala ends up as the last index whose height differs from the smallest. It stays -1 when
		// all four heights are equal, because then no wrong answer exists.
		int menor = indiceMenor(alturas), mala = -1;
		for (int i = 0; i < 4; i++)
			if (alturas[i] != alturas[menor])
				mala = i;
		if (mala >= 0) {
			p.findViewById(BOTONES_PELOTAS[mala]).performClick();
			responderDialogo("Ana", true);
			// A second save for the same player and game adds to the stored row instead of adding
			// a new one: 50 + (-10) = 40.
			assertEquals("[Pelotraining=40]", guardadas("Ana").toString());
			esperar(() -> p.findViewById(R.id.lpelotasaocultar).getVisibility() == View.GONE);
		}
	}

	/** El telefono quita la superficie cuando el jugador sale de la app y la crea otra vez al volver. */
	@Test
	public void pelotrainingSigueConUnHiloNuevoSiLaSuperficieVuelve() {
		Pelotraining p = abrir(juegos, R.id.pelotas, Pelotraining.class);
		// The game's SurfaceView is the first child of the content view. Its fake holder lets the
		// test fire the surface callbacks by hand.
		SurfaceView vista = (SurfaceView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder superficie = shadowOf(vista).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : superficie.getCallbacks()) {
			c.surfaceCreated(superficie);
			c.surfaceDestroyed(superficie);
		}
		Thread antes = getField(p, "hilo");
		for (SurfaceHolder.Callback c : superficie.getCallbacks())
			c.surfaceCreated(superficie);
		Thread ahora = getField(p, "hilo");
		// The round thread must be a new Thread object that has been started, because a finished
		// Thread cannot be started again.
		assertNotSame(antes, ahora);
		assertNotEquals(Thread.State.NEW, ahora.getState());
		// a los 10 s se para el hilo nuevo y salen las preguntas
		esperar(() -> p.findViewById(R.id.bot1) != null);
		// The round thread ends before the answer buttons are added.
		assertFalse(ahora.isAlive());
	}

	@Test
	public void tresEnRayaSeJuegaHastaElFinalYGuardaLoQueMarca() {
		Tresenraya t = abrir(juegos, R.id.tresraya, Tresenraya.class);
		jugarTresenraya(t);
		int pun = getField(t, "pun");
		// 50 for a win, -10 for a loss, 25 for a full board with no line.
		assertTrue(pun == 50 || pun == -10 || pun == 25);
		responderDialogo("Luis", true);
		assertEquals("[Tres en Raya=" + pun + "]", guardadas("Luis").toString());
		AlertDialog alerta = getField(t, "alertDialog");
		// After saving, an alert is shown that closes by itself, and the activity stays open.
		assertTrue(alerta.isShowing());
		esperar(() -> !alerta.isShowing());
		assertFalse(t.isFinishing());
	}

	/** Pone el tablero: 'h' humano, 'm' maquina, '.' libre; cont cuenta las jugadas del humano. */
	static void tablero(Tresenraya t, String casillas) {
		int[][] matriz = getField(t, "matriz");
		int humanas = 0;
		for (int i = 0; i < 9; i++) {
			char c = casillas.charAt(i);
			// The nine characters fill the board row by row: index i goes to row i/3, column i%3,
			// so index 5 is matriz[1][2].
			matriz[i / 3][i % 3] = c == 'h' ? 1 : c == 'm' ? 2 : 0;
			// Any occupied cell, the player's or the machine's, is marked as already clicked.
			setField(t, "clicado" + (i + 1), c != '.');
			if (c == 'h')
				humanas++;
		}
		setField(t, "cont", humanas);
	}

	@Test
	public void tresEnRayaPuntua50PorLineaHumanaMenos10PorLineaDeLaMaquinaY25ConElTableroLleno() {
		Tresenraya t = abrir(juegos, R.id.tresraya, Tresenraya.class);
		// The player holds cells 1 and 2, so clicking cell 3 completes the top row.
		tablero(t, "hh.mm....");
		t.findViewById(R.id.ImageView3).performClick();
		assertEquals(50, (int) getField(t, "pun"));

		t.findViewById(R.id.rrt).performClick();
		// The player's cells 1, 7 and 9 make no line, and the machine completes its middle row at
		// cell 6.
		tablero(t, "h..mm.h..");
		t.findViewById(R.id.imageView9).performClick();
		// la maquina completa su fila en vez de tapar
		assertEquals(-10, (int) getField(t, "pun"));

		t.findViewById(R.id.rrt).performClick();
		// The last free cell fills the board and no line forms in any row, column or diagonal, so
		// the result is a draw.
		tablero(t, "hmhhmmm.h");
		t.findViewById(R.id.imageView8).performClick();
		assertEquals(25, (int) getField(t, "pun"));

		// la quinta jugada llena el tablero y hace linea: gana
		t.findViewById(R.id.rrt).performClick();
		tablero(t, "hh.mmhhmm");
		t.findViewById(R.id.ImageView3).performClick();
		assertEquals(50, (int) getField(t, "pun"));
	}

	@Test
	public void tresEnRayaGanadaNoAdmiteMasJugadasHastaLaNueva() {
		Tresenraya t = abrir(juegos, R.id.tresraya, Tresenraya.class);
		tablero(t, "hh.mm....");
		t.findViewById(R.id.ImageView3).performClick();
		Dialog guardar = ShadowDialog.getLatestDialog();
		// el jugador cierra el dialogo con atras y toca otra casilla libre
		guardar.cancel();
		t.findViewById(R.id.ImageView6).performClick();
		assertSame(guardar, ShadowDialog.getLatestDialog());
		// The cell stays black and no new dialog opens, so a won game ignores further clicks until
		// rrt starts a new one.
		assertEquals(0xFF000000, ((ColorDrawable) t.findViewById(R.id.ImageView6).getBackground()).getColor());

		t.findViewById(R.id.rrt).performClick();
		t.findViewById(R.id.ImageView6).performClick();
		// After rrt the same cell takes the player's red.
		assertEquals(0xFFFF0000, ((ColorDrawable) t.findViewById(R.id.ImageView6).getBackground()).getColor());
	}

	@Test
	public void tresEnRayaLaMaquinaTapaLaLineaDelHumano() {
		Tresenraya t = abrir(juegos, R.id.tresraya, Tresenraya.class);
		tablero(t, "h.......m");
		// The player now holds cells 1 and 2. The machine must block at cell 3 instead of playing
		// elsewhere.
		t.findViewById(R.id.ImageView2).performClick();
		int[][] matriz = getField(t, "matriz");
		assertEquals(2, matriz[0][2]);
	}

	@Test
	public void imagenesGuardaLaPuntuacion() {
		Imagenes im = abrir(juegos, R.id.imagenes, Imagenes.class);
		jugarImagenes(im);
		responderDialogo("Eva", true);
		assertEquals("[Imagenes=50]", guardadas("Eva").toString());
		esperar(() -> im.findViewById(R.id.limagenesaocultar).getVisibility() == View.GONE);
	}

	@Test
	public void adivinaGuardaLaPuntuacion() {
		Adivina a = abrir(juegos, R.id.adivina, Adivina.class);
		jugarAdivina(a, false);
		responderDialogo("Pablo", true);
		assertEquals("[Adivina la Figura=-10]", guardadas("Pablo").toString());
		esperar(() -> a.findViewById(R.id.ladivinaparaocultar).getVisibility() == View.GONE);
	}

	@Test
	public void omiteCancelarNoGuardaYCierra() {
		Omite o = abrir(juegos, R.id.omite, Omite.class);
		jugarOmite(o, true);
		// Scoring happens before the dialog, so pun is already 50 even though the save is
		// cancelled.
		assertEquals(50, o.pun);
		responderDialogo("Rosa", false);
		esperar(o::isFinishing);
		assertEquals("[]", guardadas("Rosa").toString());
	}

	@Test
	public void campeonatoJuegaLosCincoSeguidosYGuardaElTotal() {
		juegos.findViewById(R.id.camp).performClick();
		// The camp button sets the static flag that makes the games add to puncamp instead of
		// asking for a name each time.
		assertTrue(MainActivity.campeontato);
		// los cinco se apilan a la vez; el ultimo (Omite) queda arriba y se juega primero
		ArrayList<Intent> pila = new ArrayList<Intent>();
		// Drains every intent the button started. crear later checks each intent's class name,
		// which fixes the order in which the games are played.
		for (Intent i; (i = shadowOf(juegos).getNextStartedActivity()) != null;)
			pila.add(i);
		assertEquals(5, pila.size());

		Omite o = crear(Omite.class, pila.get(0));
		jugarOmite(o, true);
		esperar(o::isFinishing);
		Adivina a = crear(Adivina.class, pila.get(1));
		jugarAdivina(a, false);
		esperar(a::isFinishing);
		Imagenes im = crear(Imagenes.class, pila.get(2));
		jugarImagenes(im);
		esperar(im::isFinishing);
		Tresenraya t = crear(Tresenraya.class, pila.get(3));
		jugarTresenraya(t);
		int tres = getField(t, "pun");
		esperar(t::isFinishing);
		// The first four games finish on their own without a dialog, and puncamp holds 50 - 10 +
		// 50 plus the tic-tac-toe result.
		assertEquals(50 - 10 + 50 + tres, MainActivity.puncamp);

		Pelotraining p = crear(Pelotraining.class, pila.get(4));
		jugarPelotraining(p);
		responderDialogo("Marta", true);
		// Only the last game asks for a name. It saves the whole total under Campeonato: 90 + 50 =
		// 140, plus the tic-tac-toe result.
		assertEquals("[Campeonato=" + (140 + tres) + "]", guardadas("Marta").toString());
		esperar(p::isFinishing);
		// The flag is cleared at the end, so later games score on their own again.
		assertFalse(MainActivity.campeontato);
	}

	static <T extends Activity> T crear(Class<T> clase, Intent i) {
		assertEquals(clase.getName(), i.getComponent().getClassName());
		// Builds the activity from the captured intent and runs create, start and resume, because
		// Robolectric records started activities but does not launch them.
		return Robolectric.buildActivity(clase, i).setup().get();
	}
}
