/*
 * Stand-in for Google's map SDK (com.google.android.gms.maps), which is not served here and is a
 * map renderer: it draws no map. The map keeps its camera, type and markers, and its view turns a
 * tap and a long press into the listeners' calls.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Web Mercator: the world is 256 * 2^zoom pixels wide, and the camera's target sits at the centre
 * of the view.
 */
public class Projection {
	private final CameraPosition camara;
	private final int ancho, alto;

	/**
	 * Tilt and bearing are ignored, unlike the real projection, which turns and tilts the view
	 * with them, so screen x and y follow a north-up Mercator only.
	 */
	Projection(CameraPosition camara, int ancho, int alto) {
		this.camara = camara;
		this.ancho = ancho;
		this.alto = alto;
	}

	private double mundo() {
		return 256 * Math.pow(2, camara.zoom);
	}

	private double x(double lng) {
		return (lng + 180) / 360 * mundo();
	}

	private double y(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * mundo();
	}

	public Point toScreenLocation(LatLng punto) {
		return new Point((int) Math.round(x(punto.longitude) - x(camara.target.longitude) + ancho / 2.0),
				(int) Math.round(y(punto.latitude) - y(camara.target.latitude) + alto / 2.0));
	}

	public LatLng fromScreenLocation(Point punto) {
		double px = punto.x - ancho / 2.0 + x(camara.target.longitude);
		double py = punto.y - alto / 2.0 + y(camara.target.latitude);
		double lng = px / mundo() * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / mundo()))));
		return new LatLng(lat, lng);
	}
}
