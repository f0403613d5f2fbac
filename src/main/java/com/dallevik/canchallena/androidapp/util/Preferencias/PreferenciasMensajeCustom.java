/*
 * Keeps the state of one custom message in the app's preferences: its id, text, link, whether it
 * goes to all users, a count of repetitions, an hourly frequency, a new-series flag and the time
 * of the last message. Each static pair of methods saves or reads one key through the inherited
 * helpers, always with the same preferences name, so callers need no instance. Only the time needs
 * conversion: it is written as text in a day/month/year, 24-hour pattern and parsed back with that
 * same pattern.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

import com.dallevik.canchallena.androidapp.log.CustomLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PreferenciasMensajeCustom: Clase que se utiliza para guardar, actualizar y obtener datos de los mensajes
 */
public class PreferenciasMensajeCustom extends Preferencias {

    /**
     * Passed first to every save and read in this class, so all of these message keys are kept
     * under this one preferences name.
     */
    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_MENSAJE_CUSTOM";
    /**
     * Tag for the error logged when the stored time cannot be parsed.
     */
    private static final String LOG_TAG = PreferenciasMensajeCustom.class.getSimpleName();

    /**
     * Variables de Preferencias
     */
    private static final String ID_MENSAJE = "ID_MENSAJE";
    private static final String HORA_ULTIMO_MENSAJE = "HORA_ULTIMO_MENSAJE";
    private static final String TEXTO_MENSAJE = "TEXTO_MENSAJE";
    private static final String URL_LINK = "URL_LINK";
    private static final String MOSTRAR_A_TODOS = "MOSTRAR_A_TODOS";
    private static final String CANT_DE_REPETICIONES = "CANT_DE_REPETICIONES";
    private static final String FRECUENCIA_HORARIA = "FRECUENCIA_HORARIA";
    /**
     * Key shared by guardarEsNuevaSerieDeMensajes and esNuevaSerieDeMensajes, so both refer to the
     * same entry despite the differing names.
     */
    private static final String ES_NUEVO_MENSAJE = "ES_NUEVO_MENSAJE";

    public PreferenciasMensajeCustom() {
        super();
    }

    public static void guardarHoraUltimoMensaje(Context contexto, Date horaUltimaMensaje) {

        // A new formatter is built on each call; HH is the 24-hour field, so a time of 2:07:09 pm
        // is written as 14:07:09 after the day/month/year part.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        if (horaUltimaMensaje != null) {
            guardar(NOMBRE_PREFERENCIAS, contexto, HORA_ULTIMO_MENSAJE, df.format(horaUltimaMensaje));
        } else {
            // A null date is stored as an empty string, which fits no part of the pattern, so a
            // later obtenerHoraUltimoMensaje logs a parse error and returns null.
            guardar(NOMBRE_PREFERENCIAS, contexto, HORA_ULTIMO_MENSAJE, "");
        }
    }

    public static Date obtenerHoraUltimoMensaje(Context contexto) {
        Date horaUltimoMensaje = null;
        String horaComoString = obtenerString(NOMBRE_PREFERENCIAS, contexto, HORA_ULTIMO_MENSAJE);
        // Mismo formato con el que se guarda la hora
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            // The text must match the pattern used when saving; anything else throws
            // ParseException, which is logged, and the initial null is returned in place of a
            // date.
            horaUltimoMensaje = df.parse(horaComoString);
        } catch (ParseException e) {
            CustomLog.e(LOG_TAG, e.toString(), contexto);
        }
        return horaUltimoMensaje;
    }

    public static void guardarIdMensaje(Context contexto, int idMensaje) {
        guardar(NOMBRE_PREFERENCIAS, contexto, ID_MENSAJE, idMensaje);
    }

    public static int obtenerIdMensaje(Context contexto) {
        return obtenerInt(NOMBRE_PREFERENCIAS, contexto, ID_MENSAJE);
    }

    public static void guardarTextoDeMensaje(Context contexto, String textoMensaje) {
        guardar(NOMBRE_PREFERENCIAS, contexto, TEXTO_MENSAJE, textoMensaje);
    }

    public static String obtenerTextoDeMensaje(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, TEXTO_MENSAJE);
    }

    public static void guardarUrlLink(Context contexto, String urlLink) {
        guardar(NOMBRE_PREFERENCIAS, contexto, URL_LINK, urlLink);
    }

    public static String obtenerUrlLink(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, URL_LINK);
    }

    public static void guardarEsMostrarATodos(Context contexto, boolean MostrarATodos) {
        guardar(NOMBRE_PREFERENCIAS, contexto, MOSTRAR_A_TODOS, MostrarATodos);
    }

    public static Boolean esMostrarATodos(Context contexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, MOSTRAR_A_TODOS);
    }

    public static void guardarCantidadDeRepeticiones(Context contexto, int cantRepeticiones) {
        guardar(NOMBRE_PREFERENCIAS, contexto, CANT_DE_REPETICIONES, cantRepeticiones);
    }

    public static int obtenerCantidadDeRepeticiones(Context contexto) {
        return obtenerInt(NOMBRE_PREFERENCIAS, contexto, CANT_DE_REPETICIONES);
    }

    /**
     * Stored as a plain int, with no unit conversion on save or read.
     */
    public static void guardarFrecuenciaHoraria(Context contexto, int frecuenciaHoraria) {
        guardar(NOMBRE_PREFERENCIAS, contexto, FRECUENCIA_HORARIA, frecuenciaHoraria);
    }

    public static int obtenerFrecuenciaHoraria(Context contexto) {
        return obtenerInt(NOMBRE_PREFERENCIAS, contexto, FRECUENCIA_HORARIA);
    }

    public static void guardarEsNuevaSerieDeMensajes(Context contexto, boolean nuevaSerieDeMensajes) {
        guardar(NOMBRE_PREFERENCIAS, contexto, ES_NUEVO_MENSAJE, nuevaSerieDeMensajes);
    }

    public static Boolean esNuevaSerieDeMensajes(Context contexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, ES_NUEVO_MENSAJE);
    }
}
