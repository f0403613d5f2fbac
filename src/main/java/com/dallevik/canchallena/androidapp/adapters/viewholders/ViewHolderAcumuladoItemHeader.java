/*
 * Fills a header row from a Nota. The valor_acu text goes into the name view, and the image URL,
 * when present, is loaded into the header image through the application's showImage.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

/**
 * Viewholder para el encabezado del acumulado
 *
 */
public class ViewHolderAcumuladoItemHeader extends ViewHolderAcumulado {

    /**
     * The application context reached from here is cast to CanchaLlenaApplication to load images,
     * so it must be that class.
     */
    private Context contexto;

    public ViewHolderAcumuladoItemHeader(View itemView, Context contexto) {
        super(itemView);
        this.contexto = contexto;
    }

    /**
     *
     * @param nota Datos de la nota móvil
     */
    @Override
    public void mostrarAcumulado(Nota nota) {
        CustomTextView valorAcu = (CustomTextView) itemView.findViewById(R.id.acumulado_header_nombre);
        ImageView imagen = (ImageView) itemView.findViewById(R.id.acumulado_header_imagen);
        valorAcu.setText(nota.getValor_acu());

        // A null or empty URL collapses the frame with GONE. The explicit VISIBLE on the other
        // branch brings the frame back when a recycled holder had hidden it.
        if(nota.getUrlImagen()!=null && !nota.getUrlImagen().isEmpty()) {
            itemView.findViewById(R.id.frame_imagen_acu).setVisibility(View.VISIBLE);
            ((CanchaLlenaApplication) contexto.getApplicationContext())
                    .showImage(nota.getUrlImagen(), imagen);
        }else
            itemView.findViewById(R.id.frame_imagen_acu).setVisibility(View.GONE);
    }
}
