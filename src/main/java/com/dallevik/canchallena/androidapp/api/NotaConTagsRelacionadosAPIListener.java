/*
 * Callback for a note with related tags: the parsed Nota, or the VolleyError.
 */
package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.model.Nota;

public interface NotaConTagsRelacionadosAPIListener {
    void onSuccess(Nota nota);
    void onError(VolleyError error);
}
