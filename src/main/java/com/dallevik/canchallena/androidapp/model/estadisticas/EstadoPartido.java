/*
 * Holds one match status entry (an id, a partner id, a text value and a time) that can be filled
 * from an XML element or passed between Android components through a Parcel. The XML constructor
 * reads the two numeric attributes and the element text. The Parcel constructor and writeToParcel
 * must read and write the same four fields in the same order.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EstadoPartido implements Parcelable {
    /**
     * XML message's constants
     */
    public static final String XML_NODE_HORA_ESTADO = "horaEstado";

    public static final String XML_ATTR_ID = "id";
    public static final String XML_ATTR_PARTNER_ID = "partner_id";

    /**
     * Numeric status codes 1 to 5 for callers; nothing in this class compares _id or _valor
     * against them.
     */
    public static final int ESTADO_NO_COMENZADO = 1;
    public static final int ESTADO_EN_JUEGO = 2;
    public static final int ESTADO_FINALIZADO = 3;
    public static final int ESTADO_SUSPENDIDO = 4;
    public static final int ESTADO_ENTRE_TIEMPO = 5;

    /**
     * Object attributes
     */
    private int _id;
    private int _partnerId;
    private String _valor;
    private Date _hora;

    /**
     * Required by the Parcelable contract; it rebuilds an instance through the Parcel constructor.
     */
    public static final Parcelable.Creator<EstadoPartido> CREATOR = new Parcelable.Creator<EstadoPartido>() {
        public EstadoPartido createFromParcel(Parcel in) {
            return new EstadoPartido(in);
        }

        public EstadoPartido[] newArray(int size) {
            return new EstadoPartido[size];
        }
    };

    public EstadoPartido() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, int, string, long.
     * Changing one side alone shifts every later field.
     */
    public EstadoPartido(Parcel in) {
        this._id = in.readInt();
        this._partnerId = in.readInt();
        this._valor = in.readString();
        this._hora = new Date(in.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeInt(this._partnerId);
        dest.writeString(this._valor);
        // A null time is written as 0, so it comes back from the Parcel as a Date at epoch zero
        // rather than null.
        dest.writeLong(this._hora != null ? this._hora.getTime() : 0);
    }

    public EstadoPartido(XmlPullParser parser) throws IOException, XmlPullParserException {
        // An empty attribute becomes 0; otherwise the text is parsed as a decimal int, so "12"
        // gives 12 and a non-numeric value throws NumberFormatException.
        this._id = parser.getAttributeValue(null, XML_ATTR_ID).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_ID));
        this._partnerId = !parser.getAttributeValue(null, XML_ATTR_PARTNER_ID).equals("") ? Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_PARTNER_ID)) : 0;
        // The value is the element's text as returned by XMLParser.readText; this constructor
        // leaves _hora null.
        this._valor = XMLParser.readText(parser);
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

    public String get_valor() {
        return _valor;
    }

    public void set_valor(String _valor) {
        this._valor = _valor;
    }

    public Date get_hora() {
        return _hora;
    }

    public void set_hora(Date _hora) {
        this._hora = _hora;
    }

}
