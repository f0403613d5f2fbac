package com.dallevik.canchallena.androidapp.listeners;

import java.util.HashSet;

/**
 * Esta interfase responde con información sobre los cambios en el contenido.
 */
public interface ContentUpdateListener {

    /**
     * Changes arrive as HashSets, so each list holds distinct strings, with no duplicates.
     */
    void onDataUpdate(HashSet<String> listaNovedades, HashSet<String> listaCorrecciones, HashSet<String> listaVideos, HashSet<String> listaTags);
}
