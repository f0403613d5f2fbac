/*
 * Feeds the front-page RecyclerView with one row per Seccion, choosing the row kind from the
 * section's name and, for "apertura", from its tipo. getItemViewType yields a type constant, and
 * onCreateViewHolder builds the matching holder through getViewHolder. onBindViewHolder passes the
 * current listaIdNota and the section to the holder. One shared listaIdNota reaches the
 * normal-layout and bomba holders when they are created, and every holder on each bind. The bomba
 * holder also receives the first note of the apertura section. Errors are logged, leaving a null
 * holder or an unbound row.
 */
package com.dallevik.canchallena.androidapp.adapters.recyclers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemAnexo;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemAnticipo;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemBomba;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemFooter;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemNormal;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemOpinion;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemPersonas;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderItemPublicidad;
import com.dallevik.canchallena.androidapp.adapters.viewholders.ViewHolderNotaPortada;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Seccion;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para el recyclerView de Portada
 */
public class PortadaAdapter extends RecyclerView.Adapter<ViewHolderNotaPortada> {

    private static final String LOG_TAG = PortadaAdapter.class.getSimpleName();

    private Context contexto;

    /**
     * Starts empty so counts and lookups work before setItems; setItems stores the caller's list
     * without copying it.
     */
    private List<Seccion> items = new ArrayList<>();
    /**
     * Handed to holders by reference, so emptying it in setListaIdNota also empties the copy older
     * holders keep until they are rebound.
     */
    private List<String> listaIdNota = new ArrayList<>();

    /**
     * Public, unlike the other type ids, so it can be read from other classes.
     */
    public final static int TIPO_ITEM_NORMAL = 1;
    private final static int TIPO_ITEM_OPINION = 2;
    private final static int TIPO_ITEM_PERSONAS = 3;
    /**
     * Type ids only need to be distinct; 4 is not used here.
     */
    private final static int TIPO_ITEM_PUBLICIDAD = 5;
    private final static int TIPO_ITEM_COBERTURA = 6;
    private final static int TIPO_ITEM_BOMBA = 7;
    private final static int TIPO_ITEM_ANTICIPO = 8;
    private final static int TIPO_ITEM_ANEXO = 9;
    private final static int TIPO_ITEM_FOOTER = 10;
    private final static int TIPO_ITEM_SEMIBOMBA = 11;

    /**
     * Compared with the apertura section's tipo by a string switch, which matches exactly, so case
     * matters here, unlike for section names; "Bomba", for example, falls to the normal type.
     */
    private final static String APERTURA_NORMAL = "normal";
    private final static String APERTURA_COBERTURA = "cobertura";
    private final static String APERTURA_BOMBA = "bomba";

    private final static String APERTURA_SEMIBOMBA = "semiBomba";

    public PortadaAdapter(Context context) {
        contexto = context;
    }

    @Override
    public ViewHolderNotaPortada onCreateViewHolder(ViewGroup viewGroup, int tipoItem) {
        ViewHolderNotaPortada vh = null;
        try {
            // getViewHolder catches its own exceptions and returns null, as it also does for an
            // unknown type id, so this catch seldom fires.
            vh = getViewHolder(tipoItem);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "Ocurrió un error creando holder: " + ex.getMessage(), contexto);
        }
        return vh;
    }

    /**
     * Devuelve el view holder correspondiente según el tipo de item provisto
     */
    private ViewHolderNotaPortada getViewHolder(int tipoItem) {
        ViewHolderNotaPortada vh = null;
        try {
            switch (tipoItem) {
                case TIPO_ITEM_NORMAL: {
                    View itemNota = LayoutInflater.from(contexto).inflate(R.layout.item_portada_normal, null);
                    vh = new ViewHolderItemNormal(itemNota, contexto, listaIdNota);
                    break;
                }
                case TIPO_ITEM_OPINION: {
                    View itemOpinion = LayoutInflater.from(contexto).inflate(R.layout.item_portada_scroll_horizontal, null);
                    vh = new ViewHolderItemOpinion(itemOpinion, contexto);
                    break;
                }
                case TIPO_ITEM_PERSONAS: {
                    View itemPersonas = LayoutInflater.from(contexto).inflate(R.layout.item_portada_scroll_horizontal, null);
                    vh = new ViewHolderItemPersonas(itemPersonas, contexto);
                    break;
                }
                case TIPO_ITEM_PUBLICIDAD: {
                    View itemPublicidad = LayoutInflater.from(contexto).inflate(R.layout.item_portada_publicidad, null);
                    vh = new ViewHolderItemPublicidad(itemPublicidad, contexto);
                    break;
                }
                // Cobertura and semibomba aperturas reuse the normal layout and holder but keep
                // their own type ids, so RecyclerView recycles them in separate pools.
                case TIPO_ITEM_COBERTURA: {
                    View itemCobertura = LayoutInflater.from(contexto).inflate(R.layout.item_portada_normal, null);
                    vh = new ViewHolderItemNormal(itemCobertura, contexto, listaIdNota);
                    break;
                }
                case TIPO_ITEM_BOMBA: {
                    View itemBomba = LayoutInflater.from(contexto).inflate(R.layout.item_portada_bomba, null);
                    // getNotaDestacada is read only here, at creation, so a recycled bomba holder
                    // keeps the note that led the apertura section when it was made.
                    vh = new ViewHolderItemBomba(itemBomba, contexto, getNotaDestacada(), listaIdNota);
                    break;
                }
                case TIPO_ITEM_ANTICIPO: {
                    View itemAnticipo = LayoutInflater.from(contexto).inflate(R.layout.item_portada_anticipo, null);
                    vh = new ViewHolderItemAnticipo(itemAnticipo, contexto);
                    break;
                }
                case TIPO_ITEM_ANEXO: {
                    View itemAnexo = LayoutInflater.from(contexto).inflate(R.layout.item_portada_anexo, null);
                    vh = new ViewHolderItemAnexo(itemAnexo, contexto);
                    break;
                }
                case TIPO_ITEM_FOOTER: {
                    View itemFooter = LayoutInflater.from(contexto).inflate(R.layout.item_portada_footer, null);
                    vh = new ViewHolderItemFooter(itemFooter, contexto);
                    break;
                }

                case TIPO_ITEM_SEMIBOMBA: {
                    View itemCobertura = LayoutInflater.from(contexto).inflate(R.layout.item_portada_normal, null);
                    vh = new ViewHolderItemNormal(itemCobertura, contexto, listaIdNota);
                    break;
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Ocurrió un error mostrando view: " + e.getMessage(), contexto);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderNotaPortada viewHolder, int i) {
        try {
            Seccion seccion = items.get(i);
            // Set before mostrar so the holder binds with the current shared list, including one
            // swapped in by setListaIdNota.
            viewHolder.setListaIdNota(listaIdNota);
            viewHolder.mostrar(seccion);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "Ocurrió un error mostrando view: " + ex.getMessage(), contexto);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A section whose name matches none of the checks below stays a normal row.
        int tipo = TIPO_ITEM_NORMAL;
        Seccion seccion = items.get(position);

        // Names are compared ignoring case; a null name throws NullPointerException, which is not
        // caught here.
        if (seccion.getNombre().equalsIgnoreCase("opinion")) {
            tipo = TIPO_ITEM_OPINION;
        } else if (seccion.getNombre().equalsIgnoreCase("personas")) {
            tipo = TIPO_ITEM_PERSONAS;
        } else if (seccion.getNombre().equalsIgnoreCase("anticipo")) {
            tipo = TIPO_ITEM_ANTICIPO;
        } else if (seccion.getNombre().equalsIgnoreCase("anexoMobile1")) {
            tipo = TIPO_ITEM_ANEXO;
        } else if (seccion.getNombre().equalsIgnoreCase("publicidad")) {
            tipo = TIPO_ITEM_PUBLICIDAD;
        } else if (seccion.getNombre().equalsIgnoreCase("footer")) {
            tipo = TIPO_ITEM_FOOTER;
        } else if (seccion.getNombre().equalsIgnoreCase("apertura")) {
            // A string switch on a null tipo throws NullPointerException.
            switch (seccion.getTipo()) {
                case APERTURA_NORMAL:
                    tipo = TIPO_ITEM_NORMAL;
                    break;
                case APERTURA_COBERTURA:
                    tipo = TIPO_ITEM_COBERTURA;
                    break;
                case APERTURA_BOMBA:
                    tipo = TIPO_ITEM_BOMBA;
                    break;
                case APERTURA_SEMIBOMBA:
                    tipo = TIPO_ITEM_SEMIBOMBA;
                    break;
                default:
                    tipo = TIPO_ITEM_NORMAL;
                    break;
            }
        }

        return tipo;
    }

    @Override
    public int getItemCount() {
        // Gives 0 for a null list, for example after setItems(null).
        int count = 0;
        if (items != null && !items.isEmpty()) {
            count = items.size();
        }
        return count;
    }

    public void setItems(List<Seccion> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<String> getListaIdNota() {
        return listaIdNota;
    }

    public void setListaIdNota(List<String> listaIdNota) {
        // Empties the old list in place before swapping the reference, so holders still pointing
        // at it see no ids until notifyDataSetChanged rebinds them with the new list; passing the
        // same list object empties it as well.
        this.listaIdNota.removeAll(this.listaIdNota);
        this.listaIdNota = listaIdNota;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Seccion> getItems() {
        return items;
    }

    /**
     * Devuelve la primera nota de la sección de apertura de la portada.
     */
    private Nota getNotaDestacada() {
        // If there is no apertura section, obtenerPosicionDeSeccionEnLista returns 0, so the first
        // note of the first section is used; a section with no notes gives null.
        Nota notaDestacada = null;
        if (items != null && !items.isEmpty()) {
            int posicion = obtenerPosicionDeSeccionEnLista("apertura");
            if (items.get(posicion).getNotas() != null && !items.get(posicion).getNotas().isEmpty()) {
                notaDestacada = items.get(posicion).getNotas().get(0);
            }
        }
        return notaDestacada;
    }

    /**
     * Obtiene la posicion en el recyclerView de la sección identificada por el parametro
     * nombreSeccion.
     */
    public int obtenerPosicionDeSeccion(String nombreSeccion) {
        // Starts at 0, and the loop does not stop at a match, so the last match wins; matches at 2
        // and 5 return 4, while no match and a single match at 0 both return -1.
        int index = 0;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                Seccion seccion = items.get(i);
                if (seccion.getNombre().equalsIgnoreCase(nombreSeccion)) {
                    index = i;
                }
            }
        }
        // posición en la lista menos uno
        return index - 1;
    }

    /**
     * Obtiene la posicion en la lista de la sección identificada por el parametro
     * nombreSeccion.
     */
    public int obtenerPosicionDeSeccionEnLista(String nombreSeccion) {
        // Same scan without the minus one; a missing section gives 0, the same as a match at
        // position 0.
        int index = 0;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                Seccion seccion = items.get(i);
                if (seccion.getNombre().equalsIgnoreCase(nombreSeccion)) {
                    index = i;
                }
            }
        }
        return index;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Clears in place without notifying the RecyclerView, which also empties the list the caller
     * gave to setItems.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }
}
