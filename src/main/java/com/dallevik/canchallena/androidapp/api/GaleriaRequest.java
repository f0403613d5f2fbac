/*
 * Volley request for one photo gallery. The response body is decoded as UTF-8 text, turned into a
 * Galeria by DeserializadorDeGaleria on Volley's worker thread, and delivered to the stored
 * listener together with a cache entry built from the HTTP headers.
 */
package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeGaleria;
import com.dallevik.canchallena.androidapp.model.Galeria;

public class GaleriaRequest extends JsonRequest<Galeria> {
    public final static String LOG_TAG = GaleriaRequest.class.getSimpleName();
    Context contexto;
    /**
     * Kept here because deliverResponse is overridden and calls it directly.
     */
    private Response.Listener<Galeria> listener;


    public GaleriaRequest(int method, String url, String requestBody,
                          Response.Listener<Galeria> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<Galeria> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<Galeria> resultado = null;

        try {
            String UTF8String = new String(networkResponse.data, "UTF-8");
            // A new deserializer is created for each response, so no parse state is shared between
            // requests.
            DeserializadorDeGaleria deserializador = new DeserializadorDeGaleria();
            Galeria galeria = deserializador.parse(UTF8String, contexto);

            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);

            // Entrega la respuesta
            resultado = Response.success(galeria, cacheEntry);

        } catch (Exception e) {
            // A failed read or parse is sent to the error listener.
            resultado = Response.error(new VolleyError(e));
        }

        return resultado;
    }

    /**
     * Volley calls this on the main thread only for success results. Errors go to the error
     * listener passed to the constructor.
     */
    @Override
    protected void deliverResponse(Galeria response) {
        listener.onResponse(response);
    }
}
