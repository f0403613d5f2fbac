package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;

/**
 * The referee of a match, read from the attributes of the "arbitro" element of a partido.
 */
public class Arbitro implements Parcelable {

	public static final String XML_ATTR_ID = "id";
	public static final String XML_ATTR_NOMBRE = "nombre";

	private String _id;
	private String _nombre;

	/**
	 * Reads the attributes of the current "arbitro" start tag and leaves the parser there.
	 */
	public Arbitro(XmlPullParser parser) {
		_id = parser.getAttributeValue(null, XML_ATTR_ID);
		_nombre = parser.getAttributeValue(null, XML_ATTR_NOMBRE);
	}

	public Arbitro(Parcel in) {
		_id = in.readString();
		_nombre = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
		dest.writeString(_nombre);
	}

	public static final Parcelable.Creator<Arbitro> CREATOR = new Parcelable.Creator<Arbitro>() {
		public Arbitro createFromParcel(Parcel in) {
			return new Arbitro(in);
		}

		public Arbitro[] newArray(int size) {
			return new Arbitro[size];
		}
	};
}
