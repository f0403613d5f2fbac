package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Interfaz sobre el resultado de una descarga de JSON.
 *
 */
public interface CanchaLlenaAPIListener {

    /**
     * Called with the parsed JSON body when the download succeeds.
     */
    void onSuccess(JSONObject jsonObject);
    void onError(VolleyError volleyError);
}
