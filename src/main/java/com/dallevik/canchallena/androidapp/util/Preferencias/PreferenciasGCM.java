/*
 * Stores the GCM registration id and a registration flag in the PREFERENCIAS_GCM file; until they
 * are saved, the id reads as an empty string and the flag as false.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

public class PreferenciasGCM extends Preferencias {
    private static final java.lang.String NOMBRE_PREFERENCIAS = "PREFERENCIAS_GCM";
    private static final String REGISTRO_ID = "REGISTRO_ID";
    private static final String ESTA_REGISTRADO = "ESTA_REGISTRADO";

    public static void guardarValtanexGCM(Context contexto, String registroID){
        guardar(NOMBRE_PREFERENCIAS,contexto,REGISTRO_ID,registroID);
    }
    public static void guardarEstadoValtanexGCM(Context contexto, boolean seRegistro){
        guardar(NOMBRE_PREFERENCIAS,contexto,ESTA_REGISTRADO,seRegistro);
    }
    public static String obtenerIdRegistroGCM(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,REGISTRO_ID);
    }
    /**
     * The boxed result is never null, because obtenerBooleano falls back to false.
     */
    public static Boolean obtenerEstadoRegistroGCM(Context contexto){
        return obtenerBooleano(NOMBRE_PREFERENCIAS,contexto,ESTA_REGISTRADO);
    }

}
