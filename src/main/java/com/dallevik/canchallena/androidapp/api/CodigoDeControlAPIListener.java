/*
 * Receives a match's control code string, or the download's VolleyError.
 */
package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;

public interface CodigoDeControlAPIListener {
    void onSuccess(String codigoDeControl);
    void onError(VolleyError error);
}
