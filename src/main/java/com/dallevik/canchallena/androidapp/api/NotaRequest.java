/*
 * A Volley request that turns the response body into text, parses it into a Nota with
 * DeserializadorDeNota, and records whether the note holds content the app cannot display.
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
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeNota;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.util.NetworkResponse.StreamToStringConverter;

/**
 * Parses the note in parseNetworkResponse (a network worker thread); Volley then delivers the note
 * or the error once, on the main thread.
 */
public class NotaRequest extends JsonRequest<Nota> {
    public static final String LOG_TAG = NotaRequest.class.getSimpleName();
    Context contexto;

    /**
     * Passed to parseNota for every response.
     */
    private final boolean youtubeSupported;

    /**
     * Kept so deliverResponse can skip delivery when no listener was given.
     */
    private Response.Listener<Nota> listener;

    public NotaRequest(int method, String url, String requestBody, boolean youtubeSupported, Response.Listener<Nota> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);

        this.listener = listener;
        this.youtubeSupported = youtubeSupported;
    }

    @Override
    protected Response<Nota> parseNetworkResponse(NetworkResponse response) {
        Response<Nota> rdo = null;

        // Starts as an empty Nota so the catch can log an ID without a null check. When parsing
        // fails, that ID comes from this blank note.
        Nota nota = new Nota();

        try {
            String json = StreamToStringConverter.convert(response.data);

            // Each response gets a new deserializer, because its unsupported-content flag is read
            // after parsing.
            DeserializadorDeNota deserializadorDeNota = new DeserializadorDeNota();
            nota = deserializadorDeNota.parseNota(json, youtubeSupported);
            nota.setContenidoNoSoportado(deserializadorDeNota.isContenidoNoSoportado());

            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

            rdo = Response.success(nota, cacheEntry);
        } catch(Exception e) {
            // Ocurrió un error en el parser, informo el error al Listener
            rdo = Response.error(new VolleyError(e));
            CustomLog.e(LOG_TAG, "Ocurrió un error descargando nota ID " + nota.getId() + ". " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        }

        return rdo;
    }

    @Override
    protected void deliverResponse(Nota response) {
        // When the listener is null, the result is dropped instead of causing an exception.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
