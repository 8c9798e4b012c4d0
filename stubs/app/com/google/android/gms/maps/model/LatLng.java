/*
 * Stand-in for Google's map SDK (com.google.android.gms.maps), which is not served here and is a
 * map renderer: it draws no map. The map keeps its camera, type and markers, and its view turns a
 * tap and a long press into the listeners' calls.
 */
package com.google.android.gms.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	/**
	 * Stored raw; the real one clamps and wraps.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
