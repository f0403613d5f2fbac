package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;

import com.dallevik.canchallena.androidapp.model.Nota;

import java.util.List;

import org.json.JSONException;

/**
 * Clase DeserializadorAcumulado.
 */
public abstract class DeserializadorAcumulado {

    // Variables
    protected static Context context;

    /**
     * Set context to deserializer
     *
     * @param context Context.
     */
    public static void setContext(Context context) {
        // One static field serves every subclass and instance. The last call wins, so it must
        // precede parseAcumulado in subclasses that use it.
        DeserializadorAcumulado.context = context;
    }

    /**
     * Método abstracto que convierte un String con los datos json del Acumulado en un lista de notas.
     *
     * @param acumuladoJsonString String.
     * @return Lista de Nota.
     * @throws JSONException Excepción de JSON.
     */
    public abstract List<Nota> parseAcumulado(String acumuladoJsonString) throws JSONException;
}
