/*
 * Holds one match and fills it in one of three ways: by reading a partido XML fragment, from a
 * Parcel, or as an empty default. The XML constructor walks the pull parser forward and picks a
 * handler by tag name. Some tags build child objects (EstadoPartido, EquipoPartido, Arbitro) from
 * the same parser. Later tags such as horaEstado and the goal tags write into those children, so
 * they depend on the tags that build them appearing first. writeToParcel and the Parcel
 * constructor handle the same fields in the same order. That order must stay matched when either
 * one changes.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.parser.XMLParser;
import com.dallevik.canchallena.androidapp.util.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Partido implements Parcelable {
    public static final String ATTR_ID = "id";
    public static final String ATTR_FECHA = "fecha";
    public static final String ATTR_HORA = "hora";
    public static final String ATTR_LUGAR_CIUDAD = "lugarCiudad";
    public static final String ATTR_NOMBRE_ESTADIO = "nombreEstadio";
    public static final String ATTR_CLUB_ESTADIO = "clubEstadio";
    public static final String ATTR_ID_ESTADIO = "idEstadio";
    public static final String ATTR_NOMBRE_DIA = "nombreDia";
    public static final String ATTR_ID_GAN = "idGan";
    public static final String ATTR_NOM_GAN = "nomGan";

    public static final String NODE_PARTIDO = "partido";
    public static final String NODE_ESTADO = "estado";
    public static final String NODE_ARBITRO = "arbitro";
    public static final String NODE_MEDIOS = "medios";


    /**
     * Integer fields default to 0, and the XML constructor also stores 0 when the attribute is an
     * empty string.
     */
    private int _id;
    private Date _fechaHora;
    private String _ciudad;
    private String _nombreEstadio;
    private String _clubEstadio;
    private int _idEstadio;
    private String _nombreDia;
    private int _idGan;
    private String _nomGan;
    /**
     * Only set through set_partnerId or the Parcel, never from XML.
     */
    private int _partnerId;
    private EstadoPartido _estado;

    //Equipos del Partido
    private EquipoPartido _local;
    private EquipoPartido _visitante;

    //Arbitros del Partido;
    private Arbitro _arbitro;

    /**
     * Stored as given, but get_tiempo reports 0 as 1, so callers never see 0.
     */
    private int _tiempo;

    //Medios por los que se transmitió el partido
    private List<Medio> _medios;
    /**
     * Start as empty strings rather than null, and are carried through the Parcel.
     */
    private String codigoDeControl = "";
    private String marquesina = "";
    private List<Jugador> equipoLocal = new ArrayList<>();
    private List<Jugador> equipoVisitante = new ArrayList<>();
    private List<Incidencia> incidencias = new ArrayList<>();

    /**
     * Reads from the parser's current event until the matching partido end tag, or until
     * END_DOCUMENT if no such tag comes. Each recognised start tag either reads attributes, reads
     * its text through XMLParser.readText, or hands the parser to a child constructor or list
     * parser. Tags that are not recognised are skipped. A numeric attribute or text that is not
     * empty and not a number throws NumberFormatException out of the constructor.
     */
    public Partido(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean endOfPartido = false;

        // Both exits matter: endOfPartido stops at the close of this match, and END_DOCUMENT
        // guards against input where that tag never arrives.
        while (!(parser.getEventType() == XmlPullParser.END_DOCUMENT) && !endOfPartido) {

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();

                    switch (tagName) {
                        case NODE_PARTIDO:
                            // getAttributeValue is dereferenced at once, so the id, hora,
                            // idEstadio and idGan attributes must be present, even if empty.
                            _id = parser.getAttributeValue(null, ATTR_ID).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, ATTR_ID));
                            // When hora is present, fecha and hora are joined with a space and
                            // parsed as "yyyyMMdd kk:mm:ss", where kk is the 1 to 24 hour field.
                            // Otherwise only the date is parsed, with "yyyyMMdd".
                            if (!parser.getAttributeValue(null, ATTR_HORA).equals("")) {
                                _fechaHora = DateUtils.obtenerFechaDeString(parser.getAttributeValue(null, ATTR_FECHA).concat(" ").concat(parser.getAttributeValue(null, ATTR_HORA)), "yyyyMMdd kk:mm:ss");
                            } else {
                                _fechaHora = DateUtils.obtenerFechaDeString(parser.getAttributeValue(null, ATTR_FECHA), "yyyyMMdd");
                            }
                            _ciudad = parser.getAttributeValue(null, ATTR_LUGAR_CIUDAD);
                            _nombreEstadio = parser.getAttributeValue(null, ATTR_NOMBRE_ESTADIO);
                            _clubEstadio = parser.getAttributeValue(null, ATTR_CLUB_ESTADIO);
                            _idEstadio = parser.getAttributeValue(null, ATTR_ID_ESTADIO).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, ATTR_ID_ESTADIO));
                            _nombreDia = parser.getAttributeValue(null, ATTR_NOMBRE_DIA);
                            _idGan = parser.getAttributeValue(null, ATTR_ID_GAN).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, ATTR_ID_GAN));
                            _nomGan = parser.getAttributeValue(null, ATTR_NOM_GAN);
                            break;
                        case NODE_ESTADO:
                            _estado = new EstadoPartido(parser);
                            break;
                        // Writes into _estado, so an estado element must come earlier in the same
                        // match. An empty text leaves the existing hour untouched.
                        case "horaEstado":
                            String hora = XMLParser.readText(parser);

                            if (!hora.equals("")) {
                                _estado.set_hora(DateUtils.obtenerFechaDeString(hora, "kk:mm:ss"));
                            }
                            break;
                        case "local":
                            _local = new EquipoPartido(parser);
                            break;
                        // Goal tags for a side update the EquipoPartido built by the earlier local
                        // or visitante tag. An empty count becomes 0.
                        case "goleslocal":
                            String golesCant = XMLParser.readText(parser);

                            _local.set_golesCant(golesCant.equals("") ? 0 : Integer.valueOf(golesCant));
                            break;
                        case "goleadoreslocal":
                            // The tag name is passed so the list parser knows which closing tag
                            // ends the scorer list.
                            _local.set_goles(XMLParser.parseJugadores(parser, "goleadoreslocal"));
                            break;
                        // An empty penalty count becomes -1, not 0, so "no value" stays distinct
                        // from a real zero.
                        case "golesDefPenaleslocal":
                            String golesPenal = XMLParser.readText(parser);

                            _local.set_golesPenal(golesPenal.equals("") ? -1 : Integer.valueOf(golesPenal));
                            break;
                        case "visitante":
                            _visitante = new EquipoPartido(parser);
                            break;
                        case "golesvisitante":
                            golesCant = XMLParser.readText(parser);

                            _visitante.set_golesCant(golesCant.equals("") ? 0 : Integer.valueOf(golesCant));
                            break;
                        case "goleadoresvisitante":
                            _visitante.set_goles(XMLParser.parseJugadores(parser, "goleadoresvisitante"));
                            break;
                        case "golesDefPenalesvisitante":
                            golesPenal = XMLParser.readText(parser);

                            _visitante.set_golesPenal(golesPenal.equals("") ? -1 : Integer.valueOf(golesPenal));
                            break;
                        case NODE_ARBITRO:
                            _arbitro = new Arbitro(parser);
                            break;
                        case NODE_MEDIOS:
                            set_medios(XMLParser.parseMedios(parser));
                            break;
                    }
                    break;
                // Only the partido end tag ends the loop. End tags of nested elements are ignored.
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals(NODE_PARTIDO)) {
                        endOfPartido = true;
                    }
                    break;
            }
            // The parser is not advanced after the closing tag, so the caller gets it still
            // positioned on the partido end event.
            if (!endOfPartido)
                parser.next();
        }
    }

    /**
     * Builds a blank match with a status and both teams present, so code that reads them right
     * away does not meet nulls. The referee and media list are left null.
     */
    public Partido() {
        _estado = new EstadoPartido();
        _local = new EquipoPartido();
        _visitante = new EquipoPartido();

        _estado.set_id(1);//Por defecto, para que al arrancar sea el estado logico
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public Partido(Parcel in) {
        _id = in.readInt();
        _fechaHora = new Date(in.readLong());
        _ciudad = in.readString();
        _nombreEstadio = in.readString();
        _clubEstadio = in.readString();
        _idEstadio = in.readInt();
        _nombreDia = in.readString();
        _idGan = in.readInt();
        _nomGan = in.readString();
        _partnerId = in.readInt();
        _estado = in.readParcelable(EstadoPartido.class.getClassLoader());
        _local = in.readParcelable(EquipoPartido.class.getClassLoader());
        _visitante = in.readParcelable(EquipoPartido.class.getClassLoader());
        _arbitro = in.readParcelable(Arbitro.class.getClassLoader());
        // Rebuilt through Medio.CREATOR to match the writeTypedList call on the writing side.
        set_medios(in.createTypedArrayList(Medio.CREATOR));
        codigoDeControl = in.readString();
        marquesina = in.readString();
    }

    public static final Creator<Partido> CREATOR = new Creator<Partido>() {
        public Partido createFromParcel(Parcel in) {
            return new Partido(in);
        }

        public Partido[] newArray(int size) {
            return new Partido[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        // A null date is written as 0, so after a Parcel round trip it comes back as new Date(0)
        // rather than null.
        dest.writeLong((_fechaHora == null) ? 0 : _fechaHora.getTime());
        dest.writeString(_ciudad);
        dest.writeString(_nombreEstadio);
        dest.writeString(_clubEstadio);
        dest.writeInt(_idEstadio);
        dest.writeString(_nombreDia);
        dest.writeInt(_idGan);
        dest.writeString(_nomGan);
        dest.writeInt(_partnerId);
        dest.writeParcelable(_estado,flags);
        dest.writeParcelable(_local,flags);
        dest.writeParcelable(_visitante,flags);
        dest.writeParcelable(_arbitro,flags);
        dest.writeTypedList(get_medios());
        dest.writeString(codigoDeControl);
        dest.writeString(marquesina);

    }

    /********************
     * GETTERS & SETTERS
     ********************/
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public Date get_fechaHora() {
        return _fechaHora;
    }

    public void set_fechaHora(Date _fechaHora) {
        this._fechaHora = _fechaHora;
    }

    public String get_ciudad() {
        return _ciudad;
    }

    public void set_ciudad(String _ciudad) {
        this._ciudad = _ciudad;
    }

    public String get_nombreEstadio() {
        return _nombreEstadio;
    }

    public void set_nombreEstadio(String _nombreEstadio) {
        this._nombreEstadio = _nombreEstadio;
    }

    public String get_clubEstadio() {
        return _clubEstadio;
    }

    public void set_clubEstadio(String _clubEstadio) {
        this._clubEstadio = _clubEstadio;
    }

    public int get_idEstadio() {
        return _idEstadio;
    }

    public void set_idEstadio(int _idEstadio) {
        this._idEstadio = _idEstadio;
    }

    public String get_nombreDia() {
        return _nombreDia;
    }

    public void set_nombreDia(String _nombreDia) {
        this._nombreDia = _nombreDia;
    }

    public int get_idGan() {
        return _idGan;
    }

    public void set_idGan(int _idGan) {
        this._idGan = _idGan;
    }

    public String get_nomGan() {
        return _nomGan;
    }

    public void set_nomGan(String _nomGan) {
        this._nomGan = _nomGan;
    }

    public int get_partnerId() {
        return _partnerId;
    }

    public void set_partnerId(int _partnerId) {
        this._partnerId = _partnerId;
    }

    public EstadoPartido get_estado() {
        return _estado;
    }

    public void set_estado(EstadoPartido _estado) {
        this._estado = _estado;
    }

    public EquipoPartido get_local() {
        return _local;
    }

    public void set_local(EquipoPartido _local) {
        this._local = _local;
    }

    public EquipoPartido get_visitante() {
        return _visitante;
    }

    public void set_visitante(EquipoPartido _visitante) {
        this._visitante = _visitante;
    }

    public Arbitro get_arbitro() {
        return _arbitro;
    }

    public void set_arbitro(Arbitro _arbitro) {
        this._arbitro = _arbitro;
    }

    /**
     * Maps an unset value of 0 to 1. For example, set_tiempo(0) then get_tiempo() gives 1, while
     * set_tiempo(2) gives 2.
     */
    public int get_tiempo() {
        return _tiempo == 0 ? 1 : _tiempo;
    }

    public void set_tiempo(int _tiempo) {
        this._tiempo = _tiempo;
    }

    public List<Medio> get_medios() {
        return _medios;
    }

    /**
     * Joins media names with ", " and puts no separator after the last one. For names A, B and C
     * the result is "A, B, C". An empty list gives "". It needs _medios to be set, either by XML,
     * Parcel or set_medios.
     */
    public String getMediosAsString() {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < _medios.size(); i++) {
            if (i == _medios.size() - 1) {
                result.append(_medios.get(i).get_nombre());
            } else {
                result.append(_medios.get(i).get_nombre().concat(", "));
            }
        }

        return result.toString();
    }

    public void set_medios(List<Medio> _medios) {
        this._medios = _medios;
    }
    public String getCodigoDeControl() {
        return codigoDeControl;
    }

    public void setCodigoDeControl(String codigoDeControl) {
        this.codigoDeControl = codigoDeControl;
    }

    public String getMarquesina() {
        return marquesina;
    }

    public void setMarquesina(String marquesina) {
        this.marquesina = marquesina;
    }

    public List<Jugador> getEquipoLocal() {
        return equipoLocal;
    }

    public void setEquipoLocal(List<Jugador> equipoLocal) {
        this.equipoLocal = equipoLocal;
    }

    public List<Jugador> getEquipoVisitante() {
        return equipoVisitante;
    }

    public void setEquipoVisitante(List<Jugador> equipoVisitante) {
        this.equipoVisitante = equipoVisitante;
    }

    public List<Incidencia> getIncidencias() {
        return incidencias;
    }

}
