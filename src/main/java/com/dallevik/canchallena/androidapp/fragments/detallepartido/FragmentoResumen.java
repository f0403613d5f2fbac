package com.dallevik.canchallena.androidapp.fragments.detallepartido;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.fragments.BaseFragment;

/**
 * The "Resumen" tab of the match detail. DetallePartidoPagerAdapter hands it no data, so it shows
 * its empty message.
 */
public class FragmentoResumen extends BaseFragment {

	public static FragmentoResumen newInstance() {
		FragmentoResumen f = new FragmentoResumen();
		f.setArguments(new Bundle());
		return f;
	}

	public FragmentoResumen() {
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_detalle_tablero_resumen;
	}

	@Override
	public void inicializarFAB() {
	}

	@Override
	public String getToolbarTitle() {
		// Same fallback as FragmentoFormaciones: getString needs the fragment attached.
		String titulo = "Resumen";
		if (this.isAdded()) {
			titulo = getString(R.string.resumen_partido);
		}
		return titulo;
	}

	@Override
	public RecyclerView.Adapter getAdapterForRecyclerView() {
		return null;
	}
}
