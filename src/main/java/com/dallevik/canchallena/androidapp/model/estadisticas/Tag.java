/*
 * Holds a tag record with a type, id, value, type id, format id, weight category and type
 * description. It can be built empty, from a JSONObject or from a Parcel. The JSON keys and the
 * Parcel layout both cover the same seven fields. writeToParcel and the Parcel constructor process
 * them in one shared order.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag implements Parcelable {
    /**
     * JSON keys read by the JSONObject constructor. Each one is optional.
     */
    private static final String TAG_TYPE = "_t";
    private static final String TAG_ID = "id";
    private static final String TAG_VALOR = "valor";
    private static final String TAG_TIPO_ID = "tipo_id";
    private static final String TAG_FORMATO_ID = "formato_id";
    private static final String TAG_CATEGORIA_PESO = "categoriaPeso";
    private static final String TAG_TIPO_DESCRIPCION = "tipoDescripcion";

    private String _type;
    private int _id;
    private String _valor;
    private int _tipoId;
    private int _formatoId;
    private int _categoriaPeso;
    private String _tipoDescripcion;

    public Tag(){}

    /**
     * Reads in the same order writeToParcel writes: type, id, valor, tipoId, formatoId,
     * categoriaPeso and tipoDescripcion.
     */
    public Tag(Parcel in){
        _type = in.readString();
        _id = in.readInt();
        _valor = in.readString();
        _tipoId = in.readInt();
        _formatoId = in.readInt();
        _categoriaPeso = in.readInt();
        _tipoDescripcion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_type);
        dest.writeInt(_id);
        dest.writeString(_valor);
        dest.writeInt(_tipoId);
        dest.writeInt(_formatoId);
        dest.writeInt(_categoriaPeso);
        dest.writeString(_tipoDescripcion);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    /**
     * Copies only the keys that are present. Missing integer fields stay 0 and missing strings
     * stay null. A key whose value has the wrong type, such as a non-numeric id, throws
     * JSONException. That exception is caught here, so fields read before it are kept and the rest
     * keep their defaults.
     */
    public Tag(JSONObject jsonData) {
        try {
            if (jsonData.has(TAG_TYPE))
                _type = jsonData.getString(TAG_TYPE);
            if (jsonData.has(TAG_ID))
                _id = jsonData.getInt(TAG_ID);
            if (jsonData.has(TAG_VALOR))
                _valor = jsonData.getString(TAG_VALOR);
            if (jsonData.has(TAG_TIPO_ID))
                _tipoId = jsonData.getInt(TAG_TIPO_ID);
            if (jsonData.has(TAG_FORMATO_ID))
                _formatoId = jsonData.getInt(TAG_FORMATO_ID);
            if (jsonData.has(TAG_CATEGORIA_PESO))
                _categoriaPeso = jsonData.getInt(TAG_CATEGORIA_PESO);
            if (jsonData.has(TAG_TIPO_DESCRIPCION))
                _tipoDescripcion = jsonData.getString(TAG_TIPO_DESCRIPCION);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * ============
     * GETTERS & SETTERS
     * ============
     */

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

    public String get_valor() {
        return _valor;
    }

    public void set_valor(String _valor) {
        this._valor = _valor;
    }

    public int get_tipoId() {
        return _tipoId;
    }

    public void set_tipoId(int _tipoId) {
        this._tipoId = _tipoId;
    }

    public int get_formatoId() {
        return _formatoId;
    }

    public void set_formatoId(int _formatoId) {
        this._formatoId = _formatoId;
    }

    public int get_categoriaPeso() {
        return _categoriaPeso;
    }

    public void set_categoriaPeso(int _categoriaPeso) {
        this._categoriaPeso = _categoriaPeso;
    }

    public String get_tipoDescripcion() {
        return _tipoDescripcion;
    }

    public void set_tipoDescripcion(String _tipoDescripcion) {
        this._tipoDescripcion = _tipoDescripcion;
    }
}
