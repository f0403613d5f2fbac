/*
 * Holds one file entry of a multimedia item, parsed from a JSON object or restored from a Parcel.
 * Multimedio builds a list of these from its multimedioFile array. The JSON constructor reads each
 * key only when it is present, and the two Parcel methods share one field order.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MultimedioFile implements Parcelable {
    private String _type;
    private int _id;
    private String _tipo;
    private String _src;
    private String _extension;
    private int _orden;
    private String _peso;

    public static final int MULTIMEDIO_AUDIO_TYPE_FILE = 808;
    /**
     * JSON keys. peso holds an object whose text sits under valor.
     */
    private static final String MULTIMEDIO_FILE_TYPE = "_t";
    private static final String MULTIMEDIO_FILE_ID = "id";
    private static final String MULTIMEDIO_FILE_TIPO = "tipo";
    private static final String MULTIMEDIO_FILE_SRC = "src";
    private static final String MULTIMEDIO_FILE_EXTENSION = "extension";
    private static final String MULTIMEDIO_FILE_ORDEN = "orden";
    private static final String MULTIMEDIO_FILE_PESO = "peso";
    private static final String MULTIMEDIO_FILE_VALOR = "valor";

    /**
     * Lets createTypedArrayList in Multimedio rebuild each entry through the Parcel constructor.
     */
    public static final Creator<MultimedioFile> CREATOR = new Creator<MultimedioFile>() {
        @Override
        public MultimedioFile createFromParcel(Parcel parcel) {
            return new MultimedioFile(parcel);
        }

        @Override
        public MultimedioFile[] newArray(int i) {
            return new MultimedioFile[i];
        }
    };

    public MultimedioFile() {
    }

    /**
     * Reads in the exact order that writeToParcel writes, so both must change together.
     */
    public MultimedioFile(Parcel in) {
        _type = in.readString();
        _id = in.readInt();
        _tipo = in.readString();
        _src = in.readString();
        _extension = in.readString();
        _orden = in.readInt();
        _peso = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings here may be null; writeString accepts null, and readString returns it as null.
        parcel.writeString(_type);
        parcel.writeInt(_id);
        parcel.writeString(_tipo);
        parcel.writeString(_src);
        parcel.writeString(_extension);
        parcel.writeInt(_orden);
        parcel.writeString(_peso);
    }

    public MultimedioFile(JSONObject jsonData) {
        // A JSONException from any key ends parsing at that point and is only logged. The later
        // fields stay null or 0, and a partial object goes back to the caller, such as the loop in
        // Multimedio.
        try {
            if (jsonData.has(MULTIMEDIO_FILE_TYPE)) {
                _type = jsonData.getString(MULTIMEDIO_FILE_TYPE);
            }
            if (jsonData.has(MULTIMEDIO_FILE_ID)) {
                // getInt coerces numeric strings, so "id":"42" gives 42. A non-numeric value
                // throws and skips the remaining keys.
                _id = jsonData.getInt(MULTIMEDIO_FILE_ID);
            }
            if (jsonData.has(MULTIMEDIO_FILE_TIPO)) {
                _tipo = jsonData.getString(MULTIMEDIO_FILE_TIPO);
            }
            if (jsonData.has(MULTIMEDIO_FILE_SRC)) {
                _src = jsonData.getString(MULTIMEDIO_FILE_SRC);
            }
            if (jsonData.has(MULTIMEDIO_FILE_EXTENSION)) {
                _extension = jsonData.getString(MULTIMEDIO_FILE_EXTENSION);
            }
            if (jsonData.has(MULTIMEDIO_FILE_ORDEN)) {
                _orden = jsonData.getInt(MULTIMEDIO_FILE_ORDEN);
            }
            if (jsonData.has(MULTIMEDIO_FILE_PESO)) {
                // The value is nested: {"peso":{"valor":"2 MB"}} gives "2 MB". A plain string here
                // throws and is caught below.
                _peso = jsonData.getJSONObject(MULTIMEDIO_FILE_PESO).getString(MULTIMEDIO_FILE_VALOR);
            }
        } catch (JSONException e) {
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

    public String get_src() {
        return _src;
    }

    public void set_src(String _src) {
        this._src = _src;
    }

    public String get_extension() {
        return _extension;
    }

    public void set_extension(String _extension) {
        this._extension = _extension;
    }

    public int get_orden() {
        return _orden;
    }

    public void set_orden(int _orden) {
        this._orden = _orden;
    }

    public String get_peso() {
        return _peso;
    }

    public void set_peso(String _peso) {
        this._peso = _peso;
    }

}
