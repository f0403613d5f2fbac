/*
 * Image data for a note that can be built from an XML pull parser, a JSON object or a Parcel, and
 * that can produce sized variants of its jpg URL. The three sources fill different fields. XML
 * sets only id and src. JSON sets type, id, extension, src, tipo, valor, orden, visibleEnNota and
 * the underscore-prefixed size and embed fields. The parcel carries a third set that includes
 * ancho, alto and embeber but not the underscore fields. Getters and setters expose every field
 * directly.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Imagen implements Parcelable{
    @Expose
    private Long id;
    @Expose
    private String extension;
    @Expose
    private String src;
    @Expose
    private int ancho;
    @Expose
    private int alto;
    @Expose
    private boolean visibleEnNota;
    private String epigrafe;
    @Expose
    private String credito;
    /**
     * Filled from the JSON key _t, unlike tipo, which comes from the key tipo.
     */
    private String type;

    private String tipo;
    private String valor;
    private int orden;

    private boolean embeber;
    /**
     * Set only by the JSON constructor, from the ancho and alto keys, and not carried by the
     * parcel. ancho and alto are separate fields.
     */
    private int _width;
    private int _height;
    private boolean _embeber;

    private Categoria categoria;
    private Fuente fuente;
    private String autor;

    /**
     * JSON keys read by the JSON constructor.
     */
    private final static String IMAGEN_ID = "id";
    private final static String IMAGEN_EXTENSION = "extension";
    private final static String IMAGEN_SRC = "src";
    private final static String IMAGEN_ANCHO = "ancho";
    private final static String IMAGEN_ALTO = "alto";
    private final static String IMAGEN_VISIBLE_NOTA = "visibleEnNota";
    private final static String IMAGEN_ORDEN = "orden";
    private final static String IMAGEN_EMBEBER = "embeber";
    private final static String IMAGEN_TIPO = "tipo";
    private final static String IMAGEN_VALOR = "valor";
    private final static String IMAGEN_TIPO_ROOT = "_t";

    /**
     * XML node and attribute names; the XML constructor reads only the IMAGEN node's IMAGEN_ID and
     * SRC attributes.
     */
    public static final String XML_NODE_IMAGEN = "IMAGEN";
    public static final String XML_ATTR_IMAGEN_ID = "IMAGEN_ID";
    public static final String XML_ATTR_FUENTE_ID = "FUENTE_ID";
    public static final String XML_ATTR_IMAGEN_SRC = "SRC";
    public static final String XML_ATTR_IMAGEN_AUTOR = "IMAGEN_AUTOR";
    public static final String XML_ATTR_PREVIEW = "PREVIEW";
    public static final String XML_ATTR_IMAGEN_ANCHO = "IMAGEN_ANCHO";
    public static final String XML_ATTR_IMAGEN_ALTO = "IMAGEN_ALTO";

    public Imagen(){
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. Categoria and Fuente are read with this class's class
     * loader.
     */
    public Imagen(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        extension = in.readString();
        src = in.readString();
        tipo = in.readString();
        type = in.readString();
        valor = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        visibleEnNota = in.readByte() == 1;
        alto = in.readInt();
        ancho = in.readInt();
        embeber = in.readByte() == 1;
        epigrafe = in.readString();
        credito = in.readString();
        categoria  = in.readParcelable(Imagen.class.getClassLoader());
        fuente  = in.readParcelable(Imagen.class.getClassLoader());
        orden = in.readInt();
        autor = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // id is written as a value so that a null id survives the round trip.
        out.writeValue(id);
        out.writeString(extension);
        out.writeString(src);
        out.writeString(tipo);
        out.writeString(type);
        out.writeString(valor);
        out.writeByte((byte) (visibleEnNota ? 1 : 0));
        out.writeInt(alto);
        out.writeInt(ancho);
        out.writeByte((byte) (embeber ? 1 : 0));
        out.writeString(epigrafe);
        out.writeString(credito);
        // categoria and fuente may be null. writeParcelable then writes a null marker, which
        // readParcelable turns back into null.
        out.writeParcelable(categoria, 0);
        out.writeParcelable(fuente, 0);
        out.writeInt(orden);
        out.writeString(autor);
    }

    /**
     * Rebuilds an Imagen through the parcel constructor; newArray supplies arrays of the requested
     * size.
     */
    public static final Creator<Imagen> CREATOR = new Creator<Imagen>() {
        @Override
        public Imagen createFromParcel(Parcel in) {
            return new Imagen(in);
        }

        @Override
        public Imagen[] newArray(int size) {
            return new Imagen[size];
        }
    };

    /**
     * Walks events from the parser's current position and skips tags other than IMAGEN. A
     * START_TAG named IMAGEN sets id and src. The matching END_TAG returns at once without
     * advancing, so the caller resumes on that closing tag. If the document ends first, the loop
     * stops with whatever was read. For an empty IMAGEN element with IMAGEN_ID 7 and SRC a.jpg,
     * the parser reports a start tag and then an end tag, giving id 7 and src a.jpg.
     */
    public Imagen(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean endOfImagen = false;
        while (parser.getEventType()!= XmlPullParser.END_DOCUMENT && ! endOfImagen){
            switch (parser.getEventType()){
                case XmlPullParser.START_TAG:
                    if(parser.getName().equals(XML_NODE_IMAGEN)){
                        // Long.parseLong throws NumberFormatException when IMAGEN_ID is missing or
                        // not a number, and the exception leaves the constructor.
                        this.id= Long.parseLong(parser.getAttributeValue(null,XML_ATTR_IMAGEN_ID));
                        this.src = parser.getAttributeValue(null, XML_ATTR_IMAGEN_SRC);
                    }
                    break;
                case XmlPullParser.END_TAG:

                    if(parser.getName().equals(XML_NODE_IMAGEN)){
                        // leave the parser positioned on the closing tag
                        return;
                    }
                    break;
            }
            parser.next();
        }
    }

    /**
     * Each key is optional, and a missing one leaves its field at the default. The getters convert
     * where they can; for example, the string 12 for orden gives 12. A value that cannot convert
     * throws JSONException, which is printed. Fields assigned before that key keep their values,
     * and all later ones stay at defaults.
     */
    public Imagen(JSONObject jsonData) {
        try {
            if (jsonData.has(IMAGEN_TIPO_ROOT)){
                this.type = jsonData.getString(IMAGEN_TIPO_ROOT);
            }
            if (jsonData.has(IMAGEN_ID)){
                this.id = jsonData.getLong(IMAGEN_ID);
            }
            if (jsonData.has(IMAGEN_EXTENSION)){
                this.extension = jsonData.getString(IMAGEN_EXTENSION);
            }
            if (jsonData.has(IMAGEN_SRC)){
                this.src = jsonData.getString(IMAGEN_SRC);
            }
            if (jsonData.has(IMAGEN_TIPO)){
                this.tipo = jsonData.getString(IMAGEN_TIPO);
            }
            if (jsonData.has(IMAGEN_VALOR)){
                this.valor = jsonData.getString(IMAGEN_VALOR);
            }
            if (jsonData.has(IMAGEN_ORDEN)){
                this.orden = jsonData.getInt(IMAGEN_ORDEN);
            }
            if (jsonData.has(IMAGEN_VISIBLE_NOTA)){
                this.visibleEnNota = jsonData.getBoolean(IMAGEN_VISIBLE_NOTA);
            }
            if (jsonData.has(IMAGEN_ALTO)){
                this._height = jsonData.getInt(IMAGEN_ALTO);
            }
            if (jsonData.has(IMAGEN_ANCHO)){
                this._width = jsonData.getInt(IMAGEN_ANCHO);
            }
            if (jsonData.has(IMAGEN_EMBEBER)){
                this._embeber = jsonData.getBoolean(IMAGEN_EMBEBER);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEpigrafe() {
        return epigrafe;
    }

    public void setEpigrafe(String epigrafe) {
        this.epigrafe = epigrafe;
    }

    public String getCredito() {
        return credito;
    }

    public void setCredito(String credito) {
        this.credito = credito;
    }

    public int getAncho() {
        return ancho;
    }

    public void setAncho(int ancho) {
        this.ancho = ancho;
    }

    public int getAlto() {
        return alto;
    }

    public void setAlto(int alto) {
        this.alto = alto;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isVisibleEnNota() {
        return visibleEnNota;
    }

    public void setVisibleEnNota(boolean visibleEnNota) {
        this.visibleEnNota = visibleEnNota;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public boolean isEmbeber() {
        return embeber;
    }

    public void setEmbeber(boolean embeber) {
        this.embeber = embeber;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public Fuente getFuente() {
        return fuente;
    }

    public void setFuente(Fuente fuente) {
        this.fuente = fuente;
    }

    public int get_width() {
        return _width;
    }

    public void set_width(int _width) {
        this._width = _width;
    }

    public int get_height() {
        return _height;
    }

    public void set_height(int _height) {
        this._height = _height;
    }

    public boolean is_embeber() {
        return _embeber;
    }

    public void set_embeber(boolean _exmbeber) {
        this._embeber = _exmbeber;
    }

    /**
     * Inserts w plus the width before every .jpg in src, not just the last one. A src without .jpg
     * is returned unchanged, and a null src throws NullPointerException.
     */
    public String getSrc(int width) {
        StringBuilder sb = new StringBuilder();
        sb.append("w").append(String.valueOf(width)) ;

        // e.g. ".../1635572.jpg" becomes ".../1635572w460.jpg"
        return src.replace(".jpg", sb.append(".jpg").toString());
    }

    /**
     * Follows the same replacement rules as getSrc(int), with a width and height suffix.
     */
    public String getSrc(int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append("w").append(String.valueOf(width)).append("h").append(String.valueOf(height));

        // e.g. ".../1635572.jpg" becomes ".../1635572w460h300.jpg"
        return src.replace(".jpg", sb.append(".jpg").toString());
    }
}
