/*
 * Callback for the ConfiguracionUtils downloads: each method is called from the response callback
 * once per successful download of its own item. A failed download calls none of them.
 */
package com.dallevik.canchallena.androidapp.util;

import com.dallevik.canchallena.androidapp.model.Configuracion;
import com.dallevik.canchallena.androidapp.model.ConfiguracionDeNotificacionesPush;
import com.dallevik.canchallena.androidapp.model.Version;

/**
 * Receives the version, configuration and push configuration downloaded by ConfiguracionUtils.
 */
public interface ConfiguracionUtilsListener {
    void versionRecibida(Version version);
    void configuracionRecibida(Configuracion configuracion);
    void configuracionAmazonRecibida(ConfiguracionDeNotificacionesPush configuracionAmazon);
}
