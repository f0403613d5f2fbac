/*
 * Each obtener method starts an asynchronous download through CanchaLlenaAPI and hands the parsed
 * result to the given listener from onSuccess. On error it only logs, so the listener gets no
 * callback for that call and callers must not wait on one. The push configuration is changed
 * before it is handed over: topics whose entry for this app is marked by default are flagged as
 * subscribed. The two font helpers work as a pair. initFontSize must have run over a tree first,
 * because setViewGroupFontSize only resizes texts that carry the remembered size tag. Each change
 * therefore starts from the original size rather than adding to the last one.
 */
package com.dallevik.canchallena.androidapp.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPIListener;
import com.dallevik.canchallena.androidapp.api.TareaRegistroGCM;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeEquipos;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Configuracion;
import com.dallevik.canchallena.androidapp.model.ConfiguracionDeNotificacionesPush;
import com.dallevik.canchallena.androidapp.model.TopicoAplicacion;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.model.Version;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasVersion;

import org.json.JSONObject;

/**
 * Downloads of the app's version, configuration, push configuration and team list, the push
 * subscription, and the text size setting applied to a view tree.
 */
public class ConfiguracionUtils {

    private static final String LOG_TAG = ConfiguracionUtils.class.getSimpleName();

    /**
     * Each step of the text size setting (-2..2) adds this many sp to a text's own size.
     */
    private static final int SP_POR_PASO = 2;

    /**
     * Gson parses the whole JSON response into Version. A failed download only logs, so
     * versionRecibida is not called for that request.
     */
    public static void obtenerVersionApp(final Context contexto, final ConfiguracionUtilsListener listener) {
        CanchaLlenaAPI.descargarVersion(contexto, new CanchaLlenaAPIListener() {
            @Override
            public void onSuccess(JSONObject response) {
                listener.versionRecibida(new Gson().fromJson(response.toString(), Version.class));
            }

            @Override
            public void onError(VolleyError volleyError) {
                CustomLog.e(LOG_TAG, "No se pudo descargar la versión", contexto);
            }
        });
    }

    /**
     * Same pattern as the version download: Gson maps the full response onto Configuracion, and an
     * error only logs.
     */
    public static void obtenerConfiguracion(final Context contexto, final ConfiguracionUtilsListener listener) {
        CanchaLlenaAPI.descargarConfiguracion(contexto, new CanchaLlenaAPIListener() {
            @Override
            public void onSuccess(JSONObject response) {
                listener.configuracionRecibida(new Gson().fromJson(response.toString(), Configuracion.class));
            }

            @Override
            public void onError(VolleyError volleyError) {
                CustomLog.e(LOG_TAG, "No se pudo descargar la configuración", contexto);
            }
        });
    }

    public static void obtenerConfiguracionNotificacionsPush(final Context contexto, final ConfiguracionUtilsListener listener) {
        CanchaLlenaAPI.descargarConfiguracionDeNotificationsPush(contexto, new CanchaLlenaAPIListener() {
            @Override
            public void onSuccess(JSONObject response) {
                ConfiguracionDeNotificacionesPush configuracion = new Gson().fromJson(response.toString(), ConfiguracionDeNotificacionesPush.class);
                // A topic comes subscribed when its entry for this app is checked by default.
                for (TopicoDeNotificationAmazon topico : configuracion.getAmazonSNS().getTopicos()) {
                    for (TopicoAplicacion aplicacion : topico.getAplicaciones()) {
                        // The package name is read from resources on every comparison. A matching
                        // default entry only ever sets the flag to true and never clears it, so a
                        // topic with no match keeps whatever suscripto value the parsed object
                        // already had.
                        if (aplicacion.getApp().equals(contexto.getString(R.string.paquete_esta_app)) && aplicacion.isPorDefecto()) {
                            topico.setSuscripto(true);
                        }
                    }
                }
                listener.configuracionAmazonRecibida(configuracion);
            }

            @Override
            public void onError(VolleyError volleyError) {
                CustomLog.e(LOG_TAG, "No se pudo descargar la configuración de notificaciones", contexto);
            }
        });
    }

    /**
     * Teams are parsed by DeserializadorDeEquipos instead of Gson. Errors only log, as in the
     * other downloads.
     */
    public static void obtenerListaDeEquipos(final Context contexto, final ListaDeEquiposListener listener) {
        CanchaLlenaAPI.descargarListaDeEquipos(contexto, new CanchaLlenaAPIListener() {
            @Override
            public void onSuccess(JSONObject response) {
                listener.equiposRecibidos(DeserializadorDeEquipos.parse(response));
            }

            @Override
            public void onError(VolleyError volleyError) {
                CustomLog.e(LOG_TAG, "No se pudo descargar la lista de equipos", contexto);
            }
        });
    }

    /**
     * Registers the device for push and subscribes the chosen topics, off the main thread.
     */
    public static void suscribir(Context contexto) {
        new TareaRegistroGCM(contexto).execute();
    }

    /**
     * Stores just the version string through PreferenciasVersion; the configuration object itself
     * is not saved here.
     */
    public static void guardarVersionDeConfiguracionRecibida(Context contexto, String version) {
        PreferenciasVersion.guardarVersionDeConfiguracion(contexto, version);
    }

    /**
     * Despite the name, only the version string is stored, under the Amazon version key; no other
     * push data is saved.
     */
    public static void guardarDatosDeNotificacionesPush(Context contexto, String version) {
        PreferenciasVersion.guardarVersionDeAmazon(contexto, version);
    }

    public static String obtenerAppVersionName(Context contexto) {
        // The cast requires the application object to be CanchaLlenaApplication; any other
        // Application class throws ClassCastException here.
        return ((CanchaLlenaApplication) contexto.getApplicationContext()).obtenerNombreVersionDeAppInstalada();
    }

    /**
     * Remembers the own text size of every text under the group that has none remembered yet, so
     * it can be called again after views are added.
     */
    public static void initFontSize(ViewGroup grupo) {
        for (int i = 0; i < grupo.getChildCount(); i++) {
            View hijo = grupo.getChildAt(i);
            // A TextView that already has the tag is skipped, and it is not recursed into because
            // it is not a ViewGroup. A second call therefore keeps the first remembered size, even
            // after the setting has changed the current one. getTextSize returns px, boxed as a
            // Float.
            if (hijo instanceof TextView && hijo.getTag(R.id.tamano_original_letra) == null) {
                hijo.setTag(R.id.tamano_original_letra, ((TextView) hijo).getTextSize());
            } else if (hijo instanceof ViewGroup) {
                initFontSize((ViewGroup) hijo);
            }
        }
    }

    /**
     * Sets every text remembered by initFontSize to its own size plus tamano steps (-2..2).
     */
    public static void setViewGroupFontSize(ViewGroup grupo, int tamano) {
        // The 2 sp step is converted to px once per group, at the display's scaled density. For
        // example, with scaledDensity 2 the step is 4 px, so tamano -2 turns a remembered 32 px
        // text into 24 px.
        float paso = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SP_POR_PASO, grupo.getResources().getDisplayMetrics());
        for (int i = 0; i < grupo.getChildCount(); i++) {
            View hijo = grupo.getChildAt(i);
            Object original = hijo.getTag(R.id.tamano_original_letra);
            // Texts never passed through initFontSize have no tag and keep their size. The unit is
            // px because the stored value came from getTextSize.
            if (hijo instanceof TextView && original != null) {
                ((TextView) hijo).setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) original + tamano * paso);
            } else if (hijo instanceof ViewGroup) {
                setViewGroupFontSize((ViewGroup) hijo, tamano);
            }
        }
    }
}
