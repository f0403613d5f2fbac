/*
 * Shows a Nota's tags as tappable text rows. Each tag becomes an AcumuladoInfo of type "tema"
 * whose pager position is its index. The click extras of every row carry the whole list plus that
 * row's own position, so AcumuladoActivity opens on the tapped tag. The context is cast to
 * BaseActivity, so it must be one.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.AcumuladoActivity;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewholder para tags relacionados
 *
 */
public class ViewHolderAcumuladoItemTagsRelacionados extends ViewHolderAcumulado {

    private Context contexto;


    public ViewHolderAcumuladoItemTagsRelacionados(View itemView, Context contexto) {
        super(itemView);

        this.contexto = contexto;

    }

    /**
     * One row per related tag; a tap opens the tags' lists on the tapped one.
     */
    @Override
    public void mostrarAcumulado(final Nota nota){
        LinearLayout contenedor = (LinearLayout) itemView.findViewById(R.id.contenedor_tags_relacionados);
        // Clearing the container first keeps rows from an earlier bind of a recycled holder from
        // piling up.
        contenedor.removeAllViews();
        List<AcumuladoInfo> acumulados = obtenerAcumuladosInfo(nota);
        BaseActivity baseActivity = (BaseActivity) contexto;
        for (AcumuladoInfo acumulado : acumulados) {
            TextView tag = new TextView(contexto);
            tag.setText(acumulado.getTitulo());
            tag.setTextColor(contexto.getResources().getColor(R.color.link_nota));
            // setPadding takes raw pixels, not dp, so this spacing changes with screen density.
            tag.setPadding(0, 12, 0, 12);
            Bundle extras = new Bundle();
            // The cast holds because obtenerAcumuladosInfo always builds an ArrayList.
            extras.putSerializable("acumulado_info", (ArrayList<AcumuladoInfo>) acumulados);
            extras.putInt("posicion_item_seleccionado", acumulado.getPosicionEnPager());
            NavegarListener navegarListener = new NavegarListener(baseActivity, AcumuladoActivity.class, extras, baseActivity.getDrawerLayout(), acumulado.getTitulo());
            navegarListener.setDebeVolverALaSeccion(true);
            tag.setOnClickListener(navegarListener);
            contenedor.addView(tag);
        }
    }

    /**
     * Pager positions follow tag order: tags A, B and C map to positions 0, 1 and 2, with each
     * numeric id turned into a string. getTags must not be null, and an empty list yields no rows.
     */
    private List<AcumuladoInfo> obtenerAcumuladosInfo(final Nota nota) {
        List<AcumuladoInfo> acusInfo = new ArrayList<>();
        List<Tag> listaTags = nota.getTags();

        int posicionEnPager = 0;

        for (Tag tag : listaTags) {
            AcumuladoInfo acuInfo = new AcumuladoInfo(Long.toString(tag.getId()), "tema", posicionEnPager, tag.getValor());
            acusInfo.add(acuInfo);
            posicionEnPager++;
        }

        return acusInfo;
    }
}
