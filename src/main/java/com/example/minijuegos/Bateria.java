package com.example.minijuegos;

/**
 * Plain holder of battery values. Nothing in it reads the system; the values are whatever its
 * creator or the setters put in. The setters store values as given, with no range check.
 */
public class Bateria { //clase para obtener los datos de la bateria
    int nivel; //para el nivel de carga
    int niveltotal; //para el nivel total de la carga
    double temperatura; //para la temperatura de la bateria
    String estado; //para el estado de la carga
    boolean cargando; //si se esta cargando o no
    boolean cargandousb; //si se esta cargando por usb
    boolean cargandoac; //si se esta cargando por corriente
    String tecnologia; //la tecnologia de la bateria
    int voltaje; //el voltaje actaul de la bateria
    int icono; //el icono del tipo de la carga (usb,corriente..)

    /**
     * Leaves every field at its default: 0, 0.0, false or null.
     */
    public Bateria() { //constructor
    }

    /**
     * The three booleans sit next to each other in the order cargando, cargandousb, cargandoac. A
     * caller that swaps them still compiles.
     */
    public Bateria(int nivel, int niveltotal, double temperatura, String estado, boolean cargando, boolean cargandousb, boolean cargandoac, String tecnologia, int voltaje, int icono) {
        this.nivel = nivel;
        this.niveltotal = niveltotal;
        this.temperatura = temperatura;
        this.estado = estado;
        this.cargando = cargando;
        this.cargandousb = cargandousb;
        this.cargandoac = cargandoac;
        this.tecnologia = tecnologia;
        this.voltaje = voltaje;
        this.icono = icono;
    }

    public int getNivel() { //devuelve el nivel actual de la bateria
        return nivel;
    }

    public void setNivel(int nivel) { //cambia el actual nivel de bateria
        this.nivel = nivel;
    }

    public int getNiveltotal() { //obtiene el total de la bateria
        return niveltotal;
    }

    public void setNiveltotal(int niveltotal) {//cambia el total de la bateria
        this.niveltotal = niveltotal;
    }

    public double getTemperatura() { //obtiene la temperatura
        return temperatura;
    }

    public void setTemperatura(double temperatura) { //actualiza el valor de la temperatura
        this.temperatura = temperatura;
    }

    public String getEstado() { //obtiene el estado de carga
        return estado;
    }

    public void setEstado(String estado) { //cambia el estado actaul de carga
        this.estado = estado;
    }

    /**
     * Kept apart from the usb and ac flags. Nothing here keeps the three consistent with one
     * another.
     */
    public boolean isCargando() { //comprueba si se esta o no cargado
        return cargando;
    }

    public void setCargando(boolean cargando) {//cambia si se esta cargando
        this.cargando = cargando;
    }

    public boolean isCargandousb() {//comprueba si se esta cargando por usb
        return cargandousb;
    }

    public void setCargandousb(boolean cargandousb) {//cambia si se esta cargando por usb
        this.cargandousb = cargandousb;
    }

    public boolean isCargandoac() {//comprueba si se esta cargando por AC
        return cargandoac;
    }

    public void setCargandoac(boolean cargandoac) {//cambia si se esta cargando por AC
        this.cargandoac = cargandoac;
    }

    public String getTecnologia() {//obtiene la tecnologia
        return tecnologia;
    }

    public void setTecnologia(String tecnologia) {//cambia la tecnologia
        this.tecnologia = tecnologia;
    }

    public int getVoltaje() {//obtiene el voltaje
        return voltaje;
    }

    public void setVoltaje(int voltaje) {//cambia el voltaje
        this.voltaje = voltaje;
    }

    public int getIcono() {//obtiene el icono
        return icono;
    }

    public void setIcono(int icono) {//cambia el icono
        this.icono = icono;
    }
}
