package com.dallevik.canchallena.androidapp.util;

import android.content.Context;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;

/**
 * Fonts of the app by the names the layouts give in the "fuente" attribute.
 */
public class FuentesUtil {

    /**
     * Each constant carries its CanchaLlenaApplication.getTypeface code (the CustomFontTextView
     * constants).
     */
    public enum Fuente {
        ARCHIVO_NARROW_BOLD(0),
        ARCHIVO_NARROW_BOLD_ITALIC(1),
        ARCHIVO_NARROW_ITALIC(2),
        ARCHIVO_NARROW_REGULAR(3),
        ROBOTO_BOLD(4),
        ROBOTO_LIGHT(5),
        ROBOTO_LIGHT_ITALIC(6),
        ROBOTO_REGULAR(7);

        private final int codigo;

        Fuente(int codigo) {
            this.codigo = codigo;
        }

        public int getCodigo() {
            return codigo;
        }
    }

    public static void aplicarFuente(Fuente fuente, TextView textView, Context contexto) {
        CanchaLlenaApplication app = (CanchaLlenaApplication) contexto.getApplicationContext();
        textView.setTypeface(app.getTypeface(fuente.getCodigo()));
    }
}
