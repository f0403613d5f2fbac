/*
 * Turns the "items" array of a JSON response into Equipo objects by writing the array back to text
 * and handing it to Gson.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevik.canchallena.androidapp.model.Equipo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads the teams of equipos.json ("items"); without that key the list is empty.
 */
public class DeserializadorDeEquipos
{
    public static List<Equipo> parse(JSONObject response) {
        List<Equipo> equipos = new ArrayList<>();
        if (response.has("items")) {
            // The anonymous TypeToken subclass keeps the List<Equipo> element type, which erasure
            // would otherwise drop.
            equipos = new Gson().fromJson(response.optJSONArray("items").toString(), new TypeToken<List<Equipo>>() {}.getType());
        }
        return equipos;
    }
}
