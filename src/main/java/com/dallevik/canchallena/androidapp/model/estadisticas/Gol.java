package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;

/**
 * A goal of a scorer, read from the attributes of a "gol" element inside jugador/goles.
 */
public class Gol implements Parcelable {

	public static final String XML_ATTR_MINUTO = "minuto";
	public static final String XML_ATTR_TIEMPO = "tiempo";
	public static final String XML_ATTR_TIPO = "tipo";

	private String _minuto;
	private String _tiempo;
	private String _tipo;

	/**
	 * Reads the attributes of the current "gol" start tag and leaves the parser there.
	 */
	public Gol(XmlPullParser parser) {
		_minuto = parser.getAttributeValue(null, XML_ATTR_MINUTO);
		_tiempo = parser.getAttributeValue(null, XML_ATTR_TIEMPO);
		_tipo = parser.getAttributeValue(null, XML_ATTR_TIPO);
	}

	public Gol(Parcel in) {
		_minuto = in.readString();
		_tiempo = in.readString();
		_tipo = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_minuto);
		dest.writeString(_tiempo);
		dest.writeString(_tipo);
	}

	public static final Parcelable.Creator<Gol> CREATOR = new Parcelable.Creator<Gol>() {
		public Gol createFromParcel(Parcel in) {
			return new Gol(in);
		}

		public Gol[] newArray(int size) {
			return new Gol[size];
		}
	};
}
