/*
 * Stand-in for the radio station's audio feed, which can't be had here: an HTTP server on
 * 127.0.0.1 that builds an RSS file from the titles it is given, one item each with the address
 * of its audio on this server, and serves it at /rssaudio.html (404 elsewhere). Radio.feedUrl
 * points at it in the tests.
 */
package servidores;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ServidorRadio {

	private final String[] titulos;
	private final HttpServer servidor;

	/** Sirve un feed con un elemento por titulo. */
	public ServidorRadio(String... titulos) throws IOException {
		this.titulos = titulos;
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", intercambio -> {
			if (!intercambio.getRequestURI().getPath().equals("/rssaudio.html")) {
				intercambio.sendResponseHeaders(404, -1);
				intercambio.close();
				return;
			}
			byte[] rss = rss().getBytes(StandardCharsets.UTF_8);
			intercambio.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
			intercambio.sendResponseHeaders(200, rss.length);
			try (OutputStream salida = intercambio.getResponseBody()) {
				salida.write(rss);
			}
		});
		servidor.start();
	}

	public String direccion() {
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
	}

	/** La direccion del audio del elemento i. */
	public String audio(int i) {
		// This server answers 404 at these addresses, so the audio itself can't be fetched, and
		// the feed's length of 1000 is fixed rather than the file's size.
		return direccion() + "audio/" + (i + 1) + ".mp3";
	}

	private String rss() {
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
				+ "<title>Audios</title><link>" + direccion() + "</link>\n");
		for (int i = 0; i < titulos.length; i++)
			s.append("<item><title>").append(titulos[i]).append("</title><link>").append(direccion())
					.append("</link><enclosure url=\"").append(audio(i))
					.append("\" length=\"1000\" type=\"audio/mpeg\"/></item>\n");
		return s.append("</channel></rss>\n").toString();
	}

	public void parar() {
		servidor.stop(0);
	}
}
