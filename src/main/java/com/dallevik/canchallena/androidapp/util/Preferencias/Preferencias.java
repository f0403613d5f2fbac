/*
 * Wraps Android SharedPreferences in static helpers that take the preferences file name as their
 * first argument, so each subclass keeps its own file and only supplies key names. Every save
 * opens the named file in MODE_PRIVATE, edits one or more keys and calls apply(), which updates
 * memory at once and writes to disk in the background; guardarSincronicamente calls commit()
 * instead and blocks until the write ends. Readers return fixed defaults for a missing key: empty
 * string, false (or true, or a caller-chosen value), and 0 for int and long. The class keeps no
 * state of its own; all data lives in the named files.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevik.canchallena.androidapp.activities.ConfiguracionActivity;
import com.dallevik.canchallena.androidapp.log.CustomLog;

import java.util.Map;
import java.util.Set;

public abstract class Preferencias {

    /**
     * The tag is taken from ConfiguracionActivity, so errors logged here appear under that
     * activity's name.
     */
    private static final String LOG_TAG =ConfiguracionActivity.class.getSimpleName();
    /**
     * The guardar overload is picked by the type of valor; this one writes a String with
     * putString.
     */
    protected static void guardar(String nombrePreferencias,Context contexto, String clave, String valor){
        SharedPreferences preferencias = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= preferencias.edit();
        editor.putString(clave, valor);
        editor.apply();
    }

    protected static void guardar(String nombrePreferencias,Context contexto, String clave, boolean valor){
        SharedPreferences preferencias = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= preferencias.edit();
        editor.putBoolean(clave, valor);
        editor.apply();
    }

    /**
     * All entries go through one editor and a single apply(), so the keys are written together; an
     * empty map applies no changes.
     */
    protected static void guardar(String nombrePreferencias, Context contexto, Map<String,String> valoresAGuardar) {
        SharedPreferences preferencias = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferencias.edit();
        Set<String> claves = valoresAGuardar.keySet();
        for (String key : claves) {
            editor.putString(key,valoresAGuardar.get(key));
        }
        editor.apply();
    }

    protected static void guardar(String nombrePreferencias,Context contexto, String clave, int valor){
        SharedPreferences preferencias = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= preferencias.edit();
        editor.putInt(clave, valor);
        editor.apply();
    }

    protected static void guardar(String nombrePreferencias, Context contexto, String clave, long valor) {
        SharedPreferences preferencias = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferencias.edit();
        editor.putLong(clave, valor);
        editor.apply();
    }

    /**
     * Returns true only when the key exists and its string, once trimmed, is not empty; a stored "
     * " gives false. Any NullPointerException inside the block is logged through CustomLog and the
     * result stays false.
     */
    protected static boolean existeString(String nombrePreferencias, Context contexto, String clave){
        boolean elemento=false;
        try {
            SharedPreferences sharedpreferences = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(clave) && sharedpreferences.getString(clave, "") != null) {
                if (!sharedpreferences.getString(clave, "").trim().isEmpty()) {
                    elemento = true;
                }
            }
        } catch (NullPointerException e){
            CustomLog.e(LOG_TAG,"Ocurrió un NullPointerException en existeString: " + e.toString(), contexto);
        }

        return elemento;
    }

    /**
     * A missing key yields "", which PreferenciasAmazonSNS.obtenerTopicos uses to tell that
     * nothing was stored.
     */
    protected static String obtenerString(String nombrePreferencias,Context context, String clave){
        SharedPreferences sharedpreferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        return sharedpreferences.getString(clave, "");
    }

    /**
     * Reads false when the key was never written.
     */
    protected static Boolean obtenerBooleano(String nombrePreferencias,Context context, String clave){
        SharedPreferences sharedpreferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(clave, false);
    }
    protected static Boolean obtenerBooleano(String nombrePreferencias,Context context, String clave, boolean onFailed){
        SharedPreferences sharedpreferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        return  sharedpreferences.getBoolean(clave, onFailed);
    }
    /**
     * Reads true when the key was never written; PreferenciasBitacora relies on this to detect the
     * first launch.
     */
    protected static Boolean obtenerBooleanoTrueSiNoExiste(String nombrePreferencias,Context context, String clave){
        SharedPreferences sharedpreferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(clave, true);
    }

    /**
     * Reads 0 when the key was never written.
     */
    protected static int obtenerInt(String nombrePreferencias, Context context, String clave){
        SharedPreferences sharedpreferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(clave, 0);
    }

     /**
      * Reads 0 when the key was never written.
      */
     protected static long obtenerLong(String nombrePreferencias,Context context, String clave){
        SharedPreferences sharedpreferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        return  sharedpreferences.getLong(clave, 0);
     }

    /**
     * Removes a single key; the other keys in the same file remain.
     */
    protected static void eliminarSharedpreference(String nombrePreferencias, Context contexto, String clave){
        SharedPreferences preferencias = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= preferencias.edit();
        editor.remove(clave);
        editor.apply();
    }

    /**
     * clear() removes every key in the named file.
     */
    protected static void borrarPreferencias(String nombrePreferencias, Context context){
        SharedPreferences preferencias = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= preferencias.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * commit() writes to disk before returning; its boolean success result is ignored here.
     */
    protected static void guardarSincronicamente(String nombrePreferencias, Context contexto, String clave, long valor) {
        SharedPreferences preferencias = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferencias.edit();
        editor.putLong(clave, valor);
        editor.commit();
    }

}
