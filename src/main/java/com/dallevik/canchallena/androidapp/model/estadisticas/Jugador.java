/*
 * Holds a player's statistics data, built from one of three sources: a JSON lineup entry with
 * short keys, an XML jugador element read through a pull parser, or an Android Parcel. The JSON
 * path fills id, shirt number, name and the starter and coach flags. The XML path fills the name
 * variants, id and goal list, so which fields are set depends on the source. The Parcel
 * constructor and writeToParcel must keep the same field order, since the Parcel holds no field
 * names.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Jugador implements Parcelable {

	private String _nombre;
	private String _nom;
	private String _ape;
	private String _nombreCompleto;
	private int _id;
	private List<Gol> _goles;
	private int _nroCamiseta;
    private boolean _titular;
    private boolean _tecnico;

    public static final String XML_NODE_JUGADOR = "jugador";
	public static final String XML_NODE_GOLES = "goles";

    public static final String XML_NODE_GOLEADORES_LOCAL = "goleadoreslocal";
	public static final String XML_ATTR_NOMBRE = "nombre";
    public static final String XML_ATTR_NOM = "nom";
    public static final String XML_ATTR_APE = "ape";
	public static final String XML_ATTR_NOMBRE_COMPLETO = "nombreCompleto";
	public static final String XML_ATTR_JUGADOR_ID = "jugadorId";

    public static final String JSON_ID = "id";
    public static final String JSON_NUMERO_CAMISETA = "nr";
    public static final String JSON_NOMBRE_JUGADOR = "nb";
    public static final String JSON_ESTADO_FORMACION = "fc";
    public static final String ESTADO_FORMACION_TITULAR = "T";
    public static final String JSON_TECNICO = "ti";

	public Jugador() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the format that Jugador(Parcel) reads back, so a new field
		// must be written and read at the same position in both.
		dest.writeString(_nombre);
		dest.writeString(_nom);
		dest.writeString(_ape);
		dest.writeString(_nombreCompleto);
		dest.writeInt(_id);
		// A null goal list is written as length -1, and createTypedArrayList reads that back as
		// null, so null survives the round trip.
		dest.writeTypedList(_goles);
		dest.writeInt(_nroCamiseta);
		dest.writeInt(_titular ? 1 : 0);
		dest.writeInt(_tecnico ? 1 : 0);
	}

	public static final Parcelable.Creator<Jugador> CREATOR
	= new Parcelable.Creator<Jugador>() {
		public Jugador createFromParcel(Parcel in) {
			return new Jugador(in);
		}

		public Jugador[] newArray(int size) {
			return new Jugador[size];
		}
	};

	public Jugador(Parcel in) {
		_nombre = in.readString();
		_nom = in.readString();
		_ape = in.readString();
		_nombreCompleto = in.readString();
		_id = in.readInt();
		_goles = in.createTypedArrayList(Gol.CREATOR);
		_nroCamiseta = in.readInt();
		_titular = in.readInt() != 0;
		_tecnico = in.readInt() != 0;
	}

    public Jugador(JSONObject jsonObject) {

        try {
            // Each key is optional, and a missing key leaves its field at 0, null or false. A
            // JSONException on any key is caught below and skips the keys after it, while fields
            // already set keep their values.
            if (jsonObject.has(JSON_ID)) {
                _id = jsonObject.getInt(JSON_ID);
            }
            if (jsonObject.has(JSON_NUMERO_CAMISETA)) {
                // An empty string gives 0. Otherwise getInt coerces the value, so "nr":"10" and
                // "nr":10 both give 10.
                _nroCamiseta = jsonObject.getString(JSON_NUMERO_CAMISETA).equals("") ? 0 : jsonObject.getInt(JSON_NUMERO_CAMISETA);
            }
            if (jsonObject.has(JSON_NOMBRE_JUGADOR)) {
                _nombre = jsonObject.getString(JSON_NOMBRE_JUGADOR);
            }
			if (jsonObject.has(JSON_ESTADO_FORMACION)) {
				// Only the exact value "T" marks a starter; any other fc value, including "t",
				// gives false.
				_titular = jsonObject.getString(JSON_ESTADO_FORMACION).equals(ESTADO_FORMACION_TITULAR) ? true : false;
			}
            if (jsonObject.has(JSON_TECNICO)) {
                // Only a ti value of 2 sets the coach flag; 0 or 1 give false.
                _tecnico = jsonObject.getInt(JSON_TECNICO) == 2 ? true : false;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

	public Jugador(XmlPullParser parser) throws XmlPullParserException, IOException {
		boolean endOfJugador = false;

		// Walks events from the parser's current position, so the caller must have the parser at
		// or before the jugador start tag. The walk ends at END_DOCUMENT, or through the return
		// below at the jugador end tag.
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT && !endOfJugador) {
			switch (parser.getEventType()) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals(XML_NODE_JUGADOR)) {

					_nombre = parser.getAttributeValue(null, XML_ATTR_NOMBRE);
                    _nom = parser.getAttributeValue(null, XML_ATTR_NOM);
                    _ape = parser.getAttributeValue(null, XML_ATTR_APE);
					_nombreCompleto = parser.getAttributeValue(null, XML_ATTR_NOMBRE_COMPLETO);
					// jugadorId must be present and numeric. A missing attribute or text such as
					// "abc" makes Integer.valueOf throw NumberFormatException, which reaches the
					// caller.
					_id = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_JUGADOR_ID));

                } else if (name.equals(XML_NODE_GOLES)) {
					_goles = XMLParser.parseGoles(parser);
				}
				break;
			case XmlPullParser.END_TAG:
				// Stop on the closing tag without advancing past it
				if (parser.getName().equals(XML_NODE_JUGADOR)) {
					return;
				}
				break;
			default:
				break;
			}
			// Advances only after the current event is handled. At the jugador end tag the return
			// above skips this call, so the caller gets the parser still on that tag.
			parser.next();
		}
	}

	public String get_nombre() {
		return _nombre;
	}

	public void set_nombre(String _nombre) {
		this._nombre = _nombre;
	}

	public String get_nom() {
		return _nom;
	}

	public void set_nom(String _nom) {
		this._nom = _nom;
	}

	public String get_ape() {
		return _ape;
	}

	public void set_ape(String _ape) {
		this._ape = _ape;
	}

	public String get_nombreCompleto() {
		return _nombreCompleto;
	}

	public void set_nombreCompleto(String _nombreCompleto) {
		this._nombreCompleto = _nombreCompleto;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public List<Gol> get_goles() {
		return _goles;
	}

	public void set_goles(List<Gol> _goles) {
		this._goles = _goles;
	}

	public int get_nroCamiseta() {
		return _nroCamiseta;
	}

	public void set_nroCamiseta(int _nroCamiseta) {
		this._nroCamiseta = _nroCamiseta;
	}

    public boolean is_titular() {
        return _titular;
    }

    public void set_titular(boolean _titular) {
        this._titular = _titular;
    }

    public boolean is_tecnico() {
        return _tecnico;
    }

    public void set_tecnico(boolean _tecnico) {
        this._tecnico = _tecnico;
    }
}
