/*
 * Stand-in for Google's map SDK (com.google.android.gms.maps), which is not served here and is a
 * map renderer: it draws no map. The map keeps its camera, type and markers, and its view turns a
 * tap and a long press into the listeners' calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Turns the map's current camera into the new one.
 */
public abstract class CameraUpdate {
	/**
	 * Stub-only hook; the real class exposes no such method.
	 */
	abstract CameraPosition aplicar(CameraPosition actual);
}
