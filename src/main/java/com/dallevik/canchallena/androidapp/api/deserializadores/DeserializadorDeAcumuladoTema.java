package com.dallevik.canchallena.androidapp.api.deserializadores;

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

/**
 * Clase en la cuál se realizan los parseos de la API - Listado de Notas
 *
 */
public class DeserializadorDeAcumuladoTema extends DeserializadorAcumulado {
    /**
     * Static, so one head note is shared by every instance and call; it is cleared for each
     * response and set only when that response has "info".
     */
    private static final String LOG_TAG = DeserializadorDeAcumuladoTema.class.getSimpleName();
    private static Nota cabezal ;

    @Override
    public List<Nota> parseAcumulado(String response) throws JSONException  {
        synchronized (DeserializadorDeAcumuladoTema.class) {
        cabezal = null;
        List<Nota> listaNota = new ArrayList<>();
        JSONTokener tokener = new JSONTokener(response);

        // Only one leading string is skipped; the value after it must be the JSON object.
        Object o = tokener.nextValue();
        // si el primer valor es un string se descarta y se toma el siguiente
        if (o instanceof String) {
            o = tokener.nextValue();
        }

        JSONObject sec = (JSONObject) o;
        List<Nota> seccion_notas = new ArrayList<>();

        // cabezal
        if (sec.has("info")) {
            JSONObject cabezalJSON = sec.getJSONObject("info");
            if (cabezalJSON != null) {
                // Must be set before the items are parsed, because obtenerTagPorPrioridad reads
                // its id.
                cabezal = new Nota();
                cabezal.setValor_acu(cabezalJSON.optString("valor"));
                cabezal.setTipo_id_acu(cabezalJSON.optLong("tipo_id"));
                cabezal.setId(cabezalJSON.optString("id"));
                cabezal.setTipo_descripcion_acu(cabezalJSON.optString("tipoDescripcion"));
                Nota notaTitulo = new Nota();
                // optString gives "" for a missing "valor", so the title row can be empty.
                notaTitulo.setTitulo(cabezal.getValor_acu().toUpperCase());
                listaNota.add(notaTitulo);
            }
        }

        // items
        JSONArray jsonArrayNotas = sec.getJSONArray("items");
        for (int i = 0; i < jsonArrayNotas.length(); i++) {
            JSONObject nota = jsonArrayNotas.getJSONObject(i);
            Nota seccion_nota = parseNotaAcu(nota);
            seccion_notas.add(seccion_nota);
            // Runs after parsing because it reads the parsed image list; it also needs context to
            // read the screen width.
            seccion_nota.setUrlImagen(obtenerImagen(seccion_nota));
            listaNota.add(seccion_nota);
        }

        return listaNota;
        }
    }

    /**
     * Parseo de una Nota
     * @return Objeto Nota parseado desde el JSON
     * @throws JSONException
     */
    private static Nota parseNotaAcu(JSONObject nota) throws JSONException {

        // Every key is optional, but a present key of the wrong type throws and aborts the whole
        // response.
        Nota n = new Nota();
        if (nota.has("id")) {
            n.setId(nota.getString("id"));
        }
        if (nota.has("fechaActualizacion")) {
            n.setFechaActualizacion(nota.getString("fechaActualizacion"));
        }
        if (nota.has("url")) {
            n.setUrl(nota.getString("url"));
        }

        if (nota.has("origen")){
            n.setOrigen(nota.getString("origen"));
        }

        if (nota.has("parametros")) {
            // A malformed entry comes back as null from parseParametro and is still added here.
            n.setParametros(new ArrayList<Parametro>());
            for (int i = 0; i < nota.getJSONArray("parametros").length(); i++) {
                JSONObject jsonParametro = nota.getJSONArray("parametros").getJSONObject(i);
                //Agregando un objeto Parametro en el objeto Nota
                Parametro parametro = parseParametro(jsonParametro);
                n.getParametros().add(parametro);
            }
        }

        // "titulo", "bajada" and "volanta" are arrays; only the "valor" of the first element is
        // used, and an empty array throws.
        if (nota.has("titulo")) {
            n.setTitulo(((JSONObject) (nota.getJSONArray("titulo").getJSONObject(0))).getString("valor"));
        }

        if (nota.has("bajada")) {
            n.setBajada(((JSONObject) (nota.getJSONArray("bajada").getJSONObject(0))).getString("valor"));
        }

        if (nota.has("imagenes")) {
            n.setImagenes(parseImagenes(nota.getJSONArray("imagenes")));
        }
        if (nota.has("tags")) {
            n.setTags(parseTags(nota.getJSONArray("tags")));
        }
        if (nota.has("categoria")) {
            // The single "categoria" object becomes a one-element list, so obtenerCategoria can
            // read it.
            n.setCategorias(new ArrayList<Categoria>());
            n.getCategorias().add(parseCategoria(nota.getJSONObject("categoria")));
        }

        // Needs tags and categories already set, since it falls back to the category name.
        n.setTagPortada(obtenerTagPortada(n));

        if (nota.has("autores")) {
            n.setAutores(parseAutores(nota.getJSONArray("autores")));
            // Name and photo come only from the first author.
            n.setNombreAutor(obtenerAutor(n));
            n.setUrlImagenAutor(obtenerImagenAutor(n));
        }

        if (nota.has("volanta")) {
            n.setVolanta(((JSONObject) (nota.getJSONArray("volanta").getJSONObject(0))).getString("valor"));
        }
        if (nota.has("seccionPadre")) {
            n.setSeccionPadre(nota.getString("seccionPadre"));
        }

        return n;
    }
    /**
     * JSON nulls are skipped. On a type error this returns null instead of throwing, so one bad
     * entry does not abort the note.
     */
    private static Parametro parseParametro(JSONObject jsonParametro){
        Parametro parametro = new Parametro();
        try {
            if (jsonParametro.has("titulo_home") && (!jsonParametro.isNull("titulo_home"))) {
                parametro.setTitulo_home(jsonParametro.getString("titulo_home"));
            }
            if (jsonParametro.has("imagen_destacar") && (!jsonParametro.isNull("imagen_destacar"))) {
                parametro.setImagen_destacar(jsonParametro.getLong("imagen_destacar"));
            }
            if (jsonParametro.has("resumen_home") && (!jsonParametro.isNull("resumen_home"))) {
                parametro.setResumen_home(jsonParametro.getString("resumen_home"));
            }
            if (jsonParametro.has("mostrar_play") && (!jsonParametro.isNull("mostrar_play"))) {
                parametro.setMostrar_play(jsonParametro.getBoolean("mostrar_play"));
            }
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG,e.getMessage(),context);
            Crashlytics.logException(e);
            parametro = null;
        }

        return parametro;
    }
    /**
     * Parsea los Autores asociados a la nota
     * @return Lista de Objetos Autor parseados desde el JSON
     * @throws JSONException
     */
    private static List<Autor> parseAutores(JSONArray autores)
            throws JSONException {
        List<Autor> result = new ArrayList<>();
        int autores_tamano = autores.length();
        for(int j = 0; j < autores_tamano; j++) {
            JSONObject autorJSON = autores.getJSONObject(j);
            Autor i = parseAutor(autorJSON);
            result.add(i);
        }
        return result;
    }

    /**
     * Parsea un Autor
     * @return Objeto Autor parseado desde el JSON
     * @throws JSONException
     */
    private static Autor parseAutor(JSONObject autorJSON) throws JSONException {

        Autor c = new Autor();

        if (autorJSON.has("id")) {
            c.setId(autorJSON.getLong("id"));
        }

        if (autorJSON.has("tipo")) {
            c.setTipo(autorJSON.getString("tipo"));
        }

        if (autorJSON.has("esterno")) {
            c.setExterno(autorJSON.getBoolean("esterno"));
        }

        if (autorJSON.has("comentable")) {
            c.setComentable(autorJSON.getBoolean("comentable"));
        }

        // The same "valor" fills both valor and nombre.
        if (autorJSON.has("valor")) {
            c.setValor(autorJSON.optString("valor"));
            c.setNombre(autorJSON.optString("valor"));
        }
        if (autorJSON.has("autor_imagen_id") && (!autorJSON.isNull("autor_imagen_id"))) {
            c.setAutor_imagen_id(autorJSON.getInt("autor_imagen_id"));
        }



        return c;
    }

    /**
     * obtenerAutor obtiene el nombre del Autor a partir del primer elemento de una lista que contiene los Autores de la Nota
     *
     * @param nota Objeto Nota con la lista de Autores
     */
    private static String obtenerAutor(Nota nota) {
        // Empty string when the note has no authors.
        String nombreAutor = "";
        List<Autor> autores = nota.getAutores();
        if (autores != null && !autores.isEmpty()) {
            nombreAutor = autores.get(0).getValor();
        }
        return nombreAutor;
    }

    /**
     * Agrega a una lista las imagenes obtenidas a partir de un objeto JSON
     * @return Lista de Objetos Imagen parseados desde el JSON
     * @throws JSONException
     */
    private static List<Imagen> parseImagenes(JSONArray imagenes)
            throws JSONException {
        List<Imagen> result = new ArrayList<Imagen>();
        int imagenes_tamano = imagenes.length();
        for(int j = 0; j < imagenes_tamano; j++) {
            JSONObject imagenJSON = imagenes.getJSONObject(j);
            Imagen i = parseImagen(imagenJSON);
            result.add(i);
        }
        return result;

    }

    /**
     * Parseo de una Imagen proveniente del JSON
     * @return Objeto Imagen obtenido a partir del objeto JSON
     * @throws JSONException
     */
    private static Imagen parseImagen(JSONObject imagenJSON)
            throws JSONException {
        Imagen i = new Imagen();
        if(imagenJSON.has("id")){
            i.setId(imagenJSON.getLong("id"));
        }

        if(imagenJSON.has("extension")){
            i.setExtension(imagenJSON.getString("extension"));
        }

        if(imagenJSON.has("src")){
            i.setSrc(imagenJSON.getString("src"));
        }
        if(imagenJSON.has("visibleEnNota")){
            i.setVisibleEnNota(imagenJSON.getBoolean("visibleEnNota"));
        }
        if(imagenJSON.has("alto")){
            i.setAlto(imagenJSON.getInt("alto"));
        }
        if(imagenJSON.has("ancho")){
            i.setAncho(imagenJSON.getInt("ancho"));
        }

        if(imagenJSON.has("epigrafe")){
            // "epigrafe" is an object; only its "valor" is kept.
            i.setEpigrafe(((JSONObject) (imagenJSON.getJSONObject("epigrafe"))).getString("valor"));
        }
        if(imagenJSON.has("credito")){
            i.setCredito(imagenJSON.getString("credito"));
        }
        return i;
    }

    private static Persona parsePersonaAcu(JSONObject persona)
            throws JSONException {
        Persona p = new Persona();
        if(persona.has("id")){
            p.setId(persona.getString("id"));
        }
        if(persona.has("imagen_id")){
            p.setImagen_id(persona.getString("imagen_id"));
        }
        if (persona.has("cantidad")) {
            p.setCantidad(persona.getInt("cantidad"));
        }
        if(persona.has("valor")){
            p.setValor(persona.getString("valor"));
        }

        return p;
    }
    /**
     * Parseo todos los tags (objeto TAG objeto JSON), provenientes de la una nota del Json
     * @return Lista de Objetos Tag parseados desde el JSON
     * @throws JSONException
     */
    private static List<Tag> parseTags(JSONArray tags)
            throws JSONException {
        List<Tag> result = new ArrayList<Tag>();
        int tags_tamano = tags.length();
        for(int j = 0; j < tags_tamano; j++) {
            JSONObject tagJSON = tags.getJSONObject(j);
            Tag i = parseTag(tagJSON);
            result.add(i);
        }
        return result;
    }

    /**
     * Obtiene la url de la primera imagen perteneciente a una nota.
     *
     * @param nota Objeto Nota a partir del cual se obtendra el imagen
     * @return El path de la imagen obtenida de la lista de imagenes de una nota. En caso de no poseer imagenes,
     * devuelve un String vacío.
     */
    private static String obtenerImagen(Nota nota)
    {
        String url = "";

        if(nota.getImagenes() != null && !nota.getImagenes().isEmpty()) {
            Imagen imagenDestacada = nota.getImagenes().get(0);
            url = CanchaLlenaAPI.IMAGEN_URL + imagenDestacada.getSrc();

            int anchoPantalla = ImagenesUtil.obtenerAnchoOptimo(context.getResources().getDisplayMetrics().widthPixels);
            url = ImagenesUtil.obtenerURLCompletaImagen(url,anchoPantalla);
        }
        return url;
    }

    /**
     * Extrae los datos de un objeto JSON perteneciente
     * a un Tag
     * @return Objeto Tag parseado a partir del JSON
     * @throws JSONException
     */
    private static Tag parseTag(JSONObject tagJSON) throws JSONException{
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
        if (tagJSON.has("categoriaPeso")) {
            c.setPrioridad(tagJSON.getInt("categoriaPeso"));
        }

        return c;
    }

    /**
     * Obtiene el tag de portada que aparecerá en el menu de categoría en las notas. Primero se busca el tag
     * con id 1 y, si no existe, el de mayor prioridad.
     *
     * @param nota Objeto Nota con la lista de Objetos Tag pertenecientes a esta.
     * @return Valor del tag de portada o, si no hay uno de tipo 1, 2 o 6, el nombre de la categoría de la nota.
     */
    private static String obtenerTagPortada(Nota nota) {
        // Picks the first tag with id 1, or else obtenerTagPorPrioridad's choice. It is kept only
        // if its tipo_id is 1, 2 or 6. Otherwise, or with no tags, it falls back to the first
        // category name, which may be "".
        String valorTag = "";
        if (nota.getTags() != null && !nota.getTags().isEmpty()) {
            Tag tagPortada = obtenerTagTopico(nota);
            if (tagPortada == null) {
                tagPortada = obtenerTagPorPrioridad(nota);
            }
            if (tagPortada != null) {
                if (tagPortada.getTipo_id() == 1 || tagPortada.getTipo_id() == 6 || tagPortada.getTipo_id() == 2) {
                    valorTag = tagPortada.getValor();
                }
            }
        }
        if (valorTag.equals("")) {
            valorTag = obtenerCategoria(nota);
        }
        return valorTag;
    }

    /**
     * Obtiene el Nombre de la primera Categoria de una nota
     *
     * @param nota Objeto Nota del cual se obtendrá la Categoria
     * @return Nombre de la Categoria o un String vacío si la nota no tiene categorías.
     */
    private static String obtenerCategoria(Nota nota) {
        String nombreCategoria = "";
        if (nota.getCategorias() != null && !nota.getCategorias().isEmpty()) {
            nombreCategoria = nota.getCategorias().get(0).getValor();
        }
        return nombreCategoria;
    }

    /**
     * A lower prioridad wins, and the head note's own tag is never chosen. The threshold starts at
     * the first tag's prioridad when that tag is eligible as a fallback, otherwise at 99999.
     * Example with head id 9 and tags A(id 5, tipo 3, prio 10), B(tipo 2, prio 4), C(tipo 6, prio
     * 7): the threshold starts at 10 with A as the fallback, B lowers it to 4, and C is skipped.
     * The result is B. With no cabezal this returns null.
     */
    private static Tag obtenerTagPorPrioridad(Nota nota) {
        Tag tagMaximaPrioridad = null;
        try {
            int maximaPrioridadEncontrada = 0;
            List<Tag> tags = nota.getTags();
            if (tags.size() > 0 && cabezal != null) {
                // A non-numeric head id throws here; the catch turns it into null.
                long idAcumulado = Long.parseLong(cabezal.getId());

                // A fallback to the first tag is returned only if no tipo 1, 2 or 6 tag beats its
                // prioridad; obtenerTagPortada then discards it by tipo.
                if (tags.get(0).getId() != idAcumulado && tags.get(0).getTipo_id() != 1 && tags.get(0).getTipo_id() != 2 && tags.get(0).getTipo_id() != 6) {
                    maximaPrioridadEncontrada = tags.get(0).getPrioridad();
                } else {
                    maximaPrioridadEncontrada = 99999;
                }

                if (tags.get(0).getId() != idAcumulado && tags.get(0).getTipo_id() != 1 && tags.get(0).getTipo_id() != 2 && tags.get(0).getTipo_id() != 6) {
                    tagMaximaPrioridad = tags.get(0);
                }

                for (Tag tag : tags) {
                    if (tag.getId() != idAcumulado) {
                        int prioridad = tag.getPrioridad();
                        if (prioridad < maximaPrioridadEncontrada && (tag.getTipo_id() == 1 || tag.getTipo_id() == 2 || tag.getTipo_id() == 6)) {
                            maximaPrioridadEncontrada = prioridad;
                            tagMaximaPrioridad = tag;
                        }
                    }
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG,"Error en obtenerTagPorPrioridad: " + e.getMessage(),context);
            Crashlytics.logException(e);
            tagMaximaPrioridad = null;
        }
        return tagMaximaPrioridad;
    }

    /**
     * @param nota Objeto Nota de la cual se obtendrá el tag que apareceerá en el menu de categorías en las notas.
     * @return Objeto Tag el cual aparecerá en el menu de categoría de la nota.
     */
    private static Tag obtenerTagTopico(Nota nota) {
        // Callers must pass a note with non-null tags; returns the first tag whose id is 1, or
        // null.
        List<Tag> tags = nota.getTags();
        int indice = 0;
        boolean encontrado = false;
        Tag tagEncontrado = null;
        while (!encontrado && indice < tags.size()) {
            Tag tag = tags.get(indice);
            if (tag.getId() == 1) {
                encontrado = true;
            } else {
                encontrado = false;
            }
            if (encontrado) {
                tagEncontrado = tag;
            } else {
                indice++;
            }
        }
        return tagEncontrado;
    }

    /**
     * @param nota Objeto Nota a partir del cual se obtendra el imagen
     * @return Path de la imagen de autor obtenido. De no poseer una imagen asociada devuelve un String vacío.
     */
    private static String obtenerImagenAutor(Nota nota) {
        String urlImagenAutor = "";
        List<Autor> autores = nota.getAutores();
        if (autores != null && !autores.isEmpty()) {
            try {
                // Ids of 0 or below mean no photo and give "".
                if (autores.get(0).getAutor_imagen_id() > 0) {
                    String src = String.valueOf(autores.get(0).getAutor_imagen_id());
                    // The folder is the id's last two digits, e.g. id 12345 gives prefix +
                    // "/anexos/fotos/45/12345.jpg".
                    urlImagenAutor = CanchaLlenaAPI.IMAGEN_URL + "/anexos/fotos/" + src.substring(src.length() - 2, src.length()) + "/" + src + ".jpg";
                }
            } catch (Exception e) {
                CustomLog.e(LOG_TAG,"Imposible obtener imagen" + e.getMessage(),context);
                Crashlytics.logException(e);
            }
        }
        return urlImagenAutor;
    }

    /**
     *
     * @return Lista de Objetos Categoria obtenidos a partir del JSON
     * @throws JSONException
     */
    private static List<Categoria> parseCategorias(JSONArray categorias) throws JSONException {
        List<Categoria> result = new ArrayList<>();
        int categorias_tamano = categorias.length();
        for(int j = 0; j < categorias_tamano; j++) {
            JSONObject categoriaJSON = categorias.getJSONObject(j);
            Categoria i = parseCategoria(categoriaJSON);
            result.add(i);
        }
        return result;
    }

    /**
     * Parsea una Categoria
     *
     * @return Objeto Categoria parseado a partir del JSON
     * @throws JSONException
     */
    private static Categoria parseCategoria(JSONObject jsonObject) throws JSONException {
        Categoria c = new Categoria();
        if (jsonObject.has("id")) {
            // The id is read as a string and parsed to long, so a non-numeric id throws
            // NumberFormatException, not JSONException.
            c.setId(Long.parseLong(jsonObject.getString("id")));
        }
        if (jsonObject.has("valor")) {
            c.setValor(jsonObject.getString("valor"));
        }
        return c;
    }
}
