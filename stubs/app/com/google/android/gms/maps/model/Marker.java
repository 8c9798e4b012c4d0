/*
 * Stand-in for Google's map SDK (com.google.android.gms.maps), which is not served here and is a
 * map renderer: it draws no map. The map keeps its camera, type and markers, and its view turns a
 * tap and a long press into the listeners' calls.
 */
package com.google.android.gms.maps.model;

public class Marker {
	/**
	 * Later option edits show here; the real marker copies them.
	 */
	private final MarkerOptions opciones;

	public Marker(MarkerOptions opciones) {
		this.opciones = opciones;
	}

	public LatLng getPosition() {
		return opciones.position;
	}

	public String getTitle() {
		return opciones.title;
	}
}
