package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.view.View;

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
     * Binds nothing; the row keeps its layout exactly as inflated.
     */
    @Override
    public void mostrarAcumulado(final Nota nota){
    }

    /**
     * One entry per tag, in list order, with pager positions 0, 1, 2 and so on. getTags() must not
     * be null.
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
