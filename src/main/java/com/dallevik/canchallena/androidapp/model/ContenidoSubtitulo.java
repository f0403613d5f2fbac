package com.dallevik.canchallena.androidapp.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;

public class ContenidoSubtitulo extends Contenido{
    private String contenido;

    public ContenidoSubtitulo(String contenido){
        super(TipoContenido.SUBTITULO);
        // render calls toUpperCase on this value, so it must be non-null by then.
        this.contenido = contenido;
    }

    @Override
    public void render(CanchaLlenaApplication app,FragmentActivity activity, ViewGroup container, Nota nota) {
        LayoutInflater inf = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inf.inflate(R.layout.nota_sub, null);
        // Uppercasing happens before HTML parsing, so any markup inside contenido is uppercased
        // too.
        textView.setText(Html.fromHtml(this.contenido.toUpperCase()));

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and intValue truncates, e.g. 7.5 becomes 7. Only
        // the top margin is set.
        Float small = app.getResources().getDimension(R.dimen.padding_small);
        llp.setMargins(0, small.intValue(), 0, 0);

        textView.setLayoutParams(llp);
        container.addView(textView);
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenidoSimple) {
        this.contenido = contenidoSimple;
    }
}
