package com.dallevik.canchallena.androidapp.model;

import java.util.List;

/**
 * One group of related tags: its kind ("_t") and its tags.
 */
public class TipoTag {

    private String tipo;
    private List<Tag> tags;

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
