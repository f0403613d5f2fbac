/*
 * Holds a match read from a JSON object: its id, state id, date and a nested Campeonato built by
 * that class's own JSON constructor, with setters to fill or change fields afterwards.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import com.dallevik.canchallena.androidapp.util.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Encuentro {

    public static final String JSON_ATTR_ID = "Id";
    public static final String JSON_ATTR_FECHA = "fecha";
    public static final String JSON_ATTR_CAMPEONATO = "campeonato";
    public static final String JSON_ATTR_ESTADO = "estadoId";

    private int _id;
    private Date _fecha;
    private int _estadoId;
    private Campeonato _campeonato;

    public Encuentro() {
    }

    /**
     * Each key is optional, and a missing key leaves its default. The date string goes to
     * DateUtils.obtenerFechaDeString with a pattern of year-month-day then hours:minutes:seconds.
     * A JSONException, such as a campeonato value that is not an object, is printed and leaves
     * later fields unset. Errors inside the nested Campeonato are caught there and never reach
     * this catch.
     */
    public Encuentro (JSONObject encuentroObject) {
        try {
            if (encuentroObject.has(JSON_ATTR_ID)) {
                _id = encuentroObject.getInt(JSON_ATTR_ID);
            }
            if (encuentroObject.has(JSON_ATTR_ESTADO)) {
                _estadoId = encuentroObject.getInt(JSON_ATTR_ESTADO);
            }
            if (encuentroObject.has(JSON_ATTR_FECHA)) {
                _fecha = DateUtils.obtenerFechaDeString(encuentroObject.getString(JSON_ATTR_FECHA), "yyyy-MM-dd kk:mm:ss");
            }
            if (encuentroObject.has(JSON_ATTR_CAMPEONATO)) {
                _campeonato = new Campeonato(encuentroObject.getJSONObject(JSON_ATTR_CAMPEONATO));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public Date get_fecha() {
        return _fecha;
    }

    public void set_fecha(Date _fecha) {
        this._fecha = _fecha;
    }

    public int get_estadoId() {
        return _estadoId;
    }

    public void set_estadoId(int _estadoId) {
        this._estadoId = _estadoId;
    }

    public Campeonato get_campeonato() {
        return _campeonato;
    }

    public void set_campeonato(Campeonato _campeonato) {
        this._campeonato = _campeonato;
    }
}
