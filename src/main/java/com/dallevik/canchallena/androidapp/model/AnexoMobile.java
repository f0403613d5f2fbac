package com.dallevik.canchallena.androidapp.model;

/**
 * An embedded page of the home (anexoMobile1 / anexoMobile2): its URL, size and title.
 */
public class AnexoMobile {

    private String contenido;
    private String medida;
    private String titulo;

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public void setMedida(String medida) {
        this.medida = medida;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
