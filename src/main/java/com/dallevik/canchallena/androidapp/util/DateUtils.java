package com.dallevik.canchallena.androidapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversiones entre fechas y textos con nombres de días y meses en castellano.
 */
public class DateUtils {

    private static final Locale CASTELLANO = new Locale("es", "AR");

    /**
     * Ejemplo: fechaAString(fecha, "EEEE dd.MM.yyyy") da "sábado 14.03.2015".
     */
    public static String fechaAString(Date fecha, String formato) {
        return new SimpleDateFormat(formato, CASTELLANO).format(fecha);
    }

    /**
     * Devuelve null cuando el texto es null, vacío o no respeta el formato.
     */
    public static Date obtenerFechaDeString(String fecha, String formato) {
        if (fecha == null || fecha.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(formato, CASTELLANO).parse(fecha);
        } catch (ParseException e) {
            return null;
        }
    }
}
