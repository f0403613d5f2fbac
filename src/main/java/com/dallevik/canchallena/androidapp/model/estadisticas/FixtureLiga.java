/*
 * Parses a whole fixture document from an InputStream in one pass of an XmlPullParser, choosing
 * what to do by start-tag name. The deporte, categoria and campeonato elements each go to their
 * own model constructor, fechaActual is read as text, and every fecha element becomes a Fecha
 * added to the list. The sub-constructors share the one parser, so each consumes its own element
 * and this loop resumes wherever that constructor leaves the parser. Parsing errors are printed,
 * not thrown, so fields stay filled up to the point of failure.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.util.Xml;

import com.dallevik.canchallena.androidapp.parser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fixture corresponde a un archivo .xml que puede visualizarse luego de descargarse.
 * Este será el molde XML para el fixture de cada una de las categorias con que opera un deporte.
 */
public class FixtureLiga {

    /**
     * XML message's constants
     */
    public static final String XML_NODE_DEPORTE = "deporte";
    public static final String XML_NODE_CATEGORIA = "categoria";
    public static final String XML_NODE_CAMPEONATO = "campeonato";
    public static final String XML_NODE_HORA_ACTUAL = "horaActual";
    public static final String XML_NODE_FECHA_ACTUAL = "fechaActual";

    /**
     * Object attributes
     */
    private Deporte _deporte;
    private CategoriaFixture _categoriaFixture;
    private Campeonato _campeonato;
    private String _descripcionDescenso;
    private String _fechaActual;
    /**
     * Stays null until the first fecha element is met, so a document without one gives null rather
     * than an empty list.
     */
    private List<Fecha> _fechas;

    public FixtureLiga() {

    }

    /**
     * Only an IOException from closing the stream reaches the caller; any exception during parsing
     * is caught below.
     */
    public FixtureLiga(InputStream stream) throws IOException {

        // The parser reads with namespace processing off and a null input encoding, which lets it
        // detect the encoding from the document itself.
        try {

            // Get the XmlPullParser object
            XmlPullParser parser = Xml.newPullParser();

            // Set the parser feature
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            // Set the input  stream
            parser.setInput(stream, null);

            // Our magical while loop that parses the data
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:

                        String tagName = parser.getName();

                        // Tag names not listed here fall through and are skipped.
                        switch (tagName) {

                            case XML_NODE_DEPORTE:
                                this._deporte = new Deporte(parser);
                                break;
                            case XML_NODE_CATEGORIA:
                                this._categoriaFixture = new CategoriaFixture(parser);
                                break;
                            case XML_NODE_CAMPEONATO:
                                this._campeonato = new Campeonato(parser);
                                break;
                            case XML_NODE_FECHA_ACTUAL:
                                this._fechaActual = XMLParser.readText(parser);
                                break;
                            // A Fecha stops on its own end tag without advancing, so the next() at
                            // the bottom of this loop moves past it.
                            case Fecha.XML_NODE_FECHA:
                                // Parse la lista de fechas

                                if (_fechas == null) {
                                    _fechas = new ArrayList<Fecha>();
                                }

                                Fecha fecha = new Fecha(parser);
                                _fechas.add(fecha);
                                break;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        break;
                }

                // Get next event
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parsing stops at the first failure; fields already set are kept and the rest stay
            // null.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing succeeded or not, so the caller cannot read
            // from it afterwards.
            stream.close();
        }
    }

    public Deporte get_deporte() {
        return _deporte;
    }

    public void set_deporte(Deporte _deporte) {
        this._deporte = _deporte;
    }

    public CategoriaFixture get_categoriaFixture() {
        return _categoriaFixture;
    }

    public void set_categoriaFixture(CategoriaFixture _categoriaFixture) {
        this._categoriaFixture = _categoriaFixture;
    }

    public Campeonato get_campeonato() {
        return _campeonato;
    }

    public void set_campeonato(Campeonato _campeonato) {
        this._campeonato = _campeonato;
    }

    public String get_descripcionDescenso() {
        return _descripcionDescenso;
    }

    public void set_descripcionDescenso(String _descripcionDescenso) {
        this._descripcionDescenso = _descripcionDescenso;
    }

    public String get_fechaActual() {
        return _fechaActual;
    }

    public void set_fechaActual(String _fechaActual) {
        this._fechaActual = _fechaActual;
    }

    /**
     * Null when the document had no fecha element and set_fechas was not called.
     */
    public List<Fecha> get_fechas() {
        return _fechas;
    }

    public void set_fechas(List<Fecha> _fechas) {
        this._fechas = _fechas;
    }
}
