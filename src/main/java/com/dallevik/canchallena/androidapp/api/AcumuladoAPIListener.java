/*
 * Callback for loading an accumulated list of notes: onSuccess receives the parsed notes and their
 * section, and onError receives the Volley failure.
 */
package com.dallevik.canchallena.androidapp.api;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.model.Nota;

import java.util.List;

public interface AcumuladoAPIListener {
	void onSuccess(List<Nota> acumulado, String seccion);
	void onError(VolleyError error);
}
