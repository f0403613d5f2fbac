/*
 * Holds one image entry of a multimedia item, parsed from a JSON object or restored from a Parcel.
 * Multimedio builds a list of these from its multimedioImagen array, one entry per element.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MultimedioImagen implements Parcelable {
	private String _type;
	private int _id;
	private int _orden;
	private String _extension;
	private String _src;

    private static final String MULTIMEDIO_IMAGEN_TYPE = "_t";
    private static final String MULTIMEDIO_IMAGEN_ID = "id";
    private static final String MULTIMEDIO_IMAGEN_ORDEN = "orden";
    private static final String MULTIMEDIO_IMAGEN_EXTENSION = "extension";
    private static final String MULTIMEDIO_IMAGEN_SRC = "src";

    /**
     * Used by createTypedArrayList in Multimedio to rebuild each image through the Parcel
     * constructor.
     */
    public static final Creator<MultimedioImagen> CREATOR = new Creator<MultimedioImagen>() {
        @Override
        public MultimedioImagen createFromParcel(Parcel parcel) {
            return new MultimedioImagen(parcel);
        }

        @Override
        public MultimedioImagen[] newArray(int i) {
            return new MultimedioImagen[i];
        }
    };

    public MultimedioImagen() {
    }

    /**
     * Reads type, id, orden, extension and src in the order writeToParcel writes them. The two int
     * fields sit between the strings, so reordering only one side misreads every later value.
     */
    public MultimedioImagen(Parcel in) {
        _type = in.readString();
        _id = in.readInt();
        _orden = in.readInt();
        _extension = in.readString();
        _src = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_type);
        parcel.writeInt(_id);
        parcel.writeInt(_orden);
        parcel.writeString(_extension);
        parcel.writeString(_src);
    }

    public MultimedioImagen(JSONObject jsonData) {
        // Keys are optional, and a missing one leaves its field null or 0. A JSONException, such
        // as one from a non-numeric orden, is caught and logged, and later keys are not read.
        try {
            if (jsonData.has(MULTIMEDIO_IMAGEN_TYPE)) {
                _type = jsonData.getString(MULTIMEDIO_IMAGEN_TYPE);
            }
            if (jsonData.has(MULTIMEDIO_IMAGEN_ID)) {
                _id = jsonData.getInt(MULTIMEDIO_IMAGEN_ID);
            }
            if (jsonData.has(MULTIMEDIO_IMAGEN_ORDEN)) {
                // Both "orden":"3" and "orden":3 give 3, because getInt coerces the value.
                _orden = jsonData.getInt(MULTIMEDIO_IMAGEN_ORDEN);
            }
            if (jsonData.has(MULTIMEDIO_IMAGEN_EXTENSION)) {
                _extension = jsonData.getString(MULTIMEDIO_IMAGEN_EXTENSION);
            }
            if (jsonData.has(MULTIMEDIO_IMAGEN_SRC)) {
                _src = jsonData.getString(MULTIMEDIO_IMAGEN_SRC);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	public String get_type() {
		return _type;
	}

	/**
	 * The parameter _tipo sets _type; this class has no tipo field.
	 */
	public void set_type(String _tipo) {
		this._type = _tipo;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int get_orden() {
		return _orden;
	}

	public void set_orden(int _orden) {
		this._orden = _orden;
	}

	public String get_extension() {
		return _extension;
	}

	public void set_extension(String _extension) {
		this._extension = _extension;
	}

	public String get_src() {
		return _src;
	}

	public void set_src(String _src) {
		this._src = _src;
	}

}
