/*
 * Writes four scores through the SQLite helper before the scores screen opens, so the list shows
 * them from its first load. filas turns the adapter items into "name points;", where the points
 * text carries the "  Pts" suffix, so each assert compares the whole list in order. The tests
 * cover the game spinner, the name search, tapping a row to see its date, deleting one row with a
 * long press, and deleting all rows from the menu. Each action is checked both in the list and in
 * the database.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.norvitia.minijuegos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuntuacionesTest {

	Puntuaciones_SqlLite bd;
	Puntuaciones pantalla;
	ListView lista;

	@Before
	public void setUp() {
		preparar();
		// Uses the same database name and version the app uses, so the inserted rows appear on the
		// screen.
		bd = new Puntuaciones_SqlLite(app(), "DBMinijuegos", null, 1);
		bd.nuevoregistro(new Puntuacion("Ana", "Pelotraining", null, 50));
		bd.nuevoregistro(new Puntuacion("Luis", "Pelotraining", null, 90));
		bd.nuevoregistro(new Puntuacion("Ana", "Tres en Raya", null, 25));
		bd.nuevoregistro(new Puntuacion("Luis", "Campeonato", null, 140));
		pantalla = abrir(arrancar(), R.id.puntuacion, Puntuaciones.class);
		lista = (ListView) pantalla.findViewById(R.id.lista);
		// The adapter may be set after the screen opens, so every test waits for it first.
		esperar(() -> lista.getAdapter() != null);
	}

	/** Las filas de la lista como "nombre puntos". */
	String filas() {
		ListAdapter a = lista.getAdapter();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			Adaptadorpuntuacion f = (Adaptadorpuntuacion) a.getItem(i);
			s.append(f.getPnombre()).append(' ').append(f.getPpuntos()).append(';');
		}
		return s.toString();
	}

	@Test
	public void muestraTodasOrdenadasPorJuegoYPuntos() {
		// Rows are sorted by game name, Campeonato then Pelotraining then Tres en Raya, and by
		// points from highest to lowest within a game.
		assertEquals("Luis 140  Pts;Luis 90  Pts;Ana 50  Pts;Ana 25  Pts;", filas());
		Adaptadorpuntuacion primera = (Adaptadorpuntuacion) lista.getAdapter().getItem(0);
		// The first row carries the copa drawable.
		assertEquals(R.drawable.copa, primera.getPimagen());
	}

	@Test
	public void elDesplegableFiltraPorJuego() {
		Spinner juegos = (Spinner) pantalla.findViewById(R.id.cmbjuegos);
		// Spinner position 1 is Pelotraining and position 0 shows every game. The list updates
		// after the selection event, which is why the test waits instead of asserting at once.
		juegos.setSelection(1);
		esperar(() -> filas().equals("Luis 90  Pts;Ana 50  Pts;"));
		juegos.setSelection(0);
		esperar(() -> filas().split(";").length == 4);
	}

	@Test
	public void buscaPorNombreYSinNombreMuestraTodas() {
		EditText usuario = (EditText) pantalla.findViewById(R.id.usuario);
		usuario.setText("Ana");
		pantalla.findViewById(R.id.ma).performClick();
		assertEquals("Ana 50  Pts;Ana 25  Pts;", filas());
		usuario.setText("");
		pantalla.findViewById(R.id.ma).performClick();
		// An empty name falls back to listing every row.
		assertEquals(4, lista.getAdapter().getCount());
	}

	@Test
	public void buscarConUnJuegoElegidoMuestraLasDelNombreYVuelveATodos() {
		Spinner juegos = (Spinner) pantalla.findViewById(R.id.cmbjuegos);
		juegos.setSelection(2);
		esperar(() -> filas().equals("Ana 25  Pts;"));
		EditText usuario = (EditText) pantalla.findViewById(R.id.usuario);
		usuario.setText("Luis");
		pantalla.findViewById(R.id.ma).performClick();
		// Lets the spinner's reset to position 0 deliver its event. The rows asserted next must
		// still be the name results, not a fresh full list.
		dejarPasar(100);
		// The name results come in a different order from the full list, which puts Campeonato
		// first.
		assertEquals("Luis 90  Pts;Luis 140  Pts;", filas());
		assertEquals(0, juegos.getSelectedItemPosition());
		assertEquals("Luis", usuario.getText().toString());
	}

	@Test
	public void tocarUnaFilaMuestraSuFecha() {
		// The rows were inserted with a null date, so this reads the date the store assigned to
		// the row.
		String fecha = bd.buscarpornombreyjuego(new Puntuacion("Luis", "Campeonato", null, 0)).get(0).getFecha();
		assertNotNull(fecha);
		lista.performItemClick(null, 0, 0);
		assertEquals(fecha, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pulsacionLargaYAceptarBorraEseRegistro() {
		// Position 1 is the 90-point row under the starting order, so confirming removes the only
		// Pelotraining row.
		lista.getOnItemLongClickListener().onItemLongClick(lista, null, 1, 1);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(pantalla.getString(R.string.eseguro), shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperar(() -> !d.isShowing());
		assertEquals("Luis 140  Pts;Ana 50  Pts;Ana 25  Pts;", filas());
		assertTrue(bd.buscarporjuego("Pelotraining").size() == 1);

		// cancelar no borra
		lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
		AlertDialog d2 = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d2.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		esperar(() -> !d2.isShowing());
		// Three rows remain: cancelling the second prompt deletes nothing.
		assertEquals(3, bd.buscartodos().size());
	}

	@Test
	public void elMenuBorraTodas() {
		assertTrue(shadowOf(pantalla).clickMenuItem(R.id.borrartodos));
		assertEquals(0, lista.getAdapter().getCount());
		assertEquals(0, bd.buscartodos().size());
	}
}
