/*
 * Each DisplayImage call starts its own thread that downloads and decodes the image, then posts
 * the result through a Handler bound to the main looper so the ImageView is touched only on the UI
 * thread; nothing is cached.
 */
package com.example.minijuegos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Descarga una imagen en un hilo aparte y la muestra en el ImageView desde el hilo principal.
 */
public class ImageLoader {

	private Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream entrada = new URL(url).openStream();
					final Bitmap imagen = BitmapFactory.decodeStream(entrada);
					entrada.close();
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(imagen);
						}
					});
				} catch (Exception e) {
					// Failures are only logged, and the view keeps whatever it showed before.
					Log.e("ImageLoader", "Error al descargar " + url, e);
				}
			}
		}).start();
	}
}
