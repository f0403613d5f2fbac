/*
 * Fetches the home's latest-update record through CanchaLlenaAPI and hands the decoded object to a
 * listener. The call is asynchronous: the method returns at once and the listener is called later
 * from the API's success callback.
 */
package com.dallevik.canchallena.androidapp.util;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPIListener;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.UltimaActualizacionHome;

import org.json.JSONObject;

public class UltimaActualizacionHomeUtils {
    private static final String LOG_TAG = UltimaActualizacionHomeUtils.class.getSimpleName();

    public static void obtenerUltimaActualizacionDeHome(final Context contexto, final UltimaActualizacionHomeUtilsListener listener) {
        CustomLog.i(LOG_TAG, "Descargando ultima actualizaci\u00f3n del home...", contexto);
        CanchaLlenaAPI.descargarUltimaActualizacionDelHome(contexto, new CanchaLlenaAPIListener() {
            @Override
            public void onSuccess(final JSONObject response) {
                CustomLog.i(LOG_TAG, "Versi\u00f3n descargada", contexto);
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Date fields in the JSON must be written as year-month-day hour:minute:second
                // text for Gson to convert them; other formats make fromJson throw.
                gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson gson = gsonBuilder.create();
                final UltimaActualizacionHome ultimaActualizacionHome = gson.fromJson(response.toString(), UltimaActualizacionHome.class);
                listener.ultimaActualizacionHomeRecibida(ultimaActualizacionHome);
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A failure is only logged; the listener is not called, so a caller waiting on it
                // gets no signal.
                CustomLog.e(LOG_TAG, "Error al tratar de descargar la ultima actualizacion del home", contexto);
            }
        });
    }
}
