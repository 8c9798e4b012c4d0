/*
 * A picture-memory game: it shows four different pictures one after another, then a fifth, and
 * asks whether that fifth one was among the four. cambioimagen drives each round with a Timer
 * whose tasks post view changes through a Handler. It records the shown indices in guardonum and
 * the asked-about index in numbueno. The Yes and No handlers compare those, set ganar, and call
 * comprobarganador. That method scores +50 or -10. In championship mode it adds the score to
 * MainActivity.puncamp and closes the activity. Otherwise it offers to save the score through
 * Puntuaciones_SqlLite, then restarts or closes.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Imagenes extends Activity {
	
	private ImageView ima;
	
	private TextView salir2;
	
	private Button si;
	private Button no;
	private Button reiniciar;
	
	private TextView salir;
	
	Random ale;
	
	/**
	 * Index into array of the picture just drawn; the draws use ale.nextInt(8), so it ranges 0..7.
	 */
	private int num;
	
	/**
	 * Set true only by the Yes or No handler when the answer is right, read by comprobarganador,
	 * and reset to false on restart.
	 */
	private boolean ganar;
	
	/**
	 * Eight pictures at indices 0..7, matching the ale.nextInt(8) range.
	 */
	private Drawable[] array;
	Drawable draw;
	
	/**
	 * Indices of the four pictures shown this round, in display order; restart replaces it with a
	 * fresh all-zero array.
	 */
	private int[]guardonum;
	/**
	 * Index of the fifth picture, the one the player answers about.
	 */
	private int numbueno;
	/**
	 * Points for the last answer, kept as a field so the save-button listener reads it after
	 * comprobarganador has returned.
	 */
	int pun=0;
	
	/**
	 * One dialog reused for every notice; each use resets its title and message.
	 */
	AlertDialog alertDialog;
	
	//IR A BBDD 
	Puntuaciones_SqlLite puntos;
	TimerTask tarea;
	Timer temp1; // el de la ronda que se esta mostrando
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// quitar barra de notificaciones
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		// Both window flags come before setContentView, since requestWindowFeature has to be
		// called before content is added.
		setContentView(R.layout.activity_imagenes);
		
		// Database helper, used only when a score is saved outside championship mode.
		puntos=new Puntuaciones_SqlLite(this, "DBMinijuegos", null, 1);
		
		ale=new Random();
		array=new Drawable[8];
		guardonum=new int[4];
		ganar=false;
		
		alertDialog = new AlertDialog.Builder(Imagenes.this).create();
		//guardo mis imagenes
		
		Resources res=getResources();	
		
		draw=res.getDrawable(R.drawable.madrid);
		array[0]=draw;
		
		draw=res.getDrawable(R.drawable.barsa);
		array[1]=draw;
		
		draw=res.getDrawable(R.drawable.betis);
		array[2]=draw;
		
		draw=res.getDrawable(R.drawable.atletico);
		array[3]=draw;
		
		draw=res.getDrawable(R.drawable.malaga);
		array[4]=draw;
		
		draw=res.getDrawable(R.drawable.realsociedad);
		array[5]=draw;
		
		draw=res.getDrawable(R.drawable.bilbao);
		array[6]=draw;
		
		draw=res.getDrawable(R.drawable.zaragoza);
		array[7]=draw;
	
		
		ima=(ImageView)findViewById(R.id.imgimg);
		
		si=(Button)findViewById(R.id.isi);
		no=(Button)findViewById(R.id.ino);
		reiniciar=(Button)findViewById(R.id.ire);
		
		salir=(TextView)findViewById(R.id.txtimg2);
		
		salir2=(TextView)findViewById(R.id.txtimag);
		
		// The answer controls stay hidden until the fifth picture appears, so no answer can be
		// given before guardonum and numbueno are set.
		si.setVisibility(View.INVISIBLE);
		no.setVisibility(View.INVISIBLE);
		salir.setVisibility(View.INVISIBLE);
		reiniciar.setVisibility(View.INVISIBLE);
		
		
		// Yes is right when numbueno matches any of the four shown; e.g. guardonum {3,0,6,1} with
		// numbueno 6 sets ganar.
		si.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					boolean flag=false;
					for (int i=0; i<4; i++)
					{
						if (guardonum[i]==numbueno)
						{
							flag=true;
						}
					}
					if (flag!=false)
					{
						ganar=true;
					}
					comprobarganador();
				
			}
		});
		
		// No is right only when all four entries differ from numbueno; with guardonum {3,0,6,1}
		// and numbueno 6, contar ends at 3 and ganar stays false.
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					
					int contar=0;
					
					for(int i=0;i<4;i++)
					{
						if(guardonum[i]!=numbueno)
						{
							contar++;
						}
					}
					if(contar==4)
					{
						ganar=true;
					}
					comprobarganador();
				
			}
		});
		
		
		// cambioimagen later sets these three listeners again with the same behaviour, replacing
		// these.
		reiniciar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					ima.setImageDrawable(null);
					guardonum=new int[4];
					ganar=false;
					
					si.setVisibility(View.INVISIBLE);
					no.setVisibility(View.INVISIBLE);
					salir.setVisibility(View.INVISIBLE);
					reiniciar.setVisibility(View.INVISIBLE);
					
					salir2=(TextView)findViewById(R.id.txtimag);
					salir2.setVisibility(View.VISIBLE);
					
					ima.setVisibility(View.VISIBLE);
					
					cambioimagen();
				
			}
		});
		
		cambioimagen();
		
	}
	
	/**
	 * Schedules five tasks at 1.5 s steps on a daemon timer: four pictures, then the question.
	 * Each task posts its work to handler so the views are touched on the main thread.
	 */
	private void cambioimagen()
	{
		// The Handler binds to the looper of the calling thread, the main thread here, since
		// callers are onCreate and click handlers.
		final Handler handler = new Handler();
		//para mostrar imagenes
		temp1=new Timer("temp1", true);
		temp1.schedule(new TimerTask() {
					public void run() {
						handler.post(new Runnable() {
							public void run() {
								num=ale.nextInt(8);
								ima.setImageDrawable(array[num]);
								guardonum[0]=num;
			                    }
			                });
			            }
					}, 1500 );
		temp1.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						num=ale.nextInt(8);
						// Redraws until the index differs from the first; 7 of 8 values pass, so
						// the loop ends.
						while (num==guardonum[0])
						{
							num=ale.nextInt(8);
						}
						ima.setImageDrawable(array[num]);
						guardonum[1]=num;
	                    }
	                });
	            }
			}, 3000 );
		temp1.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						num=ale.nextInt(8);
						// distinta de todas las anteriores
						while (num==guardonum[0] || num==guardonum[1])
						{
							num=ale.nextInt(8);
						}
						ima.setImageDrawable(array[num]);
						guardonum[2]=num;
						
	                    }
	                });
	            }
			}, 4500);
		temp1.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						// Three indices are excluded here, so 5 of the 8 values pass each draw.
						num=ale.nextInt(8);
						// distinta de todas las anteriores
						while (num==guardonum[0] || num==guardonum[1] || num==guardonum[2])
						{
							num=ale.nextInt(8);
						}
						ima.setImageDrawable(array[num]);
						guardonum[3]=num;
						
	                    }
	                });
	            }
			}, 6000);
		
		temp1.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						si.setVisibility(View.VISIBLE);
						no.setVisibility(View.VISIBLE);
						salir.setVisibility(View.VISIBLE);
						
						// Drawn with no exclusion, so with four distinct indices shown, Yes is
						// right for 4 of the 8 possible values.
						num=ale.nextInt(8);
						ima.setImageDrawable(array[num]);
						numbueno=num;
						
						
	                    }
	                });
	                // Cancelling after post still lets the posted runnable run, because it is
	                // already queued on the main thread.
	                temp1.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
	            }
			}, 7500);
	
	
		// Setting the listeners here matters after the save path re-inflates the layout: si and no
		// are then new views with no listeners until this point.
		si.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				boolean flag=false;
				for (int i=0; i<4; i++)
				{
					if (guardonum[i]==numbueno)
					{
						flag=true;
					}
				}
				if (flag!=false)
				{
					ganar=true;
				}
				comprobarganador();
			}
		});
		
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int contar=0;
				
				for(int i=0;i<4;i++)
				{
					if(guardonum[i]!=numbueno)
					{
						contar++;
					}
				}
				if(contar==4)
				{
					ganar=true;
				}
				comprobarganador();
			}
		});
		
		
		reiniciar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ima.setImageDrawable(null);
				guardonum=new int[4];
				ganar=false;
				
				si.setVisibility(View.INVISIBLE);
				no.setVisibility(View.INVISIBLE);
				salir.setVisibility(View.INVISIBLE);
				reiniciar.setVisibility(View.INVISIBLE);
				
				salir2=(TextView)findViewById(R.id.txtimag);
				salir2.setVisibility(View.VISIBLE);
				
				ima.setVisibility(View.VISIBLE);
				
				cambioimagen();
			}
		});
	}
	
	
	public void comprobarganador()
	{
		// In championship mode the points are added to the shared MainActivity.puncamp total.
		if (MainActivity.campeontato){ 
   			pun=0;
   			if (ganar)
   			{
   				pun=50;
   				MainActivity.puncamp+=pun;
   			}
   			else
   			{
   				pun=-10;
   				MainActivity.puncamp+=pun;
   			}
   			
   			// Una sola respuesta por ronda: el total no cambia otra vez si se cierra el aviso
   			si.setEnabled(false);
   			no.setEnabled(false);
   			alertDialog.setTitle("Imagenes");
   			alertDialog.setMessage(getString(R.string.puntuacionobtenida)+" "+pun);
   			alertDialog.show();
   			
   			// After 1.5 s the notice closes and the activity finishes, returning to the activity
   			// below it.
   			final Handler handler = new Handler();
			Timer temp3=new Timer("temp3", true);
			temp3.schedule(new TimerTask() {
						public void run() {
							handler.post(new Runnable() {
								public void run() {
									alertDialog.dismiss();
									Imagenes.this.finish();
									
				                    }
				                });
				                temp3.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
				            }
						}, 1500);
   		
   			

   		}
   		//si no es campeonato
   		else{
   			// Outside championship the same points are computed but not added to any total.
   			pun=0;
   			if (ganar)
   			{
   				pun=50;
   				
   			}
   			else
   			{
   				pun=-10;
   			}
   			

   			// Custom dialog with a text field and save and cancel buttons.
   			final Dialog dialogoPersonalizado = new Dialog(this);

   			dialogoPersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
   			dialogoPersonalizado.setContentView(R.layout.dialogopuntuacion);

   			final EditText texto = (EditText) dialogoPersonalizado.findViewById(R.id.asunto);
   			final Button gua = (Button) dialogoPersonalizado.findViewById(R.id.button111);
   			gua.setOnClickListener(new View.OnClickListener() {
   				public void onClick(View view) {
   					
   					Date d=new Date();
   					// The record is built from the typed text, the game label, the current date as
   					// text, and pun.
   					Puntuacion p=new Puntuacion(texto.getText().toString(), "Imagenes",d.toString(), pun);
   					puntos.nuevoregistro(p);
   					
   					
   					dialogoPersonalizado.dismiss();
   					alertDialog.setTitle(getString(R.string.guardadocorrecto));
   		   			alertDialog.setMessage(getString(R.string.puntuacionobtenida)+" "+pun);
   		   			alertDialog.show();
   		   			
   		   			final Handler handler = new Handler();
   					Timer temp3=new Timer("temp3", true);
   					temp3.schedule(new TimerTask() {
   								public void run() {
   									handler.post(new Runnable() {
   										public void run() {
   			   			
   											alertDialog.dismiss();
   											// Re-inflating creates new views, so the fields still
   											// point at the old ones until reassigned. Hiding
   											// limagenesaocultar leaves the restart button in view.
   											Imagenes.this.setContentView(R.layout.activity_imagenes);
   							   				
   											LinearLayout lm=(LinearLayout)findViewById(R.id.limagenesaocultar);
   											lm.setVisibility(View.GONE);
   											
   							   				reiniciar=(Button)findViewById(R.id.ire);
   							   				
   											// This restart re-inflates the layout again and looks
   											// up every view before cambioimagen, so the timer
   											// tasks and the new listeners act on the views on
   											// screen.
   											reiniciar.setOnClickListener(new OnClickListener() {
   												public void onClick(View v) {
   													
   													ima.setImageDrawable(null);
   													guardonum=new int[4];
   													ganar=false;
   													setContentView(R.layout.activity_imagenes);
   													ima=(ImageView)findViewById(R.id.imgimg);
   							   						
   							   						si=(Button)findViewById(R.id.isi);
   							   						no=(Button)findViewById(R.id.ino);
   							   						reiniciar=(Button)findViewById(R.id.ire);
   							   						
   							   						salir=(TextView)findViewById(R.id.txtimg2);
   							   						
   							   						salir2=(TextView)findViewById(R.id.txtimag);
   							   						
   							   						si.setVisibility(View.INVISIBLE);
   							   						no.setVisibility(View.INVISIBLE);
   							   						salir.setVisibility(View.INVISIBLE);
   							   						reiniciar.setVisibility(View.INVISIBLE);
   							   						
   							   						salir2.setVisibility(View.VISIBLE);
   							   						
   							   						ima.setVisibility(View.VISIBLE);
   							   						
   							   						cambioimagen();
   													
   												}
   											});

   										}
   									});
   									temp3.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
   								}
   							}, 1500);
   				}
   			});

   			final Button cal = (Button) dialogoPersonalizado.findViewById(R.id.button1111);
   			// Cancel saves nothing and closes the activity after 1.5 s.
   			cal.setOnClickListener(new View.OnClickListener() {
   				public void onClick(View view) {
   					
   					
   					dialogoPersonalizado.dismiss();
   					alertDialog.setTitle(getString(R.string.hascancelado));
		   			alertDialog.setMessage(getString(R.string.noguardar));
		   			alertDialog.show();
		   			
		   			final Handler handler = new Handler();
					Timer temp3=new Timer("temp3", true);
					temp3.schedule(new TimerTask() {
								public void run() {
									handler.post(new Runnable() {
										public void run() {
											alertDialog.dismiss();
											Imagenes.this.finish();
										}
									});
									temp3.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
								}
							}, 1500);
   					
   	   			
   				}
   			});
   		
			dialogoPersonalizado.show();
								
   		}	
	}
	
	/**
	 * temp1 is set by cambioimagen, which onCreate calls, so it is non-null here; only the latest
	 * round's timer is cancelled.
	 */
	@Override
	protected void onDestroy() {
		// Al salir, las imagenes que faltan ya no se muestran
		temp1.cancel();
		super.onDestroy();
	}

}
