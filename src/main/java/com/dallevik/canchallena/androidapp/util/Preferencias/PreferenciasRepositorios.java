/*
 * Saves and reads the base URLs of several content sources in the app's preferences. One call to
 * guardar copies seven values from a Repositorios object into seven keys under a single
 * preferences name. Each obtener method then reads back one of those keys as a string, so a URL
 * can be fetched later without keeping the object.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

import com.dallevik.canchallena.androidapp.model.Repositorios;

/**
 * PreferenciasRepositorios: Clase que guarda y obtiene de las preferencias internas de la app las URL base de los
 * distintos repositorios (contenidos, imagenes, videos, valtanex, estadisticas, codigo de control y tableros).
 */
public class PreferenciasRepositorios extends Preferencias {

    /**
     * Shared first argument of the seven writes and the seven reads below.
     */
    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_REPOSITORIOS";

    /**
     * Variables de Preferencias
     */
    private static final String REPOSITORIO_DATOS = "REPOSITORIO_DATOS";
    private static final String REPOSITORIO_IMAGENES = "REPOSITORIO_IMAGENES";
    private static final String REPOSITORIO_VIDEO = "REPOSITORIO_VIDEO";
    private static final String REPOSITORIO_VALTANEX = "REPOSITORIO_VALTANEX";
    private static final String REPOSITORIO_ESTADISTICAS = "REPOSITORIO_ESTADISTICAS";
    private static final String REPOSITORIO_CODIGO_CONTROL = "REPOSITORIO_CODIGO_CONTROL";
    private static final String REPOSITORIO_TABLEROS = "REPOSITORIO_TABLEROS";

    public PreferenciasRepositorios() {
        super();
    }


    /**
     * Writes each getter's result under its own key with seven separate calls; a null repositorios
     * throws NullPointerException at the first getter, before any key is written.
     */
    public static void guardar(Context context, Repositorios repositorios) {
        guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_DATOS, repositorios.getContenidos());
        guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_IMAGENES, repositorios.getImagenes());
        guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_VIDEO, repositorios.getVideos());
        guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_VALTANEX, repositorios.getValtanex());
        guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_ESTADISTICAS, repositorios.getEstadisticas());
        // getResultados_2 feeds the code-control key read by obtenerUrlBaseDeCodigoControl, and on
        // the next line getResultados_3 feeds the key read by obtenerUrlBaseDeTableros.
        guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_CODIGO_CONTROL, repositorios.getResultados_2());
        guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_TABLEROS, repositorios.getResultados_3());
    }

    /**
     * Returns the value saved from getContenidos, which is stored under the REPOSITORIO_DATOS key
     * rather than a key named for contents.
     */
    public static String obtenerUrlBaseDeDatos(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, REPOSITORIO_DATOS);
    }

    public static String obtenerUrlBaseDeImagenes(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, REPOSITORIO_IMAGENES);
    }

    public static String obtenerUrlBaseDeVideos(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, REPOSITORIO_VIDEO);
    }

    public static String obtenerUrlBaseDeValtanex(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, REPOSITORIO_VALTANEX);
    }

    public static String obtenerUrlBaseDeEstadisticas(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, REPOSITORIO_ESTADISTICAS);
    }

    public static String obtenerUrlBaseDeCodigoControl(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, REPOSITORIO_CODIGO_CONTROL);
    }

    public static String obtenerUrlBaseDeTableros(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, REPOSITORIO_TABLEROS);
    }
}
