/*
 * Parses a gallery XML string with SAX into a Galeria that holds the gallery id and its Imagen
 * objects in document order. The constructor builds one XMLReader, turns off external general and
 * parameter entities, and registers one handler as both its content and its lexical handler. Each
 * parse call feeds the string to that reader. The handler's callbacks fill the Galeria, and parse
 * then reads it back through getResult. State is carried in the handler between startElement and
 * endElement, so the callbacks depend on SAX delivering events in document order.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;

import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Fuente;
import com.dallevik.canchallena.androidapp.model.Galeria;
import com.dallevik.canchallena.androidapp.model.Imagen;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase en la cuál se realiza el parseo del XML de una Galería
 *
 */
public class DeserializadorDeGaleria
{

	private static final String LOG_TAG = DeserializadorDeGaleria.class.getSimpleName();
	/**
	 * Builds a Galeria from GALERIA and IMAGEN attributes, one Imagen per IMAGEN. Text content is
	 * used only for EPIGRAFE.
	 */
	private static class GaleriaSaxHandler extends DefaultHandler implements LexicalHandler {
		/**
		 * Cleared at every start tag, so at an end tag it holds the text read since the latest
		 * start tag.
		 */
		private StringBuilder chars; // Used to collect characters
		private String currentElement;
		/**
		 * The IMAGEN being built. It is set at its start tag, receives any EPIGRAFE text, and is
		 * added to the gallery and cleared at its end tag.
		 */
		private Imagen  i;
		private Galeria galeria;

		public Galeria getResult() {
			return galeria;
		}

		@Override
		public void startDocument() throws SAXException {
			chars = new StringBuilder();
			galeria = new Galeria();
		}

		@Override
		public void startElement(String aUri, String aLocalName, String aQName, Attributes attrs) throws SAXException {
			currentElement = aQName;
			chars.setLength(0); // Reset the contents of the character

			if (match("IMAGEN")) {
				i = new Imagen();
				// IMAGEN_ID is required: Long.parseLong throws NumberFormatException when it is
				// absent or not numeric, and that stops the parse.
				i.setId(Long.parseLong(attrs.getValue("IMAGEN_ID")));
				i.setSrc(attrs.getValue("SRC"));

				Fuente f = new Fuente();
				f.setId(attrs.getValue("FUENTE_ID"));
				f.setValor(attrs.getValue("FUENTE_NOMBRE"));
				i.setFuente(f);
				
				i.setAutor(attrs.getValue("IMAGEN_AUTOR"));
				// Optional numeric attributes are set only when present. A value that is present
				// but not numeric throws NumberFormatException.
				if(attrs.getValue("ORDEN") != null)
					i.setOrden(Integer.valueOf(attrs.getValue("ORDEN")));
				if(attrs.getValue("IMAGEN_ALTO") != null)
					i.setAlto(Integer.valueOf(attrs.getValue("IMAGEN_ALTO")));
				if(attrs.getValue("IMAGEN_ANCHO") != null)
					i.setAncho(Integer.valueOf(attrs.getValue("IMAGEN_ANCHO")));

			}
			else if (match("GALERIA")){
				galeria.setId(attrs.getValue("GALERIA_ID"));
			}
		}

		@Override
		public void endElement(String aUri, String aLocalName, String aQName) throws SAXException
		{
			// Text is applied before currentElement is cleared, because setCharacterValue matches
			// on it.
			if (chars.length() > 0) {
				setCharacterValue(chars);
			}

			if ("IMAGEN".equals(aQName)) {
				galeria.getImagenes().add(i);
				i = null;
			}

			currentElement = null;
		}

		@Override
		public void startEntity(String aName) throws SAXException {
		}

		@Override
		public void endEntity(String aName) throws SAXException {
		}

		@Override
		public void characters(char[] aCh, int aStart, int aLength) throws SAXException {
			// Accumulate the character data.
			chars.append(aCh, aStart, aLength);
		}

		private void setCharacterValue(StringBuilder aCharacters) throws SAXException {
			String content = aCharacters.toString();
			if (match("EPIGRAFE")) {
				i.setEpigrafe(content);
			}
		}

		private boolean match(String name) {
			return name.equals(currentElement);
		}

		@Override
		public void comment(char[] aArg0, int aArg1, int aArg2) throws SAXException {
		}

		@Override
		public void endCDATA() throws SAXException {
		}

		@Override
		public void endDTD() throws SAXException {
		}

		@Override
		public void startCDATA() throws SAXException {
		}

		@Override
		public void startDTD(String aArg0, String aArg1, String aArg2) throws SAXException {
		}
	}

	private XMLReader reader;
	private GaleriaSaxHandler handler;

	public DeserializadorDeGaleria() throws Exception {
		SAXParserFactory _f = SAXParserFactory.newInstance();
		SAXParser _p = _f.newSAXParser();
		reader = _p.getXMLReader();
		// no se resuelven entidades externas
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		handler = new GaleriaSaxHandler();
		reader.setContentHandler(handler);
		// The handler also receives lexical events, and its methods for these are empty, so
		// comments, CDATA bounds and DTD events have no effect.
		reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
	}

	/**
	 * Reuses one reader and handler, so calls must not overlap. startDocument resets the result on
	 * each parse. Only OutOfMemoryError is caught, returning an empty Galeria; other errors
	 * propagate.
	 */
	public Galeria parse(String xml, Context contexto) throws Exception {
		// Starts as an empty Galeria, so an OutOfMemoryError while parsing still returns a
		// non-null result.
		Galeria galeria = new Galeria();
		try {
			reader.parse(new InputSource(new StringReader(xml)));
			galeria = handler.getResult();
		} catch (OutOfMemoryError e) {
			CustomLog.e(LOG_TAG, "OutOfMemoryError al intentar parsear el XML de la galería: " + e.getMessage(), contexto);
		}
		return galeria;
	}
}
