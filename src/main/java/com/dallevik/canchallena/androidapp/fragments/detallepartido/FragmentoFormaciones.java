/*
 * Shows a match's home and away line-ups as a sectioned list, with one section for starters and
 * one for substitutes. Callers hand both teams to equiposRecibidos. If the view is not ready yet,
 * the teams are kept in the pending fields and onViewCreated replays them. getLineUpAndSetAdapter
 * splits each team with getPlayers, and setFormacionesAdapter pushes the sections into one lazily
 * created adapter and toggles the empty message.
 */
package com.dallevik.canchallena.androidapp.fragments.detallepartido;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.applidium.headerlistview.HeaderListView;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.listview.FormacionesSectionedListAdapter;
import com.dallevik.canchallena.androidapp.fragments.BaseFragment;
import com.dallevik.canchallena.androidapp.model.estadisticas.Jugador;

import java.util.ArrayList;
import java.util.List;

public class FragmentoFormaciones extends BaseFragment {
	private HeaderListView listView;
	private FormacionesSectionedListAdapter sectionedListAdapter;
	// Teams received before the view existed, shown once it does.
	private List<Jugador> localPendiente;
	private List<Jugador> visitantePendiente;

	/**
	 * The arguments Bundle stays empty; nothing is passed in at creation.
	 */
	public static FragmentoFormaciones newInstance() {
		FragmentoFormaciones f = new FragmentoFormaciones();
		Bundle args = new Bundle();
		
		f.setArguments(args);
		return f;
	}

	/**
	 * Android re-creates fragments through a public no-argument constructor, so it has to stay.
	 */
	public FragmentoFormaciones() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (HeaderListView) getView().findViewById(
				R.id.fragment_formacion_listview);
		listView.getListView().setDivider(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		// Replays teams that arrived while listView was still null, now that the list exists.
		if (localPendiente != null || visitantePendiente != null) {
			equiposRecibidos(localPendiente, visitantePendiente);
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_detalle_tablero_formacion;
	}

	@Override
	public void inicializarFAB(){
		
	}
	
	@Override
	public String getToolbarTitle() {
		// getString needs the fragment attached to an activity, so the fixed literal is returned
		// before that.
		String titulo = "Formaciones";
		if (this.isAdded()) {
			titulo = getString(R.string.formaciones_partido);
		}
		return titulo;
	}

	@Override
	public RecyclerView.Adapter getAdapterForRecyclerView() {
		// This screen lists through HeaderListView, not a RecyclerView, so no adapter is offered.
		return null;
	}
	
	/**
	 * Before onViewCreated the teams are kept for it. Hides the empty message first;
	 * setFormacionesAdapter shows it again when no section gets built.
	 */
	public void equiposRecibidos(List<Jugador> equipoLocal, List<Jugador> equipoVisitante){
		if (getView() == null || listView == null) {
			localPendiente = equipoLocal;
			visitantePendiente = equipoVisitante;
			return;
		}
		getView().findViewById(R.id.fragment_incidencias_empty_message)
		.setVisibility(View.GONE);
		
		getLineUpAndSetAdapter(equipoLocal, equipoVisitante);
	}
	
	private void getLineUpAndSetAdapter(List<Jugador> jugadoresLocal,
			List<Jugador> jugadoresVisitante) {
		List<FormacionesListSection> listSections = new ArrayList<FormacionesListSection>();

		// The starters section depends only on the home list being non-empty, and the substitutes
		// section only on the away list; a null team on the other side just yields an empty list.
		if (jugadoresLocal != null && jugadoresLocal.size() > 0) {
			FormacionesListSection  formacionesTitulares = new FormacionesListSection();
			formacionesTitulares.set_local(getPlayers(jugadoresLocal, true));
			formacionesTitulares
					.set_visitante(getPlayers(jugadoresVisitante, true));
			formacionesTitulares.set_title(getString(R.string.formaciones_titulares));
			listSections.add(formacionesTitulares);
		}

		if (jugadoresVisitante != null && jugadoresVisitante.size() > 0) {
			FormacionesListSection formacionesSuplentes = new FormacionesListSection();
			formacionesSuplentes.set_local(getPlayers(jugadoresLocal, false));
			formacionesSuplentes
					.set_visitante(getPlayers(jugadoresVisitante, false));
			formacionesSuplentes.set_title(getString(R.string.formaciones_suplentes));

			listSections.add(formacionesSuplentes);
		}

		this.setFormacionesAdapter(listSections);
	}

	/**
	 * Builds a new list, empty for a null team, holding the players whose titular flag equals
	 * isTitulares and leaving out anyone marked as coach; a coach flagged as starter therefore
	 * lands in neither section.
	 */
	private List<Jugador> getPlayers(List<Jugador> equipo, boolean isTitulares) {
		List<Jugador> players = new ArrayList<Jugador>();
		if (equipo == null) return players;

		for (Jugador j : equipo) {

			if (j.is_titular() == isTitulares && !j.is_tecnico()) {
				players.add(j);
			}
		}
		return players;
	}

	private void setFormacionesAdapter(List<FormacionesListSection> listSections) {
		// The adapter is made once, with the first sections, and attached to listView; later calls
		// only swap its items through setItems.
		if (sectionedListAdapter == null) {
			sectionedListAdapter = new FormacionesSectionedListAdapter(
					getActivity(), listSections, null);
			listView.setAdapter(sectionedListAdapter);
		}
		sectionedListAdapter.setItems(listSections);

		// No sections means neither team had players, so the empty message shows instead of the
		// list.
		if (listSections.size() == 0) {
			getView().findViewById(R.id.fragment_incidencias_empty_message)
					.setVisibility(View.VISIBLE);
		} else
			getView().findViewById(R.id.fragment_incidencias_empty_message)
					.setVisibility(View.GONE);

	}
}
