package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorAcumulado;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeAcumuladoTema;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.util.NetworkResponse.StreamToStringConverter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Esta clase es la encargada de generar el request especifico para traer las Ultimas Noticias
 */
public class UltimasNoticiasRequest extends JsonRequest<List<Nota>> {

    // Variables
    public static final String LOG_TAG = UltimasNoticiasRequest.class.getSimpleName();
    private Context contexto;

    /**
     * Crea el request de Ultimas Noticias
     *
     * @param context       Contexto usado para el log y el deserializador
     * @param url           Url que define el servicio de donde tiene que traer las notas
     * @param jsonRequest   Json como String que se envía como cuerpo del request
     * @param listener      Listener que se va a enviar cuando se reciba una lista de notas exitosamente
     * @param errorListener Listener de error que se va a usar por ejemplo cuando el internet falla
     */
    public UltimasNoticiasRequest(Context context, String url, String jsonRequest, Response.Listener<List<Nota>> listener, Response.ErrorListener errorListener) {
        // With no method given, Volley sends a POST when jsonRequest is non-null and a GET
        // otherwise.
        super(url, jsonRequest, listener, errorListener);
        this.contexto = context;
    }

    /**
     * Volley runs this off the main thread. Every failure is turned into Response.error, so the
     * error listener runs instead of the request crashing.
     */
    @Override
    protected Response<List<Nota>> parseNetworkResponse(NetworkResponse networkResponse) {

        CustomLog.i(LOG_TAG, "Request de Ultimas noticias completo, parseando...", contexto);

        Response<List<Nota>> result;
        final String UTF8String;

        try {

            // Convertimos los bytes de la respuesta a String
            UTF8String = StreamToStringConverter.convert(networkResponse.data);

            try {
                DeserializadorDeAcumuladoTema deSerializer = new DeserializadorDeAcumuladoTema();
                // The context is static and shared by all deserializers, so it must be set before
                // parsing. A concurrent request may replace it.
                DeserializadorAcumulado.setContext(contexto);
                List<Nota> notaList = deSerializer.parseAcumulado(UTF8String);
                // Cache headers from the response let Volley's cache follow the server's
                // directives.
                result = Response.success(
                        notaList,
                        HttpHeaderParser.parseCacheHeaders(networkResponse));

            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Ocurri\u00f3 un Exception parseando \u00daltimas Noticias: " + e.getMessage(), contexto);
                Crashlytics.logException(e);
                // Parse failures are caught here so their log text differs from conversion
                // failures. The VolleyError carries neither the cause nor the response.
                result = Response.error(new VolleyError());
            }

        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "Ocurri\u00f3 un UnsupportedEncodingException descargando \u00daltimas Noticias: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            result = Response.error(new VolleyError());
        } catch (IOException e) {
            CustomLog.e(LOG_TAG, "Ocurri\u00f3 un IOException descargando \u00daltimas Noticias: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            result = Response.error(new VolleyError());
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Ocurri\u00f3 un Exception descargando \u00daltimas Noticias: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            result = Response.error(new VolleyError());
        }

        return result;
    }
}
