/*
 * Describes one section entry read from an item XML element, a database Cursor row or a Parcel.
 * parseXML fills the name, order and id from the item attributes. Each content child becomes a
 * SeccionContent, and icon children fill either the normal or the large icon URL.
 * getContentAsStringArray turns the content list into display labels, using the section name when
 * an entry has none.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.util.SeccionContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Seccion implements Parcelable{
    private static final String XML_NODE_ITEM = "item";
    private static final String XML_NODE_CONTENT = "content";
    private static final String XML_NODE_ICON = "icon";
    private static final String XML_ATTR_ORDER = "o";
    private static final String XML_ATTR_NAME = "nombre";
    private static final String XML_ATTR_ID = "id";
    private static final String XML_ATTR_RES = "res";
    private static final String XML_ATTR_URL = "url";
    private static final String RES_NORMAL = "normal";
    private static final String RES_LARGE = "large";

    private int _order;
    private String _name;
    private String _id;
    private String _urlIconNormal;
    private String _urlIconLarge;
    /**
     * Built by parseXML or by the Parcel constructor. The Cursor constructor does not set it.
     */
    private List<SeccionContent> _content;

    public Seccion(){}

    public Seccion(Parcel in){
        _order = in.readInt();
        _name = in.readString();
        _id = in.readString();
        _content = in.createTypedArrayList(SeccionContent.CREATOR);
        _urlIconLarge = in.readString();
        _urlIconNormal = in.readString();
    }

    /**
     * Reads the columns orden, name, seccionId, iconNormal and iconLarge from the cursor's current
     * row. The caller must have moved the cursor onto a row.
     */
    public Seccion(Cursor cursor){
        _order = cursor.getInt(cursor.getColumnIndex("orden"));
        _name = cursor.getString(cursor.getColumnIndex("name"));
        _id = cursor.getString(cursor.getColumnIndex("seccionId"));
        _urlIconNormal = cursor.getString(cursor.getColumnIndex("iconNormal"));
        _urlIconLarge = cursor.getString(cursor.getColumnIndex("iconLarge"));
    }

    /**
     * Starts from the parser's current event and stops on the item end tag, or at END_DOCUMENT.
     * Pull parser and IO errors are printed and swallowed, so the object keeps whatever was read
     * before the failure.
     */
    public void parseXML(XmlPullParser parser) throws IOException{
        try{
            // Replaced on every call, so parsing again drops content gathered earlier instead of
            // appending to it.
            _content = new ArrayList<>();
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        switch (tag) {
                            case XML_NODE_ITEM:
                                // The o attribute must hold an integer. A missing or non-numeric
                                // value throws an exception that the catch blocks below do not
                                // handle.
                                _order = Integer.parseInt(parser.getAttributeValue(null, XML_ATTR_ORDER));
                                _name = parser.getAttributeValue(null, XML_ATTR_NAME);
                                _id = parser.getAttributeValue(null, XML_ATTR_ID);
                                break;
                            case XML_NODE_CONTENT:
                                SeccionContent content = new SeccionContent();
                                content.parseXML(parser);
                                _content.add(content);
                                break;
                            case XML_NODE_ICON:
                                getIcon(parser);
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Returns without calling next, so the parser stays on the item end tag
                        // for the caller.
                        if(parser.getName().equals(XML_NODE_ITEM))
                            return;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the url attribute to one of the two icon fields by the res attribute. Any other res
     * value is ignored, and res must be present.
     */
    private void getIcon(XmlPullParser parser) {
        String res = parser.getAttributeValue(null, XML_ATTR_RES);

        if(res.equals(RES_LARGE))
            _urlIconLarge = parser.getAttributeValue(null, XML_ATTR_URL);
        else if(res.equals(RES_NORMAL))
            _urlIconNormal = parser.getAttributeValue(null, XML_ATTR_URL);
    }

    /**
     * Makes one label per content entry, in list order. An entry with a null name falls back to
     * the section name. For example, entries named Tabla and null under section Torneo give
     * ["Tabla", "Torneo"].
     */
    public String[] getContentAsStringArray(){
        List<String> stringArray = new ArrayList<>();

        for(SeccionContent content: _content){
            if(content.get_name() != null)
                stringArray.add(content.get_name());
            else
                stringArray.add(get_name());
        }

        return stringArray.toArray(new String[stringArray.size()]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must keep the order used by the Parcel constructor: order, name, id, content, large
        // icon, then normal icon.
        out.writeInt(_order);
        out.writeString(_name);
        out.writeString(_id);
        out.writeTypedList(_content);
        out.writeString(_urlIconLarge);
        out.writeString(_urlIconNormal);
    }

    public static final Creator<Seccion> CREATOR = new Creator<Seccion>() {
        public Seccion createFromParcel(Parcel in) {
            return new Seccion(in);
        }

        public Seccion[] newArray(int size) {
            return new Seccion[size];
        }
    };

    /********************
     * GETTERS & SETTERS
     ********************/
    public int get_order() {
        return _order;
    }

    public void set_order(int _order) {
        this._order = _order;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<SeccionContent> get_content() {
        return _content;
    }

    public void set_content(List<SeccionContent> _content) {
        this._content = _content;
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
}
