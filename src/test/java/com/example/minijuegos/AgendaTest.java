/*
 * Runs Agenda against a fake contacts provider registered under the contacts authority, so the
 * activity's query of the phone URI returns rows built from a static sorted map. Each test fills
 * the map, reaches Agenda through the main menu and Extras as a user would, then checks the count
 * text and the list rows.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

	/** Los contactos del telefono: nombre y numero, ordenados por nombre. */
	public static class Contactos extends ContentProvider {
		/**
		 * Static so tests can fill it before the provider instance exists; a TreeMap iterates in
		 * name order, matching the ascending sort the activity requests.
		 */
		static TreeMap<String, String> agenda = new TreeMap<String, String>();

		@Override
		public Cursor query(Uri uri, String[] campos, String seleccion, String[] args, String orden) {
			// Selection, arguments and sort order are ignored; each requested column is filled by
			// name, and any other column, here _ID, gets a row counter starting at 1, so three
			// contacts get ids 1, 2 and 3.
			MatrixCursor c = new MatrixCursor(campos);
			int id = 1;
			for (String nombre : agenda.keySet()) {
				Object[] fila = new Object[campos.length];
				for (int i = 0; i < campos.length; i++)
					fila[i] = campos[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? nombre
							: campos[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? agenda.get(nombre) : id;
				c.addRow(fila);
				id++;
			}
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		preparar();
		// The map is static and outlives each test, so it is emptied first.
		Contactos.agenda.clear();
		Robolectric.setupContentProvider(Contactos.class, ContactsContract.AUTHORITY);
	}

	Agenda abrirAgenda() {
		Extras extras = abrir(arrancar(), R.id.extras, Extras.class);
		return abrir(extras, R.id.agenda, Agenda.class);
	}

	@Test
	public void listaLosContactosConSuNumeroYCuantosHay() {
		Contactos.agenda.put("Pedro", "600111222");
		Contactos.agenda.put("Carmen", "911223344");
		Contactos.agenda.put("Jorge", "655998877");
		Agenda a = abrirAgenda();
		assertEquals(a.getString(R.string.numerocontactos) + " 3",
				((TextView) a.findViewById(R.id.textView1)).getText().toString());
		ListView lista = a.getListView();
		assertEquals(3, lista.getAdapter().getCount());
		// Row 0 holds the alphabetically first name because of the map's order.
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("Carmen", ((TextView) fila.findViewById(R.id.TextView01)).getText().toString());
		assertEquals("911223344", ((TextView) fila.findViewById(R.id.TextView02)).getText().toString());
	}

	@Test
	public void sinContactosDiceQueEstaVacia() {
		Agenda a = abrirAgenda();
		assertEquals(a.getString(R.string.agendavacia), ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		assertEquals(0, a.getListView().getAdapter().getCount());
	}
}
