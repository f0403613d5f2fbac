package com.dallevik.canchallena.androidapp.api.deserializadores;

/**
 * Declares no members, so it parses nothing and holds no state.
 */
public class DeserializadorDeEquipos
{
}
