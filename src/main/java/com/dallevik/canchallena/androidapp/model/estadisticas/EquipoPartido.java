/*
 * Holds a team record with country data, names, codes, a text value and goal fields. It is built
 * from the attributes and text of an XML element and can be passed between Android components as a
 * Parcelable. The XML constructor fills only the identity and name fields and leaves the goal list
 * and the two goal counts for setters. Parceling carries every field, including the goal list
 * through Jugador's creator, and writing and reading must keep the same order.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EquipoPartido implements Parcelable {
    /**
     * Android calls this creator to rebuild instances from a Parcel and to allocate typed arrays
     * of the given size.
     */
    public static final Creator<EquipoPartido> CREATOR = new Creator<EquipoPartido>() {
        @Override
        public EquipoPartido createFromParcel(Parcel in) {
            return new EquipoPartido(in);
        }

        @Override
        public EquipoPartido[] newArray(int size) {
            return new EquipoPartido[size];
        }
    };

    public static final String NODE_LOCAL = "local";
    public static final String NODE_VISITANTE = "visitante";

    public static final String ATTR_ID = "id";
    public static final String ATTR_PAIS_ID = "paisId";
    public static final String ATTR_PAIS = "pais";
    public static final String ATTR_PAIS_SIGLA = "paisSigla";
    public static final String ATTR_NOMBRE_CORTO = "nombreCorto";
    public static final String ATTR_NOMBRE_ASOCIACION = "nombreasociacion";
    public static final String ATTR_SIGLA = "sigla";
    public static final String ATTR_PARTNER_ID = "partner_id";
    public static final String ATTR_NC = "nc";
    public static final String NODE_GOLEADORES_LOCAL = "goleadoreslocal";
    public static final String NODE_GOLEADORES_VISITANTE = "goleadoresvisitante";
    public static final String NODE_GOLES_LOCAL = "goleslocal";
    public static final String NODE_GOLES_VISITANTE = "golesvisitante";
    public static final String NODE_GOLES_PENAL_LOCAL = "golesDefPenaleslocal";
    public static final String NODE_GOLES_PENAL_VISITANTE = "golesDefPenalesvisitante";

    private int _id;
    private int _paisId;
    private String _paisNombre;
    private String _paisSigla;
    private String _nombreEquipo;
    private String _nombreAsociacion;
    private String _siglaEquipo;
    private int _partnerId;
    private String _nc;
    private String _valor;
    private List<Jugador> _goles;
    private int _golesCant;
    private int _golesPenal;

    public EquipoPartido() {
    }

    /**
     * Reads in writeToParcel's order, which differs from the field declaration order: _nc comes
     * before _partnerId. Reordering either method alone would shift every later value into the
     * wrong field.
     */
    public EquipoPartido(Parcel in) {
        this._id = in.readInt();
        this._paisId = in.readInt();
        this._paisNombre = in.readString();
        this._paisSigla = in.readString();
        this._nombreEquipo = in.readString();
        this._nombreAsociacion = in.readString();
        this._siglaEquipo = in.readString();
        this._nc = in.readString();
        this._partnerId = in.readInt();
        this._valor = in.readString();
        this._golesCant = in.readInt();
        this._golesPenal = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given a null list, so an
        // object whose goal list was never set comes back with null, not an empty list.
        this._goles = in.createTypedArrayList(Jugador.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve scalar fields first and the typed Jugador list last, matching the reading
     * constructor step for step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeInt(this._paisId);
        dest.writeString(this._paisNombre);
        dest.writeString(this._paisSigla);
        dest.writeString(this._nombreEquipo);
        dest.writeString(this._nombreAsociacion);
        dest.writeString(this._siglaEquipo);
        dest.writeString(this._nc);
        dest.writeInt(this._partnerId);
        dest.writeString(this._valor);
        dest.writeInt(this._golesCant);
        dest.writeInt(this._golesPenal);
        dest.writeTypedList(this._goles);
    }

    /**
     * Expects the parser on the element's start tag, because attributes are read before
     * XMLParser.readText takes the text into _valor. String attributes are stored as returned, so
     * an absent one is null. Numeric attributes are converted only when they are not empty.
     */
    public EquipoPartido(XmlPullParser parser) throws IOException, XmlPullParserException {
        // An empty id leaves _id at its default of 0. paisId and partner_id below set 0 explicitly
        // in the same case, so paisId="" gives 0 and paisId="12" gives 12.
        if (!parser.getAttributeValue(null, ATTR_ID).equals("")) {
            _id = Integer.valueOf(parser.getAttributeValue(null, ATTR_ID));
        }
        _paisId = parser.getAttributeValue(null, ATTR_PAIS_ID).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, ATTR_PAIS_ID));
        _paisNombre = parser.getAttributeValue(null, ATTR_PAIS);
        _paisSigla = parser.getAttributeValue(null, ATTR_PAIS_SIGLA);
        _nombreEquipo = parser.getAttributeValue(null, ATTR_NOMBRE_CORTO);
        _nombreAsociacion = parser.getAttributeValue(null, ATTR_NOMBRE_ASOCIACION);
        _siglaEquipo = parser.getAttributeValue(null, ATTR_SIGLA);
        _nc = parser.getAttributeValue(null, ATTR_NC);
        _partnerId = !parser.getAttributeValue(null, ATTR_PARTNER_ID).equals("") ? Integer.valueOf(parser.getAttributeValue(null, ATTR_PARTNER_ID)) : 0;
        // Goal fields are not touched here: _goles stays null and both counts stay 0 until their
        // setters are called.
        _valor = XMLParser.readText(parser);
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int get_paisId() {
        return _paisId;
    }

    public void set_paisId(int _paisId) {
        this._paisId = _paisId;
    }

    public String get_paisNombre() {
        return _paisNombre;
    }

    public void set_paisNombre(String _paisNombre) {
        this._paisNombre = _paisNombre;
    }

    public String get_paisSigla() {
        return _paisSigla;
    }

    public void set_paisSigla(String _paisSigla) {
        this._paisSigla = _paisSigla;
    }

    public String get_nombreEquipo() {
        return _nombreEquipo;
    }

    public void set_nombreEquipo(String _nombreEquipo) {
        this._nombreEquipo = _nombreEquipo;
    }

    public String get_nombreAsociacion() {
        return _nombreAsociacion;
    }

    public void set_nombreAsociacion(String _nombreAsociacion) {
        this._nombreAsociacion = _nombreAsociacion;
    }

    public String get_siglaEquipo() {
        return _siglaEquipo;
    }

    public void set_siglaEquipo(String _siglaEquipo) {
        this._siglaEquipo = _siglaEquipo;
    }

    public String get_nc() {
        return _nc;
    }

    public void set_nc(String _nc) {
        this._nc = _nc;
    }

    public int get_partnerId() {
        return _partnerId;
    }

    public void set_partnerId(int _partnerId) {
        this._partnerId = _partnerId;
    }

    public String get_valor() {
        return _valor;
    }

    public void set_valor(String _valor) {
        this._valor = _valor;
    }

    public List<Jugador> get_goles() {
        return _goles;
    }

    public void set_goles(List<Jugador> _goles) {
        this._goles = _goles;
    }

    public int get_golesCant() {
        return _golesCant;
    }

    public void set_golesCant(int _golesCant) {
        this._golesCant = _golesCant;
    }

    public int get_golesPenal() {
        return _golesPenal;
    }

    public void set_golesPenal(int _golesPenal) {
        this._golesPenal = _golesPenal;
    }
}
