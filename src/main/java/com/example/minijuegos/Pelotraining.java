/*
 * Runs a guessing round: four balls bounce on a SurfaceView for ten seconds, each with a random
 * speed and a random top turning height, then the view is swapped for a button layout where the
 * player picks the ball that bounced highest. jugar fills velocidades and alturas in the activity,
 * and the inner view's drawing thread reads them every frame through actualizarpos. A timer posted
 * back to the main thread stops and joins that thread before the layout changes. comprobarganador
 * scores the pick and offers to save it through Puntuaciones_SqlLite. In championship mode the
 * score goes to MainActivity.puncamp and the activity closes afterwards.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvitia.minijuegos.R;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Pelotraining extends Activity  {
		
	/**
	 * Pixels each ball moves per frame, one entry per ball A to D; jugar sets each to 5..24.
	 */
	private int[] velocidades;
	/**
	 * Screen y at which each ball stops rising and falls again, 170..269 from jugar. Since y grows
	 * downward, the smallest value belongs to the ball that bounces highest.
	 */
	private int[] alturas;
	private MyView myView;
	private Random generador;
	/**
	 * Smallest entry of alturas, set by comprobarganador; a pick wins when its height equals it,
	 * so balls tied at the top both win.
	 */
	int ganador=0;
	/**
	 * Score of a non-championship round, 50 or -10, read later by the save listener.
	 */
	int pun=0;
	/**
	 * Drawing thread of the current view, replaced on every jugar call and when its surface is
	 * created again.
	 */
	MyView.MyThread hilo;
	
	private Button botonA; 
	private Button botonB;
	private Button botonC;
	private Button botonD;
	private Button botonReiniciar;
	AlertDialog alertDialog;
	Puntuaciones_SqlLite puntos;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Sin barra ni titulo
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Opened before jugar so the score dialogs of every round can write to it.
		puntos=new Puntuaciones_SqlLite(this,"DBMinijuegos",null,1);
			
		jugar();
		
	}
	
	public void onPause(){
		// Only flags the frame loop to end; it does not wait for the thread here.
		hilo.setRunning(false);
		super.onPause();
	}
	
	/**
	 * alt is the alturas entry of the ball the player picked. The winner is the minimum of
	 * alturas: heights 230, 185, 260, 199 give ganador 185, so only ball B's button scores 50 and
	 * the others -10. The pick is compared by value, not by index.
	 */
	public void comprobarganador(int alt) {

		ganador = alturas[0]; 
		for (int i=1;i<4;i++) 
		  if (alturas[i]<ganador) 
			  ganador = alturas[i];

				// Championship branch: the round changes the running MainActivity.puncamp instead
				// of pun, and both dialog buttons close the activity after 1.5 s.
				if (MainActivity.campeontato) {
					
					// Actualizamos puntos campeonato
					if (ganador == alt) {
						MainActivity.puncamp += 50;
					} else {
						MainActivity.puncamp -= 10;
					}
					
					// Custom dialog from dialogopuntuacion: asunto holds the player name,
					// button111 saves and button1111 cancels.
					final Dialog dialogoPersonalizado = new Dialog(this);
					dialogoPersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogoPersonalizado.setContentView(R.layout.dialogopuntuacion);
					 
					final EditText texto=(EditText)dialogoPersonalizado.findViewById(R.id.asunto);
					Button gua = (Button)dialogoPersonalizado.findViewById(R.id.button111);
					
					gua.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Date d=new Date();
							// Insertamos en base de datos
							Puntuacion p=new Puntuacion(texto.getText().toString(),"Campeonato",d.toString(),MainActivity.puncamp);
							puntos.nuevoregistro(p);
							dialogoPersonalizado.dismiss();
							alertDialog.setTitle(getString(R.string.guardadocorrecto));
							alertDialog.setMessage(getString(R.string.puntuacionobtenida)+" "+MainActivity.puncamp);
							alertDialog.show();
							// The Timer runs on its own thread, so dismissing the dialog and
							// finishing are posted through a Handler created here on the main
							// thread.
							final Handler handler=new Handler();
							Timer t=new Timer("temp3",true);
							t.schedule(new TimerTask() {				
								public void run() {
									handler.post(new Runnable(){
										public void run() {
											alertDialog.dismiss();
											Pelotraining.this.finish();
											
										}								
									});							
									t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
								}
							},1500);					
						}
					});
					
					Button cal = (Button)dialogoPersonalizado.findViewById(R.id.button1111);
					
					cal.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialogoPersonalizado.dismiss();
							alertDialog.setTitle(getString(R.string.hascancelado));
							alertDialog.setMessage(getString(R.string.noguardar));
							alertDialog.show();
							final Handler handler=new Handler();
							Timer t=new Timer("temp3",true);
							t.schedule(new TimerTask() {				
								public void run() {
									handler.post(new Runnable(){
										public void run() {
											alertDialog.dismiss();
											Pelotraining.this.finish();										
										}								
									});							
									t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
								}
							},1500);					
						}
					});
					
					// show returns at once and campeontato is cleared next, so a later jugar round
					// takes the normal branch.
					dialogoPersonalizado.show();
					
					// Campeonato se ha realizado
					MainActivity.campeontato=false;
				} else {
							
					pun = 0;
					if (ganador == alt) {
						pun = 50;
					} else {
						pun = -10;
					}
					
					final Dialog dialogoPersonalizado = new Dialog(this);
					dialogoPersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogoPersonalizado.setContentView(R.layout.dialogopuntuacion);
					 
					final EditText texto=(EditText)dialogoPersonalizado.findViewById(R.id.asunto);
					Button gua = (Button)dialogoPersonalizado.findViewById(R.id.button111);
					
					gua.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Date d=new Date();
							// Insertamos en base de datos
							Puntuacion p=new Puntuacion(texto.getText().toString(),"Pelotraining",d.toString(),pun);
							puntos.nuevoregistro(p);
							dialogoPersonalizado.dismiss();
							alertDialog.setTitle(getString(R.string.guardadocorrecto));
							alertDialog.setMessage(getString(R.string.puntuacionobtenida)+" "+pun);
							alertDialog.show();
							final Handler handler=new Handler();
							Timer t=new Timer("temp3",true);
							t.schedule(new TimerTask() {				
								public void run() {
									handler.post(new Runnable(){
										public void run() {
											alertDialog.dismiss();
											// Saving a normal round does not finish the activity;
											// it only hides the lpelotasaocultar group of
											// activity_pelotraining.
											LinearLayout l = (LinearLayout)findViewById(R.id.lpelotasaocultar);
											l.setVisibility(View.GONE);	
										}								
									});							
									t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
								}
							},1500);					
						}
					});
					
					Button cal = (Button)dialogoPersonalizado.findViewById(R.id.button1111);
					
					cal.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialogoPersonalizado.dismiss();
							alertDialog.setTitle(getString(R.string.hascancelado));
							alertDialog.setMessage(getString(R.string.noguardar));
							alertDialog.show();
							final Handler handler=new Handler();
							Timer t=new Timer("temp3",true);
							t.schedule(new TimerTask() {				
								public void run() {
									handler.post(new Runnable(){
										public void run() {
											alertDialog.dismiss();
											// Cancelling a normal round closes the activity,
											// unlike saving it.
											Pelotraining.this.finish();										
										}								
									});							
									t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
								}
							},1500);					
						}
					});
					
					dialogoPersonalizado.show();

				
				}
	}
	
	
	/**
	 * Starts a round, both from onCreate and from the restart button, with a fresh view whose
	 * thread starts once its surface exists; the arrays below are filled before that can happen.
	 */
	public void jugar() {
		
		myView = new MyView(this);
		setContentView(myView);
		
		generador = new Random();
				
		alertDialog = new AlertDialog.Builder(Pelotraining.this).create();

		velocidades = new int[4];

		// nextInt(20) gives 0..19, shifted below by 5 to 5..24 px per frame, so no ball stands
		// still.
		velocidades[0]= generador.nextInt(20);
		velocidades[1]= generador.nextInt(20);
		velocidades[2]= generador.nextInt(20);
		velocidades[3]= generador.nextInt(20);
		
		velocidades[0]=velocidades[0]+5;
		velocidades[1]=velocidades[1]+5;
		velocidades[2]=velocidades[2]+5;
		velocidades[3]=velocidades[3]+5;
		
		alturas = new int[4];

		// nextInt(100) plus 170 gives 170..269, never above the starting y of 170 in MyView, so
		// each ball first falls before turning.
		alturas[0]= generador.nextInt(100);
		alturas[1]= generador.nextInt(100);
		alturas[2]= generador.nextInt(100);
		alturas[3]= generador.nextInt(100);
				
		alturas[0]=alturas[0]+170;
		alturas[1]=alturas[1]+170;
		alturas[2]=alturas[2]+170;
		alturas[3]=alturas[3]+170;
		
		// hilo tracks the thread the activity must stop; surfaceCreated replaces it if it has to
		// make a new one.
		hilo=myView.obtenerh();
		
		final Handler handler=new Handler();
		// After 10000 ms the balls stop and the answer buttons appear.
		Timer t=new Timer("temp1",true);
		t.schedule(new TimerTask() {
			
			public void run() {
				handler.post(new Runnable(){

					public void run() {
						// The loop is stopped and joined first so it is no longer drawing to the
						// surface when setContentView replaces the view.
						hilo.setRunning(false);
						try {
							hilo.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
				setContentView(R.layout.activity_pelotraining);					
				LinearLayout l = (LinearLayout)findViewById(R.id.lpelotasaocultar);
				l.setVisibility(View.VISIBLE);				
				
				botonA = (Button)findViewById(R.id.bot1);
				
				botonA.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// Each button passes its ball's height, not its index, to
						// comprobarganador.
						comprobarganador(alturas[0]);						
					}
				});
				
				botonB = (Button)findViewById(R.id.button2);
				
				botonB.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						comprobarganador(alturas[1]);						
					}
				});
				
				botonC = (Button)findViewById(R.id.button3);
				
				botonC.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						comprobarganador(alturas[2]);						
					}
				});
				
				botonD = (Button)findViewById(R.id.button4);
				
				botonD.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						comprobarganador(alturas[3]);						
					}
				});
				
				botonReiniciar = (Button)findViewById(R.id.button5);
				botonReiniciar.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// Restart builds a whole new round, discarding the current heights and
						// speeds.
						jugar();
						
					}
				});
					}
				});
				t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
				
			}
		},10000);		
	}
	
	/**
	 * Surface that draws the four balls; its thread calls onDraw and then actualizarpos under the
	 * holder lock on each pass.
	 */
	public class MyView extends SurfaceView implements
	SurfaceHolder.Callback {

    public class MyThread extends Thread {

		private volatile boolean run; // lo cambia el hilo principal mientras este hilo lo lee
		private MyView view;
		private SurfaceHolder holder;
		private long t_start;
	
		public MyThread(SurfaceHolder holder, MyView view) {
			this.view = view;
			this.holder = holder;
		}
	
		public void setRunning(boolean run) {
			this.run = run;
		}
	
		public void run() {
			while (run) {
				Canvas canvas = null;
				try {
					t_start = System.currentTimeMillis();
					// The finally posts the canvas even if drawing throws, and skips posting when
					// no canvas was obtained, keeping lock and unlock paired.
					canvas = holder.lockCanvas();
					synchronized (holder) {
						view.onDraw(canvas);
						// The update follows the draw, so each frame shows positions from the
						// previous pass. The spin wait after it holds each pass to at least 32 ms,
						// about 31 frames per second, so speeds per frame are also speeds per
						// time.
						view.actualizarpos();
					}					
					while(System.currentTimeMillis()-t_start<32);
				} 
	
				finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}
    
    Paint texto;
    Paint pinturaA;
    Paint pinturaB;
    Paint pinturaC;
    Paint pinturaD;
    Paint borrar;
    /**
     * Ball radius in px, width/27 from surfaceChanged.
     */
    int tamanopelota;
    
    /**
     * abajototal is the y of the floor line; abajototalpelotas is the lowest centre y, one radius
     * above it, so a ball rests on the line.
     */
    protected int abajototal;
	protected int abajototalpelotas;
    /**
     * All balls start at y 170, at or above every turning height in alturas.
     */
    int posicionPelotaA=170;
    int posicionPelotaB=170;
    int posicionPelotaC=170;
    int posicionPelotaD=170;

    protected int height;
    protected int width;
	public MyThread thread;
	/**
	 * true while a ball moves down the screen, y increasing.
	 */
	boolean descendiendoA,descendiendoB,descendiendoC,descendiendoD;
	
	public MyView(Context context) {
        super(context);
        getHolder().addCallback(this);
        thread = new MyThread(getHolder(), this);
        texto=new Paint();
        texto.setColor(Color.RED);
        texto.setTextSize(30);
        
        pinturaA=new Paint();
        pinturaA.setColor(Color.RED);
        pinturaA.setTextSize(40);
        
        pinturaB = new Paint();
        pinturaB.setColor(Color.BLUE);
        pinturaB.setTextSize(40);
        
        pinturaC = new Paint();
        pinturaC.setColor(Color.GREEN);
        pinturaC.setTextSize(40);
        
        pinturaD = new Paint();
        pinturaD.setColor(Color.BLACK);
        pinturaD.setTextSize(40);
        
        
        borrar=new Paint();
        borrar.setColor(getResources().getColor(R.color.AZUL_CLARITO));
        
        // Las pelotas empiezan bajando
        descendiendoA=true;
        descendiendoB=true;
        descendiendoC=true;
        descendiendoD=true;
	}
	
	public MyThread obtenerh(){
		return thread;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
			// Painting the whole background each frame erases the previous ball positions.
			canvas.drawColor(getResources().getColor(R.color.AZUL_CLARITO));
			canvas.drawText("PELOTRAINING", (width/2)-100, 80, texto);
			
			// Balls sit at x = width/5, 2width/5, 3width/5 and 4width/5 (216, 432, 648, 864 for
			// width 1080); each label is moved left by one radius.
			canvas.drawText("A", (width/5)*1-(tamanopelota), 140, pinturaA);
			canvas.drawCircle((width/5)*1, posicionPelotaA, tamanopelota, pinturaA);
			
			canvas.drawText("B", (width/5)*2-(tamanopelota), 140, pinturaB);
			canvas.drawCircle((width/5)*2, posicionPelotaB, tamanopelota, pinturaB);
			
			canvas.drawText("C", (width/5)*3-(tamanopelota), 140, pinturaC);
			canvas.drawCircle((width/5)*3, posicionPelotaC, tamanopelota, pinturaC);
			
			canvas.drawText("D", (width/5)*4-(tamanopelota), 140, pinturaD);
			canvas.drawCircle((width/5)*4, posicionPelotaD, tamanopelota, pinturaD);
			
			
			canvas.drawLine(0, abajototal, width, abajototal, texto);
		
	}
	
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        	// Guarda las dimensiones de la pantalla
            this.width = width;
            this.height = height;
            
 	        // Calculamos el suelo y el tamano de las pelotas
 	        abajototal=this.height-15;
 	        tamanopelota=width/27;
 	        abajototalpelotas=abajototal-tamanopelota;	        
		}
	
	/**
	 * The loop starts only once the surface exists. A Thread starts once, which is why jugar
	 * builds a new view and thread each round, and why a surface created again (the user left
	 * and came back) gets a new thread, which hilo then follows.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
			if (thread.getState() != Thread.State.NEW)
				hilo = thread = new MyThread(holder, this);
			thread.setRunning(true);
			thread.start();
		}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
			// Waits for the thread to finish, retrying on interruption, so nothing locks the
			// canvas after the surface is gone.
			boolean retry = true;
			thread.setRunning(false);
			
			while (retry) {
				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {};
			}
		}
	
	/**
	 * Each ball falls by its speed until it reaches abajototalpelotas, is clamped there and turns,
	 * then rises by the same speed until it reaches its alturas entry, clamped again. With speed
	 * 12 and height 200 it climbs 215, 203, then 191 is clamped to 200 and the ball falls again.
	 */
	public void actualizarpos() {
		
		// Pelota A       
        if(descendiendoA){
        	posicionPelotaA+=velocidades[0];
	    	if(posicionPelotaA>=abajototalpelotas){
	    		posicionPelotaA=abajototalpelotas;
	    		descendiendoA=false;
	    	}
	    }else{
	    	// Subimos
	    	posicionPelotaA-=velocidades[0];
	    	if(posicionPelotaA<=alturas[0]){
	    		posicionPelotaA=alturas[0];
	    		descendiendoA=true;
	    	}
      }
        
        // Pelota B
        if (descendiendoB) {
	    	posicionPelotaB += velocidades[1];
	    	if(posicionPelotaB>=abajototalpelotas){
	    		posicionPelotaB=abajototalpelotas;
	    		descendiendoB=false;
	    	}
	    } else {
	    	// Subimos
	    	posicionPelotaB -= velocidades[1];
	    	if(posicionPelotaB<=alturas[1]){
	    		posicionPelotaB=alturas[1];
	    		descendiendoB=true;
	    	}
	    } 
        
        // Pelota C
        if (descendiendoC) {
	    	posicionPelotaC += velocidades[2];
	    	if(posicionPelotaC>=abajototalpelotas){
	    		posicionPelotaC=abajototalpelotas;
	    		descendiendoC=false;
	    	}
	    } else {
	    	// Subimos
	    	posicionPelotaC -= velocidades[2];
	    	if(posicionPelotaC<=alturas[2]){
	    		posicionPelotaC=alturas[2];
	    		descendiendoC=true;
	    	}
	    } 
        
        // Pelota D
        if (descendiendoD) {
	    	posicionPelotaD += velocidades[3];
	    	if(posicionPelotaD>=abajototalpelotas){
	    		posicionPelotaD=abajototalpelotas;
	    		descendiendoD=false;
	    	}
	    } else {
	    	// Subimos
	    	posicionPelotaD -= velocidades[3];
	    	if(posicionPelotaD<=alturas[3]){
	    		posicionPelotaD=alturas[3];
	    		descendiendoD=true;
	    	}
	    }    
        
        
     }
    }
	
}
