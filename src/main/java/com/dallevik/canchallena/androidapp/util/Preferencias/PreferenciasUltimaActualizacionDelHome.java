package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

import com.dallevik.canchallena.androidapp.log.CustomLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PreferenciasUltimaActualizacionDelHome: Clase para leer/guardar las preferencias con la última actualización del Home.
 */
public class PreferenciasUltimaActualizacionDelHome extends Preferencias {

    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME";
    /**
     * This key is public so it can be referenced from other classes. Its value is the stored key
     * name and must not change.
     */
    public static final String FECHA_ULTIMA_GENERACION = "FECHA_ULTIMA_GENERACION";
    private static final String LOG_TAG = PreferenciasUltimaActualizacionDelHome.class.getSimpleName();
    /**
     * guardar and obtenerFechaUltimaActualizacion share this one formatter, so writing and parsing
     * always use the same pattern and the device's default time zone.
     */
    private static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PreferenciasUltimaActualizacionDelHome() {
        super();
    }

    /**
     * Guarda la fecha de generación del Home
     *
     * @param context         contexto de la app
     * @param fechaGeneracion la fecha de generación del Home
     */
    public static void guardar(Context context, Date fechaGeneracion) {
        // fechaGeneracion must not be null. Unlike PreferenciasMensajeCustom, there is no
        // empty-string fallback here.
        String fechaComoStringPlano;
        synchronized (formatter) {
            fechaComoStringPlano = formatter.format(fechaGeneracion);
        }
        guardar(NOMBRE_PREFERENCIAS, context, FECHA_ULTIMA_GENERACION, fechaComoStringPlano);
    }

    /**
     * Obtiene la fecha de ultima actualización guardada en las Preferencias internas.
     *
     * @return la fecha en que fue actualizado el Home por última vez, o null si no se pudo leer.
     */
    public static Date obtenerFechaUltimaActualizacion(Context contexto) {
        String fechaComoStringPlano = obtenerString(NOMBRE_PREFERENCIAS, contexto, FECHA_ULTIMA_GENERACION);
        Date fechaUltimaGeneracion;
        try {
            // An empty or malformed stored string ends up as null. The failure is logged at info
            // level, not as an error.
            synchronized (formatter) {
                fechaUltimaGeneracion = formatter.parse(fechaComoStringPlano);
            }
        } catch (ParseException e) {
            fechaUltimaGeneracion = null;
            CustomLog.i(LOG_TAG, "No se pudo parsear la fecha desde el String \""
                    + fechaComoStringPlano + "\"", contexto);
        }
        return fechaUltimaGeneracion;
    }
}
