/*
 * Holds a record with an id, a type, a text value and three boolean flags. It can be built from a
 * JSON object or read from an XML pull parser, or passed between Android components as a
 * Parcelable. The JSON and XML constructors read different key names and fill different fields, so
 * which fields are set depends on the source. Writing to and reading from a Parcel must list the
 * six fields in the same order, with each boolean stored as a 1 or 0 int.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Autor implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an
     * array of the given size filled with nulls.
     */
    public static final Creator<Autor> CREATOR = new Creator<Autor>() {
        @Override
        public Autor createFromParcel(Parcel in) {
            return new Autor(in);
        }

        @Override
        public Autor[] newArray(int size) {
            return new Autor[size];
        }
    };

    private static final String XML_NODO_AUTOR = "autor";
    private static final String AUTOR_ID = "id";
    private static final String AUTOR_PERMANENTE = "permanente";
    private static final String AUTOR_TIPO = "tipo";
    private static final String AUTOR_EXTERNO = "externo";
    private static final String AUTOR_COMENTABLE = "comentable";
    private static final String AUTOR_VALOR = "valor";

    //for xml data
    private static final String XML_AUTOR_ID = "autor_id";
    private static final String XML_AUTOR_NOMBRE = "nombre";
    private static final String XML_AUTOR_PERMANENTE = "autor_permanente";
    private static final String XML_AUTOR_TIPO = "autor_tipo";
    private static final String XML_AUTOR_EXTERNO = "autor_externo";

    private int _id;
    private boolean _permanente;
    private int _tipo;
    private boolean _externo;
    private String _valor;
    private boolean _comentable;

    public Autor() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on one side must be
     * made on the other or later fields land in the wrong slot. A stored 1 becomes true and any
     * other value false.
     */
    public Autor(Parcel in) {
        this._id = in.readInt();
        this._permanente = in.readInt() == 1;
        this._tipo = in.readInt();
        this._externo = in.readInt() == 1;
        this._comentable = in.readInt() == 1;
        this._valor = in.readString();
    }

    /**
     * Each key is optional, and a missing key leaves its field at 0, false or null. One try covers
     * every read, so a value of the wrong type, such as a non-numeric id, prints the stack trace.
     * That field and every later one stay unset, while earlier fields keep what was read.
     */
    public Autor(JSONObject jsonData) {
        try {
            if (jsonData.has(AUTOR_ID)) {
                _id = jsonData.getInt(AUTOR_ID);
            }
            if (jsonData.has(AUTOR_PERMANENTE)) {
                _permanente = jsonData.getBoolean(AUTOR_PERMANENTE);
            }
            if (jsonData.has(AUTOR_TIPO)) {
                _tipo = jsonData.getInt(AUTOR_TIPO);
            }
            if (jsonData.has(AUTOR_EXTERNO)) {
                _externo = jsonData.getBoolean(AUTOR_EXTERNO);
            }
            if (jsonData.has(AUTOR_COMENTABLE)) {
                _comentable = jsonData.getBoolean(AUTOR_COMENTABLE);
            }
            if (jsonData.has(AUTOR_VALOR)) {
                _valor = jsonData.getString(AUTOR_VALOR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks parser events from the current position until the closing autor tag (matched ignoring
     * case) or the end of the document. On the opening autor tag it takes id, value and type from
     * the autor_id, nombre and autor_tipo attributes, and a nested nombre element then overwrites
     * the value with its text. It returns with the parser still on the closing tag, and a missing
     * or non-numeric id or type attribute makes Integer.valueOf throw NumberFormatException.
     */
    public Autor(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean terminado = false;
        String tagName;
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && !terminado) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    if (tagName.equals(XML_NODO_AUTOR)) {
                        set_id(Integer.valueOf(parser.getAttributeValue(null, XML_AUTOR_ID)));
                        set_valor(parser.getAttributeValue(null, XML_AUTOR_NOMBRE));
                        set_tipo(Integer.valueOf(parser.getAttributeValue(null, XML_AUTOR_TIPO)));
                    } else if (tagName.equals(XML_AUTOR_NOMBRE)) {
                        this._valor = XMLParser.readText(parser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    terminado = parser.getName().equalsIgnoreCase(XML_NODO_AUTOR);
                    if (terminado) {
                        return;
                    }
                    break;

            }
            parser.next();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeInt(_permanente ? 1 : 0);
        dest.writeInt(_tipo);
        dest.writeInt(_externo ? 1 : 0);
        dest.writeInt(_comentable ? 1 : 0);
        dest.writeString(_valor);
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public boolean is_permanente() {
        return _permanente;
    }

    public void set_permanente(boolean _permanente) {
        this._permanente = _permanente;
    }

    public int get_tipo() {
        return _tipo;
    }

    public void set_tipo(int _tipo) {
        this._tipo = _tipo;
    }

    public boolean is_externo() {
        return _externo;
    }

    public void set_externo(boolean _externo) {
        this._externo = _externo;
    }

    public boolean is_comentable() {
        return _comentable;
    }

    public void set_comentable(boolean _comentable) {
        this._comentable = _comentable;
    }

    public String get_valor() {
        return _valor;
    }

    public void set_valor(String _valor) {
        this._valor = _valor;
    }
}
