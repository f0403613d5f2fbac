/*
 * Shows one home-page section as a horizontal row of "topic of the day" items. mostrar sets the
 * section title, clears the container and inflates one clickable view per TagTemaDelDia. While it
 * does so it builds the acumulados list in the same order. Each item's click listener carries that
 * list plus the item's index, so AcumuladoActivity can open on the tapped topic. The Context given
 * to the constructor is reused for fonts, inflation, strings and logging.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.AcumuladoActivity;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.model.TagTemaDelDia;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder para el ViewPager de la Portada del INICIO representando
 * una seccion de temas.
 */
public class ViewHolderItemTemasDelDia extends ViewHolderNotaPortada {

    /** Tag de clase */
	private static final String LOG_TAG = ViewHolderItemTemasDelDia.class.getSimpleName();

    /** LinearLayout */
    private LinearLayout layout;

    /** Titulo de la seccion (Ultimo momento, etc.) */
    private CustomFontTextView tituloSeccion;

    /** Listado de acumulados a mostrar */
    private List<AcumuladoInfo> acumulados;

    /**
     * Must be a BaseActivity whose application is a CanchaLlenaApplication, because the
     * constructor and obtenerItemTemaDelDia cast it to those types.
     */
    private Context contexto;

    /**
     * The views are looked up once here. The field contexto is assigned after the typeface is set,
     * so the font lookup uses the parameter and not the field.
     */
    public ViewHolderItemTemasDelDia(View itemView, Context contexto) {
        super(itemView);
        this.layout = (LinearLayout) itemView.findViewById(R.id.scroll_horizontal);
        this.tituloSeccion = (CustomFontTextView) itemView.findViewById(R.id.tituloSeccion);

		tituloSeccion.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        this.contexto = contexto;
    }

    @Override
    public void mostrar(Seccion seccion) {

        // Ponemos el titulo a la seccion
        this.tituloSeccion.setText(getTituloSeccion(this.contexto, seccion));
        // Clears the views from a previous bind so that a recycled holder does not pile up items.
        layout.removeAllViews();

        try {

            List<TagTemaDelDia> temasDelDia = seccion.getTagsTemaDelDia();

            // With a null or empty list the row stays empty, and acumulados keeps the list from
            // the previous bind.
            if (temasDelDia != null && !temasDelDia.isEmpty()) {

                this.acumulados = new ArrayList<AcumuladoInfo>();

                int posicion = 0;
                for (TagTemaDelDia tema : temasDelDia) {
                    // The entry is added before the view is built, so the entry at index posicion
                    // already exists when obtenerItemTemaDelDia puts acumulados into the bundle.
                    // For example, the third topic gets posicion 2 and entry 2.
                    acumulados.add(new AcumuladoInfo(Integer.toString(tema.getId()), "tema", posicion, tema.getValor()));
                    View itemTemaDelDia = obtenerItemTemaDelDia(tema, posicion);
                    layout.addView(itemTemaDelDia);
                    posicion ++;
                }
            }
        }
        catch (Exception e) {
            // Any failure is logged here, including a context that is not a BaseActivity. Items
            // added before the failure stay in the layout.
            CustomLog.e(LOG_TAG, "Ocurri\u00f3 un error creando holder: " + e.getMessage(), this.contexto);
        }
    }

    /**
     * Metodo irrelevante en esta implementacion.
     */
	@Override
	public void setListaIdNota(List<String> listaIdNota) {
	}

    /**
     * Obtiene la View correspondiente a un item intercalado.
     *
     * @param posicionEnPager   Posicion en el ViewPager.
     */
    private View obtenerItemTemaDelDia(TagTemaDelDia temaDelDia, int posicionEnPager) {

        View temaDelDiaContainer = LayoutInflater.from(this.contexto).inflate(R.layout.item_nota_scroll_temasdeldia, null);

        // Titulo
        if (temaDelDia != null && temaDelDia.getValor() != null) {
            ((CustomTextView) temaDelDiaContainer.findViewById(R.id.nombreTema)).setText(temaDelDia.getValor());
        }

        // Listener para navegar
        Bundle extras = new Bundle();
        // The cast holds because mostrar, the only caller, always assigns a new ArrayList before
        // it gets here.
        extras.putSerializable("acumulado_info", (ArrayList<AcumuladoInfo>) this.acumulados);
        extras.putInt("posicion_item_seleccionado", posicionEnPager);

        Class c = AcumuladoActivity.class;

        BaseActivity baseActivity = (BaseActivity) this.contexto;
        // The last argument is the temas_del_dia string with the index appended, which gives each
        // position a distinct label.
        NavegarListener navegarListener = new NavegarListener(baseActivity, c, extras, baseActivity
                .getDrawerLayout(), this.contexto.getString(R.string.temas_del_dia) + posicionEnPager);
        temaDelDiaContainer.setOnClickListener(navegarListener);

        return temaDelDiaContainer;
    }

}
