package com.dallevik.canchallena.androidapp.util;

import com.dallevik.canchallena.androidapp.model.Equipo;

import java.util.List;

/**
 * Receives the team list downloaded by ConfiguracionUtils.obtenerListaDeEquipos.
 */
public interface ListaDeEquiposListener {
    void equiposRecibidos(List<Equipo> equipos);
}
