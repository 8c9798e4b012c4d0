/*
 * Opens the browser screen from the extras menu and drives its WebView through Robolectric's
 * shadow. The shadow does not keep a history by itself. setUp and ir therefore push each loaded
 * address into it, which gives the back and forward buttons something to walk through. The
 * progress test calls the WebViewClient and WebChromeClient callbacks directly to imitate a page
 * that is still loading.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.norvitia.minijuegos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavegadorTest {

	Navegador nav;
	WebView web;

	@Before
	public void setUp() {
		preparar();
		Extras extras = abrir(arrancar(), R.id.extras, Extras.class);
		nav = abrir(extras, R.id.navegador, Navegador.class);
		web = (WebView) nav.findViewById(R.id.webkit);
		// desde aqui las paginas cargan como en el telefono
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		// Seeds the history with the default page, so that page sits below every address the tests
		// visit.
		shadowOf(web).pushEntryToHistory(nav.getString(R.string.urldefecto));
	}

	void ir(String direccion) {
		((EditText) nav.findViewById(R.id.url)).setText(direccion);
		nav.findViewById(R.id.goButton).performClick();
		// Waits for getOriginalUrl to change, because the load after the click may finish later.
		// Pushing to the history before that would record a page that has not loaded.
		esperar(() -> direccion.equals(web.getOriginalUrl()));
		// el motor de la web guarda la pagina en su historial
		shadowOf(web).pushEntryToHistory(direccion);
	}

	@Test
	public void abreLaPaginaPorDefectoYVaALaDireccionEscrita() {
		// The screen loads the default address from resources when it opens.
		assertEquals(nav.getString(R.string.urldefecto), shadowOf(web).getLastLoadedUrl());
		ir("http://127.0.0.1/uno.html");
		assertEquals("http://127.0.0.1/uno.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void atrasYAdelanteRecorrenElHistorial() {
		ir("http://127.0.0.1/uno.html");
		ir("http://127.0.0.1/dos.html");
		nav.findViewById(R.id.backButton).performClick();
		assertEquals("http://127.0.0.1/uno.html", web.getOriginalUrl());
		nav.findViewById(R.id.forwardButton).performClick();
		assertEquals("http://127.0.0.1/dos.html", web.getOriginalUrl());
	}

	@Test
	public void muestraElProgresoMientrasCargaYPararLoEsconde() {
		View progreso = nav.findViewById(R.id.progressBarLayout);
		// Calls the callbacks by hand to imitate a page partway through loading: onPageStarted,
		// then 40 percent progress.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/uno.html", null);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, progreso.getVisibility());
		assertEquals(40, ((android.widget.ProgressBar) nav.findViewById(R.id.progressbar)).getProgress());
		nav.findViewById(R.id.stopButton).performClick();
		// The stop button must hide the progress layout even though the page never finished
		// loading.
		assertEquals(View.GONE, progreso.getVisibility());
	}
}
