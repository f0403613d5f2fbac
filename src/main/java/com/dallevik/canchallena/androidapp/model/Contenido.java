/*
 * Base for a note's content blocks: each keeps its TipoContenido, and subclasses implement render
 * to add their own views.
 */
package com.dallevik.canchallena.androidapp.model;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;

abstract public class Contenido {
    private TipoContenido tipo;

    Contenido(TipoContenido tipo) {
        this.tipo = tipo;
    }

    public TipoContenido getTipo() {
        return tipo;
    }

    public void setTipo(TipoContenido tipo) {
        this.tipo = tipo;
    }

    /**
     * Implementations append views to container and may read note data from nota.
     */
    public abstract void render(CanchaLlenaApplication app, FragmentActivity activity, ViewGroup container, Nota nota);
}
