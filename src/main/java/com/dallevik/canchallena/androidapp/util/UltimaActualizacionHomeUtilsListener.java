/*
 * Callback interface that receives the decoded latest-update object after a successful download.
 */
package com.dallevik.canchallena.androidapp.util;

import com.dallevik.canchallena.androidapp.model.UltimaActualizacionHome;

public interface UltimaActualizacionHomeUtilsListener {
    void ultimaActualizacionHomeRecibida(UltimaActualizacionHome ultimaActualizacionHome);
}
