package com.dallevik.canchallena.androidapp.model;

/**
 * The version of the team list (equipos.json) that version.json announces.
 */
public class ConfiguracionListaDeEquipos {

    private String version;

    public String getVersion() {
        return version;
    }
}
