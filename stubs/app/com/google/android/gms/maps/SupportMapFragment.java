/*
 * Stand-in for Google's map SDK (com.google.android.gms.maps), which is not served here and is a
 * map renderer: it draws no map. The map keeps its camera, type and markers, and its view turns a
 * tap and a long press into the listeners' calls.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private GoogleMap mapa;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View vista = new View(inflater.getContext());
		mapa = new GoogleMap(vista);
		final GestureDetector gestos = new GestureDetector(inflater.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						mapa.pulsar(new Point((int) e.getX(), (int) e.getY()));
						return true;
					}

					@Override
					public void onLongPress(MotionEvent e) {
						mapa.pulsarLargo(new Point((int) e.getX(), (int) e.getY()));
					}
				});
		// Only taps and long presses reach the map; dragging and pinching, which pan and zoom the
		// real map, move nothing here.
		vista.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestos.onTouchEvent(event);
			}
		});
		return vista;
	}

	public GoogleMap getMap() {
		return mapa;
	}
}
