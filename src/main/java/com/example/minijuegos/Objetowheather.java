/*
 * Plain holder for fifteen String values, labelled by their names as weather readings, with a
 * getter and setter for each one; nothing is parsed or checked, so numbers, dates and the icon
 * stay as whatever text the caller passed in.
 */
package com.example.minijuegos;

public class Objetowheather {
	/**
	 * Fields are package-private, so code in this package can read or write them directly without
	 * the setters; each starts as null.
	 */
	String latitud;
	String longitud;
	String elevacion;
	String fecha;
	String tiempo;
	String celsius;
	String faren;
	String humedad;
	String viento_dir;
	String viento_tem;
	String viento_vl;
	String presion;
	String visibilidadkm;
	String precipitaciones;
	String icono;

	/**
	 * Leaves every field null, so callers must fill values through the setters or the fields
	 * before reading them.
	 */
	public Objetowheather() {
		
	}
	/**
	 * Assigns the arguments in the same order as the fields are declared; since all fifteen are
	 * String, passing two in the wrong order still compiles and silently puts the values in the
	 * wrong fields.
	 */
	public Objetowheather(String latitud, String longitud, String elevacion,
			String fecha, String tiempo, String celsius, String faren,
			String humedad, String viento_dir, String viento_tem,
			String viento_vl, String presion, String visibilidadkm,
			String precipitaciones, String icono) {
		
		this.latitud = latitud;
		this.longitud = longitud;
		this.elevacion = elevacion;
		this.fecha = fecha;
		this.tiempo = tiempo;
		this.celsius = celsius;
		this.faren = faren;
		this.humedad = humedad;
		this.viento_dir = viento_dir;
		this.viento_tem = viento_tem;
		this.viento_vl = viento_vl;
		this.presion = presion;
		this.visibilidadkm = visibilidadkm;
		this.precipitaciones = precipitaciones;
		this.icono=icono;
	}
	/**
	 * Accessors return and store the reference exactly as given, with no checks, so null is
	 * accepted everywhere.
	 */
	public String getIcono() {
		return icono;
	}
	public void setIcono(String icono) {
		this.icono = icono;
	}
	public String getLatitud() {
		return latitud;
	}
	public void setLatitud(String latitud) {
		this.latitud = latitud;
	}
	public String getLongitud() {
		return longitud;
	}
	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}
	public String getElevacion() {
		return elevacion;
	}
	public void setElevacion(String elevacion) {
		this.elevacion = elevacion;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getTiempo() {
		return tiempo;
	}
	public void setTiempo(String tiempo) {
		this.tiempo = tiempo;
	}
	public String getCelsius() {
		return celsius;
	}
	public void setCelsius(String celsius) {
		this.celsius = celsius;
	}
	public String getFaren() {
		return faren;
	}
	public void setFaren(String faren) {
		this.faren = faren;
	}
	public String getHumedad() {
		return humedad;
	}
	public void setHumedad(String humedad) {
		this.humedad = humedad;
	}
	public String getViento_dir() {
		return viento_dir;
	}
	public void setViento_dir(String viento_dir) {
		this.viento_dir = viento_dir;
	}
	public String getViento_tem() {
		return viento_tem;
	}
	public void setViento_tem(String viento_tem) {
		this.viento_tem = viento_tem;
	}
	public String getViento_vl() {
		return viento_vl;
	}
	public void setViento_vl(String viento_vl) {
		this.viento_vl = viento_vl;
	}
	public String getPresion() {
		return presion;
	}
	public void setPresion(String presion) {
		this.presion = presion;
	}
	public String getVisibilidadkm() {
		return visibilidadkm;
	}
	public void setVisibilidadkm(String visibilidadkm) {
		this.visibilidadkm = visibilidadkm;
	}
	public String getPrecipitaciones() {
		return precipitaciones;
	}
	public void setPrecipitaciones(String precipitaciones) {
		this.precipitaciones = precipitaciones;
	}
}
