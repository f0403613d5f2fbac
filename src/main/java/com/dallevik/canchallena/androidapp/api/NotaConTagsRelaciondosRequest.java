/*
 * A Volley request that decodes the response body as UTF-8, builds a Nota with its related tags
 * through DeserializadorDeTagsRelacionados, and caches it as the response headers direct.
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
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeTagsRelacionados;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;

import java.io.UnsupportedEncodingException;

public class NotaConTagsRelaciondosRequest extends JsonRequest<Nota> {
    public static final String LOG_TAG = NotaConTagsRelaciondosRequest.class.getSimpleName();
    private Context contexto;

    /**
     * Uses the JsonRequest constructor that takes no method, so Volley sends GET when requestBody
     * is null and POST otherwise.
     */
    public NotaConTagsRelaciondosRequest(Context context, String url, String requestBody, Response.Listener<Nota> listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
        this.contexto = context;
    }

    @Override
    protected Response<Nota> parseNetworkResponse(NetworkResponse response) {
        Response<Nota> rdo;

        try {
            String json = new String(response.data, "UTF-8");

            try {
                // The context is handed to the deserializer before every parse.
                DeserializadorDeTagsRelacionados.setContext(contexto);
                Nota nota = DeserializadorDeTagsRelacionados.parseTagsRelacionados(json);

                Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                rdo = Response.success(nota, cacheEntry);
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, e.getMessage(), contexto);
                Crashlytics.logException(e);

                //Se retorna un error genérico y que éste lo procese al controller
                rdo = Response.error(new VolleyError());
            }
        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, e.getMessage(), contexto);
            Crashlytics.logException(e);

            // This is also a plain VolleyError with no cause, so callers cannot tell a decoding
            // failure from a parse failure.
            rdo = Response.error(new VolleyError());
        }

        return rdo;
    }
}
