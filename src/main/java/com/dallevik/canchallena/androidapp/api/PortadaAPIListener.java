/*
 * Callback for a front page load: the parsed Portada on success, or the VolleyError.
 */
package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.model.Portada;

public interface PortadaAPIListener {
    void onSuccess(Portada portada);
    void onError(VolleyError error);
}
