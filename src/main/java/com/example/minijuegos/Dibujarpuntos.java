/*
 * A view that keeps four pixel coordinates from its constructor and, on every draw, paints one
 * point at each of them over a light background.
 */
package com.example.minijuegos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.norvitia.minijuegos.R;

/**
 * Dibuja solo los cuatro puntos de una figura, para que el jugador los memorice.
 */
public class Dibujarpuntos extends View{

	private int x1,y1,x2,y2,x3,y3,x4,y4;
    private Paint pincel1 = new Paint();

	public Dibujarpuntos(Context context,int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4) {
		super(context);

		   // The 15-pixel stroke turns each point into a visible dot; the paint keeps its default
		   // color.
		   pincel1.setStrokeWidth(15);

		this.x1 = x1;
		this.x2 = x2;
		this.x3 = x3;
		this.x4 = x4;
		this.y1 = y1;
		this.y2 = y2;
		this.y3 = y3;
		this.y4 = y4;

		setBackgroundColor(getResources().getColor(R.color.AZUL_CLARITO));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPoint(x1, y1, pincel1);
		canvas.drawPoint(x2, y2, pincel1);
		canvas.drawPoint(x3, y3, pincel1);
		canvas.drawPoint(x4, y4, pincel1);
	} // fin onDraw

}
