/*
 * Builds a fixture category from the XML element the parser is on, taking its id and canal
 * attributes and reading its text through XMLParser.readText.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CategoriaFixture {
    public static final String XML_ATTR_ID = "id";
    public static final String XML_ATTR_CANAL = "canal";

    private int _id;
    private String _canal;
    private String _valor;

    public CategoriaFixture() {
    }

    /**
     * The parser must be on the element's start tag, because attributes are read before the text.
     * A missing or non-numeric id throws NumberFormatException.
     */
    public CategoriaFixture(XmlPullParser parser) throws IOException, XmlPullParserException {
        _id = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_ID));
        _canal = parser.getAttributeValue(null, XML_ATTR_CANAL);
        _valor = XMLParser.readText(parser);
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_canal() {
        return _canal;
    }

    public void set_canal(String _canal) {
        this._canal = _canal;
    }

    public String get_valor() {
        return _valor;
    }

    public void set_valor(String _valor) {
        this._valor = _valor;
    }
}
