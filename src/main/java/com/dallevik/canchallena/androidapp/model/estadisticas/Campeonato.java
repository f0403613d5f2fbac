/*
 * Holds a championship record that can be loaded from a JSON object or by scanning an XML pull
 * parser, and each path fills a different set of fields. JSON supplies id, deporteId, descripcion
 * and a list of teams built through Equipo's JSON constructor. XML supplies id, partner id, name,
 * alternative name, descripcion and the campeonatoDescripcionDescenso text. Fields a path does not
 * touch keep their defaults of 0 or null, so callers must know which source built the object.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Campeonato {
    public static final String XML_NODE_CAMPEONATO = "campeonato";
    public static final String XML_NODE_CAMPEONATO_NOMB_ALT = "campeonatoNombreAlternativo";
    public static final String XML_NODE_CAMPEONATO_DESCRIPCION = "campeonatoDescripcion";
    public static final String XML_NODE_CAMPEONATO_DESCRIPCION_DESCENSO = "campeonatoDescripcionDescenso";

    public static final String XML_ATTR_PARTNER_ID = "partner_id";
    public static final String XML_ATTR_ID = "id";

    /**
     * In JSON the id key is capitalised as "Id", unlike the lowercase XML attribute.
     */
    public static final String JSON_ATTR_ID = "Id";
    public static final String JSON_ATTR_DESCRIPCION = "descripcion";
    public static final String JSON_NODE_EQUIPO = "equipo";
    public static final String JSON_ATTR_DEPORTE_ID = "deporteId";

    private int _id;
    private int _partnerId;
    private String _nombre;
    private int _deporteId;
    private String _nombreAlternativo;
    private String _descripcion;
    private String _descripcionDescenso;
    private List<Equipo> _equipos;

    /**
     * Missing keys leave their fields unset, and _equipos stays null, not empty, when there is no
     * equipo array. A JSONException, for example an equipo entry that is not an object, is printed
     * and stops parsing. Teams added before the failing entry stay in the list.
     */
    public Campeonato(JSONObject jsonObject) {
        try {
            if (jsonObject.has(JSON_ATTR_ID)) {
                _id = jsonObject.getInt(JSON_ATTR_ID);
            }
            if (jsonObject.has(JSON_ATTR_DEPORTE_ID)) {
                _deporteId = jsonObject.getInt(JSON_ATTR_DEPORTE_ID);
            }
            if (jsonObject.has(JSON_ATTR_DESCRIPCION)) {
                _descripcion = jsonObject.getString(JSON_ATTR_DESCRIPCION);
            }
            if (jsonObject.has(JSON_NODE_EQUIPO)) {
                _equipos = new ArrayList<Equipo>();
                JSONArray arrayEquipos = jsonObject.getJSONArray(JSON_NODE_EQUIPO);
                for (int i = 0; i < arrayEquipos.length(); i++) {
                    JSONObject jsonObjectEquipo = arrayEquipos.getJSONObject(i);
                    _equipos.add(new Equipo(jsonObjectEquipo));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its default so callers can fill it through setters.
     */
    public Campeonato() {

    }

    /**
     * Consumes events from the current position and switches on start-tag names. The campeonato
     * element gives the attributes and the name, and three further elements give the other texts.
     * Reading campeonatoDescripcionDescenso sets terminado, so the loop advances one more event
     * and stops. That element must come last, because anything after it is left for the caller.
     * Other start tags and other end tags are skipped.
     */
    public Campeonato(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean terminado = false;
        String tagName;
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && !terminado) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    switch (tagName) {
                        case XML_NODE_CAMPEONATO:
                            // An empty id or partner_id attribute leaves the field at 0 instead of
                            // passing the empty string to Integer.valueOf.
                            if (!parser.getAttributeValue(null, XML_ATTR_ID).equals("")) {
                                _id = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_ID));
                            }
                            if (!parser.getAttributeValue(null, XML_ATTR_PARTNER_ID).equals("")) {
                                _partnerId = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_PARTNER_ID));
                            }
                            _nombre = XMLParser.readText(parser);
                            break;
                        case XML_NODE_CAMPEONATO_NOMB_ALT:
                            _nombreAlternativo = XMLParser.readText(parser);
                            break;
                        case XML_NODE_CAMPEONATO_DESCRIPCION:
                            _descripcion = XMLParser.readText(parser);
                            break;
                        case XML_NODE_CAMPEONATO_DESCRIPCION_DESCENSO:
                            _descripcionDescenso = XMLParser.readText(parser);
                            terminado = true;
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Returning here leaves the parser on this end tag without advancing it.
                    if (parser.getName().equals(XML_NODE_CAMPEONATO_DESCRIPCION_DESCENSO)) {
                        return;
                    }
                    break;
            }
            parser.next();
        }
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int get_partnerId() {
        return _partnerId;
    }

    public void set_partnerId(int _partnerId) {
        this._partnerId = _partnerId;
    }

    public String get_nombre() {
        return _nombre;
    }

    public void set_nombre(String _nombre) {
        this._nombre = _nombre;
    }

    public String get_nombreAlternativo() {
        return _nombreAlternativo;
    }

    public void set_nombreAlternativo(String _nombreAlternativo) {
        this._nombreAlternativo = _nombreAlternativo;
    }

    public String get_descripcion() {
        return _descripcion;
    }

    public void set_descripcion(String _descripcion) {
        this._descripcion = _descripcion;
    }

    public String get_descripcionDescenso() {
        return _descripcionDescenso;
    }

    public void set_descripcionDescenso(String _descripcionDescenso) {
        this._descripcionDescenso = _descripcionDescenso;
    }

    public int get_deporteId() {
        return _deporteId;
    }

    public void set_deporteId(int _deporteId) {
        this._deporteId = _deporteId;
    }

    public List<Equipo> get_equipos() {
        return _equipos;
    }

    public void set_equipos(List<Equipo> _equipos) {
        this._equipos = _equipos;
    }
}
