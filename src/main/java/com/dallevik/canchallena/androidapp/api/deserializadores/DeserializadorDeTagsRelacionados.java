/*
 * Builds a Nota of type "tags_relacionados" from a related-tags JSON response.
 * parseTagsRelacionados reads the response's "items" array and "info" object. It hands both to
 * cargarTemasRelacionados, which merges every item's "tags" array, turns each entry into a Tag
 * through parseTemas, parseTags and parseTag, and picks at most four by tipo_id.
 * parseTagsRelacionados and cargarTemasRelacionados log failures instead of throwing.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Categoria;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Tag;
import com.dallevik.canchallena.androidapp.model.TipoTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeTagsRelacionados {

    private static final String LOG_TAG = DeserializadorDeTagsRelacionados.class.getSimpleName();
    /**
     * Shared by all callers and set through setContext; it is read only in parseTipoTag, where it
     * is passed to CustomLog when a tipo_tag has no usable "tags" array.
     */
    private static Context context;

    public static void setContext(Context context) {
        DeserializadorDeTagsRelacionados.context = context;
    }

    /**
     * Always returns a Nota. If any step throws (malformed JSON, a missing "items" or "info", or a
     * top-level value that is not an object, which fails the cast with ClassCastException), the
     * exception is logged and the Nota comes back without the tipo and tags set here.
     */
    public static Nota parseTagsRelacionados(String json) {
        Nota notaTags = new Nota();
        try {
            JSONTokener tokener = new JSONTokener(json);
            Object o = tokener.nextValue();
            // Si la respuesta viene precedida por un string, se toma el siguiente valor.
            if (o instanceof String) {
                o = tokener.nextValue();
            }
            JSONObject sec = (JSONObject) o;
            List<TipoTag> tiposDeTagRelacionados = new ArrayList<TipoTag>();

            // Both keys are required: getJSONArray and getJSONObject throw JSONException when they
            // are absent.
            JSONArray jsonArrayItems = sec.getJSONArray("items");
            JSONObject jsonObjInfo = sec.getJSONObject("info");
            // Each item is a tipo_tag object holding its own "tags" array; a non-object entry
            // fails the cast and aborts the whole parse.
            for (int j = 0; j < jsonArrayItems.length(); j++) {
                JSONObject tipoTagJSON = (JSONObject) jsonArrayItems.get(j);
                TipoTag tipoTag = parseTipoTag(tipoTagJSON);
                tiposDeTagRelacionados.add(tipoTag);
            }
            //Obtencion temas
            List<Tag> tagsTesting = cargarTemasRelacionados(jsonArrayItems,jsonObjInfo.getString("id"));
            // Reached only when the steps above succeeded; cargarTemasRelacionados never throws,
            // so its list may be empty here.
            notaTags.setTipo("tags_relacionados");
            notaTags.setTags(tagsTesting);
        } catch (Exception e) {
            Log.e("JSON", "Failed to parse JSON.", e);
            e.printStackTrace();
        }
        return notaTags;
    }

    /**
     * Picks at most four tags, skipping any whose id, as a decimal string, equals temaId (so "42"
     * matches id 42 but "042" does not). The merged list is scanned in passes by tipo_id: up to
     * two of type 2, then type 1, then (while under four) unused type 2, then type 3, then type 4.
     * Example: types [1,2,2,2,3] yield 2,2,1,2, and the type-3 tag is never reached. Any exception
     * returns whatever was picked so far.
     */
    public static List<Tag> cargarTemasRelacionados(JSONArray jsonArrayTemas, String temaId ){

        List<Tag> listaReturn = new ArrayList<Tag>();
        try {
            int temas_relacionados_tamano = jsonArrayTemas.length();

            // Flattens the "tags" arrays of all items in item order, then tag order; an item
            // without "tags" throws and leads to an empty result.
            JSONArray temas_relacionados_reacomodado = new JSONArray();
            ArrayList<String> idsTemasUsados = new ArrayList<String>();

            int maxCantTags = 4;


            for (int i = 0; i <temas_relacionados_tamano; i++) {

                for (int j = 0; j <jsonArrayTemas.getJSONObject(i).getJSONArray("tags").length(); j++) {
                    temas_relacionados_reacomodado.put(jsonArrayTemas.getJSONObject(i).getJSONArray("tags").getJSONObject(j));
                }
            }

            // Wrapped under a "tags" key so parseTemas reads it the same way as a single item.
            JSONObject temas_reacomodado = new JSONObject();
            temas_reacomodado.put("tags", temas_relacionados_reacomodado);

            List<Tag> temasrelacionados = parseTemas(temas_reacomodado);

            for  (Tag temarelacionado : temasrelacionados)
            {

                // First pass: at most two type-2 tags, below the overall cap of four; their ids
                // are recorded so the third pass does not add them again.
                if ((temarelacionado.getTipo_id() == 2) && (listaReturn.size() < 2)&&  (!temaId.equals(Long.toString(temarelacionado.getId())))){
                    listaReturn.add(temarelacionado);
                    idsTemasUsados.add(Long.toString(temarelacionado.getId()));
                }
            }

            // Second pass fills up to four with type-1 tags, so after two type-2 picks at most two
            // type-1 tags fit.
            for  (Tag temarelacionado : temasrelacionados)
            {
                if ((temarelacionado.getTipo_id()==1)&&(listaReturn.size() < maxCantTags)&& (!temaId.equals(Long.toString(temarelacionado.getId()))))
                {
                    listaReturn.add(temarelacionado);
                    idsTemasUsados.add(Long.toString(temarelacionado.getId()));
                }
            }

            if(listaReturn.size() < maxCantTags) {
                for  (Tag temarelacionado : temasrelacionados)
                {
                    // Third pass adds further type-2 tags, using idsTemasUsados to skip ones
                    // already picked; the other passes do not check that list.
                    if ((temarelacionado.getTipo_id()==2)&&(listaReturn.size() < maxCantTags) && !temaId.equals(Long.toString(temarelacionado.getId())) && (!idsTemasUsados.contains(Long.toString(temarelacionado.getId()))))
                    {
                        listaReturn.add(temarelacionado);
                    }
                }

                if(listaReturn.size() < maxCantTags) {
                    for(Tag temarelacionado : temasrelacionados)
                    {
                        // Type-3 tags come before type-4 ones, and each pass stops adding once the
                        // list reaches four.
                        if ((temarelacionado.getTipo_id() == 3)&&(listaReturn.size() < maxCantTags)&& (!temaId.equals(Long.toString(temarelacionado.getId()))))
                        {
                            listaReturn.add(temarelacionado);

                        }
                    }

                    for  (Tag temarelacionado : temasrelacionados)
                    {
                        if ((temarelacionado.getTipo_id()==4) && (listaReturn.size() < maxCantTags) && (!temaId.equals(Long.toString(temarelacionado.getId()))))
                        {
                            listaReturn.add(temarelacionado);
                        }
                    }

                }

            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        return listaReturn;


    }

    /**
     * Throws JSONException when "tags" is missing.
     */
    public static List<Tag> parseTemas(JSONObject json_temas) throws JSONException{

        List<Tag> lista = parseTags(json_temas.getJSONArray("tags"));
        return lista;
    }



    // Parse tipo_tag contenido en json de respuesta a getTags.
    private static TipoTag parseTipoTag(JSONObject tipoTagJSON) {
        TipoTag tipoTag = new TipoTag();
        // _t = "tipo"
        tipoTag.setTipo(tipoTagJSON.optString("_t"));
        Context contexto = context;
        JSONArray tagsArray;
        //Obtengo el array de tags, contenido en el tipo_tag de la respuesta.

        try {
            // If "tags" is missing or not an array, the error is logged and reported to
            // Crashlytics, and the TipoTag is returned with only its tipo set; optString gives an
            // empty string when "_t" is absent.
            tagsArray = tipoTagJSON.getJSONArray("tags");
            // Seteo el array de Tags a mi objeto tipoTag.
            tipoTag.setTags(parseTags(tagsArray));
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.getMessage(), contexto);
            Crashlytics.logException(e);
        }
        return tipoTag;
    }

    // Obtiene el json de una lista de tags, y devuelve el objeto List<Tag> con esa info.
    private static List<Tag> parseTags(JSONArray tags) throws JSONException {

        // Keeps the array's order; an entry that is not an object throws JSONException to the
        // caller.
        List<Tag> result = new ArrayList();
        int tags_tamano = tags.length();
        for (int j = 0; j < tags_tamano; j++) {
            JSONObject tagJSON = tags.getJSONObject(j);
            Tag i = parseTag(tagJSON);
            result.add(i);
        }
        return result;

    }

    // Obtiene el json de un tag puntual y lo devuelve en un objeto.
    private static Tag parseTag(JSONObject tagJSON) throws JSONException {

        // Each field is set only when its key is present, so absent keys leave Tag's defaults; a
        // present key whose value cannot be converted to the requested type throws JSONException.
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
            int prioridad = tagJSON.getInt("categoriaPeso");
            c.setPrioridad(prioridad);
        }
        return c;

    }


    /**
     * Returns the valor of the first category, or an empty string when the list is null or empty.
     */
    private static String obtenerCategoria(Nota nota) {
        String nombreCategoria = "";
        if (nota.getCategorias() != null && !nota.getCategorias().isEmpty()) {
            Categoria primeraCategoria = nota.getCategorias().get(0);
            nombreCategoria = primeraCategoria.getValor();
        }
        return nombreCategoria;
    }

    /**
     * Linear search for the first tag whose id is 1, returning null when none matches; a null tag
     * list throws NullPointerException.
     */
    private static Tag obtenerTagTopico(Nota nota) {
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
}
