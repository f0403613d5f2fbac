/*
 * Base RecyclerView holder for rows built from notes; each subclass fills its item view from one
 * Nota in mostrarAcumulado.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevik.canchallena.androidapp.model.Nota;

public abstract class ViewHolderAcumulado extends RecyclerView.ViewHolder {




    public ViewHolderAcumulado(View itemView) {
        super(itemView);
    }

    /**
     *
     * @param nota Datos de la nota móvil
     */
    public abstract void mostrarAcumulado(Nota nota);


}
