/*
 * Sends log calls to the stored bitácora: each level method, including the one taking a Throwable,
 * passes msg to guardarLog, which saves it with PreferenciasBitacora.guardarEntrada. With a null
 * Context nothing is stored and no exception is thrown.
 */
package com.dallevik.canchallena.androidapp.log;

import android.content.Context;

import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasBitacora;

public class CustomLog {

    /**
     * Every level behaves the same; only msg reaches the stored entry.
     */
    public static void v (String tag, String msg, Context con) {
        if (con != null) {
            guardarLog(msg, con);
        }
    }
    public static void d (String tag, String msg, Context con) {
        if (con != null) {
            guardarLog(msg, con);
        }
    }

    public static void i (String tag, String msg, Context con) {
        if (con != null) {
            guardarLog(msg, con);
        }
    }

    public static void w (String tag, String msg, Context con) {
        if (con != null) {
            guardarLog(msg, con);
        }
    }

    public static void e (String tag, String msg, Context con) {
        if (con != null) {
            guardarLog(msg, con);
        }
    }

    public static void e (String tag, String msg, Throwable tw, Context con) {
        if (con != null) {
            guardarLog(msg, con);
        }
    }

    // Guarda el mensaje como entrada de la bitacora.
    private static void guardarLog(String msg, Context con) {
        PreferenciasBitacora.guardarEntrada(con, msg);
    }
}
