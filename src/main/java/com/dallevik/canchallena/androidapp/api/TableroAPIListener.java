/*
 * Callback for a scoreboard load: the parsed Partido on success, or the VolleyError.
 */
package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;

public interface TableroAPIListener {
    void onSuccess(Partido partido);
    void onError(VolleyError error);
}
