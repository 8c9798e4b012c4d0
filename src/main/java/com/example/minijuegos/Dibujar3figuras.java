/*
 * Draws three four-sided shapes from 24 coordinates given by the caller and labels them A), B) and
 * C) in red along the top. The constructor copies the points and the width used to place the
 * labels, and onDraw rebuilds a closed Path for each shape on every draw.
 */
package com.example.minijuegos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.norvitia.minijuegos.R;

public class Dibujar3figuras extends View{

	
	private int f1x1,f1y1,f1x2,f1y2,f1x3,f1y3,f1x4,f1y4;
	private int f2x1,f2y1,f2x2,f2y2,f2x3,f2y3,f2x4,f2y4;
	private int f3x1,f3y1,f3x2,f3y2,f3x3,f3y3,f3x4,f3y4;
    /**
     * Paint defaults to fill style in black, so each shape is drawn as a solid black area and this
     * stroke width does not show.
     */
    private Paint pincel1 = new Paint();
    private Paint pincel2;
	/**
	 * anchura comes from the constructor, not from the measured view, so the labels line up only
	 * if the caller passes the real width.
	 */
	int anchura;
    int altura;
    

	public Dibujar3figuras(Context context,int f1x1,int f1y1,int f1x2,int f1y2,int f1x3,int f1y3,int f1x4,int f1y4,
			int f2x1,int f2y1,int f2x2,int f2y2,int f2x3,int f2y3,int f2x4,int f2y4,
			int f3x1,int f3y1,int f3x2,int f3y2,int f3x3,int f3y3,int f3x4,int f3y4,
			int altura,int	anchura) {
		super(context);
		
		   pincel1.setStrokeWidth(5);
		   
	       pincel2= new Paint();
	       pincel2.setStrokeWidth(60);
	       pincel2.setColor(Color.RED);
	       pincel2.setTextSize(40);
		
		this.f1x1 = f1x1;
		this.f1x2 = f1x2;
		this.f1x3 = f1x3;
		this.f1x4 = f1x4;
		this.f1y1 = f1y1;
		this.f1y2 = f1y2;
		this.f1y3 = f1y3;
		this.f1y4 = f1y4;
		
		
		this.f2x1 = f2x1;
		this.f2x2 = f2x2;
		this.f2x3 = f2x3;
		this.f2x4 = f2x4;
		this.f2y1 = f2y1;
		this.f2y2 = f2y2;
		this.f2y3 = f2y3;
		this.f2y4 = f2y4;
		
		this.f3x1 = f3x1;
		this.f3x2 = f3x2;
		this.f3x3 = f3x3;
		this.f3x4 = f3x4;
		this.f3y1 = f3y1;
		this.f3y2 = f3y2;
		this.f3y3 = f3y3;
		this.f3y4 = f3y4;
		
		setBackgroundColor(getResources().getColor(R.color.AZUL_CLARITO));
		this.altura=altura;
		this.anchura=anchura;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		
		//FIGURA 1
		Path ruta = new Path();
		ruta.reset(); // only needed when reusing this path for a new build
		ruta.moveTo(f1x1, f1y1); // used for first point
		ruta.lineTo(f1x2,f1y2);
		ruta.lineTo(f1x3,f1y3);
		ruta.lineTo(f1x4,f1y4);
		// Returning to the first point closes the outline before it is drawn.
		ruta.lineTo(f1x1,f1y1);
		canvas.drawPath(ruta, pincel1);
		 // Each label sits at the middle of its third: with anchura 720, A) starts at 240-120=120,
		 // B) at 480-120=360 and C) at 720-120=600, all on baseline y=100.
		 canvas.drawText("A)",(anchura/3)-((anchura/6)),100,pincel2);
		 
		 
		 //FIGURA 2
		Path ruta2 = new Path();
		ruta2.reset(); // only needed when reusing this path for a new build
		ruta2.moveTo(f2x1, f2y1); // used for first point
		ruta2.lineTo(f2x2,f2y2);
		ruta2.lineTo(f2x3,f2y3);
		ruta2.lineTo(f2x4,f2y4);
		ruta2.lineTo(f2x1,f2y1);
		canvas.drawPath(ruta2, pincel1);
		 canvas.drawText("B)",(anchura/3)*2-((anchura/6)),100,pincel2);
		 
		 
		 //FIGURA 3
			Path ruta3 = new Path();
			ruta3.reset(); // only needed when reusing this path for a new build
			ruta3.moveTo(f3x1, f3y1); // used for first point
			ruta3.lineTo(f3x2,f3y2);
			ruta3.lineTo(f3x3,f3y3);
			ruta3.lineTo(f3x4,f3y4);
			ruta3.lineTo(f3x1,f3y1);
			canvas.drawPath(ruta3, pincel1);
		 canvas.drawText("C)",(anchura)-((anchura/6)),100,pincel2);
		
	} // fin onDraw
	

}
