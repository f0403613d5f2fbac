/*
 * Callback for a note load: the parsed Nota on success, or the VolleyError.
 */
package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.model.Nota;

public interface NotaAPIListener {
    void onSuccess(Nota nota);
    void onError(VolleyError error);
}
