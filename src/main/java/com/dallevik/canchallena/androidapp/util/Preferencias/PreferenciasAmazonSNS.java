/*
 * Persists push-notification data in three kinds of SharedPreferences files. The
 * PREFERENCIAS_AMAZON file holds the topic list as Gson JSON, the endpoint ARN, and per-topic
 * iteration strings, ARN strings and subscription flags. The FECHA_NOTIFICACION file maps
 * notification ids to last-notification times in milliseconds. A separate file named after each
 * topic holds a user-modified flag. Per-topic keys are built by adding "_iter" or "_arn" to the
 * topic key, and clearing PREFERENCIAS_AMAZON leaves the date file and the per-topic files
 * untouched.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PreferenciasAmazonSNS extends Preferencias {
    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_AMAZON";
    private static final String TOPICOS_SNS = "TOPICOS_SNS";
    private static final String FECHA_NOTIFICACION = "FECHA_NOTIFICACION";
    private static final String ENDPOINT_ARN = "ENDPOINT_ARN";
    private static final String NOTIFICACIONES_DEFINIDAS_POR_USUARIO = "NOTIFICACIONES_DEFINIDAS_POR_USUARIO";

    /**
     * Returns an empty list when nothing is stored, because obtenerString yields "" for a missing
     * key; otherwise the JSON written by guardar is parsed through a TypeToken so Gson keeps the
     * element type.
     */
    public static List<TopicoDeNotificationAmazon> obtenerTopicos(Context contexto){
        String items = "";
        List<TopicoDeNotificationAmazon> itemsModoLimpio = new ArrayList<>();
        items = obtenerString(NOMBRE_PREFERENCIAS,contexto,TOPICOS_SNS);
        if (!items.isEmpty()){
            itemsModoLimpio = new Gson().fromJson(items, new TypeToken<List<TopicoDeNotificationAmazon>>(){}.getType());
        }

        return itemsModoLimpio;
    }

    /**
     * Replaces the whole stored list with the JSON form of items; it is not merged with the
     * previous list.
     */
    public static void guardar(Context contexto, List<TopicoDeNotificationAmazon> items) {
        String itemsString = new Gson().toJson(items);
        guardar(NOMBRE_PREFERENCIAS,contexto,TOPICOS_SNS,itemsString);
    }
    public static String obtenerIteracion(Context contexto, String preferencia) {
       return obtenerString(NOMBRE_PREFERENCIAS,contexto,preferencia + "_iter");
    }
    public static String obtenerArn(Context contexto, String preferencia) {
       return obtenerString(NOMBRE_PREFERENCIAS,contexto,preferencia + "_arn");
    }
    /**
     * Writes empty strings instead of removing the keys, so both keys stay present but read back
     * as "".
     */
    public static void borrarIteracionYArn(Context contexto, String preferencia){
        guardarIteracionYArn(contexto,preferencia,"" , "");
    }

    /**
     * Makes two separate saves, each with its own apply(); for preferencia "deportes" the keys are
     * "deportes_iter" and "deportes_arn".
     */
    public static void guardarIteracionYArn(Context contexto, String preferencia, String valorIteracion, String valorArn) {
        guardar(NOMBRE_PREFERENCIAS,contexto,preferencia + "_iter",valorIteracion);
        guardar(NOMBRE_PREFERENCIAS,contexto,preferencia + "_arn",valorArn);
    }

    /**
     * The flag is stored under the bare preferencia key, in the same file as that topic's "_iter"
     * and "_arn" keys.
     */
    public static void guardarEstadoSuscripcion(Context contexto, String preferencia, boolean status) {
        guardar(NOMBRE_PREFERENCIAS,contexto,preferencia,status);
    }

    /**
     * Reads false when no status was ever saved.
     */
    public static boolean obtenerEstadoSuscripcion(Context contexto, String preferencia) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS,contexto,preferencia);
    }
    /**
     * Guarda la fecha en milisegundos de la última notificación
     * @param contexto - contexto
     * @param idNotificacion - id del topico
     * @param fechaEnMilis - fecha en milisegundos
     */

    public static void guardarFechaNotificacion(Context contexto, String idNotificacion, long fechaEnMilis){
        // Goes through the commit() path, so the time is on disk when this returns; the file is
        // FECHA_NOTIFICACION and the key is the notification id.
        guardarSincronicamente(FECHA_NOTIFICACION,contexto,idNotificacion,fechaEnMilis);
    }

    /**
     * Reads 0 when no time was saved for that id.
     */
    public static long obtenerFechaNotificacion(Context contexto, String idNotificacion){
       return obtenerLong(FECHA_NOTIFICACION,contexto,idNotificacion);
    }
    public static void guardarEndpointARN(Context contexto,String endpointARN){
        guardar(NOMBRE_PREFERENCIAS,contexto,ENDPOINT_ARN,endpointARN);
    }

    public static String obtenerEndpointARN(Context contexto){
       return  obtenerString(NOMBRE_PREFERENCIAS,contexto,ENDPOINT_ARN);
    }
    /**
     * Uses the topic name itself as the preferences file name, so each topic gets its own file
     * holding this one key; this class only ever writes true.
     */
    public static void guardarSuscripcionEsModificadaPorUsuario(Context contexto, String nombreTopico){
        guardar(nombreTopico,contexto,NOTIFICACIONES_DEFINIDAS_POR_USUARIO,true);
    }
    public static boolean obtenerSuscripcionEsModificadaPorUsuario(Context contexto, String nombreTopico){
       return obtenerBooleano(nombreTopico,contexto,NOTIFICACIONES_DEFINIDAS_POR_USUARIO);
    }

    /**
     * Clears only PREFERENCIAS_AMAZON.
     */
    public static void borrarPreferenciasAmazonSns(Context context){
       borrarPreferencias(NOMBRE_PREFERENCIAS,context);
    }

    /**
     * Reads the FECHA_NOTIFICACION file directly, so the result is the set of notification ids
     * that have a stored time.
     */
    public static Set<String> obtenerTodas(Context contexto){
        SharedPreferences sharedpreferences = contexto.getSharedPreferences(FECHA_NOTIFICACION, Context.MODE_PRIVATE);
        return  sharedpreferences.getAll().keySet();

    }

}
