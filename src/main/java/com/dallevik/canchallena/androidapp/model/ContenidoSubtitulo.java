/*
 * Renders a subtitle block. The HTML text is parsed and uppercased, keeping its formatting where
 * possible, then placed in an inflated TextView with a small top margin and added to the
 * container.
 */
package com.dallevik.canchallena.androidapp.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
        this.contenido = contenido;
    }

    @Override
    public void render(CanchaLlenaApplication app,FragmentActivity activity, ViewGroup container, Nota nota) {
        LayoutInflater inf = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inf.inflate(R.layout.nota_sub, null);
        // Uppercasing happens after HTML parsing, so only the displayed text is uppercased.
        textView.setText(toUpperCase(Html.fromHtml(this.contenido)));

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float and intValue truncates, so 8.75 px becomes an 8
        // px top margin.
        Float small = app.getResources().getDimension(R.dimen.padding_small);
        llp.setMargins(0, small.intValue(), 0, 0);

        textView.setLayoutParams(llp);
        container.addView(textView);
    }

    /**
     * Uppercasing with the default locale can change the text length, as when ß becomes SS, and
     * span offsets would then no longer line up. In that case the plain uppercased string is
     * returned without formatting. When the length is unchanged, every span is copied to the same
     * offsets.
     */
    private static CharSequence toUpperCase(Spanned text) {
        String upper = text.toString().toUpperCase();
        if (upper.length() != text.length()) {
            return upper;
        }
        SpannableString result = new SpannableString(upper);
        TextUtils.copySpansFrom(text, 0, text.length(), null, result, 0);
        return result;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenidoSimple) {
        this.contenido = contenidoSimple;
    }
}
