package com.dallevik.canchallena.androidapp.model;

/**
 * A URL of a competition sub-item, named by its identificador ("fixture" or "posiciones").
 */
public class SubItemMenuData {

    private String identificador;
    private String url;

    public String getIdentificador() {
        return identificador;
    }

    public String getUrl() {
        return url;
    }
}
