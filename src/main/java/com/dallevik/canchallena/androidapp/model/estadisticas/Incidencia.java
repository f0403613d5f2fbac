/*
 * Models one match incident with an id, a name, a type string, tiempo, minute, team id, codigo, a
 * comment and a list of Entidad objects. It can be built from a compact JSON object with short
 * keys, from an incidencia XML element and its children, or from a Parcel. Each source fills only
 * the fields it carries, and the rest keep Java defaults of 0 or null. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Incidencia implements Parcelable {

    /**
     * XML message's constants
     */
    public static final String XML_NODE_INCIDENCIA = "incidencia";
    public static final String XML_NODE_ENTIDAD = "entidad";
    public static final String XML_NODE_COMENTARIO = "comentario";

    public static final String XML_ATTR_ID = "incidencia_id";
    public static final String XML_ATTR_NOMBRE = "incidencia_nombre";
    public static final String XML_ATTR_TIPO = "incidencia_tipo";
    public static final String XML_ATTR_TIEMPO = "tiempo";
    public static final String XML_ATTR_MINUTO = "incidencia_minuto";
    public static final String XML_ATTR_CODIGO = "codigo";
    public static final String XML_ATTR_EQUIPO_ID = "equipo_id";
    public static final String XML_ATTR_ENTIDAD_NOMBRE = "entidad_nombre";

    /**
     * JSON message's constants
     */
    public static final String JSON_ATTR_ID = "id";
    public static final String JSON_ATTR_TIPO = "tp";
    public static final String JSON_ATTR_TIEMPO = "tm";
    public static final String JSON_ATTR_MINUTO = "mm";
    public static final String JSON_ATTR_COMENTARIO = "cm";
    public static final String JSON_ATTR_JUGADOR_NOMBRE = "jn";
    public static final String JSON_ATTR_EQUIPO_ID = "eq";

    /**
     * Known values of the type string; no constructor checks _tipo against them, so any other
     * string is kept as given.
     */
    public static final String TIPO_INCIDENCIA_GOL = "gol";
    public static final String TIPO_INCIDENCIA_AMARILLA = "amarilla";
    public static final String TIPO_INCIDENCIA_CAMBIO = "cambio";
    public static final String TIPO_INCIDENCIA_ROJA = "roja";
    public static final String TIPO_INCIDENCIA_FUERA_DE_JUEGO = "fuera de juego";
    public static final String TIPO_INCIDENCIA_INFO = "info";
    public static final String TIPO_INCIDENCIA_INFRACCION = "infraccion";

    /**
     * Object attributes
     */
    private int _id;
    private String _nombre;
    private String _tipo;
    private int _tiempo;
    private int _minuto;
    private int _equipoId;
    private int _codigo;
    private String _comentario;

    /**
     * Null until a JSON "jn" key or an XML entidad element adds the first entry, so callers must
     * allow for null.
     */
    private List<Entidad> _entidades;

    public Incidencia() {
    }

    /**
     * Reads in the order writeToParcel writes: an int, two strings, four ints, a string, then the
     * typed list.
     */
    public Incidencia(Parcel in) {
        this._id = in.readInt();
        this._nombre = in.readString();
        this._tipo = in.readString();
        this._tiempo = in.readInt();
        this._minuto = in.readInt();
        this._equipoId = in.readInt();
        this._codigo = in.readInt();
        this._comentario = in.readString();
        this._entidades = in.createTypedArrayList(Entidad.CREATOR);
    }

    /**
     * Each key is optional, and _nombre and _codigo are never read from JSON, so they stay null
     * and 0. For example, {"id":5,"tp":"gol","tm":2,"mm":34,"jn":"A","eq":7} gives id 5, type gol,
     * tiempo 2, minute 34, one Entidad named A with team 7 and type jugador, and _equipoId 7.
     */
    public Incidencia(JSONObject jsonObject) {
        try {
            if (jsonObject.has(JSON_ATTR_ID)) {
                this._id = jsonObject.getInt(JSON_ATTR_ID);
            }
            if (jsonObject.has(JSON_ATTR_TIPO)) {
                this._tipo = jsonObject.getString(JSON_ATTR_TIPO);
            }
            if (jsonObject.has(JSON_ATTR_TIEMPO)) {
                this._tiempo = jsonObject.getInt(JSON_ATTR_TIEMPO);
            }
            if (jsonObject.has(JSON_ATTR_MINUTO)) {
                this._minuto = jsonObject.getInt(JSON_ATTR_MINUTO);
            }
            if (jsonObject.has(JSON_ATTR_COMENTARIO)) {
                this._comentario = jsonObject.getString(JSON_ATTR_COMENTARIO);
            }
            // The player entity also needs "eq": if "jn" is present and "eq" is absent, getInt
            // throws, the list is created but stays empty, and the team-id step below is skipped.
            if (jsonObject.has(JSON_ATTR_JUGADOR_NOMBRE)) {

                if (_entidades == null) {
                    _entidades = new ArrayList<>();
                }

                Entidad entidad = new Entidad();
                entidad.set_equipoId(jsonObject.getInt(JSON_ATTR_EQUIPO_ID));
                entidad.set_nombre(jsonObject.getString(JSON_ATTR_JUGADOR_NOMBRE));
                entidad.set_tipo("jugador");
                _entidades.add(entidad);
            }
            if (jsonObject.has(JSON_ATTR_EQUIPO_ID)) {
                this._equipoId = jsonObject.getInt(JSON_ATTR_EQUIPO_ID);
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; fields set before it keep their values and the
            // object is still built.
            e.printStackTrace();
        }
    }

    /**
     * Expects the parser at the incidencia start tag and consumes events up to its matching end
     * tag. It leaves the parser on that end tag, so the caller's next() steps past it.
     */
    public Incidencia(XmlPullParser parser) throws XmlPullParserException, IOException {

        boolean fin = false;

        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && !fin) {

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();

                    switch (tagName) {

                        case XML_NODE_INCIDENCIA:
                            // Each attribute is read only when present, so absent ones keep their
                            // defaults. A present but empty or non-numeric value makes
                            // Integer.valueOf throw NumberFormatException.
                            if (parser.getAttributeValue(null, XML_ATTR_ID) != null) {
                                this._id = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_ID));
                            }
                            if (parser.getAttributeValue(null, XML_ATTR_NOMBRE) != null) {
                                this._nombre = parser.getAttributeValue(null, XML_ATTR_NOMBRE);
                            }
                            if (parser.getAttributeValue(null, XML_ATTR_TIPO) != null) {
                                this._tipo = parser.getAttributeValue(null, XML_ATTR_TIPO);
                            }
                            if (parser.getAttributeValue(null, XML_ATTR_TIEMPO) != null) {
                                this._tiempo = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_TIEMPO));
                            }
                            if (parser.getAttributeValue(null, XML_ATTR_MINUTO) != null) {
                                this._minuto = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_MINUTO));
                            }
                            if (parser.getAttributeValue(null, XML_ATTR_EQUIPO_ID) != null) {
                                this._equipoId = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_EQUIPO_ID));
                            }
                            if (parser.getAttributeValue(null, XML_ATTR_CODIGO) != null) {
                                this._codigo = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_CODIGO));
                            }
                            break;
                        case XML_NODE_COMENTARIO:
                            // A later comentario element replaces an earlier one, so only the last
                            // is kept.
                            this._comentario = XMLParser.readText(parser);
                            break;
                        case XML_NODE_ENTIDAD:
                            // Parse lista de Entidades

                            if (_entidades == null) {
                                _entidades = new ArrayList<Entidad>();
                            }

                            // Each entidad child is built from the shared parser and added in
                            // document order.
                            Entidad entidad = new Entidad(parser);
                            _entidades.add(entidad);
                            break;

                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only the incidencia end tag ends the loop; end tags of entidad or comentario
                    // children do not.
                    if (parser.getName().equals(XML_NODE_INCIDENCIA)) {
                        fin = true;
                    }
                    break;
            }

            if (!fin) {
                parser.next();
            }
        }
    }

    /**
     * The Parcelable factory; the Parcel constructor does the field reading.
     */
    public static final Parcelable.Creator<Incidencia> CREATOR = new Parcelable.Creator<Incidencia>() {
        @Override
        public Incidencia createFromParcel(Parcel in) {
            return new Incidencia(in);
        }

        @Override
        public Incidencia[] newArray(int size) {
            return new Incidencia[size];
        }
    };

    @Override
    public int describeContents() {
        // No flags, since none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here sets the layout the Parcel constructor reads, so add or reorder
        // fields on both sides together.
        dest.writeInt(this._id);
        dest.writeString(this._nombre);
        dest.writeString(this._tipo);
        dest.writeInt(this._tiempo);
        dest.writeInt(this._minuto);
        dest.writeInt(this._equipoId);
        dest.writeInt(this._codigo);
        dest.writeString(this._comentario);
        // writeTypedList records a null list differently from an empty one, so
        // createTypedArrayList gives back null for null and an empty list for empty.
        dest.writeTypedList(this._entidades);
    }

    public int get_id() {
        return _id;
    }

    public String get_nombre() {
        return _nombre;
    }

    public void set_nombre(String _nombre) {
        this._nombre = _nombre;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_tipo() {
        return _tipo;
    }

    public void set_tipo(String _tipo) {
        this._tipo = _tipo;
    }

    public int get_tiempo() {
        return _tiempo;
    }

    public void set_tiempo(int _tiempo) {
        this._tiempo = _tiempo;
    }

    public int get_minuto() {
        return _minuto;
    }

    public void set_minuto(int _minuto) {
        this._minuto = _minuto;
    }

    public int get_codigo() {
        return _codigo;
    }

    public void set_codigo(int _codigo) {
        this._codigo = _codigo;
    }

    public String get_comentario() {
        return _comentario;
    }

    public void set_comentario(String _comentario) {
        this._comentario = _comentario;
    }

    public int get_equipoId() {
        return _equipoId;
    }

    public void set_equipoId(int _equipoId) {
        this._equipoId = _equipoId;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<Entidad> get_entidades() {
        return _entidades;
    }

    public void set_entidades(List<Entidad> _entidades) {
        this._entidades = _entidades;
    }
}
