/*
 * Two parallel lists filled by XMLParser: entry i of titulos is the title of the audio whose
 * address is entry i of urls.
 */
package com.example.minijuegos;

import java.util.ArrayList;

/**
 * Contenido del feed de audio: el titulo y la direccion del audio de cada elemento, en el mismo
 * orden.
 */
public class Cadenaser {
	ArrayList<String> titulos = new ArrayList<String>();
	ArrayList<String> urls = new ArrayList<String>();

	public ArrayList<String> getTitulos() {
		return titulos;
	}

	public void setTitulos(ArrayList<String> titulos) {
		this.titulos = titulos;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}
}
