/*
 * Plain holder for one titled section of the line-up list: a heading with home and away player
 * lists, filled through its setters by FragmentoFormaciones.
 */
package com.dallevik.canchallena.androidapp.fragments.detallepartido;

import com.dallevik.canchallena.androidapp.model.estadisticas.Jugador;

import java.util.List;

public class FormacionesListSection {

	private String _title;
	/**
	 * Set from getPlayers, which never returns null.
	 */
	private List<Jugador> _local;
	private List<Jugador> _visitante;

	
	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public List<Jugador> get_local() {
		return _local;
	}

	public void set_local(List<Jugador> _local) {
		this._local = _local;
	}

	public List<Jugador> get_visitante() {
		return _visitante;
	}

	public void set_visitante(List<Jugador> _visitante) {
		this._visitante = _visitante;
	}

}
