/*
 * Keeps the state of a custom message series in PreferenciasMensajeCustom.
 * actualizarPreferenciasMensajeCustom counts a showing and stores the message.
 * seCumpleElRangoHorarioParaMostrarMensaje checks the hour gap since the last showing.
 * reiniciarPreferenciasMensajeCustom clears the count and time. mostrarMensajeCustom only shows
 * the dialog and does not touch the count, so the caller records each showing separately.
 */
package com.dallevik.canchallena.androidapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dallevik.canchallena.androidapp.model.MensajeCustom;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMensajeCustom;

import java.util.Date;

/**
 * Shows the custom message of version.json and keeps count of its showings: a message is shown at
 * most cantidadRepeticiones times, repetirCadaXHora hours apart; then its id is stored and the next
 * message starts a new series.
 */
public class MensajeCustomUtils {

    private static final long MILISEGUNDOS_POR_HORA = 3600000L;

    public static void reiniciarPreferenciasMensajeCustom(Context contexto) {
        PreferenciasMensajeCustom.guardarCantidadDeRepeticiones(contexto, 0);
        PreferenciasMensajeCustom.guardarHoraUltimoMensaje(contexto, null);
    }

    public static boolean seCumpleElRangoHorarioParaMostrarMensaje(Date horaUltimoMensaje, int horas) {
        // Multiplying by the long constant widens horas to long before adding. For example, a last
        // showing at 10:00 with horas 3 becomes due from 13:00 on. horaUltimoMensaje must not be
        // null.
        return new Date().getTime() >= horaUltimoMensaje.getTime() + horas * MILISEGUNDOS_POR_HORA;
    }

    /**
     * A dialog with the message; with a link, its button opens it.
     */
    public static void mostrarMensajeCustom(final Context contexto, String mensaje, final String link) {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(contexto).setMessage(mensaje).setNegativeButton("Cerrar", null);
        // A null or empty link gives a dialog with only the Cerrar button.
        if (link != null && !link.isEmpty()) {
            dialogo.setPositiveButton("Ver", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // No new-task flag is added, and the dialog itself needs a window, so contexto
                    // is expected to be an activity.
                    contexto.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            });
        }
        dialogo.show();
    }

    public static void actualizarPreferenciasMensajeCustom(Context contexto, MensajeCustom mensajeCustom) {
        // Counts this showing. For example, with cantidadRepeticiones 3, the third call stores 3,
        // reaches the limit, stores the id and marks that a new series starts.
        int repeticiones = PreferenciasMensajeCustom.obtenerCantidadDeRepeticiones(contexto) + 1;
        PreferenciasMensajeCustom.guardarCantidadDeRepeticiones(contexto, repeticiones);
        PreferenciasMensajeCustom.guardarHoraUltimoMensaje(contexto, new Date());
        PreferenciasMensajeCustom.guardarTextoDeMensaje(contexto, mensajeCustom.getMensaje());
        PreferenciasMensajeCustom.guardarUrlLink(contexto, mensajeCustom.getLink());
        PreferenciasMensajeCustom.guardarEsMostrarATodos(contexto, mensajeCustom.isShowToAll());
        PreferenciasMensajeCustom.guardarFrecuenciaHoraria(contexto, mensajeCustom.getRepetirCadaXHora());
        if (repeticiones >= mensajeCustom.getCantidadRepeticiones()) {
            PreferenciasMensajeCustom.guardarIdMensaje(contexto, mensajeCustom.getIdMensaje());
            PreferenciasMensajeCustom.guardarEsNuevaSerieDeMensajes(contexto, true);
        }
    }
}
