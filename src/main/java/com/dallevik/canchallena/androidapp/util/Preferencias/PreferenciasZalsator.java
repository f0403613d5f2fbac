/*
 * Stores four strings for the user in the PREFERENCIAS_ZALSATOR file: an id, a moderator marker, a
 * user token and a collection id, each read back as "" when absent. The key constants are public
 * and not final, so reassigning one changes the key that later calls read and write.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

public class PreferenciasZalsator extends Preferencias {

    private static final java.lang.String NOMBRE_PREFERENCIAS = "PREFERENCIAS_ZALSATOR";
    public static String LYVEFYRE_USER_ID = "ID";
    public static String ES_MODERADOR = "ES_MODERADOR";
    public static String USER_TOKEN = "USER_TOKEN";
    public static String COLLECTION_ID = "COLLECTION_ID";

    public static void guardarId(Context contexto, String id){
        guardar(NOMBRE_PREFERENCIAS,contexto,LYVEFYRE_USER_ID,id);
    }
    public static String obtenerId(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,LYVEFYRE_USER_ID);
    }
    /**
     * Moderator status is stored as a String rather than a boolean, so callers compare text
     * instead of reading a flag.
     */
    public static void guardarMod(Context contexto, String esModerador){
        guardar(NOMBRE_PREFERENCIAS,contexto,ES_MODERADOR,esModerador);
    }
    public static String obtenerEsModerador(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,ES_MODERADOR);
    }
    public static void guardarUserToken(Context contexto, String userToken){
        guardar(NOMBRE_PREFERENCIAS,contexto,USER_TOKEN,userToken);
    }
    public static String obtenerUserToken(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,USER_TOKEN);
    }
    public static void guardarCollectionId(Context contexto, String collectionId){
        guardar(NOMBRE_PREFERENCIAS,contexto,COLLECTION_ID,collectionId);
    }
    /**
     * Reads "" when no collection id was saved.
     */
    public static String obtenerCollectionId(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,COLLECTION_ID);
    }

}
