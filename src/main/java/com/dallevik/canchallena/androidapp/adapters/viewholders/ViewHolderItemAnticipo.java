/*
 * Portada row that shows a section's anticipo value in the application's Archivo Narrow typeface,
 * or hides the text when the section has none.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.view.View;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;

import java.util.List;

public class ViewHolderItemAnticipo extends ViewHolderNotaPortada {

    /**
     * The application context reached from here must be a CanchaLlenaApplication, since mostrar
     * casts it to get the typeface.
     */
    private Context context;

    public ViewHolderItemAnticipo(View itemView, Context context) {
        super(itemView);

        this.context = context;
    }

    /**
     * Se muestra el anticipo de la sección, o se oculta si no tiene
     * @param seccion Sección de donde se obtiene el anticipo.
     */
    @Override
    public void mostrar(Seccion seccion) {
        CustomFontTextView titulo = (CustomFontTextView) itemView.findViewById(R.id.anticipo_texto);

        // A null anticipo sets GONE. The VISIBLE on the other branch restores the text when a
        // recycled holder had hidden it.
        if(seccion.getAnticipo()!=null) {
            titulo.setVisibility(View.VISIBLE);
            titulo.setText(seccion.getAnticipo().getValor());
            titulo.setTypeface(((CanchaLlenaApplication) context.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        }else{
            titulo.setVisibility(View.GONE);
        }
    }

    /**
     * Anticipo rows do not use the note id list, so this does nothing.
     */
    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }


}
