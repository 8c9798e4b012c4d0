/*
 * Draws one four-sided shape from eight caller-given coordinates, with a red caption near the top
 * on a light blue background. onSizeChanged records the view's width, and onDraw uses it to place
 * the caption.
 */
package com.example.minijuegos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.norvitia.minijuegos.R;

public class Dibujarfiguras extends View{

	
	private int x1,y1,x2,y2,x3,y3,x4,y4;
    private Paint pincel1 = new Paint();
    private Paint pincel2;
	private String texto;
	private int anchura;
    

	public Dibujarfiguras(Context context,int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4,String t) {
		super(context);
		
		   pincel1.setStrokeWidth(5);
		   
	       pincel2= new Paint();
	       pincel2.setStrokeWidth(60);
	       pincel2.setColor(Color.RED);
	       pincel2.setTextSize(40);
		
		this.x1 = x1;
		this.x2 = x2;
		this.x3 = x3;
		this.x4 = x4;
		this.y1 = y1;
		this.y2 = y2;
		this.y3 = y3;
		this.y4 = y4;
		texto=t;

		setBackgroundColor(getResources().getColor(R.color.AZUL_CLARITO));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		
		//FIGURA 1
		Path ruta = new Path();
		ruta.reset(); // only needed when reusing this path for a new build
		ruta.moveTo(x1, y1); // used for first point
		ruta.lineTo(x2,y2);
		ruta.lineTo(x3,y3);
		ruta.lineTo(x4,y4);
		ruta.lineTo(x1,y1);
		canvas.drawPath(ruta, pincel1);
		
        // The caption's left edge starts at the horizontal midpoint, so with a width of 1080 it
        // begins at x=540 on baseline y=80 rather than being centred there.
        canvas.drawText(texto, anchura/2, 80, pincel2);

		
		 
	} // fin onDraw
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Only the width is kept; the shape's coordinates are not rescaled when the size changes.
		anchura=w; //obtener la anchura de la vista
	}	

}
