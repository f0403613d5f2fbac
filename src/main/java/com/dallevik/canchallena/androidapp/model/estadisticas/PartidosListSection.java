package com.dallevik.canchallena.androidapp.model.estadisticas;

import java.util.List;

/**
 * One titled block of a fixture list: the matches shown under one header (a day, or a fecha).
 */
public class PartidosListSection {

	private String _title;
	private List<Partido> _partidos;

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public List<Partido> get_partidos() {
		return _partidos;
	}

	public void set_partidos(List<Partido> _partidos) {
		this._partidos = _partidos;
	}
}
