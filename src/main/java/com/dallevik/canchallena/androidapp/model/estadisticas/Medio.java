/*
 * Holds a numeric id and a name. They are filled from the attributes of an XML medio element or
 * restored from a Parcel, and toString returns the name.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;

public class Medio implements Parcelable{

    public static final String XML_NODE_MEDIO = "medio";
    public static final String XML_ATTR_ID = "id";
    public static final String XML_ATTR_NOMBRE = "nombre";

	private int _id;
	private String _nombre;

	public Medio() {
	}


	public Medio(Parcel in) {
		_id = in.readInt();
		_nombre = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString()
	{
		// Returns the name as display text, or null when no name was set.
		return _nombre;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(_nombre);
	}

	public static final Parcelable.Creator<Medio> CREATOR
			= new Parcelable.Creator<Medio>() {
		public Medio createFromParcel(Parcel in) {
			return new Medio(in);
		}

		public Medio[] newArray(int size) {
			return new Medio[size];
		}
	};

	public Medio(XmlPullParser parser) {
		// Reads the current start tag without advancing the parser. The id attribute must be
		// present, and an empty value gives 0 rather than a parse error.
		_id = parser.getAttributeValue(null, XML_ATTR_ID).equals("") ?
                0 : Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_ID));
		_nombre = parser.getAttributeValue(null, XML_ATTR_NOMBRE);
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String get_nombre() {
		return _nombre;
	}

	public void set_nombre(String _nombre) {
		this._nombre = _nombre;
	}

}
