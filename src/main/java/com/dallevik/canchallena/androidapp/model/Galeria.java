package com.dallevik.canchallena.androidapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo gallery of a note. The note gives id, titulo, epigrafe and embeber; the images come
 * from the gallery XML (DeserializadorDeGaleria).
 */
public class Galeria {

    private String id;
    private String titulo;
    private String epigrafe;
    private boolean embeber;
    private List<Imagen> imagenes = new ArrayList<Imagen>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setEpigrafe(String epigrafe) {
        this.epigrafe = epigrafe;
    }

    public void setEmbeber(boolean embeber) {
        this.embeber = embeber;
    }

    public List<Imagen> getImagenes() {
        return imagenes;
    }
}
