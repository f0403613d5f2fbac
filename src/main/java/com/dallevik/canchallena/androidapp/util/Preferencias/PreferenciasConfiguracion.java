/*
 * Stores display and debug settings in the PREFERENCIAS_CONFIGURACION file: a font size as an int,
 * a flag for whether that size was changed, and a debug-mode flag. Until something is saved, the
 * getters return the base-class defaults: 0 for the size and false for both flags.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

public class PreferenciasConfiguracion extends Preferencias {
    private static final java.lang.String NOMBRE_PREFERENCIAS = "PREFERENCIAS_CONFIGURACION";
    private static final java.lang.String TAMANO_LETRA = "TAMANO_LETRA";
    private static final java.lang.String CAMBIO_TAMANO = "CAMBIO_TAMANO_LETRA";
    private static final java.lang.String DEBUG_MODE = "DEBUG_MODE";

    public static void guardarTamanoLetra(Context contexto, int nuevoTamano){
        guardar(NOMBRE_PREFERENCIAS,contexto,TAMANO_LETRA,nuevoTamano);
    }

    /**
     * Returns 0 when no size has been saved, which is not a usable font size.
     */
    public static int tamanoLetraActual(Context contexto){
       return obtenerInt(NOMBRE_PREFERENCIAS,contexto,TAMANO_LETRA);
    }

    public static void guardarCambioTamanoLetra(Context contexto, boolean cambio){
        guardar(NOMBRE_PREFERENCIAS,contexto,CAMBIO_TAMANO,cambio);
    }

    public static boolean cambioDeTamanoLetra(Context contexto){
       return obtenerBooleano(NOMBRE_PREFERENCIAS,contexto,CAMBIO_TAMANO);
    }

    public static void guardarModoDebug(Context contexto, boolean estadoModoDebug) {
        guardar(NOMBRE_PREFERENCIAS,contexto,DEBUG_MODE,estadoModoDebug);
    }

    public static boolean obtenerModoDebug(Context contexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, DEBUG_MODE);
    }
}
