/*
 * Holds one team's identity and season statistics within a tournament, built from one of four
 * sources: a JSON object, an XML pull parser positioned on or before an equipo element, a database
 * Cursor row, or an Android Parcel. Each source fills a different subset of fields. JSON gives
 * only id, name and the int order. The Cursor gives id, order text, name, partner id, json text
 * and tournament id. The XML parser reads identity attributes from the equipo tag and every
 * statistic from child elements. Parceling writes and reads just seven fields in a fixed order, so
 * statistics are lost across a Parcel round trip, and every accessor below is a plain get or set
 * with no validation.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Clase que modela los datos del objeto Equipo asociado a un Torneo
 */
public class Equipo implements Parcelable{
    /**
     * Android requires this static CREATOR to rebuild an Equipo from a Parcel. createFromParcel
     * hands the Parcel to the Parcel constructor, which must read fields in exactly the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Equipo> CREATOR = new Parcelable.Creator<Equipo>() {
        public Equipo createFromParcel(Parcel pc) {
            return new Equipo(pc);
        }
        // Allocates an array of the requested size with every slot null, for Parcel code that
        // unpacks arrays of teams.
        public Equipo[] newArray(int size) {
            return new Equipo[size];
        }
    };

    // Constantes al parsear el JSON
    public static final String JSON_ATTR_EQUIPO_ID = "Id";
    /**
     * Keys read by the JSON constructor. Lookups are exact and case-sensitive, so the id key is
     * "Id" with a capital I, while the XML id attribute is lowercase "id". The equipoOrden key
     * feeds the int _orden, not the String _order.
     */
    public static final String JSON_ATTR_EQUIPO_ORDEN = "equipoOrden";
    public static final String JSON_ATTR_DESCRIPCION = "descripcion";

    // LABELS atributos de los nodos de tipo TAG
    public static final String XML_ATTR_NOMBRE = "nombre";
    /**
     * Attribute names are read only from the start tag of an equipo element. XML_ATTR_NOMBRE has
     * the same text as the element name XML_NODE_NOMBRE, and XML_ATTR_ORDER_POS has the same text
     * as XML_NODE_ORDEN. The XML constructor tells them apart because it reads attributes on the
     * equipo tag and matches element names in the tag switch.
     */
    public static final String XML_ATTR_NOMBRE_CORTO = "nombreCorto";
    /**
     * The "o" and "orden" attributes both write into the String _order. When both are present, the
     * "orden" value wins because it is checked second.
     */
    public static final String XML_ATTR_ORDER = "o";
    public static final String XML_ATTR_ORDER_POS = "orden";
    public static final String XML_ATTR_ID = "id";
    public static final String XML_ATTR_JSON = "json";
    public static final String XML_ATTR_TORNEO_ID = "torneo_id";
    public static final String XML_ATTR_PARTNER_ID = "partner_id";
    public static final String XML_ATTR_PAIS_SIGLA = "paisSigla";
    public static final String XML_ATTR_NOMRE_ASOCIACION = "nombreasociacion";
    public static final String XML_ATTR_PAIS_ID = "paisId";
    public static final String XML_ATTR_KEY = "key";
    public static final String XML_ATTR_PADRE = "padre";
    public static final String XML_ATTR_ZONA = "zona";

    // LABELS nodos XML
    public static final String XML_NODE_EQUIPO = "equipo";
    /**
     * Element names are matched against every start tag between the equipo start tag and its end
     * tag, at any depth. Each integer or double element is read as text, and empty text maps to 0.
     */
    public static final String XML_NODE_NOMBRE = "nombre";
    public static final String XML_NODE_JUGADOS = "jugados";
    public static final String XML_NODE_JUGADOS_LOCAL = "jugadoslocal";
    public static final String XML_NODE_JUGADOS_VISITANTE = "jugadosvisitante";
    public static final String XML_NODE_JUGADOS_GANADOS = "ganados";
    public static final String XML_NODE_JUGADOS_EMPATADOS = "empatados";
    public static final String XML_NODE_JUGADOS_PERDIDOS = "perdidos";
    public static final String XML_NODE_GANADOS_LOCAL = "ganadoslocal";
    public static final String XML_NODE_EMPATADOS_LOCAL = "empatadoslocal";
    public static final String XML_NODE_PERDIDOS_LOCAL = "perdidoslocal";
    public static final String XML_NODE_GANADOS_VISITANTE = "ganadosvisitante";
    public static final String XML_NODE_EMPATADOS_VISITANTE = "empatadosvisitante";
    public static final String XML_NODE_PERDIDOS_VISITANTE = "perdidosvisitante";
    public static final String XML_NODE_PUNTOS = "puntos";
    public static final String XML_NODE_PUNTOS_LOCAL = "puntoslocal";
    public static final String XML_NODE_PUNTOS_VISITANTE = "puntosvisitante";
    public static final String XML_NODE_GOLES_FAVOR = "golesfavor";
    public static final String XML_NODE_GOLES_CONTRA = "golescontra";
    public static final String XML_NODE_GOLES_FAVOR_LOCAL = "golesfavorlocal";
    public static final String XML_NODE_GOLES_CONTRA_LOCAL = "golescontralocal";
    public static final String XML_NODE_GOLES_FAVOR_VISITANTE = "golesfavorvisitante";
    public static final String XML_NODE_GOLES_CONTRA_VISITANTE = "golescontravisitante";
    public static final String XML_NODE_DIF_GOL = "difgol";
    public static final String XML_NODE_PUNTOS_ANTERIOR_1 = "puntosanterior1";
    public static final String XML_NODE_PUNTOS_ANTERIOR_2 = "puntosanterior2";
    public static final String XML_NODE_JUGADOS_ANTERIOR_1 = "jugadosanterior1";
    public static final String XML_NODE_JUGADOS_ANTERIOR_2 = "jugadosanterior2";
    public static final String XML_NODE_PUNTOS_ACTUAL = "puntosactual";
    public static final String XML_NODE_DIF_GOL_ACTUAL = "difgolactual";
    public static final String XML_NODE_JUGADOS_ACTUAL = "jugadosactual";
    public static final String XML_NODE_PUNTOS_DESCENSO = "puntosdescenso";
    public static final String XML_NODE_JUGADOS_DESCENSO = "jugadosdescenso";
    public static final String XML_NODE_PROMEDIO_DESCENSO = "promediodescenso";
    public static final String XML_NODE_PROMEDIO_DESCENSO_2 = "promediodescenso2";
    /**
     * Matching is exact and case-sensitive, so this element must be spelled "am", and mixed-case
     * names such as rojaX2am or faltasPen must keep their capitals.
     */
    public static final String XML_NODE_AMARILLAS = "am";
    public static final String XML_NODE_ROJAS = "rojas";
    public static final String XML_NODE_ROJAS_2_AMARILLAS = "rojaX2am";
    public static final String XML_NODE_FALTAS_PENALES = "faltasPen";
    public static final String XML_NODE_MANO_PENAL = "manoPen";
    public static final String XML_NODE_FALTAS_COMETIDAS = "faltasCom";
    public static final String XML_NODE_FALTAS_REC = "faltasRec";
    public static final String XML_NODE_FALTAS_PEN_REC = "faltasPenRec";
    public static final String XML_NODE_NIVEL = "nivel";
    public static final String XML_NODE_NIVEL_DESC = "nivelDesc";
    public static final String XML_NODE_ORDEN = "orden";
    public static final String XML_NODE_ORDEN_DESC = "ordenDesc";
    public static final String XML_NODE_DESCRIPCION_TRIB_DISC = "descripcionTribDisc";
    public static final String XML_NODE_PARTIDOS_DEF_TRIB_DISC = "partidosDefTribDisc";
    public static final String XML_NODE_RACHA = "racha";


    /**
     * _order holds the order as text, taken from the XML attributes, the Cursor or a Parcel. It is
     * separate from the int _orden, which comes from the JSON key or the orden element.
     */
    private String _order;
    private String _nombre;
    private String _id;
    private String _partnerId;
    /**
     * _json keeps the json attribute or column text exactly as given. Nothing in this class parses
     * it.
     */
    private String _json;
    private String _nombreCorto;
    private String _paisSigla;
    private String _nombreAsociacion;
    private String _zona;
    /**
     * Integer fields default to 0 and String fields to null whenever the chosen constructor does
     * not set them. A stored 0 therefore cannot be told apart from a value the source never sent.
     */
    private int _paisId;
    private int _torneoId;
    private int _padre;
    private int _puntos;
    /**
     * _orden is the int order. It is never written to a Parcel or read from a Cursor, so it is 0
     * after either of those constructors.
     */
    private int _orden;
    private int _jugados;
    private String _key;
    private int _jugadosLocal;
    private int _jugadosVisitante;
    private int _jugadosGanados;
    private int _jugadosEmpatados;
    private int _jugadosPerdidos;
    private int _ganadosLocal;
    private int _empatadosLocal;
    private int _perdidosLocal;
    private int _ganadosVisitante;
    private int _empatadosVisitante;
    private int _perdidosVisitante;
    private int _golesFavorLocal;
    private int _golesContraLocal;
    private int _golesFavorVisitante;
    private int _golesContraVisitante;
    private int _golesFavor;
    private int _golesContra;
    private int _difGol;
    private int _puntosLocal;
    private int _puntosVisitante;
    private int _puntosAnterior1;
    private int _jugadosAnterior1;
    private int _puntosAnterior2;
    private int _jugadosAnterior2;
    private int _puntosActual;
    private int _difGolActual;
    private int _jugadosActual;
    private int _puntosDescenso;
    private int _jugadosDescenso;
    /**
     * The two descent averages are doubles parsed with Double.valueOf. For example, "1.25" gives
     * 1.25, while a comma decimal such as "1,25" throws NumberFormatException out of the XML
     * constructor.
     */
    private double _promedioDescenso;
    private double _promedioDescenso2;
    private int _amarillas;
    private int _rojas;
    private int _rojasXAmarillas;
    private int _faltasPenales;
    private int _manosPenales;
    private int _faltasCometidas;
    private int _faltasRec;
    private int _faltasPenalRec;
    /**
     * These descriptive fields are stored as the text XMLParser.readText returns, with no numeric
     * conversion.
     */
    private String _nivel;
    private String _nivelDesc;
    private String _ordenDesc;
    private String _descripcionTribDisc;
    private String _partidosDefTribDisc;
    private int _racha;

    /**
     * Leaves every String field null and every number 0, so toString on such an instance returns
     * null until a name is set.
     */
    public Equipo(){}

    /**
     * Must read in the same order writeToParcel writes: five Strings, the int tournament id, then
     * the zone String. Swapping two String reads would put values into the wrong fields without
     * any error. Only these seven fields are restored; statistics, _orden, _padre, _key and the
     * country fields come back at their defaults.
     */
    public Equipo(Parcel pc) {
        this._order = pc.readString();
        this._nombre = pc.readString();
        this._id = pc.readString();
        this._partnerId = pc.readString();
        this._json = pc.readString();
        this._torneoId = pc.readInt();
        this._zona = pc.readString();
    }

    /**
     * Fills at most three fields and tests each key with has() first, so a missing key leaves its
     * field at the default. getInt accepts a numeric string such as "4" as well as a number. A
     * value it cannot convert throws JSONException, which is caught and printed. Fields set before
     * the failing key keep their values, so the object may be only partly filled.
     */
    public Equipo(JSONObject jsonObjectEquipo){
        try {

            // The checks run in a fixed order: id, then name from "descripcion", then order. For
            // example, if equipoOrden is "abc", the id and name are still set and _orden stays 0.
            if(jsonObjectEquipo.has(JSON_ATTR_EQUIPO_ID))
                this._id = jsonObjectEquipo.getString(JSON_ATTR_EQUIPO_ID);
            if(jsonObjectEquipo.has(JSON_ATTR_DESCRIPCION))
                this._nombre = jsonObjectEquipo.getString(JSON_ATTR_DESCRIPCION);
            if(jsonObjectEquipo.has(JSON_ATTR_EQUIPO_ORDEN))
                this._orden = jsonObjectEquipo.getInt(JSON_ATTR_EQUIPO_ORDEN);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans events from wherever the parser currently stands. It fills fields from the equipo
     * start tag's attributes and from child elements matched by name, in any order. A later
     * element with the same name overwrites an earlier one. A non-numeric value in a numeric
     * element or attribute makes Integer.valueOf or Double.valueOf throw NumberFormatException,
     * which leaves the constructor along with the declared parser exceptions.
     */
    public Equipo(final XmlPullParser parser) throws XmlPullParserException, IOException
    {
        boolean todoOk = true;
        // If the document ends before an equipo end tag appears, the loop exits on END_DOCUMENT
        // and returns the partly filled object without an error.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && todoOk) {

            // The current event is handled before the parser advances. If the parser already
            // stands on the equipo start tag when passed in, that tag's attributes are read on the
            // first pass.
            switch (parser.getEventType()) {

                // Only start tags carry data here. Text and other event types fall to the outer
                // default and are passed over by next().
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    switch (tag) {
                        case XML_NODE_EQUIPO:
                            // Each attribute is fetched once to test for null. An absent attribute
                            // therefore leaves any earlier value in place rather than clearing it.
                            if(parser.getAttributeValue(null, XML_ATTR_ORDER) != null) {
                                this._order = parser.getAttributeValue(null, XML_ATTR_ORDER);
                            }
                            // For example, <equipo o="3" orden="5"> leaves _order as "5", and with
                            // only o="3" it stays "3".
                            if(parser.getAttributeValue(null, XML_ATTR_ORDER_POS) != null) {
                                this._order = parser.getAttributeValue(null, XML_ATTR_ORDER_POS);
                            }
                            // A nombre child element can later replace this value, because that
                            // case writes the same field afterwards. For <equipo
                            // nombre="A"><nombre>B</nombre></equipo> the result is "B".
                            if(parser.getAttributeValue(null, XML_ATTR_NOMBRE) != null) {
                                this._nombre = parser.getAttributeValue(null, XML_ATTR_NOMBRE);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_ID) != null) {
                                this._id = parser.getAttributeValue(null, XML_ATTR_ID);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_PARTNER_ID) != null) {
                                this._partnerId = parser.getAttributeValue(null, XML_ATTR_PARTNER_ID);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_JSON) != null) {
                                this._json = parser.getAttributeValue(null, XML_ATTR_JSON);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_PADRE) != null){
                                // An empty padre attribute maps to 0, so padre="" and padre="0"
                                // both give 0. Any other value must be a valid int.
                                this._padre = parser.getAttributeValue(null, XML_ATTR_PADRE).equals("")? 0 : Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_PADRE));
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_KEY) != null){
                                this._key = parser.getAttributeValue(null, XML_ATTR_KEY);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_NOMBRE_CORTO) != null){
                                this._nombreCorto = parser.getAttributeValue(null, XML_ATTR_NOMBRE_CORTO);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_PAIS_ID) != null){
                                // paisId follows the same rule as padre: an empty value gives 0
                                // and any other value must parse as an int.
                                this._paisId = parser.getAttributeValue(null, XML_ATTR_PAIS_ID).equals("")? 0 : Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_PAIS_ID));
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_PAIS_SIGLA) != null){
                                this._paisSigla = parser.getAttributeValue(null, XML_ATTR_PAIS_SIGLA);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_NOMRE_ASOCIACION) != null){
                                this._nombreAsociacion = parser.getAttributeValue(null, XML_ATTR_NOMRE_ASOCIACION);
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_TORNEO_ID) != null){
                                // torneo_id has no empty-string check, so torneo_id="" goes
                                // straight to Integer.valueOf and throws NumberFormatException.
                                this._torneoId = Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_TORNEO_ID));
                            }
                            if(parser.getAttributeValue(null, XML_ATTR_ZONA) != null){
                                this._zona = parser.getAttributeValue(null, XML_ATTR_ZONA);
                            }
                            break;
                        // Matches a nombre element at any depth inside equipo. A nested element
                        // with this name anywhere before the equipo end tag also replaces _nombre.
                        case XML_NODE_NOMBRE:
                            this._nombre = XMLParser.readText(parser);
                            break;
                        case XML_NODE_PUNTOS: {
                            String aux = XMLParser.readText(parser);
                            // For example, <puntos>12</puntos> gives 12, an empty
                            // <puntos></puntos> gives 0 through the empty check, and
                            // <puntos>x</puntos> throws NumberFormatException. Each numeric case
                            // below repeats this pattern for its own field.
                            this._puntos = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS: {
                            String aux = XMLParser.readText(parser);
                            // This total is stored as sent and is not checked against the local
                            // and away counts.
                            this._jugados = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_LOCAL: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosLocal = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_VISITANTE: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosVisitante = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_GANADOS: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosGanados = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_EMPATADOS: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosEmpatados = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_PERDIDOS: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosPerdidos = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GANADOS_LOCAL: {
                            String aux = XMLParser.readText(parser);
                            this._ganadosLocal = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_EMPATADOS_LOCAL: {
                            String aux = XMLParser.readText(parser);
                            this._empatadosLocal = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PERDIDOS_LOCAL: {
                            String aux = XMLParser.readText(parser);
                            this._perdidosLocal = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GANADOS_VISITANTE: {
                            String aux = XMLParser.readText(parser);
                            this._ganadosVisitante = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_EMPATADOS_VISITANTE: {
                            String aux = XMLParser.readText(parser);
                            this._empatadosVisitante = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PERDIDOS_VISITANTE: {
                            String aux = XMLParser.readText(parser);
                            this._perdidosVisitante = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GOLES_FAVOR_LOCAL: {
                            String aux = XMLParser.readText(parser);
                            this._golesFavorLocal = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GOLES_CONTRA_LOCAL: {
                            String aux = XMLParser.readText(parser);
                            this._golesContraLocal = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GOLES_FAVOR_VISITANTE: {
                            String aux = XMLParser.readText(parser);
                            this._golesFavorVisitante = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GOLES_CONTRA_VISITANTE: {
                            String aux = XMLParser.readText(parser);
                            this._golesContraVisitante = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GOLES_FAVOR: {
                            String aux = XMLParser.readText(parser);
                            this._golesFavor = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_GOLES_CONTRA: {
                            String aux = XMLParser.readText(parser);
                            this._golesContra = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_DIF_GOL: {
                            String aux = XMLParser.readText(parser);
                            // Goal difference is taken as sent, not derived from golesfavor minus
                            // golescontra.
                            this._difGol = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PUNTOS_LOCAL: {
                            String aux = XMLParser.readText(parser);
                            this._puntosLocal = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PUNTOS_VISITANTE: {
                            String aux = XMLParser.readText(parser);
                            this._puntosVisitante = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PUNTOS_ANTERIOR_1: {
                            String aux = XMLParser.readText(parser);
                            this._puntosAnterior1 = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_ANTERIOR_1: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosAnterior1 = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PUNTOS_ANTERIOR_2: {
                            String aux = XMLParser.readText(parser);
                            this._puntosAnterior2 = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_ANTERIOR_2: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosAnterior2 = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PUNTOS_ACTUAL: {
                            String aux = XMLParser.readText(parser);
                            this._puntosActual = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_DIF_GOL_ACTUAL: {
                            String aux = XMLParser.readText(parser);
                            this._difGolActual = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_ACTUAL: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosActual = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PUNTOS_DESCENSO: {
                            String aux = XMLParser.readText(parser);
                            this._puntosDescenso = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_JUGADOS_DESCENSO: {
                            String aux = XMLParser.readText(parser);
                            this._jugadosDescenso = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PROMEDIO_DESCENSO: {
                            String aux = XMLParser.readText(parser);
                            // Uses Double.valueOf, so a decimal value such as "1.333" is kept with
                            // its fraction rather than rejected as an int would be.
                            this._promedioDescenso = aux.equals("") ? 0 : Double.valueOf(aux);
                            break;
                        }
                        case XML_NODE_PROMEDIO_DESCENSO_2: {
                            String aux = XMLParser.readText(parser);
                            this._promedioDescenso2 = aux.equals("") ? 0 : Double.valueOf(aux);
                            break;
                        }
                        case XML_NODE_AMARILLAS: {
                            String aux = XMLParser.readText(parser);
                            // Filled from the element named "am". A full-word amarillas element
                            // would fall to the default case and be ignored.
                            this._amarillas = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_ROJAS: {
                            String aux = XMLParser.readText(parser);
                            this._rojas = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_ROJAS_2_AMARILLAS: {
                            String aux = XMLParser.readText(parser);
                            // Filled from the rojaX2am element.
                            this._rojasXAmarillas = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_FALTAS_PENALES: {
                            String aux = XMLParser.readText(parser);
                            this._faltasPenales = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_MANO_PENAL: {
                            String aux = XMLParser.readText(parser);
                            // Filled from the manoPen element into _manosPenales.
                            this._manosPenales = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_FALTAS_COMETIDAS: {
                            String aux = XMLParser.readText(parser);
                            this._faltasCometidas = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_FALTAS_REC: {
                            String aux = XMLParser.readText(parser);
                            this._faltasRec = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_FALTAS_PEN_REC: {
                            String aux = XMLParser.readText(parser);
                            this._faltasPenalRec = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_NIVEL:
                            // Text elements such as nivel keep whatever readText returns,
                            // including non-numeric text.
                            this._nivel = XMLParser.readText(parser);
                            break;
                        case XML_NODE_NIVEL_DESC:
                            this._nivelDesc = XMLParser.readText(parser);
                            break;
                        case XML_NODE_ORDEN: {
                            String aux = XMLParser.readText(parser);
                            // Unlike the orden attribute, which goes to the String _order, the
                            // orden element goes to the int _orden. For example, <equipo
                            // orden="2"><orden>7</orden></equipo> gives _order "2" and _orden 7.
                            this._orden = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        case XML_NODE_ORDEN_DESC:
                            this._ordenDesc = XMLParser.readText(parser);
                            break;
                        case XML_NODE_DESCRIPCION_TRIB_DISC:
                            this._descripcionTribDisc = XMLParser.readText(parser);
                            break;
                        case XML_NODE_PARTIDOS_DEF_TRIB_DISC:
                            this._partidosDefTribDisc = XMLParser.readText(parser);
                            break;
                        case XML_NODE_RACHA: {
                            String aux = XMLParser.readText(parser);
                            this._racha = aux.equals("") ? 0 : Integer.valueOf(aux);
                            break;
                        }
                        // Unknown tags are skipped, but the loop keeps walking into them, so known
                        // names nested inside them are still read.
                        default:
                            break;
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Se deja el parser sobre el cierre del nodo equipo
                    if (parser.getName().equals(XML_NODE_EQUIPO)) {
                        // Only an end tag named equipo ends parsing. End tags of child elements
                        // fall through to the break and the scan continues. A nested equipo
                        // element would end parsing at its own end tag.
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Advances exactly one event per pass. Without this call the loop would keep handling
            // the same event forever.
            parser.next();
        }


    }

    /**
     * Reads the row the cursor currently points at, so the cursor must already be moved onto a
     * valid row. Columns are looked up by name: the column orderEquipo fills _order, and torneoId
     * is read as an int. _zona, _orden and all statistics stay at their defaults.
     */
    public Equipo(Cursor cursor){
        this._id = cursor.getString(cursor.getColumnIndex("id"));
        this._order = cursor.getString(cursor.getColumnIndex("orderEquipo"));
        this._nombre = cursor.getString(cursor.getColumnIndex("nombre"));
        this._partnerId = cursor.getString(cursor.getColumnIndex("partnerId"));
        this._json = cursor.getString(cursor.getColumnIndex("json"));
        this._torneoId = cursor.getInt(cursor.getColumnIndex("torneoId"));
    }

    /**
     * Returns 0 because the parceled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._order);
        dest.writeString(this._nombre);
        dest.writeString(this._id);
        dest.writeString(this._partnerId);
        dest.writeString(this._json);
        dest.writeInt(this._torneoId);
        dest.writeString(this._zona);
    }

    @Override
    public String toString(){
        return this._nombre;
    }

    /**
     * Returns the order text from the o or orden attribute, the orderEquipo column or a Parcel.
     * This is separate from get_orden.
     */
    public String get_order() {
        return _order;
    }

    public void set_order(String _order) {
        this._order = _order;
    }

    public String get_nombre() {
        return _nombre;
    }

    public void set_nombre(String _nombre) {
        this._nombre = _nombre;
    }

    /**
     * The id is kept as a String from every source, taken from the "Id" key in JSON and the "id"
     * attribute or column elsewhere.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Set only from the partner_id attribute, the partnerId column or a Parcel. It is null after
     * JSON construction.
     */
    public String get_partnerId() {
        return _partnerId;
    }

    public void set_partnerId(String _partnerId) {
        this._partnerId = _partnerId;
    }

    /**
     * Returns the raw json text unparsed, or null when the source did not supply it.
     */
    public String get_json() {
        return _json;
    }

    public void set_json(String _json) {
        this._json = _json;
    }

    /**
     * Set only by the XML constructor or the setter, so it reads 0 after Parcel, Cursor or JSON
     * construction.
     */
    public int get_puntos() {
        return _puntos;
    }

    public void set_puntos(int _puntos) {
        this._puntos = _puntos;
    }

    /**
     * Returned as stored, not summed. For example, a team with 5 home and 4 away games but no
     * jugados element returns 0 here, not 9.
     */
    public int get_jugados() {
        return _jugados;
    }

    public void set_jugados(int _jugados) {
        this._jugados = _jugados;
    }

    public int get_jugadosLocal() {
        return _jugadosLocal;
    }

    public void set_jugadosLocal(int _jugadosLocal) {
        this._jugadosLocal = _jugadosLocal;
    }

    public int get_jugadosVisitante() {
        return _jugadosVisitante;
    }

    public void set_jugadosVisitante(int _jugadosVisitante) {
        this._jugadosVisitante = _jugadosVisitante;
    }

    public int get_jugadosGanados() {
        return _jugadosGanados;
    }

    public void set_jugadosGanados(int _jugadosGanados) {
        this._jugadosGanados = _jugadosGanados;
    }

    public int get_jugadosEmpatados() {
        return _jugadosEmpatados;
    }

    public void set_jugadosEmpatados(int _jugadosEmpatados) {
        this._jugadosEmpatados = _jugadosEmpatados;
    }

    public int get_jugadosPerdidos() {
        return _jugadosPerdidos;
    }

    public void set_jugadosPerdidos(int _jugadosPerdidos) {
        this._jugadosPerdidos = _jugadosPerdidos;
    }

    public int get_ganadosLocal() {
        return _ganadosLocal;
    }

    public void set_ganadosLocal(int _ganadosLocal) {
        this._ganadosLocal = _ganadosLocal;
    }

    public int get_empatadosLocal() {
        return _empatadosLocal;
    }

    public void set_empatadosLocal(int _empatadosLocal) {
        this._empatadosLocal = _empatadosLocal;
    }

    public int get_perdidosLocal() {
        return _perdidosLocal;
    }

    public void set_perdidosLocal(int _perdidosLocal) {
        this._perdidosLocal = _perdidosLocal;
    }

    public int get_ganadosVisitante() {
        return _ganadosVisitante;
    }

    public void set_ganadosVisitante(int _ganadosVisitante) {
        this._ganadosVisitante = _ganadosVisitante;
    }

    public int get_empatadosVisitante() {
        return _empatadosVisitante;
    }

    public void set_empatadosVisitante(int _empatadosVisitante) {
        this._empatadosVisitante = _empatadosVisitante;
    }

    public int get_perdidosVisitante() {
        return _perdidosVisitante;
    }

    public void set_perdidosVisitante(int _perdidosVisitante) {
        this._perdidosVisitante = _perdidosVisitante;
    }

    public int get_golesFavorLocal() {
        return _golesFavorLocal;
    }

    public void set_golesFavorLocal(int _golesFavorLocal) {
        this._golesFavorLocal = _golesFavorLocal;
    }

    public int get_golesContraLocal() {
        return _golesContraLocal;
    }

    public void set_golesContraLocal(int _golesContraLocal) {
        this._golesContraLocal = _golesContraLocal;
    }

    public int get_golesFavorVisitante() {
        return _golesFavorVisitante;
    }

    public void set_golesFavorVisitante(int _golesFavorVisitante) {
        this._golesFavorVisitante = _golesFavorVisitante;
    }

    public int get_golesContraVisitante() {
        return _golesContraVisitante;
    }

    public void set_golesContraVisitante(int _golesContraVisitante) {
        this._golesContraVisitante = _golesContraVisitante;
    }

    public int get_golesFavor() {
        return _golesFavor;
    }

    public void set_golesFavor(int _golesFavor) {
        this._golesFavor = _golesFavor;
    }

    public int get_golesContra() {
        return _golesContra;
    }

    public void set_golesContra(int _golesContra) {
        this._golesContra = _golesContra;
    }

    /**
     * Returned as stored. With golesfavor 10, golescontra 4 and no difgol element, this returns 0,
     * not 6.
     */
    public int get_difGol() {
        return _difGol;
    }

    public void set_difGol(int _difGol) {
        this._difGol = _difGol;
    }

    public int get_puntosLocal() {
        return _puntosLocal;
    }

    public void set_puntosLocal(int _puntosLocal) {
        this._puntosLocal = _puntosLocal;
    }

    public int get_puntosVisitante() {
        return _puntosVisitante;
    }

    public void set_puntosVisitante(int _puntosVisitante) {
        this._puntosVisitante = _puntosVisitante;
    }

    /**
     * The earlier-period points and games are independent stored values. Nothing here combines
     * them with the current figures.
     */
    public int get_puntosAnterior1() {
        return _puntosAnterior1;
    }

    public void set_puntosAnterior1(int _puntosAnterior1) {
        this._puntosAnterior1 = _puntosAnterior1;
    }

    public int get_jugadosAnterior1() {
        return _jugadosAnterior1;
    }

    public void set_jugadosAnterior1(int _jugadosAnterior1) {
        this._jugadosAnterior1 = _jugadosAnterior1;
    }

    public int get_puntosAnterior2() {
        return _puntosAnterior2;
    }

    public void set_puntosAnterior2(int _puntosAnterior2) {
        this._puntosAnterior2 = _puntosAnterior2;
    }

    public int get_jugadosAnterior2() {
        return _jugadosAnterior2;
    }

    public void set_jugadosAnterior2(int _jugadosAnterior2) {
        this._jugadosAnterior2 = _jugadosAnterior2;
    }

    public int get_puntosActual() {
        return _puntosActual;
    }

    public void set_puntosActual(int _puntosActual) {
        this._puntosActual = _puntosActual;
    }

    public int get_difGolActual() {
        return _difGolActual;
    }

    public void set_difGolActual(int _difGolActual) {
        this._difGolActual = _difGolActual;
    }

    public int get_jugadosActual() {
        return _jugadosActual;
    }

    public void set_jugadosActual(int _jugadosActual) {
        this._jugadosActual = _jugadosActual;
    }

    public int get_puntosDescenso() {
        return _puntosDescenso;
    }

    public void set_puntosDescenso(int _puntosDescenso) {
        this._puntosDescenso = _puntosDescenso;
    }

    public int get_jugadosDescenso() {
        return _jugadosDescenso;
    }

    public void set_jugadosDescenso(int _jugadosDescenso) {
        this._jugadosDescenso = _jugadosDescenso;
    }

    /**
     * Returns the parsed double, or 0.0 when the element was empty or absent.
     */
    public double get_promedioDescenso() {
        return _promedioDescenso;
    }

    public void set_promedioDescenso(double _promedioDescenso) {
        this._promedioDescenso = _promedioDescenso;
    }

    public double get_promedioDescenso2() {
        return _promedioDescenso2;
    }

    public void set_promedioDescenso2(double _promedioDescenso2) {
        this._promedioDescenso2 = _promedioDescenso2;
    }

    public int get_amarillas() {
        return _amarillas;
    }

    public void set_amarillas(int _amarillas) {
        this._amarillas = _amarillas;
    }

    public int get_rojas() {
        return _rojas;
    }

    public void set_rojas(int _rojas) {
        this._rojas = _rojas;
    }

    /**
     * Holds the count read from the rojaX2am element, separate from the plain rojas count.
     */
    public int get_rojasXAmarillas() {
        return _rojasXAmarillas;
    }

    public void set_rojasXAmarillas(int _rojasXAmarillas) {
        this._rojasXAmarillas = _rojasXAmarillas;
    }

    public int get_faltasPenales() {
        return _faltasPenales;
    }

    public void set_faltasPenales(int _faltasPenales) {
        this._faltasPenales = _faltasPenales;
    }

    public int get_faltasCometidas() {
        return _faltasCometidas;
    }

    public void set_faltasCometidas(int _faltasCometidas) {
        this._faltasCometidas = _faltasCometidas;
    }

    public int get_faltasRec() {
        return _faltasRec;
    }

    public void set_faltasRec(int _faltasRec) {
        this._faltasRec = _faltasRec;
    }

    public int get_faltasPenalRec() {
        return _faltasPenalRec;
    }

    public void set_faltasPenalRec(int _faltasPenalRec) {
        this._faltasPenalRec = _faltasPenalRec;
    }

    public String get_nivel() {
        return _nivel;
    }

    public void set_nivel(String _nivel) {
        this._nivel = _nivel;
    }

    public String get_nivelDesc() {
        return _nivelDesc;
    }

    public void set_nivelDesc(String _nivelDesc) {
        this._nivelDesc = _nivelDesc;
    }

    /**
     * Returns the int order from the JSON key equipoOrden or the orden element. It is never
     * carried through a Parcel or read from a Cursor.
     */
    public int get_orden() {
        return _orden;
    }

    public void set_orden(int _orden) {
        this._orden = _orden;
    }

    public String get_ordenDesc() {
        return _ordenDesc;
    }

    public void set_ordenDesc(String _ordenDesc) {
        this._ordenDesc = _ordenDesc;
    }

    public String get_descripcionTribDisc() {
        return _descripcionTribDisc;
    }

    public void set_descripcionTribDisc(String _descripcionTribDisc) {
        this._descripcionTribDisc = _descripcionTribDisc;
    }

    public String get_partidosDefTribDisc() {
        return _partidosDefTribDisc;
    }

    public void set_partidosDefTribDisc(String _partidosDefTribDisc) {
        this._partidosDefTribDisc = _partidosDefTribDisc;
    }

    public int get_racha() {
        return _racha;
    }

    public void set_racha(int _racha) {
        this._racha = _racha;
    }

    /**
     * Returns 0 both when the padre attribute was absent and when it was empty.
     */
    public int get_padre() {
        return _padre;
    }

    public void set_padre(int _padre) {
        this._padre = _padre;
    }

    public String get_key() {
        return _key;
    }

    public void set_key(String _key) {
        this._key = _key;
    }

    public String get_nombreCorto() {
        return _nombreCorto;
    }

    public void set_nombreCorto(String _nombreCorto) {
        this._nombreCorto = _nombreCorto;
    }

    /**
     * Returns 0 when paisId was absent or empty, so 0 also covers a team with no country id.
     */
    public int get_paisId() {
        return _paisId;
    }

    public void set_paisId(int _paisId) {
        this._paisId = _paisId;
    }

    public String get_paisSigla() {
        return _paisSigla;
    }

    public void set_paisSigla(String _paisSigla) {
        this._paisSigla = _paisSigla;
    }

    public String get_nombreAsociacion() {
        return _nombreAsociacion;
    }

    public void set_nombreAsociacion(String _nombreAsociacion) {
        this._nombreAsociacion = _nombreAsociacion;
    }

    /**
     * Filled from the manoPen element.
     */
    public int get_manosPenales() {
        return _manosPenales;
    }

    public void set_manosPenales(int _manosPenales) {
        this._manosPenales = _manosPenales;
    }

    /**
     * Set from the torneo_id attribute, the torneoId column or a Parcel. The JSON constructor
     * leaves it 0.
     */
    public int get_torneoId() {
        return _torneoId;
    }

    public void set_torneoId(int _torneoId) {
        this._torneoId = _torneoId;
    }

    /**
     * Set only by the zona attribute and by a Parcel, so it is null after Cursor or JSON
     * construction.
     */
    public String get_zona() {
        return _zona;
    }

    public void set_zona(String _zona) {
        this._zona = _zona;
    }
}
