/*
 * Builds a section block whose author-opinion cards are laid out side by side in the
 * scroll_horizontal container. mostrar collects every note id in section order, inflates one card
 * per note, and gives each card a NavegarListener that opens NotaActivity. Every card carries the
 * same id array and its own note id.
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
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderItemOpinion extends ViewHolderNotaPortada {

    /**
     * Log tag for CustomLog entries from this holder.
     */
    public static String LOG_TAG = ViewHolderItemOpinion.class.getSimpleName();

    private CustomFontTextView tituloSeccion;
    private LinearLayout layout;

    private Context contexto;

    public ViewHolderItemOpinion(View itemView, Context contexto) {
        super(itemView);
        layout = (LinearLayout) itemView.findViewById(R.id.scroll_horizontal);
        tituloSeccion = (CustomFontTextView) itemView.findViewById(R.id.tituloSeccion);
        // Uses the constructor argument directly, since the contexto field is assigned on the next
        // line.
        tituloSeccion.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        this.contexto = contexto;
    }

    @Override
    public void mostrar(Seccion seccion) {
        tituloSeccion.setText(getTituloSeccion(contexto, seccion));
        // Removes cards left from a previous binding before adding the new ones.
        layout.removeAllViews();
        List<Nota> notas = seccion.getNotas();
        // Id list in note order, shared by every card so NotaActivity can move across this
        // section's notes.
        final List<String> listaIdNota = obtenerIds(notas);
        for (Nota nota : notas) {
            final View itemNota = obtenerItemNota(nota);
            final Bundle extras = new Bundle();
            extras.putString("NOTA_ID", nota.getId());
            extras.putString("SITIO", "");
            // Unlike the normal block, the start index is always 0 and SECTION is empty. The
            // section name is used instead as the listener's last argument.
            extras.putInt("KEY_PRIMER_VISIBLE", 0);
            extras.putString("SECTION", "");
            extras.putStringArray("NOTA_LIST", listaIdNota.toArray(new String[listaIdNota.size()]));
            final Class<NotaActivity> c = NotaActivity.class;
            // The context must be a BaseActivity so the listener can reach its drawer layout.
            final BaseActivity baseActivity = (BaseActivity) contexto;
            final NavegarListener listener = new NavegarListener(baseActivity,
                    c, extras, baseActivity.getDrawerLayout(), seccion.getNombre());
            listener.setDebeVolverALaSeccion(false);
            itemNota.setOnClickListener(listener);
            layout.addView(itemNota);
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    /**
     * Returns the notes' ids in list order, one per note, duplicates included.
     */
    private List<String> obtenerIds(List<Nota> notas) {
        List<String> idsNotas = new ArrayList<>();
        for (Nota nota : notas) {
            idsNotas.add(nota.getId());
        }
        return idsNotas;
    }

    /**
     * Inflates one opinion card showing the author's name and the note's title, not its front-page
     * title.
     */
    private View obtenerItemNota(Nota nota) {
        final LayoutInflater inflater = LayoutInflater.from(contexto);
        final View itemNota = inflater.inflate(R.layout.item_nota_scroll_opinion, null);
        final ImageView fotoAutor = (ImageView) itemNota.findViewById(R.id.imagenAutor);
        final CustomTextView nombreAutor = (CustomTextView) itemNota.findViewById(R.id.nombreAutor);
        final CustomTextView opinionAutor = (CustomTextView) itemNota.findViewById(R.id.tituloOpinion);
        try {
            nombreAutor.setText(nota.getNombreAutor());
            opinionAutor.setText(nota.getTitulo());

            // The author photo is loaded and made visible only when a URL exists; otherwise it
            // keeps the layout's default visibility.
            if (nota.getUrlImagenAutor() != null && !nota.getUrlImagenAutor().isEmpty()) {
                // cargo la image del autor
                ((CanchaLlenaApplication) contexto.getApplicationContext()).showImage(nota.getUrlImagenAutor(), fotoAutor);
                fotoAutor.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomLog.e(LOG_TAG, e.getMessage(), contexto);
        }
        return itemNota;
    }
}
