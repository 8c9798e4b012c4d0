/*
 * Shows one directory at a time: mostrar rebuilds both the rows on screen and the ficheros list,
 * and onListItemClick maps the tapped position back into ficheros to open that directory or return
 * the chosen file's absolute path with RESULT_OK and finish. Browsing starts at external storage.
 */
package com.example.minijuegos;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Explorador de archivos: empieza en la memoria externa, entra en las carpetas, sube al directorio
 * padre y, al elegir un archivo, devuelve su ruta en el extra "ruta".
 */
public class File_chooser extends ListActivity {

	/**
	 * Same order as the adapter rows, so a row's position is its index here; replaced on every
	 * mostrar call.
	 */
	ArrayList<File> ficheros;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_chooser);
		mostrar(Environment.getExternalStorageDirectory());
	}

	private void mostrar(File dir) {
		TextView actual = (TextView) findViewById(R.id.textView1);
		actual.setText(getString(R.string.diractual) + " " + dir.getPath());
		ficheros = new ArrayList<File>();
		// At the filesystem root getParentFile is null, so no ".." row appears and position 0 is
		// the first entry.
		ArrayList<HashMap<String, String>> filas = new ArrayList<HashMap<String, String>>();
		// la primera fila sube al directorio padre
		if (dir.getParentFile() != null) {
			ficheros.add(dir.getParentFile());
			filas.add(fila("..", getString(R.string.dpadre)));
		}
		// listFiles gives null for an unreadable directory, which then shows only the ".." row.
		File[] contenido = dir.listFiles();
		if (contenido != null) {
			// Files compare by path name, character by character, so "Documentos" sorts before
			// "nota.txt" and uppercase initials before lowercase ones.
			Arrays.sort(contenido);
			for (File f : contenido) {
				ficheros.add(f);
				filas.add(fila(f.getName(), getString(f.isDirectory() ? R.string.carpeta : R.string.archivo)));
			}
		}
		setListAdapter(new SimpleAdapter(this, filas, R.layout.file_view, new String[] { "nombre", "tipo" },
				new int[] { R.id.TextView01, R.id.TextView02 }));
	}

	private HashMap<String, String> fila(String nombre, String tipo) {
		HashMap<String, String> fila = new HashMap<String, String>();
		fila.put("nombre", nombre);
		fila.put("tipo", tipo);
		return fila;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A directory, including the ".." parent entry, is opened in place; any other entry ends
		// the activity.
		File f = ficheros.get(position);
		if (f.isDirectory()) {
			mostrar(f);
		} else {
			Intent i = new Intent();
			i.putExtra("ruta", f.getAbsolutePath());
			setResult(RESULT_OK, i);
			finish();
		}
	}
}
