package com.example.minijuegos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main menu. It first shows the principal layout as a splash screen, then after retardo
 * milliseconds switches to the main layout with the buttons. It also plays looping background
 * music through the static MP.
 */
public class MainActivity extends Activity {
	// para saber si estamos usando los botones como preguntas de campeonato
	static boolean campeontato = false;
	// para llevar la puntuación del campeonato
	static int puncamp = 0;
	Button jugar, puntuacion, preferencias, acercade, salir, extras;

	/**
	 * Set to true in onCreate and onResume, and to false just before opening one of our own
	 * screens, so onPause stops the music only when the user leaves for somewhere else.
	 */
	boolean pausar;
	/**
	 * Static, so it outlives this activity and must always match whether MP is playing.
	 */
	static boolean sonando = false;
	/**
	 * Splash delay in milliseconds, read from the "screen" preference; 0 skips the splash.
	 */
	int retardo = 2000;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.barraprincipal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.salida:
			if (sonando) {
				MP.stop();
				sonando = false;
			}
			finish();
			break;

		default:
			break;
		}
		return true;
	}

	Thread hilo;
	static MediaPlayer MP;

	@Override
	public void onPause() {

		super.onPause();
		if (sonando) {
			if (pausar) {

				sonando = false;
				MP.stop();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		wakelock.release();
	}

	// wakelock para evitar que se apague la pantalla
	protected PowerManager.WakeLock wakelock;

	// para utilizar el wakelock y asegurarnos que se libere al destruirse la
	// activity
	@Override
	protected void onDestroy() {
		super.onDestroy();
		wakelock.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		wakelock.acquire();
		pausar = true;

		Boolean musicasino = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("musica", true);
		if (musicasino) {
			if (!sonando) {
				// A stopped MediaPlayer cannot start again without being prepared, so a fresh
				// player is created, which restarts the track.
				MP.reset();
				MP.release();
				MP = MediaPlayer.create(getApplicationContext(), R.raw.mars);
				MP.start();
				MP.setLooping(true);
				sonando = true;
			}

		} else {
			if (sonando) {
				MP.stop();
				sonando = false;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pausar = true;
		 final Dialog dialog = new Dialog(this);
		
		//cogemos el retardo de las preferencias
		retardo = Integer.parseInt(PreferenceManager
				.getDefaultSharedPreferences(this).getString("screen", "2000"));
		

		// creamos el wakelock con una flag para evitar que se apague la pantalla
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on, dimmed, while the lock is held.
		wakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "etiqueta");
		// Sin cuenta de referencias: onCreate y onResume lo cogen, y cualquier release lo suelta.
		wakelock.setReferenceCounted(false);
		wakelock.acquire();
		if (retardo != 0) {
			
			// The Timer runs on its own daemon thread, so the view work is posted back to the main
			// thread through this handler.
			final Handler handler = new Handler();
			
			Timer t = new Timer("temp3543", true);
			t.schedule(new TimerTask() {
			@Override
			public void run() {
			    	handler.post(new Runnable() {
					public void run() {
						WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
						Display display = wm.getDefaultDisplay();
						int ancho = display.getWidth();
						int alto = display.getHeight();
						// Text size follows the screen width. For a width of 480 this gives 43 for
						// the top text and 19 for the bottom text.
						int tamañotextoarriba = ancho / 11;
						int tamañotextoabajo = ancho / 25;
						setContentView(R.layout.principal);
						TextView arriba = (TextView) findViewById(R.id.tarriba);
						TextView abajo = (TextView) findViewById(R.id.tabajo);
						ImageView imagen=(ImageView) findViewById(R.id.timagen);
						// Leaves 80 px of width spare: 480 gives a maximum of 400.
						imagen.setMaxWidth(ancho - 80);
						arriba.setTextSize(tamañotextoarriba);
						abajo.setTextSize(tamañotextoabajo);
				    	ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) abajo.getLayoutParams();
				    	// Top margin of one seventh of the height: 800 gives 114.
				    	mlp.setMargins(0, alto/7, 0, 0);
						Typeface font = Typeface.createFromAsset(getAssets(),
								"Tempus Sans Itc.ttf");
						arriba.setTypeface(font);
						abajo.setTypeface(font);
			    	}
			    });
				}
			}, 0);
		}
		final Handler handlerBotones = new Handler();
		
		Timer timerBotones = new Timer("temp3222", true);
		
		timerBotones.schedule(new TimerTask() {
			@Override
			public void run() {
				handlerBotones.post(new Runnable() {
			      public void run() {
			    	  
		// Replaces the splash layout. The listeners are attached here because the buttons exist
		// only once this layout is set.
		setContentView(R.layout.main);
		jugar = (Button) findViewById(R.id.camp);
		jugar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				lanzarjuegos(v);

			}
		});
		puntuacion = (Button) findViewById(R.id.puntuacion);
		puntuacion.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				lanzarpuntuaciones(v);

			}
		});
		preferencias = (Button) findViewById(R.id.preferencias);
		preferencias.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				lanzarpref(v);

			}
		});
		acercade = (Button) findViewById(R.id.acercade);
		acercade.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.setContentView(R.layout.dialogoacercade);
				dialog.setTitle(getString(R.string.tituloacercade));
				dialog.setCancelable(true);
				dialog.show();

			}
		});
		extras = (Button) findViewById(R.id.extras);
		extras.setOnClickListener(new OnClickListener()

		{

			public void onClick(View v) {
				lanzarextras(v);

			}
		});
		salir = (Button) findViewById(R.id.salida);
		salir.setOnClickListener(new OnClickListener()

		{

			public void onClick(View v) {
				if (sonando) {
					MP.stop();
					sonando = false;
				}
				finish();
			}
		});
			      }
			    });
			}
		}, retardo);
		
		// The player of an earlier instance is released and replaced, unless it is still playing:
		// then it stays, so that MP is the player that sonando speaks of and can be stopped.
		if (!sonando) {
			if (MP == null)
				MP = new MediaPlayer();
			MP.reset();
			MP.release();
			MP = MediaPlayer.create(getApplicationContext(), R.raw.mars);
		}

		Boolean musicasino = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("musica", true);
		if (musicasino) {
			// sonando is static and may already be true from an earlier instance; in that case
			// that player goes on and nothing new is started.
			if (!sonando) {
				MP.start();
				MP.setLooping(true);
				sonando = true;
			}

		} else {
			if (sonando) {
				MP.stop();
				sonando = false;
			}

		}
	}

	private void lanzarjuegos(View v) {

		// Keeps the music playing while the game screen is open.
		pausar = false;

		Intent i = new Intent(this, Juegos.class);

		startActivity(i);

	}

	private void lanzarpuntuaciones(View v) {
		pausar = false;
		Intent i = new Intent(this, Puntuaciones.class);

		startActivity(i);
	}

	private void lanzarpref(View v) {
		pausar = false;
		Intent i = new Intent(this, Preferencias.class);

		startActivity(i);
	}

	private void lanzarextras(View v) {
		pausar = false;
		Intent i = new Intent(this, Extras.class);
		startActivity(i);
	}
}
