package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Who an incidencia is about (a player, a coach...), with the team it belongs to. Built from the
 * "entidad" element of an incidencia, or field by field from the board JSON.
 */
public class Entidad implements Parcelable {

	public static final String XML_ATTR_NOMBRE = "entidad_nombre";
	public static final String XML_ATTR_TIPO = "entidad_tipo";
	public static final String XML_ATTR_EQUIPO_ID = "equipo_id";

	private int _equipoId;
	private String _nombre;
	private String _tipo;

	public Entidad() {
	}

	/**
	 * Reads the attributes of the current "entidad" start tag and leaves the parser there. An
	 * absent or empty equipo_id leaves 0.
	 */
	public Entidad(XmlPullParser parser) {
		String equipoId = parser.getAttributeValue(null, XML_ATTR_EQUIPO_ID);
		_equipoId = (equipoId == null || equipoId.equals("")) ? 0 : Integer.valueOf(equipoId);
		_nombre = parser.getAttributeValue(null, XML_ATTR_NOMBRE);
		_tipo = parser.getAttributeValue(null, XML_ATTR_TIPO);
	}

	public Entidad(Parcel in) {
		_equipoId = in.readInt();
		_nombre = in.readString();
		_tipo = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_equipoId);
		dest.writeString(_nombre);
		dest.writeString(_tipo);
	}

	public static final Parcelable.Creator<Entidad> CREATOR = new Parcelable.Creator<Entidad>() {
		public Entidad createFromParcel(Parcel in) {
			return new Entidad(in);
		}

		public Entidad[] newArray(int size) {
			return new Entidad[size];
		}
	};

	public void set_equipoId(int _equipoId) {
		this._equipoId = _equipoId;
	}

	public String get_nombre() {
		return _nombre;
	}

	public void set_nombre(String _nombre) {
		this._nombre = _nombre;
	}

	public void set_tipo(String _tipo) {
		this._tipo = _tipo;
	}
}
