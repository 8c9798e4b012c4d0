/*
 * Stand-in for Google's map SDK (com.google.android.gms.maps), which is not served here and is a
 * map renderer: it draws no map. The map keeps its camera, type and markers, and its view turns a
 * tap and a long press into the listeners' calls.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	/** A tap this many pixels or less from a marker hits the marker. */
	private static final int RADIO_MARCADOR = 24;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final View vista;
	private CameraPosition camara = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	private int tipo = MAP_TYPE_NORMAL;
	private final ArrayList<Marker> marcadores = new ArrayList<Marker>();
	private OnMapClickListener clic;
	private OnMapLongClickListener clicLargo;
	private OnMarkerClickListener clicMarcador;

	GoogleMap(View vista) {
		this.vista = vista;
	}

	public void moveCamera(CameraUpdate update) {
		camara = update.aplicar(camara);
	}

	/** Nothing is drawn, so the animation ends at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return camara;
	}

	public void setMapType(int tipo) {
		this.tipo = tipo;
	}

	public int getMapType() {
		return tipo;
	}

	public Marker addMarker(MarkerOptions opciones) {
		Marker marcador = new Marker(opciones);
		marcadores.add(marcador);
		return marcador;
	}

	public Projection getProjection() {
		return new Projection(camara, vista.getWidth(), vista.getHeight());
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clic = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		clicLargo = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		clicMarcador = listener;
	}

	void pulsar(Point punto) {
		Projection proyeccion = getProjection();
		for (Marker marcador : marcadores) {
			Point p = proyeccion.toScreenLocation(marcador.getPosition());
			// The value onMarkerClick returns is ignored here, while the real map, on false,
			// centres on the marker and opens its info window.
			if (clicMarcador != null && Math.hypot(p.x - punto.x, p.y - punto.y) <= RADIO_MARCADOR) {
				clicMarcador.onMarkerClick(marcador);
				return;
			}
		}
		// With no marker listener, a tap on a marker falls through to the map click here, which
		// the real map never does.
		if (clic != null)
			clic.onMapClick(proyeccion.fromScreenLocation(punto));
	}

	void pulsarLargo(Point punto) {
		if (clicLargo != null)
			clicLargo.onMapLongClick(getProjection().fromScreenLocation(punto));
	}
}
