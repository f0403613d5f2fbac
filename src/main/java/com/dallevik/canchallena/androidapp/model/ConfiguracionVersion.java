package com.dallevik.canchallena.androidapp.model;

/**
 * The version of the configuration (configuracion.json) that version.json announces.
 */
public class ConfiguracionVersion {

    private String version;

    public String getVersion() {
        return version;
    }
}
