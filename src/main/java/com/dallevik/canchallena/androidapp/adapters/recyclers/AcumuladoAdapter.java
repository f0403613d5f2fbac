/*
 * Feeds a RecyclerView with a list of Nota objects and picks one of five row kinds for each note
 * from its tipo string. getItemViewType maps each note to a type constant, and onCreateViewHolder
 * inflates the matching layout through getViewHolder. onBindViewHolder hands the note at that
 * position to the holder's mostrarAcumulado. Each time a holder is created, the ids of the current
 * notes are gathered into listaIdNota, and only the normal-note holder receives that list.
 * Failures are logged through CustomLog instead of thrown, so a failed creation yields a null
 * holder.
 */
package com.dallevik.canchallena.androidapp.adapters.recyclers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderAcumulado;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderAcumuladoItemAutorHeader;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderAcumuladoItemHeader;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderAcumuladoItemNormal;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderAcumuladoItemTagsRelacionados;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemAcumuladoPublicidad;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para el recyclerView de Acumulado
 */
public class AcumuladoAdapter extends RecyclerView.Adapter<ViewHolderAcumulado> {

    /**
     * Simple class name, used as the tag for every CustomLog call in this adapter.
     */
    private static final String LOG_TAG = AcumuladoAdapter.class.getSimpleName();

    private Context contexto;

    /**
     * View type ids returned by getItemViewType and switched on in getViewHolder; the two must
     * stay in step, since a type with no case leaves the holder null.
     */
    private final static int TIPO_ITEM_NORMAL = 1;
    private final static int TIPO_ITEM_PERSONA_HEADER = 2;
    private final static int TIPO_ITEM_TAGS_RELACIONADOS = 3;
    private final static int TIPO_ITEM_AUTOR_HEADER = 4;
    private final static int TIPO_ITEM_PUBLICIDAD = 5;

    /**
     * Starts empty, not null, so getItemCount and isEmpty work before setItems; setItems stores
     * the caller's list itself, not a copy.
     */
    private List<Nota> items = new ArrayList<>();

    /**
     * Null until the first holder is created, then replaced by a new list on every
     * onCreateViewHolder call.
     */
    private List<String> listaIdNota;

    public AcumuladoAdapter(Context context) {
        contexto = context;
    }

    @Override
    public ViewHolderAcumulado onCreateViewHolder(ViewGroup viewGroup, int tipoItem) {
        ViewHolderAcumulado vh = null;
        try {
            // Rebuilt from scratch so the ids match the notes present when this holder is made;
            // null ids are skipped, so notes with ids "a", null, "b" give ["a", "b"].
            listaIdNota = new ArrayList<>();
            if (items != null && !items.isEmpty()) {
                for (Nota n : items) {
                    if(n.getId() != null){
                        listaIdNota.add(n.getId());
                    }
                }
            }

            // getViewHolder catches and logs its own exceptions and returns null, so the catch
            // below only sees failures while building the id list.
            vh = getViewHolder(tipoItem,listaIdNota);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, ex.getMessage(), contexto);
        }
        return vh;
    }

    /**
     * Crea el view holder correspondiente por tipo de item
     */
    private ViewHolderAcumulado getViewHolder(int tipoItem, List<String> listaIdNota) {
        ViewHolderAcumulado vh  = null;
        try {
            switch (tipoItem) {

                case TIPO_ITEM_NORMAL:
                    // Inflated with a null parent, so the root layout parameters from the XML are
                    // not resolved against the RecyclerView.
                    View itemNota = LayoutInflater.from(contexto).inflate(R.layout.item_nota_normal, null);
                    vh = new ViewHolderAcumuladoItemNormal(itemNota, contexto, listaIdNota);
                    break;

                case TIPO_ITEM_PERSONA_HEADER:
                    View itemPersonaHeader = LayoutInflater.from(contexto).inflate(R.layout.item_acumulado_header, null);
                    vh = new ViewHolderAcumuladoItemHeader(itemPersonaHeader, contexto);
                    break;

                case TIPO_ITEM_TAGS_RELACIONADOS:
                    View itemTagsRelacionados = LayoutInflater.from(contexto).inflate(R.layout.item_acumulado_tags_relacionados, null);
                    vh = new ViewHolderAcumuladoItemTagsRelacionados(itemTagsRelacionados, contexto);
                    break;

                case TIPO_ITEM_AUTOR_HEADER:
                    // Author headers reuse the person-header layout but bind through a different
                    // holder class.
                    View itemAutorHeader = LayoutInflater.from(contexto).inflate(R.layout.item_acumulado_header, null);
                    vh = new ViewHolderAcumuladoItemAutorHeader(itemAutorHeader, contexto);
                    break;

                case TIPO_ITEM_PUBLICIDAD:
                    View itemPublicidad = LayoutInflater.from(contexto).inflate(R.layout.item_acumulado_publicidad, null);
                    vh = new ViewHolderItemAcumuladoPublicidad(itemPublicidad, contexto);
                    break;

            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "Exception en getViewHolder: " + ex.getMessage(), contexto);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderAcumulado viewHolder, int i) {

        try{
            // items.get throws for an out-of-range position; the catch logs that position and
            // message, and the holder keeps whatever it showed before.
            Nota nota = items.get(i);
            viewHolder.mostrarAcumulado(nota);
        }catch (Exception ex) {
            CustomLog.e(LOG_TAG, "Error al mostrar viewHolder en la position: " + i + " message: " + ex.getMessage(), contexto);
        }
    }

    /**
     * A null tipo means a normal note. The four known strings match ignoring case. Any other tipo
     * is also shown as a normal note. An empty list gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        // Also stays -1 when items is null; -1 has no case in getViewHolder, which then returns a
        // null holder.
        int tipoItem = -1;
        if (items != null && !items.isEmpty()) {
            Nota nota = items.get(position);
            if (nota.getTipo() != null) {
                if (nota.getTipo().equalsIgnoreCase("persona_header")) {
                    tipoItem = TIPO_ITEM_PERSONA_HEADER;
                } else if (nota.getTipo().equalsIgnoreCase("tags_relacionados")) {
                    tipoItem = TIPO_ITEM_TAGS_RELACIONADOS;
                } else if (nota.getTipo().equalsIgnoreCase("autor_header")) {
                    tipoItem = TIPO_ITEM_AUTOR_HEADER;
                } else if (nota.getTipo().equalsIgnoreCase("publicidad")) {
                    tipoItem = TIPO_ITEM_PUBLICIDAD;
                } else {
                    tipoItem = TIPO_ITEM_NORMAL;
                }
            } else {
                tipoItem = TIPO_ITEM_NORMAL;
            }
        }
        return tipoItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Nota> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the list built by the latest onCreateViewHolder call, or null if none has run yet.
     */
    public List<String> getListaIdNota() {
        return listaIdNota;
    }

    /**
     * The replacement only lasts until the next holder is created, which overwrites it.
     */
    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }

    public boolean isEmpty(){
        return items.isEmpty();
    }

    /**
     * Empties the list in place, which also empties the list the caller gave to setItems, and does
     * not notify the RecyclerView.
     */
    public void clear(){
        if(items != null){
            items.clear();
        }
    }
}
