/*
 * Fills model objects from org.json data. parseJugadores maps an array to Jugador objects in
 * order. parseEncuentro copies one match object's fields into an existing Partido, including its
 * estado and both team sides, and returns that same instance.
 */
package com.dallevik.canchallena.androidapp.parser;

import com.dallevik.canchallena.androidapp.model.estadisticas.Jugador;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;
import com.dallevik.canchallena.androidapp.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * @return Lista de jugadores
	 * @throws JSONException 
	 */
	
	public static List<Jugador> parseJugadores(JSONArray items) throws JSONException{
		// An empty array yields an empty list; a non-object element throws JSONException to the
		// caller.
		List<Jugador> jugadores = new ArrayList<Jugador>();
		
		for (int position = 0; position < items.length(); position++) {
			
			Jugador jugador = new Jugador(items.getJSONObject(position));
			jugadores.add(jugador);
		}

		return jugadores;
	}
	/**
	 * Mutates the given partido in place; get_estado, get_local and get_visitante must already
	 * return objects.
	 */
	public static Partido parseEncuentro(Partido partido, JSONObject encuentro){
		try {
			partido.set_id(encuentro.getInt("id"));
			partido.get_estado().set_id(encuentro.getInt("estado"));
			partido.set_tiempo(encuentro.getInt("tiempo"));
			// inicio_tiempo carries only a time, so today's date is put in front: "21:30" becomes
			// today's date plus " 21:30", parsed with the 1-24 hour kk:mm pattern.
			String hora = DateUtils.fechaAString(Calendar.getInstance().getTime(),"yyyy-MM-dd");
			hora = hora.concat(" ").concat(encuentro.getString("inicio_tiempo"));
			partido.get_estado().set_hora(DateUtils.obtenerFechaDeString(hora, "yyyy-MM-dd kk:mm"));
			// optJSONObject returns null when the key is missing, so a missing object skips only
			// its own fields.
			if (encuentro.optJSONObject("estadio") != null) {
				partido.set_nombreEstadio(encuentro.getJSONObject("estadio").getString("nombre"));
			}
			if (encuentro.optJSONObject("visitante") != null) {
				JSONObject equipoVistante = encuentro
						.getJSONObject("visitante");
				partido.get_visitante().set_golesCant(equipoVistante.getInt("goles"));
				// With no golesPenal key, the earlier penalty count is left as it was. A
				// non-empty, non-numeric value throws NumberFormatException, which the
				// JSONException handler below does not catch.
				if (equipoVistante.has("golesPenal")) {
					// Si no hay penales el tag devuelve una cadena vacía
					if (equipoVistante
							.getString("golesPenal")
							.equals("")) {
						partido.get_visitante().set_golesPenal(0);
					} else {
						partido.get_visitante().set_golesPenal(Integer.valueOf(equipoVistante
										.getString("golesPenal")));
					}
				}
				partido.get_visitante().set_nombreEquipo(equipoVistante.getString("nombre"));
				partido.get_visitante().set_id(equipoVistante.getInt("id"));
			}
			if (encuentro.optJSONObject("local") != null) {
				JSONObject equipoLocal = encuentro.getJSONObject("local");
				partido.get_local().set_golesCant(equipoLocal.getInt("goles"));
				if (equipoLocal
						.has("golesPenal")) {
					// Si no hay penales el tag devuelve una cadena vacía
					if (equipoLocal.getString(
							"golesPenal").equals(""))
						partido.get_local().set_golesPenal(0);
					else
						partido.get_local().set_golesPenal(Integer.valueOf(equipoLocal
								.getString("golesPenal")));
				}
				partido.get_local().set_nombreEquipo(equipoLocal.getString("nombre"));
				partido.get_local().set_id(equipoLocal.getInt("id"));
			}
		} catch (JSONException e) {

			// Fields set before the failing key are kept, so the returned partido may be only
			// partly filled.
			e.printStackTrace();
		}
		return partido;
	}

}
