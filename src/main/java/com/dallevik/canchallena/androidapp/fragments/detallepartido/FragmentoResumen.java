package com.dallevik.canchallena.androidapp.fragments.detallepartido;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.fragments.BaseFragment;
import com.dallevik.canchallena.androidapp.model.estadisticas.Incidencia;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Resumen" tab of the match detail: the board's incidents, one row each, or its empty
 * message when there are none.
 */
public class FragmentoResumen extends BaseFragment {
	private ListView listView;
	// Latest incidents received, shown again whenever the view is created.
	private List<Incidencia> incidenciasPendientes;

	public static FragmentoResumen newInstance() {
		FragmentoResumen f = new FragmentoResumen();
		f.setArguments(new Bundle());
		return f;
	}

	public FragmentoResumen() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.fragment_resumen_listview);
		listView.setEmptyView(view.findViewById(R.id.fragment_resumen_empty_message));
		if (incidenciasPendientes != null) {
			incidenciasRecibidas(incidenciasPendientes);
		}
	}

	@Override
	public void onDestroyView() {
		listView = null;
		super.onDestroyView();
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

	/**
	 * Lists each incident as its minute, type, player and comment, leaving out the parts it
	 * lacks. Before onViewCreated the incidents are kept for it.
	 */
	public void incidenciasRecibidas(List<Incidencia> incidencias) {
		incidenciasPendientes = incidencias;
		if (listView == null) {
			return;
		}
		List<String> filas = new ArrayList<String>();
		for (Incidencia incidencia : incidencias) {
			String jugador = incidencia.get_entidades() == null || incidencia.get_entidades().isEmpty()
					? null : incidencia.get_entidades().get(0).get_nombre();
			StringBuilder fila = new StringBuilder(incidencia.get_minuto() + "'");
			for (String parte : new String[]{incidencia.get_tipo(), jugador, incidencia.get_comentario()}) {
				if (parte != null && !parte.isEmpty()) {
					fila.append(' ').append(parte);
				}
			}
			filas.add(fila.toString());
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, filas));
	}
}
