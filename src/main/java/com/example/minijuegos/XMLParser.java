/*
 * parse opens the feed, walks it with a pull parser and fills a fresh Cadenaser; any failure is
 * logged and whatever was collected so far is returned, so a bad address gives empty lists rather
 * than an exception.
 */
package com.example.minijuegos;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Descarga el feed RSS de audio y saca de cada elemento su titulo y la direccion de su audio (el
 * enclosure). El texto se lee como ISO-8859-1, y Radio.decodificar() lo pasa luego a UTF-8.
 */
public class XMLParser {

	private String url;

	public XMLParser(String url) {
		this.url = url;
	}

	public Cadenaser parse() {
		Cadenaser c = new Cadenaser();
		try {
			InputStream entrada = new URL(url).openStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new InputStreamReader(entrada, "ISO-8859-1"));
				// Tracks whether the parser is inside an item, so the channel's own title is
				// skipped.
				boolean enItem = false;
				for (int evento = parser.getEventType(); evento != XmlPullParser.END_DOCUMENT; evento = parser.next()) {
					if (evento == XmlPullParser.START_TAG) {
						String etiqueta = parser.getName();
						// Each title or enclosure inside an item adds one entry, so titulos and
						// urls stay paired only while every item holds exactly one of each.
						if (etiqueta.equals("item"))
							enItem = true;
						else if (enItem && etiqueta.equals("title"))
							c.getTitulos().add(parser.nextText().trim());
						else if (enItem && etiqueta.equals("enclosure"))
							c.getUrls().add(parser.getAttributeValue(null, "url"));
					} else if (evento == XmlPullParser.END_TAG && parser.getName().equals("item")) {
						enItem = false;
					}
				}
			} finally {
				entrada.close();
			}
		} catch (Exception e) {
			Log.e("XMLParser", "Error al leer " + url, e);
		}
		return c;
	}
}
