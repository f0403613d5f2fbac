/*
 * Builds and carries a record of numeric ids, flags, two dates, a URL, title and bajada text, and
 * lists of authors, images, media items, tags and matches. It can be filled from a JSON object,
 * from an XML pull parser positioned in a feed, or from an Android Parcel. The JSON constructor
 * reads each key only when present. The XML constructor walks parser events and hands each nested
 * container node to a private reader that consumes the shared parser up to that container's
 * closing tag. The Parcel pair writes and reads the fields in one fixed order.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.model.Imagen;
import com.dallevik.canchallena.androidapp.parser.XMLParser;
import com.dallevik.canchallena.androidapp.util.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Nota implements Parcelable {

    /**
     * Keys read by the JSON constructor; each is checked with has() before use, so an absent key
     * leaves its field at the Java default.
     */
    private static final String NOTA_ID = "id";
    private static final String NOTA_ORIGEN = "origen";
    private static final String NOTA_PRIORIDAD = "prioridad";
    private static final String NOTA_OCULTAR_FECHA = "ocultarFecha";
    private static final String NOTA_FECHA_ACTUALIZACION = "fechaActualizacion";
    private static final String NOTA_FECHA = "fecha";
    private static final String NOTA_TIPO = "tipo";
    private static final String NOTA_EXTERNO = "externo";
    private static final String NOTA_URL = "url";
    private static final String NOTA_SITIO_ID = "sitio_id";
    private static final String NOTA_ABIERTO_COMENTARIOS = "abiertoComentarios";
    private static final String NOTA_TITULO = "titulo";
    private static final String NOTA_BAJADA = "bajada";
    private static final String NOTA_CONTENIDO = "contenido";
    private static final String NOTA_ENTRADA_ID = "entrada_id";
    private static final String NOTA_ENCUENTROS = "encuentros";
    private static final String NOTA_AUTORES = "autores";
    private static final String NOTA_IMAGENES = "imagenes";
    private static final String NOTA_MULTIMEDIOS = "multimedios";
    private static final String NOTA_TAGS = "tags";
    private static final String NOTA_CATEGORIA = "categoria";
    private static final String NOTA_CATEGORIAS = "categorias";
    private static final String NOTA_RELACIONADOS = "relacionados";
    private static final String NOTA_GALERIAS = "galerias";

    /**
     * Element and attribute names read by the XML constructor and its private readers; attribute
     * lookups pass a null namespace.
     */
    private static final String XML_ATTR_NOTA_ID = "id";
    private static final String XML_ATTR_NOTA_FECHA_PUB = "fechaPublicacion";
    private static final String XML_ATTR_NOTA_FECHA_ACT = "fechaActualizacion";
    private static final String XML_ATTR_NOTA_HORA_PUB = "hora";
    private static final String XML_ATTR_NOTA_URL = "url";
    private static final String XML_NODO_NOTA = "nota";
    private static final String XML_ATTR_AUTORES = "autores";
    private static final String XML_NODO_NOTA_TITULO_HOME = "titulohome";
    private static final String XML_NODO_NOTA_BAJADA = "bajada";
    //tags
    private static final String XML_NODO_NOTA_TAGS = "tags";
    private static final String XML_NODO_NOTA_TAG = "tag";
    private static final String XML_ATTR_TAG_ID = "tag_id";
    private static final String XML_ATTR_TAG_DESCRIPCION = "tag_descripcion";
    private static final String XML_ATTR_TAG_PRIORIDAD = "tag_prioridad";
    private static final String XML_ATTR_TAG_TIPO_ID = "tag_tagtipo_id";
    private static final String XML_ATTR_TAG_TIPO_DESCRIPCION = "tag_tagtipo_descripcion";
    //autores
    private static final String XML_NODO_NOTA_AUTOR = "autor";
    //imagenes
    private static final String XML_NODO_IMAGENES = "imagenes";
    private static final String XML_NODO_IMAGEN = "imagen";
    private static final String XML_ATTR_IMAGEN_ID = "id";
    private static final String XML_ATTR_IMAGEN_SRC = "src";
    private static final String XML_ATTR_IMAGEN_ALTO = "alto";
    private static final String XML_ATTR_IMAGEN_ANCHO = "ancho";
    private static final String XML_ATTR_IMAGEN_EXTENSION = "extension";
    private static final String XML_ATTR_IMAGEN_VISIBLE_NOTA = "visibleennota";
    private static final String XML_ATTR_IMAGEN_EPIGRAFE = "epigrafe";

    private int _id;
    private int _origen;
    private int _prioridad;
    private boolean _ocultarFecha;
    /**
     * Both dates may be null: JSON leaves them null when the key is absent or the text does not
     * parse, and the Parcel constructor maps a stored 0 back to null.
     */
    private Date _fecha;
    private Date _fechaActualizacion;
    private int _tipo;
    private boolean _externo;
    private String _url;
    private int _sitioId;
    private boolean _abiertoComentarios;
    private String _titulo;
    private String _bajada;
    /**
     * _tema has no source key of its own; it is set as a side effect while tags are parsed, to the
     * value of the last tag that passes the topic test.
     */
    private String _tema;
    /**
     * Each list stays null unless its source provides it; writeToParcel sends null as an empty
     * list, so a Parcel round trip turns null into an empty list.
     */
    private List<Autor> _autores;
    private List<Imagen> _imagenes;
    private List<Multimedio> _multimedios;
    private List<Tag> _tags;
    private int _entradaId;
    private List<Encuentro> _encuentros;

    /**
     * Leaves every field at its default, for callers that fill it through setters.
     */
    public Nota() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method without the other shifts every later read. Booleans travel
     * as ints, and any non-zero value reads as true.
     */
    public Nota(Parcel in) {
        _id = in.readInt();
        _origen  = in.readInt();
        _prioridad  = in.readInt();
        _ocultarFecha  = in.readInt() == 0 ?  Boolean.FALSE: Boolean.TRUE;
        // A stored time of 0 stands for no date, so a Date at exactly epoch zero also reads back
        // as null.
        long milis = in.readLong();
        _fecha  = milis != 0 ? new Date(milis) : null;
        milis = in.readLong();
        _fechaActualizacion  = milis != 0 ? new Date(milis) : null;
        _tipo  = in.readInt();
        _externo  = in.readInt() == 0 ?  Boolean.FALSE: Boolean.TRUE;
        _url  = in.readString();
        _sitioId  = in.readInt();
        _abiertoComentarios  = in.readInt() == 0 ?  Boolean.FALSE: Boolean.TRUE;
        _titulo  = in.readString();
        _bajada  = in.readString();
        _tema = in.readString();
        // These lists always arrive non-null because the writer substitutes an empty list for
        // null; _encuentros is not restored and stays null.
        _autores = in.createTypedArrayList(Autor.CREATOR);
        _imagenes = in.createTypedArrayList(Imagen.CREATOR);
        _multimedios = in.createTypedArrayList(Multimedio.CREATOR);
        _tags = in.createTypedArrayList(Tag.CREATOR);
        _entradaId  = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(_id);
        parcel.writeInt(_origen);
        parcel.writeInt(_prioridad);
        parcel.writeInt(_ocultarFecha ? 1 : 0);
        // A null date is written as 0, which the reader turns back into null.
        parcel.writeLong(_fecha != null ? _fecha.getTime() : 0);
        parcel.writeLong(_fechaActualizacion != null ? _fechaActualizacion.getTime() : 0);
        parcel.writeInt(_tipo);
        parcel.writeInt(_externo ? 1 : 0);
        parcel.writeString(_url);
        parcel.writeInt(_sitioId);
        parcel.writeInt(_abiertoComentarios ? 1 : 0);
        parcel.writeString(_titulo);
        parcel.writeString(_bajada);
        parcel.writeString(_tema);
        // A null list is replaced by an empty ArrayList so writeTypedList always receives a list;
        // the raw cast only satisfies the generic type.
        parcel.writeTypedList((List<Autor>) (_autores == null? new ArrayList() : _autores));
        parcel.writeTypedList((List<Imagen>) (_imagenes == null? new ArrayList() : _imagenes));
        parcel.writeTypedList((List<Multimedio>) (_multimedios == null? new ArrayList() : _multimedios));
        parcel.writeTypedList((List<Tag>) (_tags == null? new ArrayList() : _tags));
        parcel.writeInt(_entradaId);
        // _encuentros no se escribe en el parcel
    }

    /**
     * Expects the parser at or before the start of a note element. Consumes events until a closing
     * template_objeto tag returns, or the document ends, so the caller's parser is left on that
     * closing tag. Checked XML and I/O exceptions are printed and swallowed, leaving a partial
     * Nota. A missing or non-numeric id attribute instead throws NumberFormatException out of the
     * constructor.
     */
    public Nota(XmlPullParser parser){

        boolean endOfNota = false;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT && !endOfNota) {
                String tagName;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        switch (tagName){
                            case XML_NODO_NOTA:
                                // The note element carries the id, the url and the publication
                                // date and time as separate attributes.
                                _id = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_NOTA_ID));
                                _url = parser.getAttributeValue(null, XML_ATTR_NOTA_URL);
                                // Joins the fechaPublicacion and hora attributes with a space so
                                // the text matches day.month.year hour:minute, where kk is the
                                // 1-24 hour. If fechaPublicacion is absent, calling concat on null
                                // throws NullPointerException.
                                _fecha = DateUtils.obtenerFechaDeString(parser.getAttributeValue(null, XML_ATTR_NOTA_FECHA_PUB).concat(" ").concat(parser.getAttributeValue(null, XML_ATTR_NOTA_HORA_PUB)), "dd.MM.yyyy kk:mm");
                                break;
                            case XML_NODO_NOTA_TITULO_HOME:
                                _titulo = XMLParser.readText(parser);
                                break;
                            case XML_NODO_NOTA_BAJADA:
                                _bajada = XMLParser.readText(parser);
                                break;
                            case XML_NODO_NOTA_TAGS:
                                // Each container is handed to a reader that advances this same
                                // parser to the container's closing tag, so the outer loop's
                                // next() resumes after it.
                                _tags = readTags(parser);
                                break;
                            case XML_NODO_IMAGENES:
                                _imagenes = readImagenes(parser);
                                break;
                            //la "s" final distingue el nodo contenedor de cada autor
                            case XML_NODO_NOTA_AUTOR + "s":
                                _autores = readAutores(parser);
                                break;
                            default:
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only this closing tag ends the loop early; closing a note element does
                        // not. A later titulohome or bajada seen before template_objeto therefore
                        // overwrites the earlier value.
                        if (parser.getName().equals("template_objeto")) {
                            return;
                        }
                        break;
                }
                eventType = parser.next();
            }
        }catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects one Autor per autor start tag and returns at the closing autores tag, matched
     * case-insensitively. It starts from the current event rather than calling next(), so the
     * autores start tag is inspected first and skipped because it does not equal autor. Each Autor
     * constructor receives the shared parser, so where that constructor leaves the parser decides
     * which event this loop sees next.
     */
    private List<Autor> readAutores(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<Autor> autores = new ArrayList<>();
        String tagName;
        boolean endOfNota = false;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT && !endOfNota) {

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();

                    if (tagName.equals(XML_NODO_NOTA_AUTOR)) {
                        Autor autor = new Autor(parser);
                        autores.add(autor);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    endOfNota = tagName.equalsIgnoreCase(XML_NODO_NOTA_AUTOR + "s");
                    if (endOfNota) return autores;
                    break;

            }
            eventType = parser.next();
        }
        // Reached only if the document ends before the closing autores tag; the partial list is
        // returned.
        return autores;
    }
    /**
     * Steps past the tags start tag, then builds a Tag from the tag_id, tag_descripcion and
     * tag_tagtipo_descripcion attributes of each tag element. It returns at the closing tags
     * element, matched case-insensitively.
     */
    private List<Tag> readTags(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<Tag> tags = new ArrayList<>();
        String tagName;
        boolean endOfNota = false;
        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !endOfNota) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();

                    if (tagName.equals(XML_NODO_NOTA_TAG)) {
                        Tag tag = new Tag();
                        // A missing or non-numeric tag_id makes Integer.valueOf throw
                        // NumberFormatException, which propagates out of the Nota constructor.
                        tag.set_id(Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_TAG_ID)));
                        tag.set_valor(parser.getAttributeValue(null, XML_ATTR_TAG_DESCRIPCION));
                        tag.set_tipoDescripcion(parser.getAttributeValue(null, XML_ATTR_TAG_TIPO_DESCRIPCION));
                        // When get_type() equals the string Tópico, _tema takes this tag's value;
                        // with several matches the last one wins.
                        if (tag.get_type().equals("Tópico"))
                            _tema = tag.get_valor();

                        tags.add(tag);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    endOfNota = tagName.equalsIgnoreCase(XML_NODO_NOTA_TAGS);
                    if (endOfNota) return tags;
                    break;

            }
            eventType = parser.next();
        }
        // Reached only if the document ends before the closing tags element; the tags gathered so
        // far are returned.
        return tags;
    }

    /**
     * Builds one Imagen per imagen element from its id, src, extension, alto and ancho attributes,
     * and stops at the closing imagenes tag. Like readTags, it first steps past the container's
     * own start tag.
     */
    private List<Imagen> readImagenes(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<Imagen> images = new ArrayList<>();
        String tagName;
        boolean endOfNota = false;
        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !endOfNota) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();

                    if (tagName.equals(XML_NODO_IMAGEN)) {
                        Imagen imagen = new Imagen();
                        // The id is parsed as a Long and the two dimensions as ints; any of these
                        // attributes missing or non-numeric throws NumberFormatException.
                        imagen.setId(Long.valueOf(parser.getAttributeValue(null, XML_ATTR_IMAGEN_ID)));
                        imagen.setSrc(parser.getAttributeValue(null, XML_ATTR_IMAGEN_SRC));
                        imagen.setExtension(parser.getAttributeValue(null, XML_ATTR_IMAGEN_EXTENSION));
                        imagen.set_height(Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_IMAGEN_ALTO)));
                        imagen.set_width(Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_IMAGEN_ANCHO)));

                        images.add(imagen);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    endOfNota = tagName.equalsIgnoreCase(XML_NODO_IMAGENES);
                    if (endOfNota) return images;
                    break;

            }
            eventType = parser.next();
        }
        return images;
    }

    /**
     * Reads each known key only if present, so a partial object yields a partial Nota. All reads
     * share one try block. The first JSONException, for example a key holding the wrong type or an
     * empty titulo array, is printed, and every key after it in this order is left unread.
     */
    public Nota(JSONObject nota) {
        try {

            if (nota.has(NOTA_ID)) {
                _id = nota.getInt(NOTA_ID);
            }

            if (nota.has(NOTA_ORIGEN)) {
                _origen = nota.getInt(NOTA_ORIGEN);
            }

            if (nota.has(NOTA_PRIORIDAD)) {
                _prioridad = nota.getInt(NOTA_PRIORIDAD);
            }

            if (nota.has(NOTA_OCULTAR_FECHA)) {
                _ocultarFecha = nota.getBoolean(NOTA_OCULTAR_FECHA);
            }

            if (nota.has(NOTA_FECHA)) {
                // Dates use the pattern year-month-day hour:minute:second with kk as the 1-24
                // hour; only a non-null parse result is stored.
                Date f = DateUtils.obtenerFechaDeString(nota.getString(NOTA_FECHA), "yyyy-MM-dd kk:mm:ss");
                if (f != null) {
                    _fecha = f;
                }
            }

            if (nota.has(NOTA_FECHA_ACTUALIZACION)) {
                Date f = DateUtils.obtenerFechaDeString(nota.getString(NOTA_FECHA_ACTUALIZACION), "yyyy-MM-dd kk:mm:ss");
                if (f != null) {
                    _fechaActualizacion = f;
                }
            }

            if (nota.has(NOTA_TIPO)) {
                _tipo = nota.getInt(NOTA_TIPO);
            }

            if (nota.has(NOTA_EXTERNO)) {
                _externo = nota.getBoolean(NOTA_EXTERNO);
            }

            if (nota.has(NOTA_URL)) {
                _url = nota.getString(NOTA_URL);
            }

            if (nota.has(NOTA_SITIO_ID)) {
                _sitioId = nota.getInt(NOTA_SITIO_ID);
            }

            if (nota.has(NOTA_ABIERTO_COMENTARIOS)) {
                _abiertoComentarios = nota.getBoolean(NOTA_ABIERTO_COMENTARIOS);
            }

            if (nota.has(NOTA_TITULO)) {
                // titulo and bajada are arrays of objects; only the valor string of the first
                // element is kept, and an empty array raises JSONException.
                JSONArray objetoTitulo = nota.getJSONArray(NOTA_TITULO);
                _titulo = objetoTitulo.getJSONObject(0).getString("valor");
            }

            if (nota.has(NOTA_BAJADA)) {
                JSONArray objetoBajada = nota.getJSONArray(NOTA_BAJADA);
                _bajada = objetoBajada.getJSONObject(0).getString("valor");
            }

            // entrada_id is read only when a contenido key is also present; the contenido value
            // itself is not read.
            if (nota.has(NOTA_CONTENIDO)) {
                if (nota.has(NOTA_ENTRADA_ID)) {
                    _entradaId = nota.getInt(NOTA_ENTRADA_ID);
                }
            }

            if (nota.has(NOTA_ENCUENTROS)) {
                // Each list is created only when its key exists, so an absent key leaves the list
                // null, while an empty array yields an empty list.
                _encuentros = new ArrayList<>();
                JSONArray encuentros = nota.getJSONArray(NOTA_ENCUENTROS);
                for (int i = 0; i < encuentros.length(); i++) {
                    JSONObject objeto = encuentros.getJSONObject(i);
                    _encuentros.add(new Encuentro(objeto));
                }
            }

            if (nota.has(NOTA_AUTORES)) {
                _autores = new ArrayList<>();
                JSONArray autores = nota.getJSONArray(NOTA_AUTORES);
                for (int i = 0; i < autores.length(); i++) {
                    JSONObject objeto = autores.getJSONObject(i);
                    _autores.add(new Autor(objeto));
                }
            }

            if (nota.has(NOTA_IMAGENES)) {
                _imagenes = new ArrayList<>();
                JSONArray objeto = nota.getJSONArray(NOTA_IMAGENES);
                for (int i = 0; i < objeto.length(); i++) {
                    JSONObject valores = objeto.getJSONObject(i);
                    _imagenes.add(new Imagen(valores));
                }
            }

            if (nota.has(NOTA_MULTIMEDIOS)) {
                _multimedios = new ArrayList<>();
                JSONArray objeto = nota.getJSONArray(NOTA_MULTIMEDIOS);
                for (int i = 0; i < objeto.length(); i++) {
                    JSONObject valores = objeto.getJSONObject(i);
                    _multimedios.add(new Multimedio(valores));
                }
            }

            if (nota.has(NOTA_TAGS)) {
                _tags = new ArrayList<>();
                JSONArray objeto = nota.getJSONArray(NOTA_TAGS);
                for (int i = 0; i < objeto.length(); i++) {
                    JSONObject valores = objeto.getJSONObject(i);
                    Tag tag = new Tag(valores);
                    // A tag becomes the topic when its type description is Tópico or its
                    // categoriaPeso is 1. The null check covers tags with no type description, and
                    // a later match overrides an earlier one.
                    if ((tag.get_tipoDescripcion() != null && tag.get_tipoDescripcion().equals("Tópico")) || tag.get_categoriaPeso() == 1) {
                        _tema = tag.get_valor();
                    }
                    _tags.add(tag);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild a Nota through
     * the Parcel constructor, and to size arrays of Nota.
     */
    public static final Parcelable.Creator<Nota> CREATOR = new Parcelable.Creator<Nota>() {

        @Override
        public Nota createFromParcel(Parcel in) {
            return new Nota(in);
        }

        @Override
        public Nota[] newArray(int size) {
            return new Nota[size];
        }
    };

    /**
     * The accessors below read and write the fields directly, with no validation or copying.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int get_origen() {
        return _origen;
    }

    public void set_origen(int _origen) {
        this._origen = _origen;
    }

    public int get_prioridad() {
        return _prioridad;
    }

    public void set_prioridad(int _prioridad) {
        this._prioridad = _prioridad;
    }

    public boolean is_ocultarFecha() {
        return _ocultarFecha;
    }

    public void set_ocultarFecha(boolean _ocultarFecha) {
        this._ocultarFecha = _ocultarFecha;
    }

    public Date get_fecha() {
        return _fecha;
    }

    public void set_fecha(Date _fecha) {
        this._fecha = _fecha;
    }

    public Date get_fechaActualizacion() {
        return _fechaActualizacion;
    }

    public void set_fechaActualizacion(Date _fechaActualizacion) {
        this._fechaActualizacion = _fechaActualizacion;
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

    public String get_url() {
        return _url;
    }

    public void set_url(String _url) {
        this._url = _url;
    }

    public int get_sitioId() {
        return _sitioId;
    }

    public void set_sitioId(int _sitioId) {
        this._sitioId = _sitioId;
    }

    public boolean is_abiertoComentarios() {
        return _abiertoComentarios;
    }

    public void set_abiertoComentarios(boolean _abiertoComentarios) {
        this._abiertoComentarios = _abiertoComentarios;
    }

    public String get_titulo() {
        return _titulo;
    }

    public void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    public String get_bajada() {
        return _bajada;
    }

    public void set_bajada(String _bajada) {
        this._bajada = _bajada;
    }

    public String get_tema() {
        return _tema;
    }

    public void set_tema(String _tema) {
        this._tema = _tema;
    }

    /**
     * Returns the stored list itself, possibly null; a caller that modifies it changes this Nota.
     */
    public List<Autor> get_autores() {
        return _autores;
    }

    public void set_autores(List<Autor> _autores) {
        this._autores = _autores;
    }

    public List<Imagen> get_imagenes() {
        return _imagenes;
    }

    public void set_imagenes(List<Imagen> _imagenes) {
        this._imagenes = _imagenes;
    }

    public List<Multimedio> get_multimedios() {
        return _multimedios;
    }

    public void set_multimedios(List<Multimedio> _multimedios) {
        this._multimedios = _multimedios;
    }

    public List<Tag> get_tags() {
        return _tags;
    }

    public void set_tags(List<Tag> _tags) {
        this._tags = _tags;
    }

    /**
     * Null after a Parcel round trip because the Parcel constructor never restores it; otherwise
     * set only by the JSON constructor or the setter.
     */
    public List<Encuentro> get_encuentros() {
        return _encuentros;
    }

    public void set_encuentros(List<Encuentro> _encuentros) {
        this._encuentros = _encuentros;
    }

    /**
     * Set from JSON only when both contenido and entrada_id are present; XML parsing never sets
     * it, so it stays 0 there.
     */
    public int get_entradaId() {
        return _entradaId;
    }

    public void set_entradaId(int _entradaId) {
        this._entradaId = _entradaId;
    }

}
