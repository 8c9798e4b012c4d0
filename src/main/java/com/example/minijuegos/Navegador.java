/*
 * Wires an address field and four buttons to one WebView: the WebViewClient shows the progress
 * panel when a page starts and hides it when it finishes, the WebChromeClient feeds the percentage
 * to the bar and its label, and the activity opens the default address from resources once all
 * listeners are in place.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

/**
 * Navegador web: direccion con ir, atras, adelante y parar sobre un WebView, y una barra de
 * progreso mientras carga la pagina.
 */
public class Navegador extends Activity {

	WebView web;
	EditText url;
	LinearLayout progressBarLayout;
	ProgressBar progressbar;
	TextView progressStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navegador);

		web = (WebView) findViewById(R.id.webkit);
		url = (EditText) findViewById(R.id.url);
		progressBarLayout = (LinearLayout) findViewById(R.id.progressBarLayout);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		progressStatus = (TextView) findViewById(R.id.progressStatus);

		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String direccion, Bitmap favicon) {
				// Writes back the address actually being loaded, so after a redirect or a tapped
				// link the field matches the page.
				url.setText(direccion);
				progressBarLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String direccion) {
				progressBarLayout.setVisibility(View.GONE);
			}
		});
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progreso) {
				// progreso runs from 0 to 100; 42, for example, shows as "42 %".
				progressbar.setProgress(progreso);
				progressStatus.setText(progreso + " %");
			}
		});

		findViewById(R.id.goButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is loaded exactly as typed, with no scheme added.
				web.loadUrl(url.getText().toString());
			}
		});
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (web.canGoBack())
					web.goBack();
			}
		});
		findViewById(R.id.forwardButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (web.canGoForward())
					web.goForward();
			}
		});
		findViewById(R.id.stopButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				web.stopLoading();
				// The panel is hidden right away instead of waiting for onPageFinished.
				progressBarLayout.setVisibility(View.GONE);
			}
		});

		// Loaded last, so the first page already reports to the clients set above.
		web.loadUrl(getString(R.string.urldefecto));
	}
}
