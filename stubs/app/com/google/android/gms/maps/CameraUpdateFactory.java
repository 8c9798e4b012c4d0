/*
 * Stand-in for Google's map SDK (com.google.android.gms.maps), which is not served here and is a
 * map renderer: it draws no map. The map keeps its camera, type and markers, and its view turns a
 * tap and a long press into the listeners' calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Works before any map exists, whereas the real factory throws until the maps SDK is initialized.
 */
public class CameraUpdateFactory {

	public static CameraUpdate newLatLng(final LatLng destino) {
		return new CameraUpdate() {
			CameraPosition aplicar(CameraPosition actual) {
				return new CameraPosition.Builder(actual).target(destino).build();
			}
		};
	}

	public static CameraUpdate newLatLngZoom(final LatLng destino, final float zoom) {
		return new CameraUpdate() {
			CameraPosition aplicar(CameraPosition actual) {
				return new CameraPosition.Builder(actual).target(destino).zoom(zoom).build();
			}
		};
	}

	public static CameraUpdate newCameraPosition(final CameraPosition posicion) {
		return new CameraUpdate() {
			CameraPosition aplicar(CameraPosition actual) {
				return posicion;
			}
		};
	}
}
