/*
 * A plain holder for one stored score: player name, game, the date kept as text and the points;
 * the empty constructor leaves the strings null and the points at 0.
 */
package com.example.minijuegos;

/**
 * Una puntuacion guardada: el nombre del jugador, el juego, la fecha y los puntos.
 */
public class Puntuacion {
	String nombre;
	String juego;
	String fecha;
	int puntuacion;

	public Puntuacion() {
	}

	public Puntuacion(String nombre, String juego, String fecha, int puntuacion) {
		this.nombre = nombre;
		this.juego = juego;
		this.fecha = fecha;
		this.puntuacion = puntuacion;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getJuego() {
		return juego;
	}

	public void setJuego(String juego) {
		this.juego = juego;
	}

	public String getFecha() {
		return fecha;
	}

	public int getPuntuacion() {
		return puntuacion;
	}
}
