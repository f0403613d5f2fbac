package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * La cola de Volley que comparten las descargas de la app, creada con el contexto de la
 * aplicación para no retener pantallas.
 */
public class SingletonRequestQueue {

    private static SingletonRequestQueue instancia;
    private RequestQueue requestQueue;

    private SingletonRequestQueue(Context contexto) {
        requestQueue = Volley.newRequestQueue(contexto.getApplicationContext());
    }

    public static synchronized SingletonRequestQueue getInstance(Context contexto) {
        if (instancia == null) {
            instancia = new SingletonRequestQueue(contexto);
        }
        return instancia;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Cancela las descargas de notas pendientes (las marcadas con el tag "nota").
     */
    public void cancelNotaRequests() {
        requestQueue.cancelAll("nota");
    }
}
