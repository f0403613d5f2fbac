/*
 * Portada row that lists a section's annexes. For each AnexoMobile it inflates item_nota_anexo,
 * loads the annex content string as a URL in a WebView with JavaScript on, and appends the row to
 * layoutNotas.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.AnexoMobile;
import com.dallevik.canchallena.androidapp.model.Seccion;

import java.util.List;

public class ViewHolderItemAnexo extends ViewHolderNotaPortada {

    private final LinearLayout layoutNotas;
    private final Context contexto;

    public ViewHolderItemAnexo(View itemView, Context contexto) {
        super(itemView);
        this.contexto = contexto;

        layoutNotas = (LinearLayout) itemView.findViewById(R.id.layoutNotas);
    }

    /**
     * Se instancia cada anexo de la sección en un WebView
     * @param seccion Sección de donde se obtienen los anexos.
     */
    @Override
    public void mostrar(Seccion seccion) {

        // If there are no annexes, the method returns without clearing, so views from an earlier
        // bind stay in layoutNotas.
        if(seccion.getAnexos() != null && !seccion.getAnexos().isEmpty()) {
            // Old rows are removed before adding new ones so rebinding does not duplicate annexes.
            layoutNotas.removeAllViews();
            for (AnexoMobile anexo : seccion.getAnexos()) {

                View itemNota = LayoutInflater.from(contexto).inflate(R.layout.item_nota_anexo, null);
                final WebView iFrameWebView = (WebView) itemNota.findViewById(R.id.item_portada_anexo_iframe);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // passing it to another app.
                iFrameWebView.setWebViewClient(new WebViewClient());
                iFrameWebView.getSettings().setJavaScriptEnabled(true);
                iFrameWebView.loadUrl(anexo.getContenido());

                layoutNotas.addView(itemNota);

            }
        }
    }



    /**
     * Annex rows do not use the note id list, so this does nothing.
     */
    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }
}
