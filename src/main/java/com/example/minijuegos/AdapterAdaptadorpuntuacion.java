package com.example.minijuegos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import java.util.ArrayList;

/**
 * Feeds a list view from the list given to the constructor. That list is kept by reference, not
 * copied, so later changes to it appear once the view redraws.
 */
public class AdapterAdaptadorpuntuacion extends BaseAdapter { //adaptador de las puntuaiones
    private LayoutInflater lInflater; //para conectar todo
    private ArrayList<Adaptadorpuntuacion> listadoPuntuaciones; //array

    public AdapterAdaptadorpuntuacion(Context context, ArrayList<Adaptadorpuntuacion> puntuaciones) { //constructor

        lInflater = LayoutInflater.from(context);
        listadoPuntuaciones = puntuaciones;
    }

    public int getCount() {
        return listadoPuntuaciones.size();
    }

    public Object getItem(int position) {
        return listadoPuntuaciones.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than staying with an
        // entry.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) { //se Genera el View de la puntuacion
        ContenedorView contenedor;

    /*
        Si convertView es null se infla el layout con la configuracion
        definida en adaptadorpuntuaciones.xml
    */
        if (convertView == null) {
            // With no parent passed, the layout parameters on the root of the row layout are not
            // applied.
            convertView = lInflater.inflate(R.layout.adaptadorpuntuaciones, null);

            contenedor = new ContenedorView();

            //Obtenemos del layout los controles TextView e ImageView para nombre,puntos e imagen
            contenedor.pnombre = (TextView) convertView.findViewById(R.id.pnombre);
            contenedor.ppuntos = (TextView) convertView.findViewById(R.id.ppuntos);
            contenedor.pimagen = (ImageView) convertView.findViewById(R.id.pimagen);
            // The holder rides on the row's tag so recycled rows skip the view lookups. The cast
            // at the else branch relies on every row built here carrying it.
            convertView.setTag(contenedor);
        } else {
            contenedor = (ContenedorView) convertView.getTag();
        }

    /*
        Tomamos el valor guardado en la posicion del ArrayList y guardamos
        nombre,puntos e imagen en el layout (mediante el contenedor)
    */
        Adaptadorpuntuacion puntuacion = (Adaptadorpuntuacion) getItem(position);
        // All three views are set on every call, because a recycled row still shows the values of
        // the row it last held.
        contenedor.pnombre.setText(puntuacion.getPnombre());
        contenedor.ppuntos.setText(puntuacion.getPpuntos());
        contenedor.pimagen.setImageResource(puntuacion.getPimagen());

        return convertView;
    }

    class ContenedorView {
        TextView pnombre;
        TextView ppuntos;
        ImageView pimagen;
    }
}
