/*
 * Builds a horizontal strip of person cards for a section, one per Persona, each with a name and
 * an optional photo. mostrar creates a new acumulados list and appends an AcumuladoInfo for each
 * person before building that person's card. Each card then gets a NavegarListener that opens
 * AcumuladoActivity, passing the acumulados list and the card's index.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.AcumuladoActivity;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Persona;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderItemPersonas extends ViewHolderNotaPortada {

    /**
     * Log tag for CustomLog entries from this holder.
     */
    public static String LOG_TAG = ViewHolderItemPersonas.class.getSimpleName();

    private CustomFontTextView tituloSeccion;
    private LinearLayout layout;

    private Context contexto;

    /**
     * La lista de acumulados DETRO de esta lista scrolleable horizontal
     */
    private List<AcumuladoInfo> acumulados;

    public ViewHolderItemPersonas(View itemView, Context contexto) {
        super(itemView);
        layout = (LinearLayout) itemView.findViewById(R.id.scroll_horizontal);
        tituloSeccion = (CustomFontTextView) itemView.findViewById(R.id.tituloSeccion);
        // Uses the constructor argument, since the contexto field is set only after this line.
        tituloSeccion.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        this.contexto = contexto;
    }

    @Override
    public void mostrar(Seccion seccion) {
        tituloSeccion.setText(getTituloSeccion(contexto, seccion));
        // Clears cards from the previous binding before the person check, so a section without
        // persons shows only its title.
        layout.removeAllViews();
        try {
            List<Persona> personas = seccion.getPersonas();
            if (personas == null || personas.isEmpty()) {
                return;
            }
            // A new list per binding: cards from an earlier binding keep the list they were given.
            acumulados = new ArrayList<>();
            int posicion = 0;
            for (Persona persona : personas) {
                // Entries are typed "persona" and numbered by position, e.g. the third person gets
                // position 2.
                final AcumuladoInfo acumuladoInfo = new AcumuladoInfo(persona.getId(), "persona", posicion);
                // Added before the card is built, so each card's bundle already includes its own
                // entry.
                acumulados.add(acumuladoInfo);
                final View itemPersona = obtenerItemPeronsa(persona, posicion);
                layout.addView(itemPersona);
                ++ posicion;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    /**
     * posicionEnPager is the card's index in acumulados, sent so AcumuladoActivity can start at
     * the selected person.
     */
    private View obtenerItemPeronsa(Persona persona, int posicionEnPager) {
        final LayoutInflater inflater = LayoutInflater.from(contexto);
        final View itemNota = inflater.inflate(R.layout.item_nota_scroll_persona, null);
        final ImageView fotoPersona = (ImageView) itemNota.findViewById(R.id.imagenPersona);
        final CustomTextView nombrePersona = (CustomTextView) itemNota.findViewById(R.id.nombrePersona);
        try {
            nombrePersona.setText(persona.getValor());
            if (persona.getUrlImagenPersona() != null && !persona.getUrlImagenPersona().isEmpty()) {
                // cargo la imagen de la persona
                ((CanchaLlenaApplication) contexto.getApplicationContext()).showImage(persona.getUrlImagenPersona(), fotoPersona);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomLog.e(LOG_TAG, e.getMessage(), contexto);
        }
        final Bundle extras = new Bundle();
        // Passes the acumulados field itself; the cast requires it to be an ArrayList.
        extras.putSerializable("acumulado_info", (ArrayList) acumulados);
        extras.putInt("posicion_item_seleccionado", posicionEnPager);
        final Class<AcumuladoActivity> c = AcumuladoActivity.class;
        final BaseActivity baseActivity = (BaseActivity) contexto;
        // The listener tag combines "Personas" and the index, e.g. "Personas2"; the context must
        // be a BaseActivity.
        final NavegarListener navegarListener = new NavegarListener(baseActivity, c, extras, baseActivity.getDrawerLayout(), "Personas" + posicionEnPager);
        navegarListener.setDebeVolverALaSeccion(false);
        itemNota.setOnClickListener(navegarListener);
        return itemNota;
    }
}
