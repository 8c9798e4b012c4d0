package com.example.minijuegos;

/**
 * One row of the score list. The adapter reads all three fields every time it draws a row.
 */
public class Adaptadorpuntuacion {
    /**
     * Passed straight to setImageResource, so it must hold an existing drawable resource id.
     */
    int pimagen;//almacena la imagen de la puntuacion
    String pnombre; //almacena el nombre de la puntuacion
    /**
     * Kept as text and shown exactly as stored.
     */
    String ppuntos; //almacena los puntos de la puntuacion

    public Adaptadorpuntuacion(int imagen, String nombre, String puntos) //constructor para conectar con el adapter los datos
    {
        this.pimagen = imagen;
        this.pnombre = nombre;
        this.ppuntos = puntos;
    }

    public int getPimagen() { //devuelve el valor de la imagen
        return pimagen;
    }

    public void setPimagen(int pimagen) { //cambia el valor de la imagen
        this.pimagen = pimagen;
    }

    public String getPnombre() { //obtiene el nombre
        return pnombre;
    }

    public void setPnombre(String pnombre) { //cambia la variable del nombre
        this.pnombre = pnombre;
    }

    public String getPpuntos() { //obtiene el valor de los puntos
        return ppuntos;
    }

    public void setPpuntos(String ppuntos) { //cambia el valor de los puntos
        this.ppuntos = ppuntos;
    }
}
