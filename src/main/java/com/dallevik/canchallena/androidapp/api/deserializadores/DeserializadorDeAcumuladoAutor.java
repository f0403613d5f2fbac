/*
 * Turns a JSON response holding an author's notes into a flat list of Nota objects. parseAcumulado
 * reads the top-level object and, when an "info" block is present, first adds a header Nota built
 * from it. It then parses each entry of notas.items with parseNotaAcu, which delegates to the
 * parse helpers and then derives display fields (front tag, author name, author image URL) from
 * what it has already set. The static helpers read the `context` reference for image preferences,
 * screen width and logging. Any exception in parseAcumulado is logged, and the notes added before
 * the failure are returned.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;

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
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeAcumuladoAutor extends DeserializadorAcumulado {

    private static final String LOG_TAG = DeserializadorDeAcumuladoAutor.class.getSimpleName();
    /**
     * Passed to CustomLog only when parseAcumulado fails; the static helpers log through `context`
     * instead.
     */
    Context contexto;

    @Override
    public List<Nota> parseAcumulado(String json) {
    List<Nota> listaNota = new ArrayList<Nota>();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject sec;

            // If the first token is a JSON string, exactly one such value is skipped and the
            // following value is used as the root object.
            Object objeto = tokener.nextValue();

            if(objeto instanceof String) {
                objeto = tokener.nextValue();
            }

            // A root that is not an object throws ClassCastException here; the outer catch then
            // returns an empty list.
            sec = (JSONObject) objeto;
            List<Nota> seccion_notas = new ArrayList<>();

            // The header is optional; when present it is added before any note, so it ends up at
            // index 0 of the result.
            if (sec.has("info")) {
                JSONObject cabezalJSON = sec.getJSONObject("info");

                if (cabezalJSON != null) {
                    Nota cabezal = new Nota();
                    List<Autor> actores = new ArrayList<>();
                    Autor autorInfo = parseAutor(cabezalJSON);

                    // agrega el autor del cabezal a la lista de autores
                    actores.add(autorInfo);

                    cabezal.setAutores(actores);

                    //setea en la nota que es un cabezal
                    cabezal.setTipo("autor_header");

                    //recupera Imagen
                    if (cabezalJSON.has("autor_imagen_id")) {
                        // An empty id becomes 0, and then no src is set. A non-numeric id throws
                        // NumberFormatException, which ends parsing before the header is added.
                        Imagen imagen = new Imagen();
                        String autor_imagen_id = cabezalJSON.optString("autor_imagen_id");
                        if (autor_imagen_id != null && !autor_imagen_id.isEmpty()) {
                            imagen.setId(Long.valueOf(autor_imagen_id));
                        } else {
                            imagen.setId((long) 0);
                        }
                        if (imagen.getId() > 0) {
                            String urlIBaseImagen = PreferenciasRepositorios.obtenerUrlBaseDeImagenes(context);
                            // The URL is built from the author id, not the image id. Example:
                            // author id 42 gives base + "/autor/42w200.jpg".
                            String src = String.valueOf(actores.get(0).getId());
                            String urlImagenAutor = urlIBaseImagen +
                                    "/autor/" + src + "w200.jpg";
                            imagen.setSrc(urlImagenAutor);
                        }
                        List<Imagen> imagenes = new ArrayList<>();
                        imagenes.add(imagen);
                        cabezal.setImagenes(imagenes);

                        // Falls back to "" so the header never carries a null author image URL.
                        cabezal.setUrlImagenAutor(imagen.getSrc() != null ? imagen.getSrc() : "");
                    }

                    listaNota.add(cabezal);
                }
            }

            // "notas" and "items" are required. If either is missing, JSONException is caught
            // below and the list holds at most the header.
            JSONArray jsonArrayNotas = sec.getJSONObject("notas").getJSONArray("items");
            for (int i = 0; i < jsonArrayNotas.length(); i++) {
                // If one item fails to parse, the loop stops, and the items before it stay in
                // listaNota.
                Nota seccion_nota = parseNotaAcu(jsonArrayNotas.getJSONObject(i));
                seccion_notas.add(seccion_nota);
                // Runs after parseNotaAcu because obtenerImagen reads the images it parsed.
                seccion_nota.setUrlImagen(obtenerImagen(seccion_nota));
                listaNota.add(seccion_nota);
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error al parsear el JSON: " + json, e.getCause(), contexto);
            e.printStackTrace();
        }

        return listaNota;
    }

    /**
     * Each field is set only when its key is present. A present key with the wrong JSON type
     * throws JSONException to the caller.
     */
    private static Nota parseNotaAcu (JSONObject nota) throws JSONException {
        Nota n = new Nota();

        if(nota.has("id")) {n.setId(nota.getString("id"));}
        if(nota.has("url")) {n.setUrl(nota.getString("url"));}
        if(nota.has("origen")) {n.setOrigen(nota.getString("origen"));}

        if(nota.has("parametros")) {
            n.setParametros(new ArrayList<Parametro>());

            for(int i = 0; i < nota.getJSONArray("parametros").length(); i++) {
                JSONObject jsonParametro = nota.getJSONArray("parametros").getJSONObject(i);
                // parseParametro returns null on a type error, so the list can contain null
                // entries.
                Parametro parametro = parseParametro(jsonParametro, context);
                n.getParametros().add(parametro);
            }
        }

        // Title and subtitle are arrays; only the "valor" of their first element is used, and an
        // empty array throws.
        if(nota.has("titulo")) {n.setTitulo(nota.getJSONArray("titulo").getJSONObject(0).getString("valor"));}
        if(nota.has("bajada")) {n.setBajada(nota.getJSONArray("bajada").getJSONObject(0).getString("valor"));}
        if(nota.has("imagenes")) {n.setImagenes(parseImagenes(nota.getJSONArray("imagenes")));}
        if(nota.has("tags")) {n.setTags(parseTags(nota.getJSONArray("tags")));}

        if(nota.has("categoria")) {
            n.setCategorias(new ArrayList<Categoria>());
            n.getCategorias().add(parseCategoria(nota.getJSONObject("categoria")));
        }

        // Must come after tags and category are parsed, because obtenerTagPortada falls back to
        // the first category.
        n.setTagPortada(obtenerTagPortada(n));

        // The author name and author image URL both come from the first author of the list just
        // parsed.
        if(nota.has("autores")) {
            n.setAutores(parseAutores(nota.getJSONArray("autores")));
            n.setNombreAutor(obtenerAutor(n));
            n.setUrlImagenAutor(obtenerImagenAutor(n));
        }

        if(nota.has("seccionPadre")) {n.setSeccionPadre(nota.getString("seccionPadre"));}

        return n;
    }

    /**
     * Each key is skipped when it is missing or JSON null. A value of the wrong type logs the
     * error and returns null, discarding fields already set.
     */
    private static Parametro parseParametro (JSONObject jsonParametro, Context contexto) {
        Parametro parametro = new Parametro();
        try{
            if(jsonParametro.has("titulo_home") && !jsonParametro.isNull("titulo_home"))
                parametro.setTitulo_home(jsonParametro.getString("titulo_home"));

            if(jsonParametro.has("imagen_destacar") && !jsonParametro.isNull("imagen_destacar"))
                parametro.setImagen_destacar(jsonParametro.getLong("imagen_destacar"));

            if(jsonParametro.has("resumen_home") && !jsonParametro.isNull("resumen_home"))
                parametro.setResumen_home(jsonParametro.getString("resumen_home"));

            if(jsonParametro.has("mostrar_play") && !jsonParametro.isNull("mostrar_play"))
                parametro.setMostrar_play(jsonParametro.getBoolean("mostrar_play"));
        }catch(JSONException e){
            CustomLog.e(LOG_TAG, e.getMessage(), contexto);
            parametro = null;
        }
        return parametro;
    }

    private static List<Autor> parseAutores(JSONArray autores) throws JSONException {
        List<Autor> result = new ArrayList<>();
        int autores_tamano = autores.length();

        for (int i = 0; i < autores_tamano; i++) {
            JSONObject autorJSON = autores.getJSONObject(i);
            Autor autor = parseAutor(autorJSON);
            result.add(autor);
        }

        return result;
    }

    private static Autor parseAutor(JSONObject autorJSON) throws JSONException {
        Autor autor = new Autor();

        // The id is checked as text first. optLong then yields 0 for text that is not numeric, and
        // no exception is raised.
        if (autorJSON.has("id") && !autorJSON.isNull("id")) {
            String idAutor = autorJSON.optString("id");
            if (idAutor != null && !idAutor.isEmpty()) {
                autor.setId(autorJSON.optLong("id"));
            }
        }


        if(autorJSON.has("autor_tipo") && !autorJSON.isNull("autor_tipo")) {
            String autor_tipo = autorJSON.optString("autor_tipo");
            if (autor_tipo != null && !autor_tipo.isEmpty()){
                autor.setTipo(autorJSON.optString("autor_tipo"));
            }
        }

        if (autorJSON.has("autor_externo") && !autorJSON.isNull("autor_externo")) {
            // Only the value 1 counts as true; any other number, or a value optInt cannot read,
            // gives false.
            autor.setExterno(autorJSON.optInt("autor_externo") == 1);
        }

        if (autorJSON.has("autor_comentable") && !autorJSON.isNull("autor_comentable")) {
            autor.setComentable(autorJSON.optInt("autor_comentable") == 1);
        }

        if(autorJSON.has("nombre") && !autorJSON.isNull("nombre")) {
            autor.setNombre(autorJSON.optString("nombre"));
        }

        if (autorJSON.has("autor_twitter")) {
            autor.setAutor_twitter(autorJSON.optString("autor_twitter"));
        }

        if(autorJSON.has("autor_mail")) {
            autor.setAutor_mail(autorJSON.optString("autor_mail"));
        }

        // Integer.valueOf throws NumberFormatException for text that is not numeric or exceeds int
        // range. That error propagates out of parseAutor, unlike the optLong used for id.
        if(autorJSON.has("autor_imagen_id") && !autorJSON.isNull("autor_imagen_id")) {
            String autor_imagen_id = autorJSON.optString("autor_imagen_id");
            if (autor_imagen_id != null && !autor_imagen_id.isEmpty()) {
                autor.setAutor_imagen_id(Integer.valueOf(autor_imagen_id));
            } else {
                autor.setAutor_imagen_id(0);
            }
        }

        return autor;
    }

    /**
     * Returns the first author's name, or "" when the list is null or empty.
     */
    private static String obtenerAutor(Nota nota) {
        String nombreAutor = "";
        List<Autor> autores = nota.getAutores();
        if (autores != null && !autores.isEmpty())
        {
            nombreAutor = autores.get(0).getNombre();
        }

        return nombreAutor;
    }

    private static List<Imagen> parseImagenes(JSONArray imagenes) throws JSONException {
        List<Imagen> result = new ArrayList<>();
        int imagenes_tamano = imagenes.length();

        for (int i = 0; i < imagenes_tamano; i++) {
            JSONObject imagenJSON = imagenes.getJSONObject(i);
            Imagen imagen = parseImagen(imagenJSON);
            result.add(imagen);
        }

        return result;
    }

    /**
     * Each getter throws JSONException on a type mismatch. "epigrafe" is a nested object whose
     * "valor" becomes the caption.
     */
    private static Imagen parseImagen(JSONObject imagenJSON) throws JSONException {
        Imagen imagen = new Imagen();

        if(imagenJSON.has("id")) {imagen.setId(imagenJSON.getLong("id"));}
        if(imagenJSON.has("extension")) {imagen.setExtension(imagenJSON.getString("extension"));}
        if(imagenJSON.has("src")) {imagen.setSrc(imagenJSON.getString("src"));}
        if(imagenJSON.has("visibleEnNota")) {imagen.setVisibleEnNota(imagenJSON.getBoolean("visibleEnNota"));}
        if(imagenJSON.has("alto")) {imagen.setAlto(imagenJSON.getInt("alto"));}
        if(imagenJSON.has("ancho")) {imagen.setAncho(imagenJSON.getInt("ancho"));}
        if(imagenJSON.has("epigrafe")) {imagen.setEpigrafe(imagenJSON.getJSONObject("epigrafe").getString("valor"));}
        if(imagenJSON.has("credito")) {imagen.setCredito(imagenJSON.getString("credito"));}

        return imagen;
    }

    /**
     * Each field is set only when its key exists; id, imagen_id and valor are read as strings and
     * cantidad as int.
     */
    private static Persona parsePersonaAcu (JSONObject persona) throws JSONException {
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
        List<Tag> result = new ArrayList<>();
        int tags_tamano = tags.length();

        for (int i = 0; i < tags_tamano; i++) {
            JSONObject tagJSON = tags.getJSONObject(i);
            Tag tag = parseTag(tagJSON);
            result.add(tag);
        }

        return result;
    }

    /**
     * Treats the first image as the featured one and returns "" when there are none. The src is
     * appended to IMAGEN_URL, and the screen width in pixels is mapped by ImagenesUtil to a
     * download width that is added to the URL.
     */
    private static String obtenerImagen(Nota nota)
    {
        String url = "";
        if (nota.getImagenes() != null && !nota.getImagenes().isEmpty())
        {
            Imagen imagenDestacada = nota.getImagenes().get(0);
            //se calcula la url base de la imagen
            url = CanchaLlenaAPI.IMAGEN_URL + imagenDestacada.getSrc();
            //Obtenemos el ancho de la pantalla
            int anchoPantalla = context.getResources().getDisplayMetrics().widthPixels;
            //Obtenemos el ancho optimo para descargar según el ancho de la pantalla
            anchoPantalla = ImagenesUtil.obtenerAnchoOptimo(anchoPantalla);
            //se agrega al url el ancho optimo de la imagen
            url = ImagenesUtil.obtenerURLCompletaImagen(url, anchoPantalla);
        }

        return url;
    }

    /**
     * categoriaPeso is stored as the tag's prioridad, which obtenerTagPorPrioridad compares.
     */
    private static Tag parseTag(JSONObject tagJSON) throws JSONException {
        Tag tag = new Tag();

        if(tagJSON.has("id")) {tag.setId(tagJSON.getLong("id"));}
        if(tagJSON.has("valor")) {tag.setValor(tagJSON.getString("valor"));}
        if(tagJSON.has("tipoDescripcion")) {tag.setTipoDescripcion(tagJSON.getString("tipoDescripcion"));}
        if(tagJSON.has("tipo_id")) {tag.setTipo_id(tagJSON.getLong("tipo_id"));}
        if(tagJSON.has("formato_id")) {tag.setFormato_id(tagJSON.getLong("formato_id"));}
        if(tagJSON.has("categoriaPeso")) {tag.setPrioridad(tagJSON.getInt("categoriaPeso"));}

        return tag;
    }

    /**
     * First looks for a tag with id 1, and otherwise for a priority tag. The chosen tag's value is
     * used only if its tipo_id is 1, 2 or 6; otherwise the value is "" and the first category's
     * value is used instead.
     */
    private static String obtenerTagPortada(Nota nota)
    {
        String valorTag = "";
        if (nota.getTags() != null && !nota.getTags().isEmpty())
        {
            Tag tagPortada = obtenerTagTopico(nota);
            if (tagPortada == null) {
                tagPortada = obtenerTagPorPrioridad(nota);
            }
            if (tagPortada != null && (tagPortada.getTipo_id() == 1 || tagPortada.getTipo_id() == 6 || tagPortada.getTipo_id() == 2)) {
                valorTag = tagPortada.getValor();
            }
        }
        // This fallback also applies when the tag list is null or empty, giving "" if there is no
        // category either.
        if (valorTag.equals(""))
        {
            valorTag = obtenerCategoria(nota);
        }
        return valorTag;
    }

    private static String obtenerCategoria(Nota nota)
    {
        String nombreCategoria = "";
        if (nota.getCategorias() != null && !nota.getCategorias().isEmpty())
        {
            nombreCategoria = nota.getCategorias().get(0).getValor();
        }

        return nombreCategoria;
    }

    /**
     * The lowest prioridad number among tags with tipo_id 1, 2 or 6 wins. Example: tags (tipo 1,
     * prioridad 5) and (tipo 2, prioridad 3). The first is tipo 1, so the threshold starts at
     * 99999 with no candidate. Prioridad 5 then takes over, and 3 replaces it, so the second tag
     * is returned.
     */
    private static Tag obtenerTagPorPrioridad(Nota nota) {
        Tag tagMaximaPrioridad;

        try {
            tagMaximaPrioridad = null;
            List<Tag> tags = nota.getTags();
            if (tags.size() > 0) {
                int maximaPrioridadEncontrada;
                if (((tags.get(0).getTipo_id() == 1) || (tags.get(0).getTipo_id() == 2) || (tags.get(0).getTipo_id() == 6))) {
                    maximaPrioridadEncontrada = 99999;
                } else {
                    maximaPrioridadEncontrada = tags.get(0).getPrioridad();
                }

                // A first tag of any other tipo becomes the starting candidate with its own
                // prioridad as threshold. A later tag of tipo 1, 2 or 6 replaces it only with a
                // strictly smaller prioridad.
                if (!(((tags.get(0).getTipo_id() == 1) || (tags.get(0).getTipo_id() == 2) || (tags.get(0).getTipo_id() == 6)))) {
                    tagMaximaPrioridad = tags.get(0);
                }
                for (Tag tag : tags) {
                    int prioridad = tag.getPrioridad();
                    if (prioridad < maximaPrioridadEncontrada) {
                        if (((tag.getTipo_id() == 1) || (tag.getTipo_id() == 6) || (tag.getTipo_id() == 2))) {
                            maximaPrioridadEncontrada = prioridad;
                            tagMaximaPrioridad = tag;
                        }
                    }
                }
            }
        } catch (Exception e) {
            tagMaximaPrioridad = null;
            e.printStackTrace();
        }
        return tagMaximaPrioridad;
    }

    /**
     * Linear search that stops at the first tag whose id, not tipo_id, equals 1. It returns null
     * if there is none and expects a non-null list, which obtenerTagPortada ensures.
     */
    private static Tag obtenerTagTopico(Nota nota) {
        int indice = 0;
        List<Tag> tags = nota.getTags();
        Tag tagEncontrado = null;
        boolean encontrado = false;

        while (!encontrado && (indice < tags.size()))
        {
            Tag tag = tags.get(indice);
            if (tag.getId() == 1)
                encontrado = true;
            else
                encontrado = false;

            if (encontrado)
                tagEncontrado = tag;
            indice++;
        }

        return tagEncontrado;
    }

    private static String obtenerImagenAutor(Nota nota)
    {
        String urlImagenAutor = "";
        List<Autor> autores = nota.getAutores();
        if (autores != null && !autores.isEmpty())
        {
            try{
                // Ids of zero or less produce no URL, so "" is returned.
                if (autores.get(0).getAutor_imagen_id() > 0) {
                    String src = String.valueOf(autores.get(0).getAutor_imagen_id());
                    // The last two digits of the image id name the folder. Example: id 12345 gives
                    // IMAGEN_URL + "/anexos/fotos/45/12345.jpg". A one-digit id makes substring
                    // throw; the catch logs it and "" is returned.
                    urlImagenAutor = CanchaLlenaAPI.IMAGEN_URL + "/anexos/fotos/" + src.substring(src.length() - 2, src.length()) + "/" + src + ".jpg";
                }
            }catch (Exception e){
                CustomLog.e(LOG_TAG, "Imposible obtener imagen de autor: " + e.getMessage(), context);
            }
        }

        return urlImagenAutor;
    }

    /**
     * Builds one Categoria per array element, in order; a failing element aborts the whole list
     * with the exception.
     */
    private static List<Categoria> parseCategorias(JSONArray categorias) throws JSONException {
        List<Categoria> result = new ArrayList<>();
        int categorias_tamano = categorias.length();

        for (int i = 0; i < categorias_tamano; i++) {
            JSONObject categoriaJSON = categorias.getJSONObject(i);
            Categoria categoria = parseCategoria(categoriaJSON);
            result.add(categoria);
        }
        return result;
    }

    private static Categoria parseCategoria(JSONObject jsonObject) throws JSONException {
        Categoria categoria = new Categoria();

        // The id is read as a string and parsed, so both numeric and numeric-text ids work. Other
        // text throws NumberFormatException, which is not a JSONException and reaches
        // parseAcumulado's catch.
        if(jsonObject.has("id")) {categoria.setId(Long.parseLong( jsonObject.getString("id") ));}
        if(jsonObject.has("valor")) {categoria.setValor(jsonObject.getString("valor"));}

        return categoria;
    }
}
