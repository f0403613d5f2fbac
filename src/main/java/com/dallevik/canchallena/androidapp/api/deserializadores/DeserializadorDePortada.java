/*
 * Turns a JSON front-page payload into a Portada made of Seccion objects, and fills each section
 * by its name: a teaser, a one-element annex list, a list of people, or a list of notes.
 * parsePortada walks "notas.items" and passes each item to small parsers for notes, parameters,
 * images, tags, categories and authors. It then derives display fields such as the cover image
 * URL, author image, headline and label. The static Context set through setContext is read while
 * notes and people are processed, so it must be set before parsePortada runs.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AnexoMobile;
import com.dallevik.canchallena.androidapp.model.Anticipo;
import com.dallevik.canchallena.androidapp.model.Autor;
import com.dallevik.canchallena.androidapp.model.Categoria;
import com.dallevik.canchallena.androidapp.model.Imagen;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Parametro;
import com.dallevik.canchallena.androidapp.model.Persona;
import com.dallevik.canchallena.androidapp.model.Portada;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.model.Tag;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDePortada {
	
	private final static String LOG_TAG = DeserializadorDePortada.class.getSimpleName();
	/**
	 * Shared by every call. obtenerImagenPortada reads the screen width from it, so a null context
	 * makes each note section throw, and the whole parse is abandoned in parsePortada's catch.
	 */
	private static Context context;
	
	public static void setContext(Context c) {
		context = c;
	}

	/**
	 * Always returns a non-null Portada. Sections are attached only after every item has parsed,
	 * so any failure returns a Portada whose sections were never set, not a partial list.
	 */
	public static Portada parsePortada(String jSonPortada) {
		Portada _portada = new Portada();

		try { 
			JSONTokener tokener = new JSONTokener(jSonPortada);
			// If the payload starts with a JSON string literal, that value is skipped and the next
			// value is taken as the root. A root that is not an object fails the cast below and
			// ends up in the catch.
			Object response = tokener.nextValue();
			if (response instanceof String) {
				response = tokener.nextValue();
			}

			JSONObject mainObject = (JSONObject) response;
			JSONObject mainNotas = mainObject.getJSONObject("notas");

	        JSONArray secciones = mainNotas.getJSONArray("items");
			
			int secciones_tamano = secciones.length();
			
			List<Seccion> Secciones = new ArrayList<Seccion>();
			for (int j =0; j < secciones_tamano; j++) {
				
				Seccion _seccion = new Seccion();
				JSONObject seccion_object = secciones.getJSONObject(j);
				
				if(seccion_object.has("nombre")) {
					_seccion.setNombre(seccion_object.getString("nombre"));
				}
				
				if(seccion_object.has("tipo")) {
					_seccion.setTipo(seccion_object.getString("tipo"));
				}
				
				// Picks the section kind by its name. Any name other than the three special cases
				// is parsed as a list of notes under "items".
				if (_seccion.getNombre().equals("anticipo")) {
					Anticipo anticipo = parseAnticipo(seccion_object);
					_seccion.setAnticipo(anticipo);
				} else if (_seccion.getNombre().equals("anexoMobile1") || _seccion.getNombre().equals("anexoMobile2")) {
					// An annex section carries no items array. Its single AnexoMobile is read from
					// the section object itself, so the list always has exactly one element.
					List<AnexoMobile> seccion_anexos = new ArrayList<AnexoMobile>();
					
					AnexoMobile seccion_anexo = parseAnexoMobile(seccion_object);
					
					seccion_anexos.add(seccion_anexo);
					_seccion.setAnexos(seccion_anexos);
				} else if(_seccion.getNombre().equals("personas")){
					JSONArray personas = seccion_object.getJSONArray("items");
					
					int personas_tamano = personas.length();
					
					List<Persona> seccion_personas = new ArrayList<Persona>();
					
					for (int k = 0; k < personas_tamano; k++) {
						
						Persona seccion_persona = parsePersonaAcu(personas.getJSONObject(k));
						// The person's image URL is built from imagen_id; a failure there yields
						// "" and does not stop the loop.
						seccion_persona.setUrlImagenPersona(obtenerImagenPersona(context, seccion_persona));
						seccion_personas.add(seccion_persona);
					}
					
					_seccion.setPersonas(seccion_personas);
				} else {
					JSONArray notas = seccion_object.getJSONArray("items");
					
					List<Nota> seccion_notas = new ArrayList<Nota>();
					
					for (int k = 0; k < notas.length(); k++) {
						Nota seccion_nota = parseNotaAcu(notas.getJSONObject(k));
						seccion_notas.add(seccion_nota);
						
						// The cover image and headline are derived here, after parseNotaAcu,
						// because they need the note's parsed parameters and images plus the
						// screen width from the shared context.
						seccion_nota.setUrlImagen(obtenerImagenPortada(seccion_nota));
						seccion_nota.setUrlImagenAutor(obtenerImagenAutor(seccion_nota));
						seccion_nota.setTituloPortada(obtenerTituloPortada(seccion_nota));
					}
					
					_seccion.setNotas(seccion_notas);
				}
				
				Secciones.add(_seccion);
			}
			
			_portada.setSecciones(Secciones);
			
		} catch (Exception e) {
            // Catches every exception, including a bad cast, a missing key or a
            // NumberFormatException from a category id. All sections parsed so far are dropped.
            Log.e("JSON", "Failed to parse JSON.", e);
            e.printStackTrace();
		}
		return _portada;
	}
	
	/**
	 * Copies optional keys into a Nota. The order matters: tags and categories must be parsed
	 * before obtenerTagPortada, which may fall back to the first category.
	 */
	private static Nota parseNotaAcu(JSONObject nota) throws JSONException {
		Nota n = new Nota();

		if (nota.has("id")) {
			// optInt returns 0 for a value it cannot convert, so an id such as "abc" is stored as
			// "0" and does not fail.
			n.setId(Integer.toString(nota.optInt("id")));
		}       
        if(nota.has("url")) {
        	n.setUrl(nota.getString("url"));
        }
        if(nota.has("sitio_id")) {
        	n.setSitio_id(nota.getString("sitio_id"));
        }
        if(nota.has("origen")) {
        	n.setOrigen(nota.getString("origen"));
        }
        
        if(nota.has("parametros")) {
        	n.setParametros(new ArrayList<Parametro>());
        	// Parameters that parseParametro rejects come back null and are skipped. The list
        	// therefore can be shorter than the JSON array.
        	for(int i = 0; i < nota.getJSONArray("parametros").length(); i++){
	        	JSONObject jsonParametro = nota.getJSONArray("parametros").getJSONObject(i);
	        	Parametro parametro = parseParametro(jsonParametro);
	        	if (parametro != null) {
	        		n.getParametros().add(parametro);
	        	}
        	}
        }
        
        if(nota.has("titulo")) {
        	// Title, bajada and volanta each come from "valor" of the array's first element. An
        	// empty array throws JSONException, which aborts the whole front page.
        	n.setTitulo(nota.getJSONArray("titulo").getJSONObject(0).getString("valor"));
        }
        
        if(nota.has("bajada")) {
        	n.setBajada(nota.getJSONArray("bajada").getJSONObject(0).getString("valor"));
        }
                
        if(nota.has("imagenes")) {
        	n.setImagenes(parseImagenes(nota.getJSONArray("imagenes")));
        }
                
        if(nota.has("tags")) {
        	n.setTags(parseTags(nota.getJSONArray("tags")));
        }
        
        if(nota.has("categorias")) {
        	n.setCategorias(parseCategorias(nota.getJSONArray("categorias")));
        }

        // Computed even when the note has no tags. In that case it falls back to the first
        // category's valor, or "".
        n.setTagPortada(obtenerTagPortada(n));
        
        if(nota.has("autores")) {
        	n.setAutores(parseAutores(nota.getJSONArray("autores")));
        	n.setNombreAutor(obtenerAutor(n));
        	n.setUrlImagenAutor(obtenerImagenAutor(n));
        }
        
        if(nota.has("hora")) {
        	n.setHora(nota.getString("hora"));
        }
        
        if(nota.has("volanta")) {
        	n.setVolanta(nota.getJSONArray("volanta").getJSONObject(0).getString("valor"));
        }
        
        if(nota.has("seccionPadre")) {
        	n.setSeccionPadre(nota.getString("seccionPadre"));
        }
        
        return n;
	}
	
	private static AnexoMobile parseAnexoMobile(JSONObject anexo) throws JSONException {
		AnexoMobile p = new AnexoMobile();
        
        if(anexo.has("contenido")) {
        	p.setContenido(anexo.getString("contenido"));
        }
        
        if(anexo.has("medida")) {
        	p.setMedida(anexo.getString("medida"));
        }
        
        if(anexo.has("titulo")) {
        	p.setTitulo(anexo.getString("titulo"));
        }
		
		return p;
	}
	
	private static Anticipo parseAnticipo(JSONObject anexo) throws JSONException {
		Anticipo p = new Anticipo();
        
        if(anexo.has("nombre")) {
        	p.setNombre(anexo.getString("nombre"));
        }
        
        if(anexo.has("valor")) {
        	p.setValor(anexo.getString("valor"));
        }
		
		return p;
	}
	
	/**
	 * Builds IMAGEN_URL + "/anexos/fotos/" + last two characters + "/" + id + ".jpg". For example,
	 * imagen_id "12345" gives ".../anexos/fotos/45/12345.jpg". A one-character id makes substring
	 * throw; that is logged and returns "".
	 */
	private static String obtenerImagenPersona(Context contexto, Persona persona){
		String urlImagenPersona = "";
		try {
			if(persona.getImagen_id() != null && !persona.getImagen_id().equals("")){
				urlImagenPersona = CanchaLlenaAPI.IMAGEN_URL;
				String src = persona.getImagen_id();
				urlImagenPersona += "/anexos/fotos/" + src.substring(src.length() - 2, src.length()) + "/" + src + ".jpg";
			}
		} catch (Exception e) {
			urlImagenPersona = "";
			CustomLog.e(LOG_TAG, e.getMessage(), contexto);
			Crashlytics.logException(e);
		}
		return urlImagenPersona;
	}

	/**
	 * Prefers the first parameter's titulo_home. If that is empty, or there are no parameters, it
	 * uses the note's own title.
	 */
	private static String obtenerTituloPortada(Nota nota) {
		String titulo = "";
		List<Parametro> parametros = nota.getParametros();
		if (parametros != null && !parametros.isEmpty()) {
			Parametro parametro = parametros.get(0);
			titulo = parametro.getTitulo_home();
		}
		if (titulo.isEmpty()) {
			titulo = nota.getTitulo();
		}
		return titulo;
	}
	
	/**
	 * Keys that are missing or JSON null are left unset. A value of the wrong type, such as a
	 * string in mostrar_play, makes the whole parameter null, and the caller skips it.
	 */
	private static Parametro parseParametro(JSONObject jsonParametro){
		Parametro parametro = new Parametro();
		try{
			if(jsonParametro.has("titulo_home") && !jsonParametro.isNull("titulo_home")){
				parametro.setTitulo_home(jsonParametro.getString("titulo_home"));
			}
			
			if(jsonParametro.has("imagen_destacar") && !jsonParametro.isNull("imagen_destacar")){
				parametro.setImagen_destacar(jsonParametro.getLong("imagen_destacar"));
			}
			
			if(jsonParametro.has("resumen_home") && !jsonParametro.isNull("resumen_home")){
				parametro.setResumen_home(jsonParametro.getString("resumen_home"));
			}
			
			if(jsonParametro.has("mostrar_play") && !jsonParametro.isNull("mostrar_play")){
				parametro.setMostrar_play(jsonParametro.getBoolean("mostrar_play"));
			}				
		}catch(JSONException e){
			CustomLog.e(LOG_TAG, e.getMessage(), context);
			Crashlytics.logException(e);
			parametro =  null;
		}					
		return parametro;
	}
	
	/**
	 * Keeps the JSON order; getAutor and getImagenAutor later use only the first entry.
	 */
	private static List<Autor> parseAutores(JSONArray autores) throws JSONException {
		List<Autor> result = new ArrayList<Autor>();
		
		int autores_tamano = autores.length();
		
		for(int j = 0; j < autores_tamano; j++){
			
			JSONObject autorJSON = autores.getJSONObject(j);
			Autor i = parseAutor(autorJSON);
			result.add(i);
		}
		
		return result;
	}
	
	
	private static Autor parseAutor(JSONObject autorJSON) throws JSONException {
		Autor c = new Autor();

		if (autorJSON.has("id")) {
			c.setId(autorJSON.getLong("id"));
		}
		if (autorJSON.has("tipo")) {
			c.setTipo(autorJSON.getString("tipo"));
		}
		// The JSON key is read as "esterno" and stored through setExterno.
		if (autorJSON.has("esterno")) {
			c.setExterno(autorJSON.getBoolean("esterno"));
		}
		if (autorJSON.has("comentable")) {
			c.setComentable(autorJSON.getBoolean("comentable"));
		}
		if (autorJSON.has("valor")) {
			c.setValor(autorJSON.getString("valor"));
		}
		// A null autor_imagen_id is skipped here, so obtenerImagenAutor sees the model's unset
		// value.
		if (autorJSON.has("autor_imagen_id") && !autorJSON.isNull("autor_imagen_id")) {
			c.setAutor_imagen_id(autorJSON.getInt("autor_imagen_id"));
		}
		
		return c;
	}
	
	
	/**
	 * Uses only the first author's valor, or "" when there are no authors.
	 */
	private static String obtenerAutor(Nota nota) {
		String nombreAutor = "";
		List<Autor> autores = nota.getAutores();
		if (autores != null && !autores.isEmpty()) {
			Autor autor =autores.get(0);
			nombreAutor = autor.getValor();
		}
		return nombreAutor;
	}
	
	private static List<Imagen> parseImagenes(JSONArray imagenes) throws JSONException {
		List<Imagen> result = new ArrayList<Imagen>();
		
		int imagenes_tamano = imagenes.length();
		
		for(int j = 0; j < imagenes_tamano; j++){
			
			JSONObject imagenJSON = imagenes.getJSONObject(j);
			Imagen i = parseImagen(imagenJSON);
			result.add(i);
		}
		
		return result;
	}
	
	
	private static Imagen parseImagen(JSONObject imagenJSON) throws JSONException {
		Imagen i = new Imagen();

		if (imagenJSON.has("id")) {
			i.setId(imagenJSON.getLong("id"));
		}
		if (imagenJSON.has("extension")) {
			i.setExtension(imagenJSON.getString("extension"));
		}
		if (imagenJSON.has("src")) {
			i.setSrc(imagenJSON.getString("src"));
		}
		if (imagenJSON.has("visibleEnNota")) {
			i.setVisibleEnNota(imagenJSON.getBoolean("visibleEnNota"));
		}
		if (imagenJSON.has("alto")) {
			i.setAlto(imagenJSON.getInt("alto"));
		}
		if (imagenJSON.has("ancho")) {
			i.setAncho(imagenJSON.getInt("ancho"));
		}
		if (imagenJSON.has("epigrafe")) {
			// epigrafe is a nested object whose text sits under "valor", not a plain string.
			i.setEpigrafe(imagenJSON.getJSONObject("epigrafe").getString("valor"));
		}
		if (imagenJSON.has("credito")) {
			i.setCredito(imagenJSON.getString("credito"));
		}
		
		return i;
	}
	
	private static Persona parsePersonaAcu(JSONObject persona) throws JSONException {
		Persona p = new Persona();

        if (persona.has("id")) {
        	p.setId(persona.getString("id"));
        }       
        if(persona.has("imagen_id")) {
        	p.setImagen_id(persona.getString("imagen_id"));
        }
        if(persona.has("cantidad")) {
        	p.setCantidad(persona.getInt("cantidad"));
        }
        if(persona.has("valor")) {
        	p.setValor(persona.getString("valor"));
        }
        
        return p;
	}
	
private static List<Tag> parseTags(JSONArray tags) throws JSONException {
		List<Tag> result = new ArrayList<Tag>();
		
		int tags_tamano = tags.length();
		
		for(int j = 0; j < tags_tamano; j++){
			
			JSONObject tagJSON = tags.getJSONObject(j);
			Tag i = parseTag(tagJSON);
			result.add(i);
		}
		
		return result;
	}
	
	/**
	 * Chooses the cover image in a fixed order: the featured image named by the first parameter's
	 * imagen_destacar, then the first image hidden from the note, then the first visible one. Only
	 * images with a non-empty src count. The chosen path is then sized for the device width
	 * through ImagenesUtil. Example: [visible A, hidden B] picks B, and [visible A, visible C]
	 * picks A.
	 */
	private static String obtenerImagenPortada(Nota nota) {
		String url = null;
		String urlPrimeraVisible = "";
		// obtengo el ancho de la pantalla
		int anchoPantalla = context.getResources().getDisplayMetrics().widthPixels;
		// calculo el ancho optimo de la imagen
		int anchoOptimo = ImagenesUtil.obtenerAnchoOptimo(anchoPantalla);
		
		// imagen destacada
		if (nota.getParametros() != null && !nota.getParametros().isEmpty() && nota.getParametros().get(0).getImagen_destacar() != 0) {
			// When a featured id is set but no image has that id, url stays null and
			// urlPrimeraVisible is still "". The result is then "" and the other images are not
			// tried.
			Parametro parametro = nota.getParametros().get(0);
			Imagen imagenDestacada = buscarImagenPorId(nota, parametro.getImagen_destacar());
			if (imagenDestacada != null) {
				url = CanchaLlenaAPI.IMAGEN_URL + imagenDestacada.getSrc();
			}
		} else if (nota.getImagenes() != null && !nota.getImagenes().isEmpty()) {
			// si no hay imagen destacada, uso la primera no visible en la nota y si no hay ninguna
			// se usa la primera visible
			boolean esPrimeraVisibleEnNota = true;
			List<Imagen> imagenes = nota.getImagenes();
			for (Imagen imagen : imagenes) {
				// primera visible
				if (esPrimeraVisibleEnNota && imagen.isVisibleEnNota() && imagen.getSrc() != null
						&& !imagen.getSrc().isEmpty()) {
					esPrimeraVisibleEnNota = false;
					urlPrimeraVisible = CanchaLlenaAPI.IMAGEN_URL + imagen.getSrc();
				// imagen no visible en la nota
				} else if (!imagen.isVisibleEnNota() && imagen.getSrc() != null && !imagen.getSrc().isEmpty()) {
					url = CanchaLlenaAPI.IMAGEN_URL + imagen.getSrc();
					// The first hidden image ends the search. A visible image that comes later is
					// never needed, because a hidden image always wins.
					break;
				}
			}
		}
		
		if (url == null) {
			// A null url means no featured or hidden image was chosen. The fallback is then the
			// first visible image, or "" if there was none.
			url = urlPrimeraVisible;
		}
		
		// genero la url a medida
		if (!url.isEmpty()) {
			// The sizing step is skipped for "", so callers get an empty string rather than a
			// sized URL built from nothing.
			url = ImagenesUtil.obtenerURLCompletaImagen(url, anchoOptimo);
		}
		
		return url;
	}
	
	private static Tag parseTag(JSONObject tagJSON) throws JSONException {
		Tag c = new Tag();

		if (tagJSON.has("id")) {
			c.setId(tagJSON.getLong("id"));
		}
		if (tagJSON.has("valor")) {
			c.setValor(tagJSON.getString("valor"));
		}
		if (tagJSON.has("tipoDescripcion")) {
			c.setTipoDescripcion(tagJSON.getString("tipoDescripcion"));
		}
		if (tagJSON.has("tipo_id")) {
			c.setTipo_id(tagJSON.getLong("tipo_id"));
		}
		if (tagJSON.has("formato_id")) {
			c.setFormato_id(tagJSON.getLong("formato_id"));
		}
		if (tagJSON.has("prioridad")) {
			c.setPrioridad(tagJSON.getInt("prioridad"));
		}
		
		return c;
	}
	
	/**
	 * Tries the tag with id 1 first, then the eligible tag with the lowest prioridad. The value is
	 * used only if the chosen tag has tipo_id 1 or 6. Example: a tag with id 1 and tipo_id 3 gives
	 * no value, so the result becomes the category.
	 */
	private static String obtenerTagPortada(Nota nota) {
		String valorTag = "";
		if (nota.getTags() != null && !nota.getTags().isEmpty()) {
			// Obtengo el tag topico (id 1)
			Tag tagPortada = obtenerTagTopico(nota);
			
			// si no existe, tomo el tag de tipo 1 o 6 con mejor prioridad
			if (tagPortada == null) { 
				tagPortada = obtenerTagPorPrioridad(nota);
			}
			
			if (tagPortada != null && (tagPortada.getTipo_id() == 1L || tagPortada.getTipo_id() == 6L)) {
				valorTag = tagPortada.getValor();
			}
		} 
		
		if (valorTag.equals("")) {
			// An empty label from tags falls back to the first category's name.
			valorTag = obtenerCategoria(nota);
		}
				
		return valorTag;
	}
	
	private static String obtenerCategoria(Nota nota) {
		String nombreCategoria = ""; 
		if (nota.getCategorias() != null && !nota.getCategorias().isEmpty()) {
			Categoria categoria = nota.getCategorias().get(0);
			nombreCategoria = categoria.getValor(); 
		}
		return nombreCategoria;
	}
	
	/**
	 * A lower prioridad number wins, and only tags with tipo_id 1 or 6 count. The comparison is
	 * strict, so on a tie the earlier tag is kept. Example: [(tipo 3, prio 1), (tipo 6, prio 5),
	 * (tipo 1, prio 2)] returns the third tag.
	 */
	private static Tag obtenerTagPorPrioridad(Nota nota) {
		Tag tagMaximaPrioridad = null;
		try {
			List<Tag> tags = nota.getTags();
			if (tags.size() > 0) {
				// If the first tag is not eligible, the search starts from 99999. A later eligible
				// tag therefore needs a prioridad below 99999 to be chosen.
				int maximaPrioridadEncontrada = (tags.get(0).getTipo_id() == 1L  || tags.get(0).getTipo_id() == 6L) ? tags.get(0).getPrioridad() : 99999;
				tagMaximaPrioridad = (tags.get(0).getTipo_id() == 1L || tags.get(0).getTipo_id() == 6L) ? tags.get(0) : null;
				for (Tag tag : tags) {
					int prioridad = tag.getPrioridad();
					if (prioridad < maximaPrioridadEncontrada && (tag.getTipo_id() == 1L || tag.getTipo_id() == 6L)) {
						maximaPrioridadEncontrada = prioridad;
						tagMaximaPrioridad = tag; 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tagMaximaPrioridad;
	}

	/**
	 * A linear scan that returns the first tag whose id is 1, or null. It stops as soon as a match
	 * is found.
	 */
	private static Tag obtenerTagTopico(Nota nota) {
		List<Tag> tags = nota.getTags();
		boolean encontrado = false;
		int indice = 0;
		Tag tagEncontrado = null;
		while (!encontrado && indice < tags.size()) {
			Tag tag = tags.get(indice);
			encontrado = (tag.getId() == 1L) ? true : false;
			if (encontrado) {
				tagEncontrado = tag;
			} else {
				indice++;
			}
		}
		return tagEncontrado;
	}
	
	/**
	 * Uses the first author only, and only when autor_imagen_id is positive. It builds the same
	 * path scheme as for people: 1234 gives ".../anexos/fotos/34/1234.jpg". An id from 1 to 9 has
	 * one digit, so substring throws and the result is "".
	 */
	private static String obtenerImagenAutor(Nota nota) {
		String urlImagenAutor = "";
		List<Autor> autores = nota.getAutores();
		if (autores != null && !autores.isEmpty()) {
			Autor autor =autores.get(0);
			try {
				if (autor.getAutor_imagen_id() > 0) {
					urlImagenAutor = CanchaLlenaAPI.IMAGEN_URL;
					String src = String.valueOf(autor.getAutor_imagen_id());
					urlImagenAutor += "/anexos/fotos/" + src.substring(src.length() - 2, src.length()) + "/" + src + ".jpg";
				}
			} catch (Exception e) {
				urlImagenAutor = "";
			}
		}
		return urlImagenAutor;
	}
	
	/**
	 * An id of 0 means no featured image, and null is returned without scanning. Otherwise the
	 * first image with an equal id is returned, or null.
	 */
	private static Imagen buscarImagenPorId(Nota nota, long idImagenDestacada) {
		Imagen imagenEncontrada = null;
		if (idImagenDestacada != 0) {
			List<Imagen> imagenes = nota.getImagenes();
			boolean encontrada = false;
			int indice = 0;
			while (!encontrada && indice < imagenes.size()) {
				Imagen imagen = imagenes.get(indice);
				encontrada = (imagen.getId() == idImagenDestacada) ? true : false;
				if (encontrada) {
					imagenEncontrada = imagen;
				} else {
					indice++;
				}
			}
		}
		return imagenEncontrada;
	}
	
	private static List<Categoria> parseCategorias(JSONArray categorias) throws JSONException {
		List<Categoria> result = new ArrayList<Categoria>();
		
		int categorias_tamano = categorias.length();
		
		for(int j = 0; j < categorias_tamano; j++){
			
			JSONObject categoriaJSON = categorias.getJSONObject(j);
			Categoria i = parseCategoria(categoriaJSON);
			result.add(i);
		}
		
		return result;
	}
	
	private static Categoria parseCategoria(JSONObject jsonObject) throws JSONException {
		Categoria c = new Categoria();

		if (jsonObject.has("id")) {
			// The id is read as a string and then parsed. A non-numeric id throws
			// NumberFormatException, which is not a JSONException and ends the whole parse in
			// parsePortada.
			c.setId(Long.parseLong(jsonObject.getString("id")));
		}
		if (jsonObject.has("valor")) {
			c.setValor(jsonObject.getString("valor"));
		}
		
		return c;
	}
}
