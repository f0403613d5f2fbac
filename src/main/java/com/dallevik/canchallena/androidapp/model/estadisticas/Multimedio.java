/*
 * Holds a multimedia item built from a JSON object or from a Parcel: scalar fields, two dates,
 * lists of images and files, and a category. The JSON constructor reads each key only when it is
 * present. It hands each image and file entry to MultimedioImagen and MultimedioFile and the
 * category object to Categoria. It also unwraps several text values stored inside a nested object
 * under a valor key. writeToParcel and the Parcel constructor share one field order, and the
 * nested lists and the category are carried by their own Parcelable code.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Multimedio implements Parcelable {
    /**
     * Comes from the JSON _t key, separate from _tipo, which comes from the tipo key.
     */
    private String _type;
    private int _id;
    private String _tipo;
    private String _contenido;
    /**
     * _fecha and _multimedioFecha come from two JSON keys with different date layouts, and either
     * can be null.
     */
    private Date _fecha;
    private Date _multimedioFecha;
    private String _duracion;
    private int _grupoId;
    private boolean _multimedioEmbebido;
    private String _tituloHome;
    private String _epigrafe;
    private String _credito;
    // colecciones
    private List<MultimedioImagen> _multimedioImagenes;
    private List<MultimedioFile> _multimedioFiles;
    private String _tipoContenido;
    private Categoria _categoria;

    /**
     * JSON key names. tituloHome, epigrafe and tipo_contenido each hold an object whose text sits
     * under MULTIMEDIO_VALOR.
     */
    private static final String MULTIMEDIO_TIPO_ROOT = "_t";
    private static final String MULTIMEDIO_ID = "id";
    private static final String MULTIMEDIO_TIPO = "tipo";
    private static final String MULTIMEDIO_CONTENIDO = "contenido";
    private static final String MULTIMEDIO_FECHA = "fecha";
    private static final String MULTIMEDIO_MULTI_FECHA = "multimedio_fecha";
    private static final String MULTIMEDIO_DURACION = "duracion";
    private static final String MULTIMEDIO_GRUPO_ID = "grupo_id";
    private static final String MULTIMEDIO_MULTIMEDIO_EMBEBIDO = "multimedio_embebido";
    private static final String MULTIMEDIO_TITULO_HOME = "tituloHome";
    private static final String MULTIMEDIO_VALOR = "valor";
    private static final String MULTIMEDIO_EPIGRAFE = "epigrafe";
    private static final String MULTIMEDIO_CREDITO = "credito";
    private static final String MULTIMEDIO_IMAGEN = "multimedioImagen";
    private static final String MULTIMEDIO_FILE = "multimedioFile";
    private static final String MULTIMEDIO_TIPO_CONTENIDO = "tipo_contenido";
    private static final String MULTIMEDIO_FILE_CATEGORIA = "categoria";

    public static final Parcelable.Creator<Multimedio> CREATOR
            = new Parcelable.Creator<Multimedio>() {
                public Multimedio createFromParcel(Parcel in) {
                    return new Multimedio(in);
                }

                public Multimedio[] newArray(int size) {
                    return new Multimedio[size];
                }
            };

    public Multimedio() {
    }

    public Multimedio(Parcel in) {
        _type = in.readString();
        _id = in.readInt();
        _tipo = in.readString();
        _contenido = in.readString();
        // A stored 0 stands for a null date, matching writeToParcel, so a date whose time is
        // exactly 0 also reads back as null.
        long fecha = in.readLong();
        _fecha = fecha == 0 ? null : new Date(fecha);
        long multimedioFecha = in.readLong();
        _multimedioFecha = multimedioFecha == 0 ? null : new Date(multimedioFecha);
        _duracion = in.readString();
        _grupoId = in.readInt();
        _multimedioEmbebido = in.readInt() != 0;
        _tituloHome = in.readString();
        _epigrafe = in.readString();
        _credito = in.readString();
        // A list written from null comes back null, so a missing images or files key stays null
        // after the round trip.
        _multimedioImagenes = in.createTypedArrayList(MultimedioImagen.CREATOR);
        _multimedioFiles = in.createTypedArrayList(MultimedioFile.CREATOR);
        _tipoContenido = in.readString();
        // The Categoria class loader is passed so the Parcel can find the Categoria creator while
        // reading.
        _categoria = in.readParcelable(Categoria.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match Multimedio(Parcel) exactly; a field inserted on only one side
        // shifts every later read.
        parcel.writeString(_type);
        parcel.writeInt(_id);
        parcel.writeString(_tipo);
        parcel.writeString(_contenido);
        // A null date is sent as 0 so the reader can tell it apart from a real time.
        parcel.writeLong(_fecha != null ? _fecha.getTime() : 0);
        parcel.writeLong(_multimedioFecha != null ? _multimedioFecha.getTime() : 0);
        parcel.writeString(_duracion);
        parcel.writeInt(_grupoId);
        parcel.writeInt(_multimedioEmbebido ? 1 : 0);
        parcel.writeString(_tituloHome);
        parcel.writeString(_epigrafe);
        parcel.writeString(_credito);
        parcel.writeTypedList(_multimedioImagenes);
        parcel.writeTypedList(_multimedioFiles);
        parcel.writeString(_tipoContenido);
        // writeParcelable writes the class name before the data, and a null category comes back as
        // null from readParcelable.
        parcel.writeParcelable(_categoria,flags);
    }

    public Multimedio(JSONObject jsonData) {
        // Keys are checked in this order, and a JSONException from any of them is caught at the
        // end. A bad value therefore skips every later key, while earlier fields keep their
        // values.
        try {
            if (jsonData.has(MULTIMEDIO_TIPO_ROOT)) {
                _type = jsonData.getString(MULTIMEDIO_TIPO_ROOT);
            }
            if (jsonData.has(MULTIMEDIO_ID)) {
                _id = jsonData.getInt(MULTIMEDIO_ID);
            }
            if (jsonData.has(MULTIMEDIO_TIPO)) {
                _tipo = jsonData.getString(MULTIMEDIO_TIPO);
            }
            if (jsonData.has(MULTIMEDIO_CONTENIDO)) {
                _contenido = jsonData.getString(MULTIMEDIO_CONTENIDO);
            }
            if (jsonData.has(MULTIMEDIO_FECHA)) {
                // fecha is read with the pattern dd.MM.yyyy kk:mm, while multimedio_fecha below
                // uses yyyy-MM-dd kk:mm:ss, so the two keys are not interchangeable.
                _fecha = DateUtils.obtenerFechaDeString(jsonData.getString(MULTIMEDIO_FECHA), "dd.MM.yyyy kk:mm");
            }
            if (jsonData.has(MULTIMEDIO_MULTI_FECHA)) {
                _multimedioFecha = DateUtils.obtenerFechaDeString(jsonData.getString(MULTIMEDIO_MULTI_FECHA), "yyyy-MM-dd kk:mm:ss");
            }
            if (jsonData.has(MULTIMEDIO_DURACION)) {
                _duracion = jsonData.getString(MULTIMEDIO_DURACION);
            }
            if (jsonData.has(MULTIMEDIO_GRUPO_ID)) {
                _grupoId = jsonData.getInt(MULTIMEDIO_GRUPO_ID);
            }
            if (jsonData.has(MULTIMEDIO_MULTIMEDIO_EMBEBIDO)) {
                // getBoolean accepts a JSON boolean or the strings "true" and "false". Any other
                // value throws and ends parsing.
                _multimedioEmbebido = jsonData.getBoolean(MULTIMEDIO_MULTIMEDIO_EMBEBIDO);
            }
            if (jsonData.has(MULTIMEDIO_TITULO_HOME)) {
                // The value is nested: {"tituloHome":{"valor":"Gol"}} gives "Gol". A plain string
                // under tituloHome makes getJSONObject throw.
                _tituloHome = jsonData.getJSONObject(MULTIMEDIO_TITULO_HOME).getString(MULTIMEDIO_VALOR);
            }
            if (jsonData.has(MULTIMEDIO_EPIGRAFE)) {
                _epigrafe = jsonData.getJSONObject(MULTIMEDIO_EPIGRAFE).getString(MULTIMEDIO_VALOR);
            }
            if (jsonData.has(MULTIMEDIO_CREDITO)) {
                _credito = jsonData.getString(MULTIMEDIO_CREDITO);
            }
            // The list is created whenever the key exists, so an empty array gives an empty list,
            // while a missing key leaves the field null.
            if (jsonData.has(MULTIMEDIO_IMAGEN)) {
                JSONArray multimedioImagenArray = jsonData.getJSONArray(MULTIMEDIO_IMAGEN);
                _multimedioImagenes = new ArrayList<MultimedioImagen>();
                for (int i = 0; i < multimedioImagenArray.length(); i++) {
                    // Each element must be an object. MultimedioImagen catches its own
                    // JSONExceptions, so a bad field inside an element does not stop this loop.
                    MultimedioImagen mi = new MultimedioImagen(multimedioImagenArray.getJSONObject(i));
                    _multimedioImagenes.add(mi);
                }
            }
            if (jsonData.has(MULTIMEDIO_FILE)) {
                JSONArray multimedioFile = jsonData.getJSONArray(MULTIMEDIO_FILE);
                _multimedioFiles = new ArrayList<MultimedioFile>();
                for (int i = 0; i < multimedioFile.length(); i++) {
                    // The same rules as the image loop apply, and entries keep their array order.
                    MultimedioFile mf = new MultimedioFile(multimedioFile.getJSONObject(i));
                    _multimedioFiles.add(mf);
                }
            }
            if (jsonData.has(MULTIMEDIO_TIPO_CONTENIDO)) {
                _tipoContenido = jsonData.getJSONObject(MULTIMEDIO_TIPO_CONTENIDO).getString(MULTIMEDIO_VALOR);
            }
            if(jsonData.has(MULTIMEDIO_FILE_CATEGORIA)) {
                // The whole category object is passed to the Categoria constructor.
                _categoria = new Categoria(jsonData.getJSONObject(MULTIMEDIO_FILE_CATEGORIA));
            }
        } catch (JSONException e) {
            // Only logs the stack trace; the object is still returned with whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public int get_id() {
        return _id;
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

    public String get_contenido() {
        return _contenido;
    }

    public void set_contenido(String _contenido) {
        this._contenido = _contenido;
    }

    public Date get_fecha() {
        return _fecha;
    }

    public void set_fecha(Date _fecha) {
        this._fecha = _fecha;
    }

    public Date get_multimedioFecha() {
        return _multimedioFecha;
    }

    public void set_multimedioFecha(Date _multimedioFecha) {
        this._multimedioFecha = _multimedioFecha;
    }

    public String get_duracion() {
        return _duracion;
    }

    public void set_duracion(String _duracion) {
        this._duracion = _duracion;
    }

    public int get_grupoId() {
        return _grupoId;
    }

    public void set_grupoId(int _grupoId) {
        this._grupoId = _grupoId;
    }

    public boolean is_multimedioEmbebido() {
        return _multimedioEmbebido;
    }

    public void set_multimedioEmbebido(boolean _multimedioEmbebido) {
        this._multimedioEmbebido = _multimedioEmbebido;
    }

    public String get_tituloHome() {
        return _tituloHome;
    }

    public void set_tituloHome(String _tituloHome) {
        this._tituloHome = _tituloHome;
    }

    public String get_epigrafe() {
        return _epigrafe;
    }

    public void set_epigrafe(String _epigrafe) {
        this._epigrafe = _epigrafe;
    }

    public String get_credito() {
        return _credito;
    }

    public void set_credito(String _credito) {
        this._credito = _credito;
    }

    public List<MultimedioImagen> get_multimedioImagenes() {
        return _multimedioImagenes;
    }

    public void set_multimedioImagenes(List<MultimedioImagen> _multimedioImagenes) {
        this._multimedioImagenes = _multimedioImagenes;
    }

    public List<MultimedioFile> get_multimedioFiles() {
        return _multimedioFiles;
    }

    public void set_multimedioFiles(List<MultimedioFile> _multimedioFiles) {
        this._multimedioFiles = _multimedioFiles;
    }

    public String get_tipoContenido() {
        return _tipoContenido;
    }

    public void set_tipoContenido(String _tipoContenido) {
        this._tipoContenido = _tipoContenido;
    }

    public Categoria get_categoria() {
        return _categoria;
    }

    public void set_categoria(Categoria _categoria) {
        this._categoria = _categoria;
    }
}
