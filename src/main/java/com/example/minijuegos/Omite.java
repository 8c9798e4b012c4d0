/*
 * Runs one round of a memory game: juego scatters four points in each of three vertical strips of
 * the screen and shows them, then shows the same layout with one strip's points redrawn, then a
 * screen where buttons A, B and C name the strip that changed. A daemon timer drives the three
 * screens at 0, 1000 and 2000 ms, each step posted to the main thread through a Handler.
 * comprobarganador scores the pick as 50 or -10; in championship mode it adds that to
 * MainActivity.puncamp and closes, otherwise it offers to save the score in Puntuaciones_SqlLite.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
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

public class Omite extends Activity {

	/**
	 * Each array holds four points as {x, y}; figura4 is drawn within the same bounds as the strip
	 * it will replace, so the changed points stay inside that strip.
	 */
	private int[][] figura1, figura2, figura3, figura4;
	/*
	 * la figura 1 es la posición de figura1, la 2 la posición de la figura2 y
	 * la 3 la posición de la figura3. La 4 la posición de la figura que se
	 * reemplaza
	 */
	private Button botonA, botonB, botonC, botonReiniciar;
	/**
	 * The first view is built from the original three strips, the second after one strip was
	 * swapped for figura4.
	 */
	private Dibujar3figuras vistaFiguraUno,vistaFiguraDos;
	// limites de los cuadrantes
	private int anchuramax, anchuramin, numsustituir;
	private Random generador;
	AlertDialog alertDialog;
	Puntuaciones_SqlLite puntos;
	/**
	 * Score of the last pick; kept in a field because the save button's listener reads it after
	 * comprobarganador has returned.
	 */
	int pun = 0;
	int ancho, alto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Database named DBMinijuegos, version 1; rows are only written from the save button in
		// comprobarganador.
		puntos=new Puntuaciones_SqlLite(this, "DBMinijuegos", null, 1);
		alertDialog = new AlertDialog.Builder(this).create();
		juego();
	}

	/**
	 * Called from onCreate and from the restart button; it reallocates every array and makes a new
	 * timer, so a restart always begins again from the first screen.
	 */
	private void juego() {
		figura1 = new int[4][2];
		figura2 = new int[4][2];
		figura3 = new int[4][2];
		figura4 = new int[4][2];
		generador = new Random();
		// cogemos las dimensiones de la pantalla para colocar los circulos.
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		ancho = display.getWidth();
		alto = display.getHeight();
		// Example: ancho 720 gives anchuradiv 240, so the strips span x 20–239, 240–479 and
		// 480–719; when ancho is not a multiple of 3 the last few pixels are never used.
		int anchuradiv = ancho / 3;
		int num;

		// rellenamos el array indicando las posiciones donde dibujar los
		// círculos y dejando siempre 3 dentro de la misma área de la pantalla.
		for (int i = 0; i < 4; i++) {
			// Redrawing until the value reaches 20 leaves x uniform in [20, anchuradiv).
			num = generador.nextInt(anchuradiv);
			while (num < 20) {
				num = generador.nextInt(anchuradiv);
			}
			figura1[i][0] = num;
			// y is kept in [120, alto - 20) in every loop; alto 1280 gives 120–1259.
			num = generador.nextInt(alto - 20);
			while (num < 120) {
				num = generador.nextInt(alto - 20);
			}
			figura1[i][1] = num;
		}

		for (int i = 0; i < 4; i++) {
			// Drawing from [0, 2*anchuradiv) and rejecting anything below anchuradiv leaves the
			// middle strip; the third loop does the same for [2*anchuradiv, 3*anchuradiv).
			num = generador.nextInt(anchuradiv * 2);
			while (num < anchuradiv) {
				num = generador.nextInt(anchuradiv * 2);
			}
			figura2[i][0] = num;
			num = generador.nextInt(alto - 20);
			while (num < 120) {
				num = generador.nextInt(alto - 20);
			}
			figura2[i][1] = num;
		}

		for (int i = 0; i < 4; i++) {
			num = generador.nextInt(anchuradiv * 3);
			while (num < anchuradiv * 2) {
				num = generador.nextInt(anchuradiv * 3);
			}
			figura3[i][0] = num;
			num = generador.nextInt(alto - 20);
			while (num < 120) {
				num = generador.nextInt(alto - 20);
			}
			figura3[i][1] = num;
		}

		// nextInt(3) yields only 0 to 2, so the default branch never runs; the bounds match the
		// strips above, with 20 as the left margin of strip 0.
		numsustituir = generador.nextInt(3);
		switch (numsustituir) {
		case 0:
			anchuramin = 20;
			anchuramax = anchuradiv;
			break;
		case 1:
			anchuramin = anchuradiv;
			anchuramax = anchuradiv * 2;
			break;
		case 2:
			anchuramin = anchuradiv * 2;
			anchuramax = anchuradiv * 3;
			break;
		default:
			break;
		}

		for (int i = 0; i < 4; i++) {
			num = generador.nextInt(anchuramax);
			while (num < anchuramin) {
				num = generador.nextInt(anchuramax);
			}
			figura4[i][0] = num;
			num = generador.nextInt(alto - 20);
			while (num < 120) {
				num = generador.nextInt(alto - 20);
			}
			figura4[i][1] = num;
		}
		// establecemos que se muestren los circulos
		vistaFiguraUno = new Dibujar3figuras(this, figura1[0][0],figura1[0][1], figura1[1][0],figura1[1][1],
				figura1[2][0],figura1[2][1],figura1[3][0],figura1[3][1],
				figura2[0][0],figura2[0][1],figura2[1][0],figura2[1][1],
				figura2[2][0],figura2[2][1],figura2[3][0],figura2[3][1],
				figura3[0][0],figura3[0][1],figura3[1][0],figura3[1][1],
				figura3[2][0],figura3[2][1],figura3[3][0],figura3[3][1],
				alto,ancho);
		// Reassigning the reference makes the chosen strip use figura4's points; the first view
		// was already built from the old values, so only the second view shows the change.
		switch (numsustituir) {
		case 0:
			figura1 = figura4;
			break;
		case 1:
			figura2 = figura4;
			break;
		case 2:
			figura3 = figura4;
			break;
		default:
			break;
		}
		// dibujamos la vista con la figura sustituida.
		vistaFiguraDos = new Dibujar3figuras(this, figura1[0][0],figura1[0][1], figura1[1][0],figura1[1][1],
				figura1[2][0],figura1[2][1],figura1[3][0],figura1[3][1],
				figura2[0][0],figura2[0][1],figura2[1][0],figura2[1][1],
				figura2[2][0],figura2[2][1],figura2[3][0],figura2[3][1],
				figura3[0][0],figura3[0][1],figura3[1][0],figura3[1][1],
				figura3[2][0],figura3[2][1],figura3[3][0],figura3[3][1],
				alto,ancho);

		// The Handler belongs to the thread running juego, the main thread from onCreate or a
		// click, so every view change runs there while the timer thread only schedules.
		final Handler handler = new Handler();
		Timer t = new Timer("temp3", true);
		t.schedule(new TimerTask() {
			@Override
			public void run() {
		    	handler.post(new Runnable() {
		      public void run() {
					setContentView(vistaFiguraUno);
		    	}
		    });
		    }
		  }, 0);
		// At 1000 ms the changed layout replaces the first one.
		t.schedule(new TimerTask() {
			@Override
			public void run() {
		    	handler.post(new Runnable() {
		      public void run() {
					setContentView(vistaFiguraDos);
		    	}
		    });
		    }
		  }, 1000);
		
	
		// At 2000 ms the answer layout appears; each button passes the index of the strip it
		// stands for.
		t.schedule(new TimerTask() {
			@Override
			public void run() {
		    	handler.post(new Runnable() {
		      public void run() {
		setContentView(R.layout.lomite);
		botonA = (Button) findViewById(R.id.bota);
		botonA.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				comprobarganador(0);
			}

		});
		botonB = (Button) findViewById(R.id.botb);
		botonB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				comprobarganador(1);
			}

		});
		botonC = (Button) findViewById(R.id.botc);
		botonC.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				comprobarganador(2);
			}

		});
		botonReiniciar = (Button) findViewById(R.id.button5);
		botonReiniciar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				juego();
			}
		});
		}
		});
		t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
		}
		}, 2000);
		
				
	}
	
	/**
	 * numero is the chosen strip, 0 to 2; a match with numsustituir scores 50, anything else -10.
	 */
	public void comprobarganador(int numero){
		// Championship: the score goes straight into the shared total, e.g. puncamp 100 and a
		// wrong pick gives 90, and after 1.5 s the alert is dismissed and the activity finishes.
		if(MainActivity.campeontato){
			pun=0;
			// Cuando escogemos correctamente la figura omitida
			if (numsustituir == numero) {
				pun=50;
				MainActivity.puncamp +=  pun;
			}
			// fallo
			else {
				pun=-10;
				MainActivity.puncamp +=  pun;
			}
			// Una sola respuesta por ronda: el total no cambia otra vez si se cierra el aviso
			botonA.setEnabled(false);
			botonB.setEnabled(false);
			botonC.setEnabled(false);
			alertDialog.setTitle("Omite la Figura");
			alertDialog.setMessage(getString(R.string.puntuacionobtenida)+" "+pun);
			alertDialog.show();
			final Handler handler = new Handler();
			Timer t = new Timer("temp3", true);
			t.schedule(new TimerTask() {
				@Override
				public void run() {
			    	handler.post(new Runnable() {
			      public void run() {
			    	  alertDialog.dismiss();
			    	  finish();
			    	}
			    });
			    t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
			    }
			  }, 1500);
	}
		else{
		// Outside championship the score is added to no total; a dialog asks for a name to save it
		// under.
		pun=0;
		// Cuando escogemos correctamente la figura omitida
		if (numsustituir == numero) {
			pun=50;
		}
		// fallo
		else {
			pun=-10;
		}
		final Dialog dialogoPersonalizado = new Dialog(Omite.this);
		dialogoPersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogoPersonalizado.setContentView(R.layout.dialogopuntuacion);
		final EditText texto;
		texto = (EditText) dialogoPersonalizado.findViewById(R.id.asunto);
		Button gua = (Button) dialogoPersonalizado
				.findViewById(R.id.button111);
		gua.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// metemos los datos en la base de datos
				Date d = new Date();
				// The row stores the typed name, the game label, the Date.toString() text and pun;
				// an empty name is stored as it is.
				Puntuacion p = new Puntuacion(texto.getText().toString(),
						"Omite la Figura", d.toString(), pun);
				puntos.nuevoregistro(p);
				dialogoPersonalizado.dismiss();
				alertDialog.setTitle(getString(R.string.guardadocorrecto));
				alertDialog.setMessage(getString(R.string.puntuacionobtenida)+" "+pun);
				alertDialog.show();
				final Handler handler = new Handler();
				Timer t = new Timer("temp3", true);
				t.schedule(new TimerTask() {
					@Override
					public void run() {
				    	handler.post(new Runnable() {
				      public void run() {
				    	  alertDialog.dismiss();

							// After saving, the answer layout is set again with the group
							// lomiteparaocultar hidden, and only the restart button gets a
							// listener on it.
							setContentView(R.layout.lomite);
							botonReiniciar = (Button) findViewById(R.id.button5);
							botonReiniciar
									.setOnClickListener(new OnClickListener() {

										public void onClick(View v) {
											juego();
										}
									});
							LinearLayout eu = (LinearLayout) findViewById(R.id.lomiteparaocultar);
							eu.setVisibility(View.GONE);
				    	}
				    });
				    t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
				    }
				  }, 1500);
				

			}
		});
		Button cal = (Button) dialogoPersonalizado
				.findViewById(R.id.button1111);
		cal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling stores nothing; after 1.5 s the notice closes and the activity
				// finishes.
				dialogoPersonalizado.dismiss();
				alertDialog.setTitle(getString(R.string.hascancelado));
				alertDialog.setMessage(getString(R.string.noguardar));
				alertDialog.show();
				final Handler handler = new Handler();
				Timer t = new Timer("temp3", true);
				t.schedule(new TimerTask() {
					@Override
					public void run() {
				    	handler.post(new Runnable() {
				      public void run() {
				    	  alertDialog.dismiss();
							finish();
				    	}
				    });
				    t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
				    }
				  }, 1500);
			}
		});
		// Shown only after both buttons have their listeners.
		dialogoPersonalizado.show();
		
		}
	
	}
}
