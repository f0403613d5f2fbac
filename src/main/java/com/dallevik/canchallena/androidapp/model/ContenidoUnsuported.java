/*
 * Stands for a content block whose type the app does not handle and keeps the type code it came
 * with. Rendering shows a fixed label or nothing.
 */
package com.dallevik.canchallena.androidapp.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;

public class ContenidoUnsuported extends Contenido{
    private String codigoTipo;

    public ContenidoUnsuported(String codigoTipo, Object contenidoJSON) {
        super(TipoContenido.UNSUPORTED);
        setCodigoTipo(codigoTipo);
    }

    public String getCodigoTipo() {
        return codigoTipo;
    }

    void setCodigoTipo(String codigoTipo) {
        this.codigoTipo = codigoTipo;
    }

    @Override
    public void render(CanchaLlenaApplication app, FragmentActivity activity, ViewGroup container, Nota nota) {
        // The note decides whether the label shows; when it returns false, nothing is added to the
        // container.
        if(nota.debePresentarLabelDeContenidosNoSoprtados()) {
            // The inflater comes from the application object rather than from the container's
            // context.
            LayoutInflater inf = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView textView = (TextView) inf.inflate(R.layout.nota_unsuported, null);
            textView.setText(R.string.contenidoNoSoportado);
            container.addView(textView);
        }
    }
}
