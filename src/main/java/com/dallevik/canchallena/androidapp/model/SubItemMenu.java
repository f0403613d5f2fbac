package com.dallevik.canchallena.androidapp.model;

import java.util.List;

/**
 * A sub-item of a menu entry: a topic (id), a category or service (url) or a competition (tipo and
 * its fixture and standings URLs in content).
 */
public class SubItemMenu {

    private String nombre;
    private int id;
    private String url;
    private String tipo;
    private List<SubItemMenuData> content;

    public String getNombre() {
        return nombre;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTipo() {
        return tipo;
    }

    public List<SubItemMenuData> getContent() {
        return content;
    }
}
