package com.dallevik.canchallena.androidapp.model;

import java.util.List;

/**
 * One entry of the side menu, from configuracion.json "item": its name and its sub-items.
 */
public class ItemMenu {

    private String nombre;
    private List<SubItemMenu> contenido;

    public String getNombre() {
        return nombre;
    }

    public List<SubItemMenu> getContenido() {
        return contenido;
    }
}
