package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.Autor;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

/**
 * Viewholder para nota formada solo por autor
 *
 */
public class ViewHolderAcumuladoItemAutorHeader extends ViewHolderAcumulado {

    private Context contexto;

    /**
     * contexto's application context must be a CanchaLlenaApplication, because it is cast to load
     * the image.
     */
    public ViewHolderAcumuladoItemAutorHeader(View itemView, Context contexto) {
        super(itemView);

        this.contexto = contexto;
    }

    /**
     * Setea los datos de los detalles del acumulado.
     * Este contenido aparece solo la primera vez, desde donde declara que es una nota sobre ese tema
     * y luego, debajo, empiezan las tarjetas de notas de ese tema.
     *
     * @param nota Datos de la nota móvil
     */
    @Override
    public void mostrarAcumulado(Nota nota){

        // Only the first author is shown. With a null or empty author list, none of the views are
        // touched.
        if(nota.getAutores()!=null && !nota.getAutores().isEmpty()) {

            Autor autor = nota.getAutores().get(0);
            CustomTextView valorAcu = (CustomTextView) itemView.findViewById(R.id.acumulado_header_nombre);
            CustomTextView valorTwAcu = (CustomTextView) itemView.findViewById(R.id.acumulado_header_twitter);
            ImageView imagen = (ImageView) itemView.findViewById(R.id.acumulado_header_imagen);

            valorAcu.setText(autor.getNombre());

            // The twitter line is hidden when the handle is null or empty, so no blank line is
            // left.
            if (autor.getAutor_twitter() != null && !autor.getAutor_twitter().isEmpty()) {
                valorTwAcu.setText(autor.getAutor_twitter());
                valorTwAcu.setVisibility(View.VISIBLE);
            }
            else{
                valorTwAcu.setVisibility(View.GONE);
            }

            // The author picture comes from the nota, not from the Autor. Without it, the whole
            // image frame is hidden.
            if (nota.getUrlImagenAutor() != null && !nota.getUrlImagenAutor().isEmpty()) {
                itemView.findViewById(R.id.frame_imagen_acu).setVisibility(View.VISIBLE);
                ((CanchaLlenaApplication) contexto.getApplicationContext())
                        .showImage(nota.getUrlImagenAutor(), imagen);
            } else
                itemView.findViewById(R.id.frame_imagen_acu).setVisibility(View.GONE);
        }

    }
}
