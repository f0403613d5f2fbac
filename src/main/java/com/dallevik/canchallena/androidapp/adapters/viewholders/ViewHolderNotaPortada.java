package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.ConfiguracionSeccion;
import com.dallevik.canchallena.androidapp.model.Seccion;

import java.util.List;

/**
 * Clase abstracta que representa el View Holder de los
 * items del Viewpager de notas de INICIO.
 *
 */
public abstract class ViewHolderNotaPortada extends RecyclerView.ViewHolder {

	/**
	 * Constructor default.
	 */
	public ViewHolderNotaPortada(View itemView) {

		super(itemView);
	}

	/**
	 * Recibe una seccion y la muestra (sean notas normales, resumidas,
	 * partidos de la fecha, temas del dia, etc.)
	 * 
	 * @param seccion
	 */
	public abstract void mostrar(Seccion seccion);


	/**
	 * Metodo que devuelve el Titulo de Seccion para las Imagenes.
	 *
	 */
	public String getTituloSeccion(Context context, Seccion seccion) {

		String tituloSeccionStr = "";

		ConfiguracionSeccion configuracionSeccion = ConfiguracionSeccion.obtenerConfiguracionPorSeccion(seccion);
		if (configuracionSeccion.getResNombreParaMostrar() != null) {
			tituloSeccionStr = context.getString(configuracionSeccion.getResNombreParaMostrar());
		}

		return tituloSeccionStr;
	}

	/**
	 * Metodo que devuelve el color del Titulo de Seccion para las Imagenes.
	 *
	 */
	protected int getColorTituloSeccion(Context context, Seccion seccion) {

		int colorTituloSeccion = R.color.nota_acu_titulo;

		ConfiguracionSeccion configuracionSeccion = ConfiguracionSeccion.obtenerConfiguracionPorSeccion(seccion);
		if (configuracionSeccion.getColorTituloSeccion() != null) {
			colorTituloSeccion = configuracionSeccion.getColorTituloSeccion();
		}

		return context.getResources().getColor(colorTituloSeccion);
	}

	/**
	 * Metodo que devuelve el color del Titulo de Nota para la seccion.
	 *
	 */
	protected int getColorTituloNota(Context context, Seccion seccion) {

		int colorTituloSeccion = R.color.nota_acu_titulo;

		ConfiguracionSeccion configuracionSeccion = ConfiguracionSeccion.obtenerConfiguracionPorSeccion(seccion);
		if (configuracionSeccion.getColorTituloNota() != null) {
			colorTituloSeccion = configuracionSeccion.getColorTituloNota();
		}

		return context.getResources().getColor(colorTituloSeccion);
	}

	/**
	 * Metodo que devuelve el color del separador (el mismo del Titulo de Seccion).
	 *
	 */
	protected int getColorSeparador(Context context, Seccion seccion) {

		return getColorTituloSeccion(context, seccion);
	}

	/**
	 * Subclasses that do not list notes may leave this empty.
	 */
	public abstract void setListaIdNota(List<String> listaIdNota);
}
