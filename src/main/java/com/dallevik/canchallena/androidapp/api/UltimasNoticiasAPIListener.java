package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.model.Nota;

import java.util.List;

/**
 * Es el listener que se encarga de contestar cuando las notas se dieron o no a descargar
 */
public interface UltimasNoticiasAPIListener {

    /**
     * Receives the parsed notes; download or parse failures go to onError instead.
     */
    public void onSuccess(List<Nota> notas);

    public void onError(VolleyError error);
}
