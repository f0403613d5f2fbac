/*
 * Renders a coverage block: a section title, then one inflated view per note, each of which opens
 * NotaActivity at its position when tapped. The note equal to notaDestacada uses the coverage
 * layout and the others use the smaller layout. mostrar clears the row, sets the title and builds
 * one navigation listener per note, while obtenerItemNota fills each view with tag, title, an
 * optional play icon and the image. mostrar casts contexto to BaseActivity and listaIdNota to
 * ArrayList, so both must be of those types.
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
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Parametro;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderItemCobertura extends ViewHolderNotaPortada {
	
	private static final String LOG_TAG = BaseUtils.class.getSimpleName();
	
	private CustomFontTextView tituloSeccion;
	private Context contexto;
	private LinearLayout layoutNotas;
	private List<String> listaIdNota = new ArrayList();
    private final Nota notaDestacada;

	/**
	 * The title's typeface is set once here because the title view is reused on every bind;
	 * contexto's application object must be a CanchaLlenaApplication for the cast.
	 */
	public ViewHolderItemCobertura(View itemView, Context contexto,final Nota notaDestacada, List<String> listaIdNota) {
		super(itemView);
		tituloSeccion  = (CustomFontTextView) itemView.findViewById(R.id.tituloSeccion);
		tituloSeccion.setTypeface(((CanchaLlenaApplication)contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
		layoutNotas = (LinearLayout) itemView.findViewById(R.id.layoutNotas);
		this.contexto = contexto;
		this.listaIdNota = listaIdNota;
        this.notaDestacada = notaDestacada;
	}

	@Override
	public void mostrar(Seccion seccion) {
		// Clearing first stops a rebound holder from keeping the previous section's note views.
		layoutNotas.removeAllViews();
        // A section with no name, or named "apertura" in any case, gets an empty tituloSeccion.
        if (seccion.getNombre() != null && !seccion.getNombre().equalsIgnoreCase("apertura")) {
		    tituloSeccion.setText(seccion.getNombre());
        } else {
            tituloSeccion.setText("");
        }
		List<Nota> notas = seccion.getNotas();

		if (notas != null && !notas.isEmpty()) {

            int cantNotas = notas.size();
            for (int posicion = 0; posicion < cantNotas; posicion++) {

                final Nota nota = notas.get(posicion);

                //El layout a utilizar va a depender de si la nota es destacada o una secundaria
                View itemNota = obtenerItemNota(nota);


                //Generar el listener, pasando los parametros correspondientes
                Bundle extras = new Bundle();
                // Extras are the note id, section name, id list, an empty SITIO and the position;
                // for example, the second note sends KEY_PRIMER_VISIBLE 1 and gets the label
                // "Nota1".
                extras.putString("NOTA_ID", nota.getId());
                extras.putString("SECTION", seccion.getNombre());
                extras.putSerializable("NOTA_LIST", (ArrayList<String>) listaIdNota);
                extras.putString("SITIO", "");
                extras.putInt("KEY_PRIMER_VISIBLE", posicion);

                NavegarListener navegarListener = new NavegarListener((BaseActivity) contexto,
                        NotaActivity.class,
                        extras,
                        ((BaseActivity) contexto).getDrawerLayout(),
                        "Nota" + posicion);


                //Asignarle un listener al view.
                itemNota.setOnClickListener(navegarListener);

                //Agregar el view a la grilla.
                layoutNotas.addView(itemNota);

            }
        }

	}

    @Override
	public void setListaIdNota(List<String> listaIdNota) {
		this.listaIdNota = listaIdNota;
	}


    /**
     * nota must be non-null here because equals is called on it first; the returned view is
     * freshly inflated on every call.
     */
    private View obtenerItemNota(Nota nota) {
        View itemNota;

        if (nota.equals(notaDestacada)) {
            itemNota = (View) LayoutInflater.from(contexto).inflate(R.layout.item_nota_apertura_cobertura, null);
        } else {
            itemNota = (View) LayoutInflater.from(contexto).inflate(R.layout.item_nota_apertura_cincuenta, null);
        }

        // Nota de Apertura
        CustomTextView tema = (CustomTextView) itemNota.findViewById(R.id.nota_acu_tema);
        ImageView imagen = (ImageView) itemNota.findViewById(R.id.nota_acu_imagen);
        CustomFontTextView titulo = (CustomFontTextView) itemNota.findViewById(R.id.nota_acu_titulo);
        // The typeface is applied to every item because each view is newly inflated.
        titulo.setTypeface(((CanchaLlenaApplication)contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));


        if (nota.getParametros() != null && !nota.getParametros().isEmpty() && nota.getParametros().get(0) != null) {
            if(((Parametro) nota.getParametros().get(0)).isMostrar_play()){
                ImageView nota_acu_play_video = (ImageView) itemNota.findViewById(R.id.nota_acu_play_video);
                nota_acu_play_video.setVisibility(View.VISIBLE);
            }
        }


        if (tema != null) {
            // The tag is uppercased for display, so getTagPortada must return non-null whenever
            // the layout has a tema view.
            tema.setText(nota.getTagPortada().toUpperCase());
        }
        titulo.setText(nota.getTituloPortada());

        imagen.setImageResource(R.drawable.lazyload_default);

        //Verificamos que la url de la imagen sea distinta de nulo y vacio.
        if (nota.getUrlImagen() != null && !nota.getUrlImagen().isEmpty()) {
        	
        	// Aplico lazy load para la carga de imagenes en backgroud
        	((CanchaLlenaApplication) contexto.getApplicationContext()).showImage(nota.getUrlImagen(), imagen);
        	
        	// Habilito mostrar imagen
        	imagen.setVisibility(View.VISIBLE);
		} else {
			//Oculto image view
			imagen.setVisibility(View.GONE);
			// With no image URL the image is hidden and the card gets 5 px of left and bottom
			// padding.
			itemNota.setPadding(5,0,0,5);
		}
        return itemNota;
    }
}
