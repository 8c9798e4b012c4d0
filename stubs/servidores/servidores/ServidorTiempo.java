/*
 * Stand-in for the weather service, which can't be had here: an HTTP server on 127.0.0.1 that
 * answers .../conditions/lang:XX/q/SPAIN/<province>.json with the current_observation that
 * Tiempo reads, built from the request (the province and the language), and serves the weather
 * icon it names. Tiempo.servicioUrl points at it in the tests.
 */
package servidores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ServidorTiempo {

	private static final Pattern CONSULTA = Pattern.compile("/api/[^/]+/conditions/lang:(\\w+)/q/SPAIN/(.+)\\.json");
	private static final String[] CIELOS = { "clear", "cloudy", "rain" };

	private final HttpServer servidor;
	/** Cuantas consultas del tiempo ha contestado. */
	public final AtomicInteger consultas = new AtomicInteger();

	public ServidorTiempo() throws IOException {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/api/", intercambio -> {
			Matcher m = CONSULTA.matcher(intercambio.getRequestURI().getRawPath());
			if (!m.matches()) {
				responder(intercambio, 404, "text/plain", new byte[0]);
				return;
			}
			consultas.incrementAndGet();
			String provincia = URLDecoder.decode(m.group(2), "UTF-8");
			responder(intercambio, 200, "application/json", observacion(provincia, m.group(1)).getBytes(StandardCharsets.UTF_8));
		});
		servidor.createContext("/iconos/", intercambio -> {
			String cielo = intercambio.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
			responder(intercambio, 200, "image/png", icono(cielo));
		});
		servidor.start();
	}

	public String direccion() {
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
	}

	/** Un numero fijo para cada provincia, del que salen sus datos. */
	private static int semilla(String provincia) {
		// Every value below comes from this hash of the lower-cased name, not from an observation,
		// so a province always gets the same place and weather.
		return Math.abs(provincia.toLowerCase(Locale.ROOT).hashCode());
	}

	public static String latitud(String provincia) {
		return String.format(Locale.ROOT, "%.6f", 36 + semilla(provincia) % 7000000 / 1000000.0);
	}

	public static String longitud(String provincia) {
		return String.format(Locale.ROOT, "%.6f", -8 + semilla(provincia) % 11000000 / 1000000.0);
	}

	public static String cielo(String provincia) {
		return CIELOS[semilla(provincia) % CIELOS.length];
	}

	private String observacion(String provincia, String idioma) {
		int s = semilla(provincia);
		int grados = s % 35;
		String cielo = cielo(provincia);
		// Only the language code SP gives Spanish text, and the wind direction stays Norte and
		// visibility 10.0 whatever the sky.
		String texto = idioma.equals("SP")
				? (cielo.equals("clear") ? "Despejado" : cielo.equals("cloudy") ? "Nublado" : "Lluvia")
				: (cielo.equals("clear") ? "Clear" : cielo.equals("cloudy") ? "Cloudy" : "Rain");
		String hora = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(new Date());
		return "{\"current_observation\":{"
				+ "\"display_location\":{\"full\":\"" + provincia + "\",\"latitude\":\"" + latitud(provincia)
				+ "\",\"longitude\":\"" + longitud(provincia) + "\",\"elevation\":\"" + (s % 1200) + ".00000000\"},"
				+ "\"temp_c\":" + grados + ",\"temp_f\":" + (grados * 9 / 5 + 32) + ","
				+ "\"relative_humidity\":\"" + (30 + s % 60) + "%\",\"wind_dir\":\"Norte\",\"wind_degrees\":" + (s % 360)
				+ ",\"wind_kph\":" + (s % 40) + ",\"pressure_mb\":\"" + (990 + s % 40) + "\","
				+ "\"precip_today_metric\":\"" + (cielo.equals("rain") ? " 3" : "") + "\",\"visibility_km\":\"10.0\","
				+ "\"weather\":\"" + texto + "\",\"local_time_rfc822\":\"" + hora + "\","
				+ "\"icon_url\":\"" + direccion() + "iconos/" + cielo + ".png\"}}";
	}

	private static byte[] icono(String cielo) throws IOException {
		BufferedImage imagen = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		// Each icon is a plain 50-pixel square: yellow for clear, gray for cloudy, blue for any
		// other name, not a drawn picture.
		Color color = cielo.equals("clear") ? Color.YELLOW : cielo.equals("cloudy") ? Color.GRAY : Color.BLUE;
		for (int x = 0; x < 50; x++)
			for (int y = 0; y < 50; y++)
				imagen.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(imagen, "png", png);
		return png.toByteArray();
	}

	private static void responder(HttpExchange intercambio, int codigo, String tipo, byte[] cuerpo) throws IOException {
		intercambio.getResponseHeaders().set("Content-Type", tipo);
		intercambio.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}

	public void parar() {
		servidor.stop(0);
	}
}
