/*
 * Stores version strings in the app's preferences under one name: three fixed keys, each with its
 * own save and read method, plus a bulk save that writes a whole map of entries at once. All
 * methods are static and pass the same preferences name to the inherited helpers.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

import java.util.Map;

public class PreferenciasVersion extends Preferencias {
    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_VERSION";

    /**
     * Variables de Preferencias
     */
    private static final String PREFERENCIA_VERSION_CONFIGURACION = "VERSION_CONFIGURACION";
    private static final String PREFERENCIA_VERSION_AMAZON = "VERSION_AMAZON";
    private static final String PREFERENCIA_VERSION_LISTA_DE_EQUIPOS = "VERSION_LISTA_DE_EQUIPOS";



    /**
     * Unlike the other save methods it has no key of its own: the keys come from the map, and the
     * preferences name passed is the same one the getters below read from.
     */
    public static void guardar(Context context, Map<String, String> valoresAGuardar) {
        guardar(NOMBRE_PREFERENCIAS, context, valoresAGuardar);
    }

    public static void guardarVersionDeConfiguracion(Context contexto, String nuevaVersion) {
        guardar(NOMBRE_PREFERENCIAS, contexto, PREFERENCIA_VERSION_CONFIGURACION, nuevaVersion);
    }

    public static String obtenerVersionDeConfiguracionActual(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, PREFERENCIA_VERSION_CONFIGURACION);
    }

    public static void guardarVersionDeAmazon(Context contexto, String nuevaVersion) {
        guardar(NOMBRE_PREFERENCIAS, contexto, PREFERENCIA_VERSION_AMAZON, nuevaVersion);
    }

    public static String obtenerVersionDeAmazonActual(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, PREFERENCIA_VERSION_AMAZON);
    }

    public static void guardarVersionDeListaDeEquipos(Context contexto, String nuevaVersion) {
        guardar(NOMBRE_PREFERENCIAS, contexto, PREFERENCIA_VERSION_LISTA_DE_EQUIPOS, nuevaVersion);
    }
    public static String obtenerVersionDeListaDeEquiposActual(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, PREFERENCIA_VERSION_LISTA_DE_EQUIPOS);
    }
}
