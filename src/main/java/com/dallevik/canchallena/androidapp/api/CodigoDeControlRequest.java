/*
 * Volley request that fetches a control code. It unwraps a function-call-style response body,
 * parses it as a JSON array and delivers the "valor" string of the first element to the success
 * listener, with a cache entry built from the HTTP headers attached.
 */
package com.dallevik.canchallena.androidapp.api;

import android.text.Html;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodigoDeControlRequest extends JsonRequest<String> {

    private final static String LOG_TAG = PartidoRequest.class.getSimpleName();

    public CodigoDeControlRequest(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> resultado = null;

        try {
            // The body is decoded as UTF-8 whatever charset the response declares.
            String json = new String(response.data, "UTF-8");

            // Quita el envoltorio "procesarCC(" y reemplaza el último carácter por "}"
            json = json.replace("procesarCC(","");
            json = json.substring(0, json.length()-1);
            json += "}";
            // Html.fromHtml turns HTML entities such as &quot; back into plain characters before
            // JSON parsing.
            json = String.valueOf(Html.fromHtml(json));

            JSONArray jsonObject = new JSONArray(json);
            String partidoEnSi = "";

            // An empty array yields success with an empty string rather than an error. A first
            // element without "valor" makes getString throw, so the request ends as an error.
            if (jsonObject.length() > 0) {
                JSONObject cc = jsonObject.getJSONObject(0);
                partidoEnSi = cc.getString("valor");
            }

            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            resultado = Response.success(partidoEnSi, cacheEntry);

        } catch (Exception e) {
            // Any read or parse failure is sent to the error listener.
            resultado = Response.error(new VolleyError(e));
            Log.e(LOG_TAG, "Ocurrió un error descargando el Código de Control: "+ e.getMessage());
        }

        return resultado;
    }
}
