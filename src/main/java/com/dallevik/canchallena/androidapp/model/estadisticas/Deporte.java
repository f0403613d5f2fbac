/*
 * Builds a sport record from the current XML element, using its numeric id and partner_id
 * attributes and its text as the name.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Deporte {
    public static final String XML_ATTR_PARTNER_ID = "partner_id";
    public static final String XML_ATTR_ID = "id";

    private int _id;
    private int _partnerId;
    private String _nombre;

    public Deporte() {
    }

    /**
     * Expects the parser on the start tag, because the attribute reads must come before readText.
     * Both ids go through Integer.valueOf, so an empty, missing or non-numeric value throws
     * NumberFormatException instead of defaulting to 0.
     */
    public Deporte(XmlPullParser parser) throws IOException, XmlPullParserException {
        _id = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_ID));
        _partnerId = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_PARTNER_ID));
        _nombre = XMLParser.readText(parser);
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
}
