/*
 * Converts a JSON response into a TemasDelDia object with Gson by turning the JSONObject back into
 * text and mapping it onto the model class.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.TemasDelDia;

import org.json.JSONObject;

public class DeserializadorDeTemaDelDia {

    private static final String LOG_TAG = DeserializadorDeTemaDelDia.class.getSimpleName();

    public static TemasDelDia parse(JSONObject response, Context contexto) {
        TemasDelDia temasDelDia = null;
        try {

            String respuestaAsString = response.toString();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Date fields in the response must match this pattern for Gson to fill them.
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();

            temasDelDia = gson.fromJson(respuestaAsString, TemasDelDia.class);

        } catch (OutOfMemoryError e) {

            // Only OutOfMemoryError is caught, logged and reported, after which null is returned;
            // Gson parse exceptions reach the caller.
            CustomLog.e(LOG_TAG, "error OutOfMemoryError al parsear los temas del d\u00eda", contexto);
            Crashlytics.logException(e);

        }
        return temasDelDia;
    }

}
