/*
 * Holds the description of one content section: its name, id, tipo, order, icon URLs and the URLs
 * for json, xml, standings and fixture data. An instance is filled in one of three ways: from a
 * database Cursor row, from a Parcel written by writeToParcel, or by parseXML walking a content
 * element with a pull parser. parseXML hands the index and acu children to helper methods that
 * share the same parser and return to it on their own end tags. The type code and the team object
 * are never read from XML or the Cursor; they are set through setters and carried across Parcels.
 */
package com.dallevik.canchallena.androidapp.util;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.model.estadisticas.Equipo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeccionContent implements Parcelable {

    public static final String SECCION_CONTENT_TIPO_LIGA = "liga";
    public static final String SECCION_CONTENT_TIPO_LIBERTADORES = "copa-libertadores";
    public static final String SECCION_CONTENT_TIPO_SUDAMERICANA = "copa-sudamericana";
    public static final String SECCION_CONTENT_TIPO_MUNDIAL = "copa-mundial";
    /**
     * Values for the section type code; a new instance starts as news until set_seccionContentType
     * or a Parcel changes it.
     */
    public static final int SECCION_CONTENT_TYPE_NEWS = 0;
    public static final int SECCION_CONTENT_TYPE_FIXTURE_LIGA = 1;
    public static final int SECCION_CONTENT_TYPE_POSITIONS = 2;
    public static final int SECCION_CONTENT_TYPE_DESCENSO = 3;
    public static final int SECCION_CONTENT_TYPE_FIXTURE_MUNDIAL = 4;
    public static final int SECCION_CONTENT_TYPE_POSITIONS_MUNDIAL = 5;
    public static final int SECCION_CONTENT_TYPE_FIXTURE_LIBERTADORES = 6;
    public static final int SECCION_CONTENT_TYPE_POSITIONS_LIBERTADORES = 7;
    public static final int SECCION_CONTENT_TYPE_FIXTURE_SUDAMERICANA = 8;

    /**
     * Element and attribute names read by parseXML and its helpers; a content element carries o,
     * nombre, id and tipo attributes, and icon, index, acu, posiciones and fixture children.
     */
    private static final String XML_NODE_CONTENT = "content";
    private static final String XML_NODE_ICON = "icon";
    private static final String XML_NODE_INDEX = "index";
    private static final String XML_NODE_JSON = "json";
    private static final String XML_NODE_ACUMULADO = "acu";
    private static final String XML_NODE_XML = "xml";
    private static final String XML_NODE_POSICIONES = "posiciones";
    private static final String XML_NODE_FIXTURE = "fixture";
    private static final String XML_ATTR_RES = "res";
    private static final String XML_ATTR_URL = "url";
    private static final String RES_NORMAL = "normal";
    private static final String RES_LARGE = "large";
    private static final String XML_ATTR_ORDER = "o";
    private static final String XML_ATTR_NAME = "nombre";
    private static final String XML_ATTR_ID = "id";
    private static final String XML_ATTR_TIPO = "tipo";

    private String _name;
    private String _id;
    private String _tipo;
    private String _urlIconNormal;
    private String _urlIconLarge;
    private String _jsonUrl;
    private String _xmlUrl;
    /**
     * Has no getter or setter here and is not read from XML or the Cursor; it only travels through
     * Parcels.
     */
    private String _linkUrl;
    private String _posicionesUrl;
    private int _order;
    private String _fixtureUrl;
    private int _seccionContentType = SECCION_CONTENT_TYPE_NEWS;
    /**
     * Team object set only through set_fixtureForTeam or a Parcel; it is written as a nested
     * Parcelable.
     */
    private Equipo _fixtureForTeam;

    public SeccionContent() {
    }

    /**
     * Reads the cursor's current row by column name, so the caller must have moved it onto a row
     * whose query includes all ten columns named below. _linkUrl, the type code and the team keep
     * their defaults.
     */
    public SeccionContent(Cursor cursor) {
        _order = cursor.getInt(cursor.getColumnIndex("orden"));
        _name = cursor.getString(cursor.getColumnIndex("name"));
        _id = cursor.getString(cursor.getColumnIndex("seccionContentId"));
        _urlIconNormal = cursor.getString(cursor.getColumnIndex("iconNormal"));
        _urlIconLarge = cursor.getString(cursor.getColumnIndex("iconLarge"));
        _jsonUrl = cursor.getString(cursor.getColumnIndex("jsonURL"));
        _xmlUrl = cursor.getString(cursor.getColumnIndex("xmlURL"));
        _tipo = cursor.getString(cursor.getColumnIndex("tipo"));
        _posicionesUrl = cursor.getString(cursor.getColumnIndex("posicionesURL"));
        _fixtureUrl = cursor.getString(cursor.getColumnIndex("fixtureURL"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * mirrored in the other, or every later field gets the wrong value.
     */
    public SeccionContent(Parcel in) {
        _order = in.readInt();
        _name = in.readString();
        _id = in.readString();
        _urlIconNormal = in.readString();
        _urlIconLarge = in.readString();
        _jsonUrl = in.readString();
        _xmlUrl = in.readString();
        _linkUrl = in.readString();
        _tipo = in.readString();
        _posicionesUrl = in.readString();
        _fixtureUrl = in.readString();
        _seccionContentType = in.readInt();
        // The class loader is needed so the Parcel can instantiate the nested Equipo.
        _fixtureForTeam = in.readParcelable(Equipo.class.getClassLoader());
    }

    /**
     * Expects the parser to sit on the content start tag, since the first event handled is the
     * current one. It reads the attributes of each recognised start tag and returns while the
     * parser is still on the closing content tag, so the caller must call next() before reading
     * siblings. Parser or IO errors are printed and end the walk with whatever fields were set so
     * far.
     */
    public void parseXML(XmlPullParser xpp) throws IOException {
        // Extract data from xml...
        try {

            // Start at this node...
            // <content>
            int eventType = xpp.getEventType();
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xpp.getName();
                        switch (name) {
                            case XML_NODE_CONTENT:
                                // The o attribute must hold a decimal integer; a missing or
                                // non-numeric value throws NumberFormatException, which is not
                                // caught here and reaches the caller.
                                _order = Integer.parseInt(xpp.getAttributeValue(null, XML_ATTR_ORDER));
                                _name = xpp.getAttributeValue(null, XML_ATTR_NAME);
                                _id = xpp.getAttributeValue(null, XML_ATTR_ID);
                                _tipo = xpp.getAttributeValue(null, XML_ATTR_TIPO);
                                break;
                            // getIcon only reads attributes and does not advance; this loop then
                            // sees the icon's end tag and ignores it.
                            case XML_NODE_ICON:
                                getIcon(xpp);
                                break;
                            case XML_NODE_INDEX:
                                // Both helpers can set _jsonUrl, so the later element wins: with
                                // an index holding json url A followed by an acu holding json url
                                // B, _jsonUrl ends as B.
                                getIndex(xpp);
                                break;
                            case XML_NODE_ACUMULADO:
                                getAcumulado(xpp);
                                break;
                            case XML_NODE_POSICIONES:
                                _posicionesUrl = xpp.getAttributeValue(null, XML_ATTR_URL);
                                break;
                            case XML_NODE_FIXTURE:
                                _fixtureUrl = xpp.getAttributeValue(null, XML_ATTR_URL);
                            default:
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String nodeName = xpp.getName();
                        if (nodeName.equals(XML_NODE_CONTENT)) {
                            // Stop on the closing tag without advancing past it
                            return;
                        }
                        break;
                }
                // Advances only after the current event is handled, which is why the helpers can
                // return while sitting on their own end tag: this call moves past it.
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes an acu element from its start tag through its matching end tag, taking the url of
     * any json element inside. It returns while positioned on the closing acu tag and leaves the
     * advance to parseXML; a parser error is printed and control goes back to parseXML's loop.
     */
    private void getAcumulado(XmlPullParser xpp) {
        try {

            // Start at this node...
            // <acu>
            int eventType = xpp.getEventType();
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xpp.getName();
                        if (name.equals(XML_NODE_JSON)) {
                            _jsonUrl = xpp.getAttributeValue(null, XML_ATTR_URL);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String nodeName = xpp.getName();
                        if (nodeName.equals(XML_NODE_ACUMULADO)) {
                            return;
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like getAcumulado for an index element, but also stores the url of an xml child in
     * _xmlUrl.
     */
    private void getIndex(XmlPullParser xpp) {
        try {

            // Start at this node...
            // <index>
            int eventType = xpp.getEventType();
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xpp.getName();
                        if (name.equals(XML_NODE_JSON)) {
                            _jsonUrl = xpp.getAttributeValue(null, XML_ATTR_URL);
                        } else if (name.equals(XML_NODE_XML)) {
                            _xmlUrl = xpp.getAttributeValue(null, XML_ATTR_URL);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String nodeName = xpp.getName();
                        if (nodeName.equals(XML_NODE_INDEX)) {
                            return;
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The res attribute picks the field: large or normal; any other value leaves both icon URLs
     * unchanged. The attribute must be present, because a null value makes the equals call throw.
     */
    private void getIcon(XmlPullParser xpp) {
        String res = xpp.getAttributeValue(null, XML_ATTR_RES);
        if (res.equals(RES_LARGE)) {
            _urlIconLarge = xpp.getAttributeValue(null, XML_ATTR_URL);
        } else if (res.equals(RES_NORMAL)) {
            _urlIconNormal = xpp.getAttributeValue(null, XML_ATTR_URL);
        }
    }

    @Override
    public String toString() {
        // Gives Notas when no name is set, for example for an instance built with the no-argument
        // constructor and never parsed.
        return _name == null ? "Notas" : _name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_order);
        dest.writeString(_name);
        dest.writeString(_id);
        dest.writeString(_urlIconNormal);
        dest.writeString(_urlIconLarge);
        dest.writeString(_jsonUrl);
        dest.writeString(_xmlUrl);
        dest.writeString(_linkUrl);
        dest.writeString(_tipo);
        dest.writeString(_posicionesUrl);
        dest.writeString(_fixtureUrl);
        dest.writeInt(_seccionContentType);
        // The flags are passed on so the nested team is written under the same rules; a null team
        // is written as null and read back as null.
        dest.writeParcelable(_fixtureForTeam, flags);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<SeccionContent> CREATOR = new Parcelable.Creator<SeccionContent>() {
        public SeccionContent createFromParcel(Parcel in) {
            return new SeccionContent(in);
        }

        public SeccionContent[] newArray(int size) {
            return new SeccionContent[size];
        }
    };

    public String get_tipo() {
        return _tipo;
    }

    public void set_tipo(String _tipo) {
        this._tipo = _tipo;
    }

    public String get_posicionesUrl() {
        return _posicionesUrl;
    }

    public void set_posicionesUrl(String _posicionesUrl) {
        this._posicionesUrl = _posicionesUrl;
    }

    public String get_fixtureUrl() {
        return _fixtureUrl;
    }

    public void set_fixtureUrl(String _fixtureUrl) {
        this._fixtureUrl = _fixtureUrl;
    }

    public int get_order() {
        return _order;
    }

    public void set_order(int _order) {
        this._order = _order;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_urlIconNormal() {
        return _urlIconNormal;
    }

    public void set_urlIconNormal(String _urlIconNormal) {
        this._urlIconNormal = _urlIconNormal;
    }

    public String get_urlIconLarge() {
        return _urlIconLarge;
    }

    public void set_urlIconLarge(String _urlIconLarge) {
        this._urlIconLarge = _urlIconLarge;
    }

    public String get_jsonUrl() {
        return _jsonUrl;
    }

    public void set_jsonUrl(String _jsonUrl) {
        this._jsonUrl = _jsonUrl;
    }

    public String get_xmlUrl() {
        return _xmlUrl;
    }

    public void set_xmlUrl(String _xmlUrl) {
        this._xmlUrl = _xmlUrl;
    }

    public int get_seccionContentType() {
        return _seccionContentType;
    }

    /**
     * Apart from a Parcel, this is the only way to change the type code; the Cursor and XML paths
     * never set it.
     */
    public void set_seccionContentType(int _seccionContentType) {
        this._seccionContentType = _seccionContentType;
    }

    public Equipo get_fixtureForTeam() {
        return _fixtureForTeam;
    }

    public void set_fixtureForTeam(Equipo _fixtureForTeam) {
        this._fixtureForTeam = _fixtureForTeam;
    }
}
