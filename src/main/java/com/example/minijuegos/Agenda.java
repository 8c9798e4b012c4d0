/*
 * Queries the phone numbers of all contacts sorted by display name, shows how many rows came back
 * (or the empty-agenda text when the query gives null or zero rows) and binds each row's name and
 * number to a list entry.
 */
package com.example.minijuegos;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

/**
 * Lista los contactos del telefono, cada uno con su numero, y cuantos hay.
 */
public class Agenda extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);

		// _ID is requested though it is never shown, because CursorAdapter needs an "_id" column.
		String[] campos = new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, campos, null, null, Phone.DISPLAY_NAME + " ASC");

		TextView numero = (TextView) findViewById(R.id.textView1);
		if (c == null || c.getCount() == 0)
			numero.setText(getString(R.string.agendavacia));
		else
			numero.setText(getString(R.string.numerocontactos) + " " + c.getCount());

		// Flags 0 registers no content observer, so the list does not refresh itself when contacts
		// change; a null cursor just gives an empty list.
		setListAdapter(new SimpleCursorAdapter(this, R.layout.lista2, c,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { R.id.TextView01, R.id.TextView02 }, 0));
	}
}
