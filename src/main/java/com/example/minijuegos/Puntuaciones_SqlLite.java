/*
 * Keeps each player's running score per game in one SQLite table and reads it back as lists of
 * Puntuacion. nuevoregistro is the way to save a score: it asks buscarsiexiste whether the
 * name-game pair already has a row, then either adds the new points to that row through
 * actualizarpuntuacion or inserts a new one. The query methods read the columns in the order
 * nombre, juego, fecha, puntuacion and build one Puntuacion per row. Each method opens its own
 * database handle and closes it before returning, so no connection stays open between calls.
 */
package com.example.minijuegos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Puntuaciones_SqlLite extends SQLiteOpenHelper {
	/**
	 * The table has no key or unique constraint, so only the check in nuevoregistro keeps one row
	 * per name and game. SQLite column names ignore case, so "Puntuacion" here and "puntuacion" in
	 * the queries name the same column.
	 */
	String sqlCreate = "CREATE TABLE Puntuaciones (nombre TEXT,juego TEXT,fecha TEXT,Puntuacion INTEGER)";

	public Puntuaciones_SqlLite(Context contexto, String nombre,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(contexto, nombre, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sqlCreate);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior,
			int versionNueva) {
		// A schema version change drops the table, so every stored score is lost.
		db.execSQL("DROP TABLE IF EXISTS Puntuaciones");
		db.execSQL(sqlCreate);
	}

	public void borrartodo() {

		SQLiteDatabase db = this.getWritableDatabase();

		if (db != null) {
			db.execSQL("DELETE FROM Puntuaciones");
			db.close();
		}
	}

	public void nuevoregistro(Puntuacion p) {

		// Example: with a stored row for Ana in a game holding 30, saving 20 for the same pair
		// makes it 50 and refreshes the date. Without a stored row, a new row holds 20.
		if (buscarsiexiste(p))  {
			actualizarpuntuacion(p);
		}else{
			// obtener acceso de escritura
			SQLiteDatabase db = this.getWritableDatabase();
			String fecha = getDatePhone();
			db.execSQL("INSERT INTO Puntuaciones " + "(nombre,juego,fecha,puntuacion) " + "VALUES (?,?,?,?)",
					new Object[] { p.getNombre(), p.getJuego(), fecha, p.getPuntuacion() });
			db.close();
		}
	}
	
	public boolean buscarsiexiste(Puntuacion p){
		boolean existir = false;
		SQLiteDatabase db = this.getWritableDatabase();
		// Only the row count is used; any match, even duplicates, counts as existing.
		Cursor c = db.rawQuery("SELECT nombre FROM Puntuaciones WHERE nombre = ? AND juego = ?",new String[] { p.getNombre(), p.getJuego() });
		int numero = c.getCount();
		if (numero>0){
			existir=true;
		}
		c.close();
		db.close();
		return existir;
	}

	public void eliminarregistro(Puntuacion p) {
		// obtener acceso de escritura
		SQLiteDatabase db = this.getWritableDatabase();

		if (db != null) {
			db.execSQL("DELETE FROM Puntuaciones WHERE nombre= ?" + " and juego = ?",
					new Object[] { p.getNombre(), p.getJuego() });
			db.close();
		}

	}
	
	public void actualizarpuntuacion(Puntuacion p){
		// obtener acceso de escritura
		SQLiteDatabase db = this.getWritableDatabase();

		if (db != null) {
			// Points are added to the stored value rather than replacing it, so a negative score
			// lowers the total. Every row matching the pair receives them.
			db.execSQL("UPDATE Puntuaciones set puntuacion=puntuacion+? where nombre = ? and juego= ?",
					new Object[] { p.getPuntuacion(), p.getNombre(), p.getJuego() });
			String fecha = getDatePhone();
			db.execSQL("UPDATE Puntuaciones set fecha= ? where nombre = ? and juego= ?",
					new Object[] { fecha, p.getNombre(), p.getJuego() });
			db.close();
		}
	}

	// Buscar únicamente por un juego en concreto, no compara en nombre de
	// usuario
	// Devuelve Lista de pares usuario-puntuación
	public ArrayList<Puntuacion> buscarporjuego(String juego) {

		ArrayList<Puntuacion> lista = new ArrayList<Puntuacion>();
		SQLiteDatabase db = this.getReadableDatabase();
		String[] campos = new String[] { "nombre", "juego", "fecha", "puntuacion" };
		String[] args = new String[] { juego };
		// Highest score first. With no matching rows, moveToFirst returns false and the returned
		// list is empty.
		Cursor c = db.query("Puntuaciones", campos, "juego=?", args, null,
				null, "Puntuacion DESC");
		if (c.moveToFirst()) {
			do {
				lista.add(new Puntuacion(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return lista;
	}

	// Busca todos los registros que existen en la base de datos
	public ArrayList<Puntuacion> buscartodos() {

		ArrayList<Puntuacion> lista = new ArrayList<Puntuacion>();
		SQLiteDatabase db = this.getReadableDatabase();

		// Groups rows by game in alphabetical order, with the best score first inside each game.
		Cursor c = db.rawQuery("SELECT nombre, juego,fecha,puntuacion "
				+ "FROM Puntuaciones " + "ORDER BY juego ASC , puntuacion DESC", null);

		if (c.moveToFirst()) {
			do {
				lista.add(new Puntuacion(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return lista;
	}

	// Busca una unica persona en la base de datos
	public ArrayList<Puntuacion> buscarpornombre(String nombre) {

		ArrayList<Puntuacion> lista = new ArrayList<Puntuacion>();

		SQLiteDatabase db = this.getReadableDatabase();
		String[] campos = new String[] { "nombre", "juego", "fecha", "puntuacion" };
		String[] args = new String[] { nombre };

		// No ORDER BY is given, so the row order is whatever SQLite returns.
		Cursor c = db.query("Puntuaciones", campos, "nombre=?", args, null,
				null, null);
		if (c.moveToFirst()) {
			do {
				lista.add(new Puntuacion(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return lista;
	}

	// Busca por nombre y juego
	public ArrayList<Puntuacion> buscarpornombreyjuego(Puntuacion p) {

		ArrayList<Puntuacion> lista = new ArrayList<Puntuacion>();
		SQLiteDatabase db = this.getReadableDatabase();

		 Cursor c = db.rawQuery("SELECT nombre, juego,fecha,puntuacion "
				 + "FROM Puntuaciones "
				 + "WHERE nombre = ? AND juego = ?"
				 ,new String[] { p.getNombre(), p.getJuego() });

		if (c.moveToFirst()) {
			do {
				lista.add(new Puntuacion(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return lista;
	}
	
	private String getDatePhone() {
			Calendar cal = new GregorianCalendar();
			// Date.toString text depends on the default time zone, and sorting by fecha would
			// compare text, not time.
			String fecha = cal.getTime().toString();
			return fecha;
	}
	

}
