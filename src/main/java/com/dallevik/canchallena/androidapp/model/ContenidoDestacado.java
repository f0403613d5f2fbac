/*
 * Renders a highlighted text block of a note. The stored HTML is shown in a layout with a share
 * button, and a click on it builds a link from the note's site and URL and opens a share chooser.
 */
package com.dallevik.canchallena.androidapp.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.util.BaseUtils;

public class ContenidoDestacado extends Contenido{
    private String contenidoSimple;

    public ContenidoDestacado(){
        super(TipoContenido.DESTACADO);
    }

    @Override
    public void render(CanchaLlenaApplication app, FragmentActivity activity, ViewGroup container, final Nota _nota) {
        // Nothing is added to the container for null or empty content, so no view or button is
        // created.
        if(contenidoSimple == null || "".equals(contenidoSimple)){
            return;
        }

        final Context context = container.getContext();
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached only at the end, by container.addView.
        RelativeLayout view = (RelativeLayout) inf.inflate(R.layout.nota_des, null);
        TextView textView = (TextView) view.findViewById(R.id.textoDestacado);

        textView.setText(Html.fromHtml(contenidoSimple));
        Button btn = (Button) view.findViewById(R.id.btn_share_nota_destacado);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the share link's domain depends on the site the note belongs to
                String path = "http://www.diario.example/";
                if ("34".equals(_nota.getSitio_id())) {
                    path = "http://personajes.diario.example/";
                }else if ("26".equals(_nota.getSitio_id())){
                    path ="http://deportes.diario.example/";
                }

                // The shared text is the HTML with its markup stripped.
                BaseUtils.ShareChooser(context, path+_nota.getUrl(), Html.fromHtml(contenidoSimple).toString());
            }
        });
        container.addView(view);
    }

    public String getContenidoSimple() {
        return contenidoSimple;
    }

    public void setContenidoSimple(String contenidoSimple) {
        this.contenidoSimple = contenidoSimple;
    }
}
