package com.dallevik.canchallena.androidapp.util;

import android.content.Context;
import android.content.Intent;

/**
 * Compartir contenidos con la app que elija el usuario.
 */
public class CompartirUtils {

    /**
     * Abre el selector del sistema para enviar el texto (el link de la nota) con su asunto. Los
     * llamadores pasan el contexto de la aplicación, por eso el selector se abre en una tarea nueva.
     */
    public static void ShareChooser(Context contexto, String texto, String asunto) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, texto);
        share.putExtra(Intent.EXTRA_SUBJECT, asunto);
        Intent chooser = Intent.createChooser(share, asunto);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contexto.startActivity(chooser);
    }
}
