package com.dallevik.canchallena.androidapp.model;

/**
 * A topic of the day: its tag id and name.
 */
public class TagTemaDelDia {

    private int id;
    private String valor;

    public int getId() {
        return id;
    }

    public String getValor() {
        return valor;
    }
}
