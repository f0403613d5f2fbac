/*
 * Gson-mapped site configuration whose JSON keys differ from most of the field names.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Configuración del sitio: id, nombre, repositorios y los ítems del menú.
 */
public class Configuracion {

    /**
     * Gson reads JSON key "sitio_id" into idSitio; nombre uses its own name as its key.
     */
    @SerializedName("sitio_id")
    private String idSitio;
    private String nombre;

    /**
     * JSON key "urlbase" holds an object that is mapped to Repositorios.
     */
    @SerializedName("urlbase")
    private Repositorios repositorios;

    /**
     * JSON key "item" holds the ItemMenu list; if the key is absent from the JSON, the list stays
     * null.
     */
    @SerializedName("item")
    private List<ItemMenu> itemsDelMenu;

    public String getIdSitio() {
        return idSitio;
    }

    public void setIdSitio(String idSitio) {
        this.idSitio = idSitio;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Repositorios getRepositorios() {
        return repositorios;
    }

    public void setRepositorios(Repositorios repositorios) {
        this.repositorios = repositorios;
    }

    public List<ItemMenu> getItemsDelMenu() {
        return itemsDelMenu;
    }

    public void setItemsDelMenu(List<ItemMenu> itemsDelMenu) {
        this.itemsDelMenu = itemsDelMenu;
    }
}
