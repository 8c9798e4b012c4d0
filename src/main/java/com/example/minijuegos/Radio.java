package com.example.minijuegos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.CursorJoiner;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitia.minijuegos.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays an item picked from a downloaded feed list. It shows a countdown of remaining time and a
 * percentage progress bar.
 */
public class Radio extends Activity implements View.OnTouchListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

	boolean sonando; // esta sonando?
	boolean continuar; // se mantiene en segundo plano?
	boolean pausado;

	Spinner lista;
	ImageView img;
	LinearLayout laser;
	TextView temp;

	static String feedUrl = "http://www.cadenaser.com/rssaudio.html";
	Cadenaser c = null;
	ProgressDialog progressDialog;
	ObtenerDatos task;
	int posicion;

	int horas;
	int minutos;
	int segundos;

	MediaPlayer mediaPlayer;

	int mediaFileLengthInMilliseconds; // this value contains the song duration
										// in milliseconds. Look at
										// getDuration() method in
	// MediaPlayer class

	private final Handler handler = new Handler();
	Handler handlertimer = new Handler();
	/**
	 * A daemon timer, so its thread does not keep the process alive.
	 */
	Timer t = new Timer("timerradio", true);

	SeekBar seekBarProgress;

	Button buttonPlayPause;
	int pordonde;
	int actual = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio);

		// Stops MainActivity's player so two sources do not play at once.
		if (MainActivity.sonando) {
			MainActivity.MP.stop();
			MainActivity.sonando = false;
		}

		temp = (TextView) findViewById(R.id.tiemporadio);

		pausado = true;

		// Runs every second on the timer thread. The work is posted to handlertimer so the
		// TextView is updated on the main thread. Each unpaused tick shows actual and then
		// subtracts 1000 ms, so the label counts down.
		TimerTask uno = new TimerTask() {
			@Override
			public void run() {

				handlertimer.post(new Runnable() {

					@Override
					public void run() {
						if (!pausado) {

							convertirahoras(actual);
							try {
								String h = String.valueOf(horas);
								String m = String.valueOf(minutos);
								String s = String.valueOf(segundos);
								if (horas < 10) {
									h = "0" + horas;
								}
								if (minutos < 10) {
									m = "0" + minutos;
								}

								if (segundos < 10) {
									s = "0" + segundos;
								}
								String cron = h + " : " + m + " : " + s;
								temp.setText(cron);
								actual -= 1000;

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				});
			}
		};

		t.schedule(uno, 0, 1000);

		// APARTADO REPRODUCTOR AUDIO
		mediaPlayer = new MediaPlayer();

		sonando = false;
		continuar = false; // se mantiene en segundo plano?
		seekBarProgress = (SeekBar) findViewById(R.id.SeekBarTestPlay);
		// The bar holds a 0-99 percentage of the duration, not milliseconds.
		seekBarProgress.setMax(99);
		seekBarProgress.setOnTouchListener(this);

		buttonPlayPause = (Button) findViewById(R.id.buttons);
		buttonPlayPause.setBackgroundResource(R.drawable.button_play);

		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		// Ya preparado, el boton vuelve a pulsarse y sigue como si prepare hubiera esperado.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				buttonPlayPause.setEnabled(true);
				buttonPlayPause.performClick();
			}
		});

		lista = (Spinner) findViewById(R.id.spinnerradio1);

		laser = (LinearLayout) findViewById(R.id.layoutser);

		task = (ObtenerDatos) new ObtenerDatos().execute("");

		lista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Choosing another item resets the player and the clock to zero and to paused.
				posicion = position;
				continuar = false;
				sonando = false;
				mediaPlayer.reset();
				buttonPlayPause.setEnabled(true);
				buttonPlayPause.setBackgroundResource(R.drawable.button_play);
				actual = 0;
				pausado = true;
				temp.setText("00 : 00 : 00");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		buttonPlayPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** Button onClick event handler. Method which start/pause mediaplayer playing */
				try {
					// The first press prepares in the background and returns; onPrepared presses
					// again. Once the player has its source, setDataSource throws
					// IllegalStateException, which is only logged, and the start/pause branch
					// below runs. Any other failure (no feed, a bad address) plays nothing.
					mediaPlayer.setDataSource((c.getUrls().get(posicion)).toString());
					buttonPlayPause.setEnabled(false);
					mediaPlayer.prepareAsync(); // might take long! (for buffering, etc)
					return;
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				continuar = false;
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();

				if (!sonando) {

					mediaPlayer.start();
					// The countdown starts from the full duration only when it is at zero. After a
					// pause it carries on from where it stopped.
					if (actual == 0)
						actual = mediaFileLengthInMilliseconds;
					pausado = false;
					buttonPlayPause.setBackgroundResource(R.drawable.button_pause);
					sonando=true;
				} else {
					mediaPlayer.pause();
					pausado=true;
					buttonPlayPause.setBackgroundResource(R.drawable.button_play);
					sonando=false;
				}
				// Starts the self-rescheduling progress update.
				primarySeekBarProgressUpdater();
			}

		});

		img = (ImageView) findViewById(R.id.imagenser);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.addCategory("android.intent.category.BROWSABLE");

				intent.setData(Uri.parse("http://www.cadenaser.com"));
				startActivity(intent);

			}

		});

	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onDestroy() {
		// Al salir se paran el reloj y la barra, y se suelta el reproductor.
		t.cancel();
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * Checking for hard key touch and working as per requirement when
		 * press/touch physical key
		 */

		if (keyCode == KeyEvent.KEYCODE_BACK && sonando) {
	
			// Remembers the position so onResume can seek back and restart playback.
			mediaPlayer.pause();
			continuar = true;
			pordonde = mediaPlayer.getCurrentPosition();

		}
		
		if (keyCode==KeyEvent.KEYCODE_VOLUME_UP){
			Toast.makeText(this, getString(R.string.subirv), Toast.LENGTH_SHORT).show();
		}
		if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
			Toast.makeText(this, getString(R.string.bajarv), Toast.LENGTH_SHORT).show();
		}

		// The key is still passed on, so the volume keys keep their normal effect.
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (continuar) {
			mediaPlayer.seekTo(pordonde);
			mediaPlayer.start();
		}
	}

	/**
	 * Method which updates the SeekBar primary progress by current song playing
	 * position
	 */
	private void primarySeekBarProgressUpdater() {
		// This math construction gives a percentage of 0-100+
		seekBarProgress
				.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
		// Reposts itself every 1000 ms only while sonando is true. A pause ends the chain at the
		// next run.
		if (sonando) {
			Runnable notification = new Runnable() {
				@Override
				public void run() {
					primarySeekBarProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		/**
		 * MediaPlayer onCompletion event handler. Method which calls then song
		 * playing is complete
		 */

		buttonPlayPause.setEnabled(true);
		buttonPlayPause.setBackgroundResource(R.drawable.button_play);
		pausado = true;
		sonando = false;
		
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		/** Method which updates the SeekBar secondary progress by current song loading from URL position */
		seekBarProgress.setSecondaryProgress(percent);
	}

	// Descodifica la información descargada por internet.
	public void decodificar() {

		ArrayList<String> dec = new ArrayList<String>();
		ArrayList<String> noticias = new ArrayList<String>();

		noticias = c.getTitulos();

		try {

			for (int i = 0; i < noticias.size(); i++) {
				// Reads each title's bytes back as ISO-8859-1 and decodes them as UTF-8. This
				// restores UTF-8 text that had been read as Latin-1.
				dec.add(new String(noticias.get(i).getBytes("ISO-8859-1"),
						"utf-8"));
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		c.setTitulos(dec);

	}

	// Al tocar la barra, se desplaza el audio a la posición marcada
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/** Method which seek MediaPlayer to seekBar primary progress position */

		if (v.getId() == R.id.SeekBarTestPlay) {
			/** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
			if (mediaPlayer.isPlaying()) {
				SeekBar sb = (SeekBar) v;
				// Divides before multiplying. With 60000 ms and progress 50, the seek goes to 600
				// * 50 = 30000 ms.
				int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100)
						* sb.getProgress();
				mediaPlayer.seekTo(playPositionInMillisecconds);

				// Resets the countdown to the time left after the new position.
				actual = mediaFileLengthInMilliseconds
						- playPositionInMillisecconds;

			}
		}
		// Returning false lets the SeekBar still handle the touch and move its thumb.
		return false;
	}

	// Proceso de descarga de información
	public class ObtenerDatos extends AsyncTask<String, Float, CursorJoiner.Result> {

		String[] stockArr;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(Radio.this, "",
					getString(R.string.cargardatos), true);

		}

		@Override
		protected CursorJoiner.Result doInBackground(String... params) {

			// Fetching and decoding run off the main thread. onPostExecute then fills the spinner
			// on the main thread.
			XMLParser parser = new XMLParser(feedUrl);

			c = parser.parse();

			decodificar();

			return null;
		}

		@Override
		protected void onPostExecute(CursorJoiner.Result result) {

			progressDialog.dismiss();

			// Implementado tratamiento personalizado del spinner
			lista.setAdapter(new MyCustomSpinnerAdapter(Radio.this, R.layout.fila,
					c.getTitulos()));

			// The player controls become visible only once the list is loaded.
			laser.setVisibility(View.VISIBLE);

		}
	}

	// Adapter para el spinner. Adapta el título.
	public class MyCustomSpinnerAdapter extends ArrayAdapter<String> {

		private Context contexto;
		private ArrayList<String> lista;

		public MyCustomSpinnerAdapter(Context context, int textViewResourceId,
				ArrayList<String> items) {
			super(context, textViewResourceId, items);
			contexto = context;
			lista = items;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// Open drop-down rows use fila2, while the closed spinner uses fila.
			return getCustomView2(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			// A fresh row is inflated on every call, and convertView is not reused.
			View fila = ((Activity) contexto).getLayoutInflater().inflate(
					R.layout.fila, parent, false);
			TextView texto = (TextView) fila.findViewById(R.id.weekofday);
			texto.setText(lista.get(position).toString());
			return fila;

		}

		public View getCustomView2(int position, View convertView,
				ViewGroup parent) {

			View fila = ((Activity) contexto).getLayoutInflater().inflate(
					R.layout.fila2, parent, false);
			TextView texto2 = (TextView) fila.findViewById(R.id.weekofday2);
			texto2.setText(lista.get(position).toString());
			return fila;

		}
	}

	// Conversor para el cronómetro
	public void convertirahoras(long milisegundos) {

		// For example, 3725000 ms gives 1 h with 125000 left over, then 2 min and 5 s.
		horas = (int) (milisegundos / 3600000);
		long restohora = milisegundos % 3600000;
		minutos = (int) (restohora / 60000);
		segundos = (int) ((restohora % 60000) / 1000);
	}
}
