/*
 * Reads XML through XmlPullParser into model lists. The jugador, gol and medio parsers continue
 * from the caller's current position and collect one object per matching start tag until their
 * closing tag. They return null if parsing throws. parseEquipos opens its own parser over a stream
 * and scans to the end of the document.
 */
package com.dallevik.canchallena.androidapp.parser;

import android.util.Xml;

import com.dallevik.canchallena.androidapp.model.estadisticas.Equipo;
import com.dallevik.canchallena.androidapp.model.estadisticas.Gol;
import com.dallevik.canchallena.androidapp.model.estadisticas.Jugador;
import com.dallevik.canchallena.androidapp.model.estadisticas.Medio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLParser {

	public static List<Jugador> parseJugadores(XmlPullParser parser, String endTag) throws IOException {

		List<Jugador> jugadores = new ArrayList<Jugador>();

		try {

			// Starts from the event the caller left the parser on, so a parser already on a
			// jugador start tag counts that element too.
			int event = parser.getEventType();
			// done is never set, so the loop ends only at the endTag close or at END_DOCUMENT; at
			// END_DOCUMENT the items collected so far are returned.
			boolean done = false;
			while (event != XmlPullParser.END_DOCUMENT && !done) {

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("jugador")) {
						Jugador jugador = new Jugador(parser);

						jugadores.add(jugador);
					}
					break;
				case XmlPullParser.END_TAG:
					// The caller picks the closing tag, so the same loop serves any element that
					// wraps jugador children.
					if (parser.getName().equals(endTag))
						return jugadores;
					break;
				default:
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
			// Any failure discards partial results, so callers see null rather than a short list.
			jugadores = null;
		} catch (Exception e) {

			e.printStackTrace();
			jugadores = null;

		}

		return jugadores;

	}

	public static List<Gol> parseGoles(XmlPullParser parser) throws IOException {

		List<Gol> goles = new ArrayList<Gol>();

		try {

			int event = parser.getEventType();
			boolean done = false;
			while (event != XmlPullParser.END_DOCUMENT && !done) {

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("gol")) {
						Gol gol = new Gol(parser);

						goles.add(gol);
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("goles"))
						return goles;
					break;
				default:
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
			goles = null;
		} catch (Exception e) {

			e.printStackTrace();
			goles = null;

		}

		return goles;

	}

	public static List<Medio> parseMedios(XmlPullParser parser) throws IOException {

		List<Medio> medios = new ArrayList<Medio>();

		try {

			int event = parser.getEventType();
			boolean done = false;

			while (event != XmlPullParser.END_DOCUMENT && !done) {

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("medio")) {
						Medio medio = new Medio(parser);

						medios.add(medio);
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("medios"))
						return medios;
					break;
				default:
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
			medios = null;
		} catch (Exception e) {

			e.printStackTrace();
			medios = null;

		}

		return medios;

	}

	public static ArrayList<Equipo> parseEquipos(InputStream in) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// With namespace processing off, getName returns tag names with any prefix as written.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);

			ArrayList<Equipo> equipos = new ArrayList<Equipo>();
			
			boolean done = false;
			int evento = parser.getEventType();
			while(evento != XmlPullParser.END_DOCUMENT && !done) {
				switch(evento) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// equipo start tags are collected at any depth, since no closing tag ends this
					// scan.
					if(parser.getName().equals("equipo")) {
						equipos.add(new Equipo(parser));
					}
					break;
				default:
					break;
				}
				evento = parser.next();
			}
			
			return equipos;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on success and on error; an IOException from close propagates
			// to the caller.
			in.close();
		}
		
		return null;
	}
	

	public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		// Moves one event forward; for an empty element that event is END_TAG, so "" is returned
		// and the parser stays on the end tag.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			// Leaves the parser on the element's END_TAG after its text is read.
			parser.nextTag();
		}
		return result;
	}

}
