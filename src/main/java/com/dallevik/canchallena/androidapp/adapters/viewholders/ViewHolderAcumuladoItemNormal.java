/*
 * Binds a note card with a volanta line, a title and an image loaded through the application's
 * showImage. Title colours switch between white on translucent black when there is an image and
 * black on white when there is none. A tap on the card opens NotaActivity through a
 * NavegarListener, passing the note id and the id list given at construction. The context must be
 * a BaseActivity, because it is cast to one to build that listener.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewholder para una nota normal: con imagen, volanta y titulo
 *
 */
public class ViewHolderAcumuladoItemNormal extends ViewHolderAcumulado {

    private Context contexto;
    private static final String LOG_TAG = ViewHolderAcumuladoItemNormal.class.getSimpleName();
    private List<String> listaIdNota =new ArrayList<>();


    public ViewHolderAcumuladoItemNormal(View itemView, Context contexto, List<String> listaIdNota) {
        super(itemView);
        // The constructor argument replaces the initial empty list. The reference is kept, so
        // later changes to the caller's list appear in the extras of later binds.
        this.listaIdNota = listaIdNota;
        this.contexto = contexto;
    }

    /**
     * Setea los valores del design de la nota (imagen, volanta y titulo) y listener
     * @param nota Datos de la nota móvil
     */
    @Override
    public void mostrarAcumulado(final Nota nota){

        CustomTextView volanta = (CustomTextView) itemView.findViewById(R.id.volanta);
        ImageView imagen = (ImageView) itemView.findViewById(R.id.nota_acu_imagen);
        CustomFontTextView titulo = (CustomFontTextView) itemView.findViewById(R.id.titulo);
        titulo.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        // Visibility is set on every bind because a recycled holder may carry state from another
        // row.
        itemView.findViewById(R.id.nota_acu_linea_divisoria).setVisibility(View.VISIBLE);

        if(nota.getTagPortada()!=null && !nota.getTagPortada().isEmpty()) {
            // Example: tag "primera" gives "PRIMERA | " followed by the formatted update time. A
            // non-empty author name adds a second line, "Por " plus that name.
            String textoVolanta = nota.getTagPortada().toUpperCase() +
                    " | " + BaseUtils.getHoraActualizacion(nota.getFechaActualizacion());
            // Only an empty author name leaves out the author line, and getNombreAutor must not be
            // null here, or equals throws.
            if(!nota.getNombreAutor().equals(""))
                textoVolanta =  textoVolanta + "\nPor " + nota.getNombreAutor();


            volanta.setVisibility(View.VISIBLE);
            volanta.setText(textoVolanta);
        } else
            volanta.setVisibility(View.GONE);



        if(nota.getTitulo()!=null && !nota.getTitulo().isEmpty()) {
            titulo.setVisibility(View.VISIBLE);
            titulo.setText(nota.getTitulo());
        } else
            titulo.setVisibility(View.GONE);


        try {
            // getUrlImagen must be non-null here. Only OutOfMemoryError is caught below, so a
            // NullPointerException would propagate out of the bind.
            if(!nota.getUrlImagen().isEmpty()) {

                ((CanchaLlenaApplication) contexto.getApplicationContext())
                        .showImage(nota.getUrlImagen(), imagen);
                imagen.setVisibility(View.VISIBLE);

                titulo.setBackgroundColor(Color.parseColor("#99000000")); //fondo negro semitransparente para texto blanco en card de nota

                titulo.setTextColor(Color.WHITE);
            }
            else{
                imagen.setVisibility(View.GONE);

                //Cambiar background y color de texto para notas sin imagen
                titulo.setBackgroundColor(Color.WHITE);

                titulo.setTextColor(Color.BLACK);
            }

        } catch (OutOfMemoryError e){
            // If showImage runs out of memory, the error is logged, and the visibility and colour
            // settings after that call are skipped for this bind.
            CustomLog.e(LOG_TAG, "El dispositivo se quedó sin memoria: " + e.getMessage(), contexto);
        }


        // The extras carry this note's id, the whole id list, empty section and site strings, and
        // a first-visible index of 0.
        Bundle extras = new Bundle();
        extras.putString("NOTA_ID", nota.getId());
        extras.putString("SECTION", "");
        // The cast requires the list passed to the constructor to be an ArrayList. Any other List
        // type throws ClassCastException here.
        extras.putSerializable("NOTA_LIST", (ArrayList<String>)listaIdNota);

        extras.putString("SITIO", "");
        extras.putInt("KEY_PRIMER_VISIBLE", 0);

        //Navegar a la nota, desde cualquier activity que sea (Portada o nota)
        Class<NotaActivity> claseNota = NotaActivity.class;
        BaseActivity baseActivity = (BaseActivity)contexto;
        // A new listener is attached on every bind, so a recycled card always navigates to the
        // note it currently shows.
        NavegarListener navegarListener = new NavegarListener(baseActivity, claseNota, extras, baseActivity.getDrawerLayout(), "Nota0");
        navegarListener.setDebeVolverALaSeccion(true);
        itemView.setOnClickListener(navegarListener);
    }




}
