/*
 * Builds one fixture round from an XmlPullParser that is positioned at its fecha element. The
 * start tag's attributes fill the scalar fields, and each nested partido element is handed to a
 * Partido built from the same parser and added to the list. Parsing stops on the matching fecha
 * end tag without advancing past it, so the caller's own loop moves on with its next call. The
 * no-argument constructor and the setters let code build one by hand.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import com.dallevik.canchallena.androidapp.util.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fecha's atribute. Illustration:
 <fecha id="1303" nivel="0" nombrenivel="Liguilla" nombre="1ª Fecha" orden="1" fecha="20110226" fechadesde="" fechahasta="" nombreDia="Lu" fn="lun" fase_id="0" zona_id="0">
 ...
 </fecha>
 */
public class Fecha {

    /**
     * XML message's constants
     */
    public static final String XML_NODE_FECHA = "fecha";

    public static final String XML_ATTR_ID = "id";
    public static final String XML_ATTR_FECHA_DESDE = "fechadesde";
    public static final String XML_ATTR_FECHA_HASTA = "fechahasta";
    public static final String XML_ATTR_FECHA_NIVEL = "nivel";
    public static final String XML_ATTR_FECHA_NOMBRE_NIVEL = "nombrenivel";
    public static final String XML_ATTR_FECHA_NOMBRE = "nombre";
    public static final String XML_ATTR_FECHA_ORDEN = "orden";
    public static final String XML_ATTR_FECHA = "fecha";
    public static final String XML_ATTR_FECHA_NOMBRE_DIA = "nombreDia";
    public static final String XML_ATTR_FECHA_FN = "fn";
    public static final String XML_ATTR_FECHA_FASE_ID = "fase_id";
    public static final String XML_ATTR_FECHA_ZONA_ID = "zona_id";
    public static final String XML_ATTR_FECHA_ESTADO = "estado";

    /**
     * Object attributes
     */
    private int _id;
    private Date _fecha;
    private Date _fechaDesde;
    private Date _fechaHasta;
    private String _nombre;
    private String _nombreNivel;
    private int _nivel;
    private int _orden;
    private String _nombreDia;
    private String _fn;
    private String _estado;
    private String _faseId;
    private String _zonaId;
    /**
     * Starts as an empty list, so a round with no partido elements gives an empty list rather than
     * null.
     */
    private List<Partido> _partidos = new ArrayList<Partido>();

    public Fecha() {

    }

    /**
     * Expects the parser at the fecha start tag. It consumes events until the matching end tag or
     * the end of the document.
     */
    public Fecha(XmlPullParser parser) throws XmlPullParserException, IOException {

        boolean fin = false;

        // The current event is handled before the parser advances, so the start tag the caller is
        // on is processed and not skipped.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && !fin) {

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();

                    if (tagName.equals(XML_NODE_FECHA)) {

                        // An empty id becomes 0; otherwise it is parsed as decimal, so the
                        // illustrated id="1303" gives 1303.
                        _id = parser.getAttributeValue(null, XML_ATTR_ID).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_ID));
                        // The three dates are parsed through DateUtils.obtenerFechaDeString with
                        // pattern yyyyMMdd, so the illustrated fecha="20110226" is read as year
                        // 2011, month 02, day 26.
                        _fecha = DateUtils.obtenerFechaDeString(parser.getAttributeValue(null, XML_ATTR_FECHA), "yyyyMMdd");
                        _fechaDesde = DateUtils.obtenerFechaDeString(parser.getAttributeValue(null, XML_ATTR_FECHA_DESDE), "yyyyMMdd");
                        _fechaHasta = DateUtils.obtenerFechaDeString(parser.getAttributeValue(null, XML_ATTR_FECHA_HASTA), "yyyyMMdd");
                        // Text attributes are stored as given; one absent from the element comes
                        // back from getAttributeValue as null.
                        _nombre = parser.getAttributeValue(null, XML_ATTR_FECHA_NOMBRE);
                        _nombreNivel = parser.getAttributeValue(null, XML_ATTR_FECHA_NOMBRE_NIVEL);
                        // nivel and orden follow the same empty-to-0 rule as id, so the
                        // illustrated nivel="0" and orden="1" give 0 and 1.
                        _nivel = parser.getAttributeValue(null, XML_ATTR_FECHA_NIVEL).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_FECHA_NIVEL));
                        _orden = parser.getAttributeValue(null, XML_ATTR_FECHA_ORDEN).equals("") ? 0 : Integer.valueOf(parser.getAttributeValue(null, XML_ATTR_FECHA_ORDEN));
                        _nombreDia = parser.getAttributeValue(null, XML_ATTR_FECHA_NOMBRE_DIA);
                        _fn = parser.getAttributeValue(null, XML_ATTR_FECHA_FN);
                        _estado = parser.getAttributeValue(null, XML_ATTR_FECHA_ESTADO);
                        _faseId = parser.getAttributeValue(null, XML_ATTR_FECHA_FASE_ID);
                        _zonaId = parser.getAttributeValue(null, XML_ATTR_FECHA_ZONA_ID);

                    } else if (tagName.equals("partido")) {
                        // Parse lista de Partidos

                        Partido partido = new Partido(parser);
                        // Matches are kept in the order they appear in the document.
                        _partidos.add(partido);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only the fecha end tag stops the loop; end tags of nested elements such as
                    // partido pass through.
                    if (parser.getName().equals(XML_NODE_FECHA)) {
                        fin = true;
                    }
                    break;
            }

            // Skipping next() once fin is set leaves the parser on the fecha end tag. The caller's
            // next() then steps past it, so advancing here as well would drop the event that
            // follows.
            if (!fin) {
                parser.next();
            }
        }
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public Date get_fecha() {
        return _fecha;
    }

    public void set_fecha(Date _fecha) {
        this._fecha = _fecha;
    }

    public Date get_fechaDesde() {
        return _fechaDesde;
    }

    public void set_fechaDesde(Date _fechaDesde) {
        this._fechaDesde = _fechaDesde;
    }

    public Date get_fechaHasta() {
        return _fechaHasta;
    }

    public void set_fechaHasta(Date _fechaHasta) {
        this._fechaHasta = _fechaHasta;
    }

    public String get_nombre() {
        return _nombre;
    }

    public void set_nombre(String _nombre) {
        this._nombre = _nombre;
    }

    public String get_nombreNivel() {
        return _nombreNivel;
    }

    public void set_nombreNivel(String _nombreNivel) {
        this._nombreNivel = _nombreNivel;
    }

    public int get_nivel() {
        return _nivel;
    }

    public void set_nivel(int _nivel) {
        this._nivel = _nivel;
    }

    public int get_orden() {
        return _orden;
    }

    public void set_orden(int _orden) {
        this._orden = _orden;
    }

    public String get_nombreDia() {
        return _nombreDia;
    }

    public void set_nombreDia(String _nombreDia) {
        this._nombreDia = _nombreDia;
    }

    public String get_fn() {
        return _fn;
    }

    public void set_fn(String _fn) {
        this._fn = _fn;
    }

    public String get_estado() {
        return _estado;
    }

    public void set_estado(String _estado) {
        this._estado = _estado;
    }

    public String get_faseId() {
        return _faseId;
    }

    public void set_faseId(String _faseId) {
        this._faseId = _faseId;
    }

    public String get_zonaId() {
        return _zonaId;
    }

    public void set_zonaId(String _zonaId) {
        this._zonaId = _zonaId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public List<Partido> get_partidos() {
        return _partidos;
    }

    /**
     * Replaces the list as a whole; a null passed here is what get_partidos then returns.
     */
    public void set_partidos(List<Partido> _partidos) {
        this._partidos = _partidos;
    }
}
