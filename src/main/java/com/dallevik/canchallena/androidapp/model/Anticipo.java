package com.dallevik.canchallena.androidapp.model;

/**
 * The home's "anticipo" section: a short text shown above the lead.
 */
public class Anticipo {

    private String nombre;
    private String valor;

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
