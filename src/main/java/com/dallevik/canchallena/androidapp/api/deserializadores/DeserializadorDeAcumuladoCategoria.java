/*
 * Turns a JSON response holding a list of news items into Nota objects ready for display.
 * parseAcumulado reads the top-level object and hands each entry of its "items" array to
 * parseNotaAcu. parseNotaAcu fills the note from nested helpers for parameters, images, tags,
 * category and authors, then derives display fields (cover tag, author name, author photo URL).
 * The image URL for the list comes from obtenerImagen, which reads screen width through the
 * context used for logging. All helpers are static and keep no state between calls besides that
 * context.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Autor;
import com.dallevik.canchallena.androidapp.model.Categoria;
import com.dallevik.canchallena.androidapp.model.Imagen;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Parametro;
import com.dallevik.canchallena.androidapp.model.Persona;
import com.dallevik.canchallena.androidapp.model.Tag;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeAcumuladoCategoria extends DeserializadorAcumulado {
    /**
     * Tag used for every CustomLog call here, so entries show the simple class name.
     */
    private static final String LOG_TAG = DeserializadorDeAcumuladoCategoria.class.getSimpleName();

    @Override
    public List<Nota> parseAcumulado(String json) {

        List<Nota> listaNota = new ArrayList<>();
        try {

            JSONTokener tokener = new JSONTokener(json);
            // nextValue reads only one JSON value, so a response that starts with a quoted string
            // still reaches the object that follows it.
            Object valorJson = tokener.nextValue();
            if (valorJson instanceof String) {//si el primer valor es un String, se toma el siguiente
                valorJson = tokener.nextValue();
            }
            // If the value is not an object (an array or a number), this cast throws
            // ClassCastException, which the generic catch below handles.
            JSONObject seccion = (JSONObject) valorJson;

            List<Nota> seccion_notas = new ArrayList<>();
            JSONArray jsonArrayNotas = seccion.getJSONArray("items");
            for (int i = 0; i < jsonArrayNotas.length(); i++) {
                JSONObject nota = jsonArrayNotas.getJSONObject(i);
                Nota seccion_nota = parseNotaAcu(nota);
                seccion_notas.add(seccion_nota);

                //Se le asigna la url de la imagen a la nota para ser mostrada en el ui
                seccion_nota.setUrlImagen(obtenerImagen(seccion_nota));

                // Each note is added only after its image URL is set, so a failure in
                // obtenerImagen leaves that note out of the result.
                listaNota.add(seccion_nota);
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString(), context);
            Crashlytics.logException(e);
        }
        return listaNota;
    }


    /**
     * Parsea una nota en base al acumulado de la nota.
     *
     * @param nota
     * @return Nota la cual se parseo.
     * @throws JSONException
     */
    private static Nota parseNotaAcu(JSONObject nota) throws JSONException {
        Nota notaResultado = new Nota();

        if (nota.has("id")) {
            notaResultado.setId(nota.getString("id"));
        }

        if (nota.has("fechaActualizacion")) {
            notaResultado.setFechaActualizacion(nota.getString("fechaActualizacion"));
        }

        if (nota.has("url")) {
            notaResultado.setUrl(nota.getString("url"));
        }

        if (nota.has("origen")) {
            notaResultado.setOrigen(nota.getString("origen"));
        }

        if (nota.has("parametros")) {
            // A JSON null in an entry is handled inside parseParametro, but a failed entry comes
            // back as null and is still added to this list.
            notaResultado.setParametros(new ArrayList<Parametro>());
            for (int i = 0; i < nota.getJSONArray("parametros").length(); i++) {
                JSONObject jsonParametro = nota.getJSONArray("parametros").getJSONObject(i);
                Parametro parametro = parseParametro(jsonParametro);
                notaResultado.getParametros().add(parametro);
            }
        }

        if (nota.has("titulo")) {
            // Only the first element's "valor" is used; an empty "titulo" array throws
            // JSONException here. The same holds for "bajada" below.
            notaResultado.setTitulo(nota.getJSONArray("titulo").getJSONObject(0).getString("valor"));
        }

        if (nota.has("bajada")) {
            notaResultado.setBajada(nota.getJSONArray("bajada").getJSONObject(0).getString("valor"));
        }

        if (nota.has("imagenes")) {
            notaResultado.setImagenes(parseImagenes(nota.getJSONArray("imagenes")));
        }

        if (nota.has("tags")) {
            notaResultado.setTags(parseTags(nota.getJSONArray("tags")));
        }

        if (nota.has("categoria")) {
            // The JSON holds a single category object, stored as a one-element list so
            // obtenerCategoria can read index 0.
            notaResultado.setCategorias(new ArrayList<Categoria>());
            notaResultado.getCategorias().add(parseCategoria(nota.getJSONObject("categoria")));
        }

        notaResultado.setTagPortada(obtenerTagPortada(notaResultado));

        if (nota.has("autores")) {
            notaResultado.setAutores(parseAutores(nota.getJSONArray("autores")));

            notaResultado.setNombreAutor(obtenerAutor(notaResultado));
            notaResultado.setUrlImagenAutor(obtenerImagenAutor(notaResultado));
        }

        if (nota.has("seccionPadre")) {
            notaResultado.setSeccionPadre(nota.getString("seccionPadre"));
        }

        return notaResultado;
    }

    /**
     * Obtiene la url de la imagen de la persona.
     * @param context Parámetro context.
     * @param persona Persona.
     * @return La url de la imagen.
     */
    private static String obtenerImagenPersona(Context context, Persona persona) {
        String urlImagenPersona = "";
        try {
            if((persona.getImagen_id() != null) && (!persona.getImagen_id().equals(""))){
                urlImagenPersona =  CanchaLlenaAPI.IMAGEN_URL;
                String src = persona.getImagen_id();
                urlImagenPersona += "/anexos/fotos/" + src.substring(src.length() - 2, src.length()) + "/" + src + ".jpg";
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error al obtener imagen: "+e.getMessage(), context);
            Crashlytics.logException(e);
        }
        return urlImagenPersona;
    }

    /**
     * Uses the first parameter's titulo_home and falls back to the note title when that is empty.
     * For example, parameters [{titulo_home: ""}] with title "Final" give "Final".
     */
    private static String obtenerTituloPortada(Nota nota) {
        String titulo = "";
        List<Parametro> parametros = nota.getParametros();
        if (parametros != null && !parametros.isEmpty()) {
            titulo = parametros.get(0).getTitulo_home();
        }
        if (titulo.isEmpty()) {
            titulo = nota.getTitulo();
        }
        return titulo;
    }


    /**
     * Parsea un parametro
     *
     * @param jsonParametro El parametro con formato JSON
     * @return El parametro parseado o null si ocurrio un error.
     */
    private static Parametro parseParametro(JSONObject jsonParametro) {

        Parametro parametro = new Parametro();
        try {

            if (jsonParametro.has("titulo_home") && !jsonParametro.isNull("titulo_home")) {
                parametro.setTitulo_home((jsonParametro.getString("titulo_home")));
            }

            if (jsonParametro.has("imagen_destacar") && !jsonParametro.isNull("imagen_destacar")) {
                parametro.setImagen_destacar(jsonParametro.getLong("imagen_destacar"));
            }

            if (jsonParametro.has("resumen_home") && !jsonParametro.isNull("resumen_home")) {
                parametro.setResumen_home(jsonParametro.getString("resumen_home"));
            }

            if (jsonParametro.has("mostrar_play") && !jsonParametro.isNull("mostrar_play")) {
                parametro.setMostrar_play((jsonParametro.getBoolean("mostrar_play")));
            }

        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.getMessage(), context);
            Crashlytics.logException(e);
            parametro = null;
        }
        return parametro;
    }

    /**
     * Keeps the JSON order, which matters because obtenerAutor and obtenerImagenAutor read only
     * index 0.
     */
    private static List<Autor> parseAutores(JSONArray autores) throws JSONException {
        List<Autor> result = new ArrayList<>();

        int autores_tamano = autores.length();
        for (int j = 0; j < autores_tamano; j++) {
            JSONObject autorJSON = autores.getJSONObject(j);
            Autor autor = parseAutor(autorJSON);
            result.add(autor);
        }

        return result;
    }

    private static Autor parseAutor(JSONObject autorJSON) throws JSONException {
        Autor autor = new Autor();

        if (autorJSON.has("id")) {
            autor.setId(autorJSON.getLong("id"));
        }

        if (autorJSON.has("tipo")) {
            autor.setTipo(autorJSON.getString("tipo"));
        }

        // The key is read as "esterno" and stored through setExterno.
        if (autorJSON.has("esterno")) {
            autor.setExterno(autorJSON.getBoolean("esterno"));
        }

        if (autorJSON.has("comentable")) {
            autor.setComentable(autorJSON.getBoolean("comentable"));
        }

        if (autorJSON.has("valor")) {
            autor.setValor(autorJSON.getString("valor"));
        }

        // The isNull check lets a null image id leave the field at its default, which
        // obtenerImagenAutor treats as no photo when it is not above zero.
        if (autorJSON.has("autor_imagen_id") && !autorJSON.isNull("autor_imagen_id")) {
            autor.setAutor_imagen_id(autorJSON.getInt("autor_imagen_id"));
        }
        return autor;
    }


    /**
     * Returns the first author's valor, or "" when there are no authors.
     */
    private static String obtenerAutor(Nota nota) {
        String nombreAutor = "";
        List<Autor> autores = nota.getAutores();
        if (autores != null && !autores.isEmpty()) {
            nombreAutor = autores.get(0).getValor();
        }

        return nombreAutor;
    }

    /**
     * Keeps the JSON order; obtenerImagen uses only the first image as the featured one.
     */
    private static List<Imagen> parseImagenes(JSONArray imagenes) throws JSONException {
        List<Imagen> result = new ArrayList<>();

        int imagenes_tamano = imagenes.length();
        for (int j = 0; j < imagenes_tamano; j++) {
            JSONObject imagenJSON = imagenes.getJSONObject(j);
            Imagen imagen = parseImagen(imagenJSON);
            result.add(imagen);
        }

        return result;
    }

    private static Imagen parseImagen(JSONObject imagenJSON) throws JSONException {
        Imagen imagen = new Imagen();

        if (imagenJSON.has("id")) {
            imagen.setId(imagenJSON.getLong("id"));
        }

        if (imagenJSON.has("extension")) {
            imagen.setExtension(imagenJSON.getString("extension"));
        }

        if (imagenJSON.has("src")) {
            imagen.setSrc(imagenJSON.getString("src"));
        }

        if (imagenJSON.has("visibleEnNota")) {
            imagen.setVisibleEnNota(imagenJSON.getBoolean("visibleEnNota"));
        }

        if (imagenJSON.has("alto")) {
            imagen.setAlto(imagenJSON.getInt("alto"));
        }

        if (imagenJSON.has("ancho")) {
            imagen.setAncho(imagenJSON.getInt("ancho"));
        }

        // "epigrafe" is an object, and only its "valor" string is stored; a non-object value
        // throws JSONException.
        if (imagenJSON.has("epigrafe")) {
            imagen.setEpigrafe(imagenJSON.getJSONObject("epigrafe").getString("valor"));
        }

        if (imagenJSON.has("credito")) {
            imagen.setCredito(imagenJSON.getString("credito"));
        }

        return imagen;
    }

    /**
     * Reads a person entry the same way as the other helpers: only present keys are copied, and a
     * wrong type throws JSONException to the caller.
     */
    private static Persona parsePersonaAcu(JSONObject persona) throws JSONException {
        Persona personaResultado = new Persona();

        if (persona.has("id")) {
            personaResultado.setId(persona.getString("id"));
        }

        if (persona.has("imagen_id")) {
            personaResultado.setImagen_id(persona.getString("imagen_id"));
        }

        if (persona.has("cantidad")) {
            personaResultado.setCantidad(persona.getInt("cantidad"));
        }

        if (persona.has("valor")) {
            personaResultado.setValor(persona.getString("valor"));
        }
        return personaResultado;
    }

    private static List<Tag> parseTags(JSONArray tags) throws JSONException {
        List<Tag> result = new ArrayList<>();

        int tags_tamano = tags.length();
        for (int j = 0; j < tags_tamano; j++) {
            JSONObject tagJSON = tags.getJSONObject(j);
            Tag tag = parseTag(tagJSON);
            result.add(tag);
        }

        return result;
    }

    /**
     * Obtiene la ruta de la de la imagen, como corresponde que se vea en la nota
     *
     * @param nota Nota a la que se le quiere obtener la imagen.
     * @return URL de la imagen.
     */
    private static String obtenerImagen(Nota nota) {
        String url = "";
        if (nota.getImagenes() != null && !nota.getImagenes().isEmpty()) {

            Imagen imagenDestacada = nota.getImagenes().get(0);
            //Se le pega el host a la url de la imagen
            url = CanchaLlenaAPI.IMAGEN_URL + imagenDestacada.getSrc();

            //Obtengo lo pixeles del ancho de la pantalla;
            int anchoPantalla = ImagenesUtil.obtenerAnchoOptimo(context.getResources().getDisplayMetrics().widthPixels);

            url = ImagenesUtil.obtenerURLCompletaImagen(url, anchoPantalla);
        }
        return url;
    }

    private static Tag parseTag(JSONObject tagJSON) throws JSONException {
        Tag tag = new Tag();
        if (tagJSON.has("id")) {
            tag.setId(tagJSON.getLong("id"));
        }

        if (tagJSON.has("valor")) {
            tag.setValor(tagJSON.getString("valor"));
        }

        if (tagJSON.has("tipoDescripcion")) {
            tag.setTipoDescripcion(tagJSON.getString("tipoDescripcion"));
        }

        if (tagJSON.has("tipo_id")) {
            tag.setTipo_id(tagJSON.getLong("tipo_id"));
        }

        if (tagJSON.has("formato_id")) {
            tag.setFormato_id(tagJSON.getLong("formato_id"));
        }

        // The JSON key "categoriaPeso" is stored as the tag's prioridad; obtenerTagPorPrioridad
        // treats a lower number as more important.
        if (tagJSON.has("categoriaPeso")) {
            tag.setPrioridad(tagJSON.getInt("categoriaPeso"));
        }

        return tag;
    }

    /**
     * Chooses a label for the note's cover. A tag with id 1 is tried first, then the tag with the
     * lowest prioridad. That tag's valor is used only if its tipo_id is 1, 6 or 2. Otherwise, or
     * with no tags, the first category's valor is used. Example: tags {id 5, prioridad 4, tipo 3}
     * and {id 9, prioridad 2, tipo 3} pick id 9, whose tipo fails the check, so the category name
     * is returned.
     */
    private static String obtenerTagPortada(Nota nota) {
        String valorTag = "";
        if (nota.getTags() != null && !nota.getTags().isEmpty()) {
        /* Principalmente se elige el tag de tópicos (id 1) */
            Tag tagPortada = obtenerTagTopico(nota);
        /* Si no se encontró ese tag se elige el que tenga mejor prioridad */
            if (tagPortada == null) {
                tagPortada = obtenerTagPorPrioridad(nota);
            }

            if (tagPortada != null && (tagPortada.getTipo_id() == 1 || tagPortada.getTipo_id() == 6 || tagPortada.getTipo_id() == 2)) {
                valorTag = tagPortada.getValor();
            }
        }
        // This fallback also runs when the chosen tag passes the tipo check but its valor is
        // empty.
        if(valorTag.equals("")){
            valorTag = obtenerCategoria(nota);
        }
        return valorTag;
    }

    /**
     * Returns "" when there is no category, so a note without tags or category gets an empty cover
     * label.
     */
    private static String obtenerCategoria(Nota nota){
        String nombreCategoria = "";
        if (nota.getCategorias() != null && !nota.getCategorias().isEmpty()) {
            nombreCategoria = nota.getCategorias().get(0).getValor();

        }
        return nombreCategoria;
    }



    /**
     * Needs at least one tag, which obtenerTagPortada checks before calling. Only a strictly lower
     * prioridad replaces the current pick, so ties keep the earliest tag. For prioridades [3, 1,
     * 1] the tag at index 1 wins.
     */
    private static Tag obtenerTagPorPrioridad(Nota nota) {
        List<Tag> tags = nota.getTags();
        int maximaPrioridadEncontrada = tags.get(0).getPrioridad();
        Tag tagMaximaPrioridad = tags.get(0);
        for (Tag tag : tags) {
            int prioridad = tag.getPrioridad();
            if (prioridad < maximaPrioridadEncontrada) {
                maximaPrioridadEncontrada = prioridad;
                tagMaximaPrioridad = tag;
            }
        }
        return tagMaximaPrioridad;
    }

    /**
     * Scans in list order and stops at the first tag whose id is 1. It returns null when no tag
     * matches, which sends obtenerTagPortada to the prioridad search.
     */
    private static Tag obtenerTagTopico(Nota nota) {
        List<Tag> tags = nota.getTags();
        int indice = 0;
        boolean encontrado = false;
        Tag tagEncontrado = null;
        while (!encontrado && indice < tags.size()) {
            Tag tag = tags.get(indice);
            if (tag.getId() == 1) { //"Tópicos"
                encontrado = true;
            } else {
                encontrado = false;
            }
            if (encontrado) {
                tagEncontrado = tag;
            }
            indice++;
        }
        return tagEncontrado;
    }


    /**
     * Builds the photo path from the first author's numeric image id, using the last two digits as
     * the folder. For id 4821 the result ends in "/anexos/fotos/21/4821.jpg". A value of 0 or
     * below gives "". A one-digit id makes substring throw; the exception is caught and logged,
     * and "" is returned.
     */
    private static String obtenerImagenAutor(Nota nota) {
        String urlImagenAutor = "";
        List<Autor> autores = nota.getAutores();
        if (autores != null && !autores.isEmpty()) {
            try {

                if (autores.get(0).getAutor_imagen_id() > 0) {
                    String src = String.valueOf(autores.get(0).getAutor_imagen_id());
                    urlImagenAutor = CanchaLlenaAPI.IMAGEN_URL + "/anexos/fotos/" + src.substring(src.length() - 2, src.length()) + "/" + src + ".jpg";
                }
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Error al obtener imagen: " + e.getMessage(), context);
                Crashlytics.logException(e);
            }
        }
        return urlImagenAutor;
    }


    /**
     * Keeps the JSON order; each element goes through parseCategoria, so a non-numeric id ends the
     * loop with NumberFormatException.
     */
    private static List<Categoria> parseCategorias(JSONArray categorias) throws JSONException {

        List<Categoria> result = new ArrayList<>();

        int categorias_tamano = categorias.length();
        for (int j = 0; j < categorias_tamano; j++) {
            JSONObject categoriaJSON = categorias.getJSONObject(j);
            Categoria categoria = parseCategoria(categoriaJSON);
            result.add(categoria);
        }

        return result;
    }

    private static Categoria parseCategoria(JSONObject jsonObject) throws JSONException {
        Categoria categoria = new Categoria();
        if (jsonObject.has("id")) {
            // The id is read as a string and converted with Long.parseLong. A value like "abc"
            // throws NumberFormatException, which is not a JSONException and propagates up to
            // parseAcumulado's generic catch.
            categoria.setId(Long.parseLong(jsonObject.getString("id")));
        }

        if (jsonObject.has("valor")) {
            categoria.setValor(jsonObject.getString("valor"));
        }

        return categoria;
    }

}
