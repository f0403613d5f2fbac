package com.dallevik.canchallena.androidapp.api;

import android.text.Html;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.dallevik.canchallena.androidapp.model.estadisticas.Incidencia;
import com.dallevik.canchallena.androidapp.model.estadisticas.Jugador;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;
import com.dallevik.canchallena.androidapp.parser.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the scoreboard response into a Partido; Volley delivers it, or the error, on the main
 * thread.
 */
public class PartidoRequest extends JsonRequest<Partido> {
    private static final String LOG_TAG = PartidoRequest.class.getSimpleName();

    public PartidoRequest(int method, String url, String requestBody, Response.Listener<Partido> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<Partido> parseNetworkResponse(NetworkResponse response) {
        Response<Partido> rdo = null;
        try {
            String json = new String(response.data, "UTF-8");
            // The body is JSONP. The prefix is removed and the last character replaced:
            // "procesarTablero([{...}])" becomes "[{...}]}". An empty body makes substring throw,
            // which ends in an error response.
            json = json.replace("procesarTablero(", "");
            json = json.substring(0, json.length() - 1).concat("}");

            // Elimino el HTML del texto
            json = Html.fromHtml(json).toString();

            // Creo el nuevo array y apunto hacia el primer elemento que es el que tiene información
            JSONArray jsonArray = new JSONArray(json);
            Partido partido = new Partido();

            // An empty array, or a first element without "encuentro", still succeeds with an empty
            // Partido.
            if (jsonArray.length() > 0 && jsonArray.getJSONObject(0).has("encuentro")) {
                partido = JsonParser.parseEncuentro(partido, jsonArray.getJSONObject(0).getJSONObject("encuentro"));
                // "cc" is required here: if it is missing, the whole request fails, unlike the
                // marquee and lineups below.
                partido.setCodigoDeControl(jsonArray.getJSONObject(0).getJSONObject("cc").getString("valor"));

                try {
                    partido.setMarquesina(jsonArray.getJSONObject(0).getJSONObject("extras").getJSONObject("mq").getString("texto"));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception obteniendo la Marquesina del tablero: " + e.toString());
                }

                try {
                    JSONObject jsonFormaciones = jsonArray.getJSONObject(0).getJSONObject("fors");

                    // If "v" fails after "l" parsed, neither team is set.
                    List<Jugador> equipoLocal = JsonParser.parseJugadores(jsonFormaciones.getJSONArray("l"));
                    List<Jugador> equipoVisitante = JsonParser.parseJugadores(jsonFormaciones.getJSONArray("v"));

                    partido.setEquipoLocal(equipoLocal);
                    partido.setEquipoVisitante(equipoVisitante);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception obteniendo formaciones: " + e.toString());
                }

                try {
                    JSONArray jsonIncidencias = jsonArray.getJSONObject(0).getJSONArray("incs");
                    for (int i = 0; i < jsonIncidencias.length(); i++) {
                        partido.getIncidencias().add(new Incidencia(jsonIncidencias.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception obteniendo incidencias: " + e.toString());
                }
            }

            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

            rdo = Response.success(partido, cacheEntry);
        } catch (Exception e) {
            // Ocurrio un error en el parser, informo el error al Listener
            rdo = Response.error(new VolleyError(e));
            Log.e(LOG_TAG, "VolleyError descargando el Tablero: " + e.getMessage());
        }

        return rdo;
    }
}
