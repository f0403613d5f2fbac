/*
 * Receives a downloaded Galeria, or the VolleyError when the gallery download fails.
 */
package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.model.Galeria;

public interface GaleriaAPIListener {
    void onSuccess(Galeria galeria);
    void onError(VolleyError volleyError);
}
