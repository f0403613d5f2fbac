/*
 * Keeps an HTML-formatted log in the PREFERENCIAS_BITACORA file as one growing string, together
 * with a session count and a first-launch flag. iniciarGrabadoDeBitacora opens a session by
 * possibly wiping the log, appending a timestamped header and incrementing the count, and
 * guardarEntrada then appends text lines ending in <br/>.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

import java.util.Date;

public class PreferenciasBitacora extends Preferencias {
    private static final java.lang.String NOMBRE_PREFERENCIAS = "PREFERENCIAS_BITACORA";
    private static final String MENSAJE = "MENSAJE";
    private static final java.lang.String CANTIDAD_ENTRADAS = "CANTIDAD_ENTRADAS";
    private static final String PRIMERA_VEZ = "PRIMERA_VEZ";

    /**
     * Iniciar el guardado de la bitacora.
     */
    public static void iniciarGrabadoDeBitacora(Context contexto) {
        int cantidadDeEntradas = obtenerCantidadDeEntradasEnBitacora(contexto);
        long ahora = new Date().getTime();

        // The log resets when more than three sessions are counted or on first launch. Trace: the
        // first call resets and the count becomes 1; the next three calls raise it to 2, 3 and 4;
        // the fifth sees 4 > 3, resets, and the count returns to 1. The log therefore holds at
        // most four session headers.
        if(cantidadDeEntradas > 3 || esPrimeraVezQueAbreLaApp(contexto)) {
            // Marks first launch as done before resetting, so later resets depend only on the
            // count.
            setEsPrimeraVezQueAbreLaApp(contexto);
            reiniciarBitacora(contexto);
        }

        // The timestamp is milliseconds since the epoch, taken from Date.getTime().
        guardarEntrada(contexto,String.format("<p><b><i>Bitácora del capitán, fecha espacial %d(ms):</i></b></p>", ahora));
        sumarEntradaEnBitacora(contexto);
    }

    /**
     * Guarda una entrada de texto sin formato en la bitácora.
     */
    public static void guardarEntrada(Context contexto, String mensaje) {
        // Reads and rewrites the whole string: the message is appended after the current content
        // and followed by <br/>.
        String bitacoraActual = obtenerBitacora(contexto);
        guardar(NOMBRE_PREFERENCIAS, contexto, MENSAJE, bitacoraActual + mensaje + "<br/>");
    }

    /**
     * @return el contenido de la bitacora en formato HTML
     */
    public static String obtenerBitacora(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,MENSAJE);
    }

    /**
     * A read then a write; a missing count reads as 0, so the first call stores 1.
     */
    public static void sumarEntradaEnBitacora(Context contexto){
        guardar(NOMBRE_PREFERENCIAS,contexto,CANTIDAD_ENTRADAS,obtenerCantidadDeEntradasEnBitacora(contexto)+1);
    }

    public static int obtenerCantidadDeEntradasEnBitacora(Context contexto) {
        return obtenerInt(NOMBRE_PREFERENCIAS,contexto,CANTIDAD_ENTRADAS);
    }
    /**
     * Removes only the text and count keys; the PRIMERA_VEZ flag is kept.
     */
    public static void reiniciarBitacora(Context contexto) {
        eliminarSharedpreference(NOMBRE_PREFERENCIAS,contexto,MENSAJE);
        eliminarSharedpreference(NOMBRE_PREFERENCIAS,contexto,CANTIDAD_ENTRADAS);
    }

    public static void setEsPrimeraVezQueAbreLaApp(Context contexto) {
        guardar(NOMBRE_PREFERENCIAS,contexto,PRIMERA_VEZ,false);
    }

    private static Boolean esPrimeraVezQueAbreLaApp(Context contexto) {
        return obtenerBooleanoTrueSiNoExiste(NOMBRE_PREFERENCIAS,contexto,PRIMERA_VEZ);
    }

}
