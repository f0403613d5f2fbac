/*
 * A Volley request that turns the front page body into text, passes the context to
 * DeserializadorDePortada, parses the body, and caches the Portada as the response headers direct.
 */
package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDePortada;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Portada;
import com.dallevik.canchallena.androidapp.util.NetworkResponse.StreamToStringConverter;

import java.io.UnsupportedEncodingException;

/**
 * Parses the front page. On failure it returns the error for Volley to deliver.
 */
public class PortadaRequest extends JsonRequest<Portada> {
    public static final String LOG_TAG = PortadaRequest.class.getSimpleName();
    private Context contexto;

    /**
     * Uses the JsonRequest constructor that takes no method: GET when requestBody is null, POST
     * otherwise.
     */
    public PortadaRequest(Context context, String url, String requestBody, Response.Listener<Portada> listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
        this.contexto = context;
    }

    @Override
    protected Response<Portada> parseNetworkResponse(NetworkResponse response) {
        CustomLog.i(LOG_TAG, "Request de Portada completo, parseando...", contexto);
        Response<Portada> rdo = null;

        try {
            String json = StreamToStringConverter.convert(response.data);

            // The context is set on the deserializer before every parse.
            DeserializadorDePortada.setContext(contexto);
            Portada portada = DeserializadorDePortada.parsePortada(json);

            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            rdo = Response.success(portada, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            rdo = Response.error(new VolleyError(e));
            CustomLog.e(LOG_TAG, "Ocurrió un UnsupportedEncodingException descargando portada: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        } catch (Exception e) {
            rdo = Response.error(new VolleyError(e));
            CustomLog.e(LOG_TAG, "Ocurrió un error descargando portada: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        }

        return rdo;
    }
}
