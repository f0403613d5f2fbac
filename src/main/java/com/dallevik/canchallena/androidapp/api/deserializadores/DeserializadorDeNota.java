/*
 * Turns a note's JSON response into a Nota model. The public parseNota reads the top-level object,
 * copies its scalar fields, and hands each array (contenido, imagenes, multimedios, tags,
 * categorias, encuentros, galerias, autores) to its own parser. Body blocks go through
 * parseContenido, which dispatches on each block's "_t" type. The paragraph parsers then dispatch
 * on the shape of "valor" (string, array or object) and often flatten rich text into small HTML
 * strings with <b>, <i> and <br>. Embeds are resolved by walking nested
 * nodo/contenido/hijos/atributos trees for a src or href. soporteYoutube is set before parsing;
 * contenidoNoSoportado and hayTableroEnNota are reset per note and set during the walk, so callers
 * read isContenidoNoSoportado after parseNota returns.
 */
package com.dallevik.canchallena.androidapp.api.deserializadores;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Autor;
import com.dallevik.canchallena.androidapp.model.Categoria;
import com.dallevik.canchallena.androidapp.model.Contenido;
import com.dallevik.canchallena.androidapp.model.ContenidoDestacado;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.BotonParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.ElementoParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.ElementoParrafoCadena;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.ElementoParrafoLi;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.ElementoParrafoLink;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.ElementoParrafoTextual;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.EncuentroParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.GaleriaParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.IframeParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.ImagenParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.TipoElemento;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.TipoParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.VideoParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo.YoutubeParrafo;
import com.dallevik.canchallena.androidapp.model.ContenidoSubtitulo;
import com.dallevik.canchallena.androidapp.model.ContenidoUnsuported;
import com.dallevik.canchallena.androidapp.model.Galeria;
import com.dallevik.canchallena.androidapp.model.Imagen;
import com.dallevik.canchallena.androidapp.model.Multimedio;
import com.dallevik.canchallena.androidapp.model.MultimedioFile;
import com.dallevik.canchallena.androidapp.model.MultimedioImagen;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Tag;
import com.dallevik.canchallena.androidapp.model.TipoContenido;
import com.dallevik.canchallena.androidapp.model.estadisticas.Encuentro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Per-parse flags live in instance fields, so after a call they describe only the most recent note
 * parsed. isContenidoNoSoportado gives a meaningful answer only once parseNota has run.
 */
public class DeserializadorDeNota {
    public static final String JSON_ATTR_ID = "Id";
    public static final String JSON_ATTR_ESTADO = "estadoId";
    public static final String JSON_ATTR_FECHA = "fecha";
    public static final String JSON_ATTR_CAMPEONATO = "campeonato";
    private static final String LOG_TAG = DeserializadorDeNota.class.getSimpleName();
    /**
     * Raised by each branch that stores a ContenidoUnsuported, and by parseParrafoArray when it
     * drops an embed that has no YouTube id. It is reset to false at the start of each note and
     * only ever set to true during the walk, so afterwards it tells whether that note had at least
     * one such block.
     */
    private boolean contenidoNoSoportado = false;
    /**
     * Copied from the public parseNota argument before any parsing starts. getYoutubeId only
     * extracts an id when this is true; with false, every ext, ifr or obj embed resolves to "0"
     * and takes the non-YouTube path in the callers.
     */
    private boolean soporteYoutube = false;
    /**
     * Passed to each CustomLog call made in this class.
     */
    private Context contexto;

    /**
     * Set to true only by the top-level ENCUENTRO case in parseContenido, then copied into the
     * Nota. A nested "enc" object handled by parseParrafo builds the same paragraph type but does
     * not set it.
     */
    private boolean hayTableroEnNota;

    /**
     * Takes no arguments; all per-note state is set by parseNota itself.
     */
    public DeserializadorDeNota(){
        this.contexto = this.contexto;
    }

    /**
     * Entry point: stores soporteYoutube, parses the text, and returns the Nota, or null on any
     * failure. The failure can be a JSONException for a missing required key deep in the content,
     * a NumberFormatException from an id, a ClassCastException when the top value is not an
     * object, or a NullPointerException from a special paragraph with no type key. Each is logged
     * to CustomLog and Crashlytics and discards the whole note, so callers must handle null.
     */
    public Nota parseNota(String responseJson, boolean soporteYoutube) {
        Nota nota = null;
        // Must be stored before parsing, because getYoutubeId reads it for each embed met in the
        // content.
        this.soporteYoutube = soporteYoutube;

        try {
            JSONTokener jsonTokener = new JSONTokener(responseJson);
            Object json = jsonTokener.nextValue();
            // nextValue reads one JSON value at a time. When the response begins with a JSON
            // string, that string is skipped and the value after it is taken as the note, so a
            // quoted string followed by an object still yields the object.
            if (json instanceof String) {
                json = jsonTokener.nextValue();
            }
            // The cast throws ClassCastException when the value read is an array or a scalar; the
            // catch below turns that into a null result.
            JSONObject jsonObject = (JSONObject) json;
            nota = parseNota(jsonObject);
        }
        catch (Exception e) {
            // Only the message goes to the custom log; the full exception with its stack goes to
            // Crashlytics.
            CustomLog.e(LOG_TAG, "Excepción genérica en parseNota: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        }

        return nota;
    }

    /**
     * Fills a new Nota one field at a time, each only when its key is present, so absent keys
     * leave Nota's own defaults. The two flags are reset first because every parser called below
     * can only set them to true. A JSONException from any nested parser propagates to the public
     * overload.
     */
    private Nota parseNota(JSONObject json) throws JSONException {
        this.contenidoNoSoportado = false;
        this.hayTableroEnNota = false;

        Nota nota = new Nota();
        // getString also returns numbers as their decimal text, so a numeric id or date is stored
        // as a string either way.
        if (json.has("id")) {
            nota.setId(json.getString("id"));
        }
        if (json.has("fechaActualizacion")) {
            nota.setFechaActualizacion(json.getString("fechaActualizacion"));
        }
        if (json.has("fecha")) {
            nota.setFechaPublicacion(json.getString("fecha"));
        }
        // externo is read as a JSON boolean and stored as its text, "true" or "false". A value
        // that org.json cannot read as a boolean throws and voids the note.
        if (json.has("externo")) {
            nota.setExterno(String.valueOf(json.getBoolean("externo")));
        }
        if (json.has("url")) {
            nota.setUrl(json.getString("url"));
        }
        if (json.has("sitio_id")) {
            nota.setSitio_id(json.getString("sitio_id"));
        }
        // titulo, bajada and volanta are arrays of objects, and only the first element's valor is
        // kept. An empty array makes getJSONObject(0) throw, which voids the whole note.
        if (json.has("titulo")) {
            nota.setTitulo(json.getJSONArray("titulo").getJSONObject(0).getString("valor"));
        }
        if (json.has("bajada")) {
            nota.setBajada(json.getJSONArray("bajada").getJSONObject(0).getString("valor"));
        }
        if (json.has("volanta")) {
            nota.setVolanta(json.getJSONArray("volanta").getJSONObject(0).getString("valor"));
        }
        if (json.has("contenido")) {
            nota.setContenidos(parseContenido(json.getJSONArray("contenido")));
            // True only when the body has exactly one block. For example, a note whose single
            // block is an unsupported embed gets true, while a note with two or more blocks, or an
            // empty contenido array, gets false. It is not set at all when the contenido key is
            // missing.
            nota.setDebeRenderizarContenidoNoSoportado(nota.getContenidos() != null && nota.getContenidos().size() == 1);
        }
        if (json.has("imagenes")) {
            nota.setImagenes(parseImagenes(json.getJSONArray("imagenes")));
        }
        if (json.has("multimedios")) {
            nota.setMultimedios(parseMultimedios(json.getJSONArray("multimedios")));
        }
        if (json.has("tags")) {
            // The same tags array is split by formato_id. parseTags keeps tags whose formato_id is
            // present and not 2, parseTagsOcultos keeps those equal to 2, and tags without
            // formato_id go into neither list. Example: formato_ids 1, 2 and absent give one
            // visible tag and one hidden tag.
            nota.setTags(parseTags(json.getJSONArray("tags")));
            List<Tag> tt = parseTagsOcultos(json.getJSONArray("tags"));
            // Hidden tags are stored only when at least one exists, so an empty result leaves
            // Nota's default untouched.
            if (tt != null && tt.size() > 0) {
                nota.setTagsOcultos(tt);
            }
        }
        // categoria is a single object and categorias an array; both go through parseCategoria, so
        // their entries have the same shape.
        if (json.has("categoria")) {
            nota.setCategoria(parseCategoria(json.getJSONObject("categoria")));
        }
        if (json.has(("categorias"))) {
            nota.setCategorias(parseCategorias(json.getJSONArray("categorias")));
        }
        if (json.has(("encuentros"))) {
            nota.setEncuentros(parseEncuentros(json.getJSONArray("encuentros")));
        }
        if (json.has("galerias")) {
            nota.setGalerias(parseGalerias(json.getJSONArray("galerias")));
        }
        else {
            // A missing galerias key gives an empty list rather than null, and the size check
            // below depends on that.
            nota.setGalerias(new ArrayList<Galeria>());
        }
        // When the note lists no galleries, they are rebuilt from top-level GALERIA paragraphs in
        // the body, copying id, epigrafe, embeber and titulo. A null entry (a "ul" that could not
        // be parsed) or a ContenidoUnsuported block fails the instanceof test and is skipped.
        // Example: two "gal" paragraphs with ids 5 and 9 give galleries with ids "5" and "9".
        if (nota.getGalerias().size() == 0) {
            List<Contenido> conts = nota.getContenidos();
            for(Contenido k: nota.getContenidos()){
                if(k instanceof ContenidoParrafo){
                    ContenidoParrafo cc = (ContenidoParrafo)k;
                    if(cc.getTipoParrafo().equals(ContenidoParrafo.TipoParrafo.GALERIA)){
                        Galeria rr = new Galeria();
                        // The paragraph keeps its gallery id as a number, while Galeria receives
                        // text, matching what parseGaleria reads with getString.
                        rr.setId(cc.getGaleria().getId().toString());
                        rr.setEpigrafe(cc.getGaleria().getEpigrafe());
                        rr.setEmbeber(cc.getGaleria().isEmbeber());
                        rr.setTitulo(cc.getGaleria().getTitulo());
                        nota.getGalerias().add(rr);
                    }
                }
            }
        }
        // Must be read after parseContenido at line 117, because only the ENCUENTRO case there
        // sets hayTableroEnNota to true. It is reset to false at the start of each note.
        nota.setTieneTablero(hayTableroEnNota);
        if (json.has("autores")) {
            nota.setAutores(parseAutores(json.getJSONArray("autores")));
        }
        // Stored as the text "true" or "false", the same way as externo.
        if (json.has("abiertoComentarios")) {
            nota.setAbiertoComentarios(String.valueOf(json.getBoolean("abiertoComentarios")));
        }
        // Read as a long and stored as decimal text, so 123 or "123" both become "123"; a
        // non-numeric value throws and voids the note.
        if (json.has("entrada_id")) {
            nota.setEntradaID(String.valueOf(json.getLong("entrada_id")));
        }

        return nota;
    }

    /**
     * Converts each entry of the contenido array, in source order, into one Contenido. Each block
     * needs a "_t" key: without it getString throws and the whole note is discarded. Unknown types
     * become ContenidoUnsuported and raise contenidoNoSoportado. The galleries fallback and the
     * single-block test in parseNota both rely on this list keeping the source order.
     */
    private List<Contenido> parseContenido(JSONArray contenidos) throws JSONException {
        List<Contenido> result = new ArrayList<Contenido>();
        int contenidos_tamano = contenidos.length();
        for (int j = 0; j < contenidos_tamano; ++j) {
            // JSON null entries are skipped, so the result can be shorter than the input; for
            // example, [null, {...}] gives one block.
            if (contenidos.get(j) != JSONObject.NULL) {
                JSONObject contenidoJSON = contenidos.getJSONObject(j);
                final String tipo = contenidoJSON.getString("_t");
                Contenido contenido;
                TipoContenido tipoContenido = TipoContenido.get(tipo);
                switch (tipoContenido) {
                    case PARRAFO:
                        contenido = parseParrafo(contenidoJSON);
                        break;
                    case SUBTITULO:
                        contenido = parseSubtitulo(contenidoJSON);
                        break;
                    case DESTACADO:
                        contenido = parseDestacado(contenidoJSON);
                        break;
                    case IMAGEN:
                        contenido = parseContenidoParrafoImagen(contenidoJSON);
                        break;
                    case LI:
                        contenido = parseParrafoLi(contenidoJSON);
                        break;
                    // UL blocks follow the same path as PARRAFO; parseParrafo then branches on the
                    // shape of valor, including an object typed "ul".
                    case UL:
                        Contenido a = parseParrafo(contenidoJSON);
                        contenido = a;
                        break;
                    case GALERIA:
                        contenido = parseParrafoGal(contenidoJSON);
                        break;
                    // This top-level case is the only place that records a match board for the
                    // note.
                    case ENCUENTRO:
                        hayTableroEnNota = true;
                        contenido = parseParrafoEncuentro(contenidoJSON);
                        break;
                    case VIDEO:
                        contenido = parseContenidoParrafoVideo(contenidoJSON);
                        break;
                    case LINK:
                        contenido = parseContenidoParrafoLink(contenidoJSON);
                        break;
                    // Embed block types. getYoutubeId returns "0" when it finds no id; that value
                    // turns the block into an unsupported one, and any other value into a YOUTUBE
                    // paragraph. The block's own "_t" decides which path getYoutubeId searches, so
                    // a type other than ext, ifr or obj yields "0".
                    case YOUTUBE:
                    case OBJECT:
                    case IFRAME:
                        String youtube_id = getYoutubeId(contenidoJSON);
                        if ("0".equals(youtube_id)) {
                            contenido = new ContenidoUnsuported(tipo, contenidoJSON);
                            contenidoNoSoportado = true;
                        } else {
                            contenido = parseContenidoParrafoYoutube(contenidoJSON);
                        }
                        break;
                    default:
                        // Any type the switch does not list keeps its raw type text and its JSON
                        // inside a ContenidoUnsuported.
                        contenido = new ContenidoUnsuported(tipo, contenidoJSON);
                        contenidoNoSoportado = true;
                        break;
                }

                result.add(contenido);
            }
        }
        return result;
    }

    /**
     * Dispatches on the runtime type of valor. A string gives a SIMPLE paragraph and an array an
     * ARRAY paragraph. An object gives a special paragraph chosen by its "_t" or "t_" type,
     * matched mostly after lowercasing. Numbers, booleans and JSON null become
     * ContenidoUnsuported. A block without valor makes get throw, voiding the note. Several
     * branches call back into parseParrafo, so nested "ul" values are unwrapped recursively. The
     * method returns null when a "ul" body fails to parse or has a shape not handled.
     */
    private Contenido parseParrafo(JSONObject contenidoJSON) throws JSONException {
        Contenido result = null;
        Object valor = contenidoJSON.get("valor");
        // sb is appended to at most once in any single call, so each use starts from an empty
        // builder.
        StringBuilder sb = new StringBuilder();

        if (valor instanceof String) {
            // simple (string)
            // {..., "_t": "p", "valor":"xxxxxxxx";}
            result = parseParrafoSimple(contenidoJSON);
        }
        else if (valor instanceof JSONArray) {
            // array {..., "_t": "p", "valor":[...];}
            result = parseParrafoArray(contenidoJSON);
        }
        else if (valor instanceof JSONObject) {
            // parrafo especial (link, cursiva, lista, etc..)
            // {..., "_t": "p", "valor":{...};}
            JSONObject va = (JSONObject) valor;
            String tipoParrafoEspecial = null;
            // id defaults to "" so that the lowercased id comparisons in the embed branches below
            // still work when the key is missing.
            String id = "";
            if (va.has("id")) {
                id = va.getString("id");
            }
            // "_t" takes precedence, and "t_" is read only when "_t" is absent. If neither exists,
            // tipoParrafoEspecial stays null and the first toLowerCase below throws a
            // NullPointerException, which the public parseNota catches.
            if (va.has("_t")) {
                tipoParrafoEspecial = va.getString("_t");
            }
            else {
                if (va.has("t_")) {
                    tipoParrafoEspecial = va.getString("t_");
                }
            }
            assert tipoParrafoEspecial != null;
            if ("ul" .equals(tipoParrafoEspecial.toLowerCase())) {
                try {
                    // valor is the special "ul" object here, so valor_ul is the list's own inner
                    // valor.
                    Object valor_ul = ((JSONObject) valor).get("valor");
                    if (valor_ul instanceof String) {
                        // The list's inner valor is rewrapped as {valor:...} and parsed again, so
                        // the existing paragraph parsers can be reused. Any failure is only
                        // printed and leaves result null, so a "ul" can come back as null.
                        JSONObject ul_valor_string = new JSONObject().put("valor", valor_ul);
                        result = parseParrafo(ul_valor_string);
                    } else if (valor_ul instanceof JSONArray) {
                        // org.json accepts the unquoted key, so "{valor:" plus the array's JSON
                        // text plus "}" parses back into an object with one valor array. Example:
                        // an inner ["a","b"] becomes {valor:["a","b"]}, then an ARRAY paragraph
                        // with two string elements.
                        JSONObject ul_valor_array = new JSONObject(sb.append("{valor:").append(valor_ul).append("}").toString());
                        result = parseParrafoArray(ul_valor_array);
                    } else if (valor_ul instanceof JSONObject) {
                        // Same rewrapping for an object. It re-enters parseParrafo and is
                        // dispatched again by its own type, so a "ul" wrapping a "b" object ends
                        // up as a BOLD paragraph.
                        JSONObject ul_valor_object = new JSONObject(sb.append("{valor:").append(valor_ul).append("}").toString());
                        result = parseParrafo(ul_valor_object);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if ("a" .equals(tipoParrafoEspecial.toLowerCase())) {
                // The outer block is passed, not va. parseLink therefore takes the text from va's
                // own valor and reads href and tercera from the outer block, where they default to
                // "" when absent.
                result = parseContenidoParrafoLink(contenidoJSON);
            }
            else if ("img" .equals(tipoParrafoEspecial.toLowerCase())) {
                result = parseContenidoParrafoImagen(va);
            }
            else if ("b" .equals(tipoParrafoEspecial.toLowerCase())) {
                result = parseParrafoBold(va);
            }
            else if ("i" .equals(tipoParrafoEspecial.toLowerCase())) {
                result = parseParrafoCursiva(va);
            }
            else if ("li" .equals(tipoParrafoEspecial.toLowerCase())) {
                // Also receives the outer block, because parseParrafoLi reads the block's valor
                // itself and expects to find this object there.
                result = parseParrafoLi(contenidoJSON);
            }
            else if ("gal" .equals(tipoParrafoEspecial.toLowerCase())) {
                result = parseParrafoGal(va);
            }
            else if ("enc" .equals(tipoParrafoEspecial.toLowerCase())) {
                result = parseParrafoEncuentro(va);
            }
            else if ("textual" .equals(tipoParrafoEspecial.toLowerCase())) {
                // A quotation becomes an ARRAY paragraph with one ElementoParrafoTextual, stored
                // in the same element list that inline text uses.
                ContenidoParrafo c = new ContenidoParrafo(TipoParrafo.ARRAY);
                ElementoParrafo e = parseTextual(va);
                c.getContenidoArray().add(e);
                result = c;
            }
            else if ("vid" .equals(tipoParrafoEspecial.toLowerCase())) {
                result = parseContenidoParrafoVideo(va);
            }
            else if ("mail".equalsIgnoreCase(tipoParrafoEspecial.toLowerCase())) {
                result = parseParrafoMailTo(va);
            }
            else if ("boton".equalsIgnoreCase(tipoParrafoEspecial.toLowerCase())) {
                result = parseParrafoBoton(va);
            }
            else {
                // ext, ifr and obj are embed containers. A YouTube id found by getYoutubeId
                // produces a YOUTUBE paragraph. Otherwise only an ext block can be mapped to a
                // specific embed, and its id key picks which one.
                if ("ext" .equals(tipoParrafoEspecial.toLowerCase()) || "ifr" .equals(tipoParrafoEspecial.toLowerCase()) || "obj" .equals(tipoParrafoEspecial.toLowerCase())) {
                    String youtube_id = getYoutubeId(va);
                    if ("0".equals(youtube_id)) {
                        // An ext block with id "ifrme" becomes an IFRAME paragraph when
                        // parseIframeParrafo set a src. That src can be the empty string, when the
                        // attribute was a script or had no http scheme, and "" passes this null
                        // check.
                        if ("ext" .equals(tipoParrafoEspecial.toLowerCase()) && "ifrme".equals(id.toLowerCase())) {
                            ContenidoParrafo i = parseContenidoParrafoIframe(va, id);
                            if (i.getIframe().getSrc() != null) {
                                result = i;
                            } else {
                                contenidoNoSoportado = true;
                                result = new ContenidoUnsuported(sb.append("parrafospecial ").append(tipoParrafoEspecial).toString(), contenidoJSON);
                            }
                        } else {
                            // These comparisons match tipoParrafoEspecial exactly, while the outer
                            // test lowercased it. Only a lowercase "ext" therefore reaches the
                            // service parsers, and ifr or obj blocks without a YouTube id fall
                            // through to the final unsupported branch. The id is lowercased, so
                            // "Twitter" and "twitter" both match.
                            if ("ext".equals(tipoParrafoEspecial) && "twitter".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoTwitter(va, id);
                            } else if ("ext".equals(tipoParrafoEspecial) && "mapas".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoMapas(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "vine".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoVine(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "gifyoutube".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoGifYoutube(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "tumblr".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoTumblr(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "spotify".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoSpotify(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "vimeo".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoVimeo(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "instagram".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoInstagram(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "dailymotion".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoDailymotion(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "street-view".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoStreetView(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "storify".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoStorify(va);
                            } else if ("ext".equals(tipoParrafoEspecial) && "document-cloud".equals(id.toLowerCase())) {
                                result = parseContenidoParrafoDocumentCloud(va);
                            } else {
                                // Any other ext id, or a type not in lowercase, is kept as
                                // unsupported with the type appended to the prefix text.
                                contenidoNoSoportado = true;
                                result = new ContenidoUnsuported(sb.append("parrafospecial ").append(tipoParrafoEspecial).toString(), contenidoJSON);
                            }
                        }
                    } else {
                        // parseContenidoParrafoYoutube runs getYoutubeId on va again to fill the
                        // id, so the extraction happens twice for each YouTube embed.
                        result = parseContenidoParrafoYoutube(va);
                    }
                } else {
                    // A tag object becomes an ARRAY paragraph with one link element whose target
                    // slot holds the tag's id, as built by parseParrafoTag.
                    if ("tag".equals(tipoParrafoEspecial.toLowerCase())) {
                        ContenidoParrafo c = new ContenidoParrafo(TipoParrafo.ARRAY);
                        ElementoParrafo e = parseParrafoTag(va);
                        c.getContenidoArray().add(e);
                        result = c;
                    }
                    else {
                        // Special types not recognised above are kept as unsupported, with the
                        // type appended after the prefix.
                        contenidoNoSoportado = true;
                        result = new ContenidoUnsuported(sb.append("parrafoespecial ").append(tipoParrafoEspecial).toString(), contenidoJSON);
                    }
                }
            }
        }
        else {
            // A valor of another JSON type, such as a number, boolean or JSON null, is kept as
            // unsupported, with the whole block's JSON text in the type string.
            contenidoNoSoportado = true;
            result = new ContenidoUnsuported(sb.append("parrafoespecial ").append(contenidoJSON.toString()).toString(), contenidoJSON);
        }

        return result;
    }

    /**
     * optString returns "" for a missing href or valor, so a button is still built when either key
     * is absent, just with empty text or an empty target.
     */
    private Contenido parseParrafoBoton(JSONObject o) {
        ContenidoParrafo parrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.BOTON);
        String href = o.optString("href");
        String valor = o.optString("valor");
        BotonParrafo boton = new BotonParrafo(valor, href);
        parrafo.setBoton(boton);

        return parrafo;
    }

    /**
     * Only reached when valor is a string, so getString returns it unchanged.
     */
    private ContenidoParrafo parseParrafoSimple(JSONObject contenidoJSON) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.SIMPLE);
        parrafo.setContenidoSimple(contenidoJSON.getString("valor"));
        return parrafo;
    }

    /**
     * Builds one Imagen per entry, in order.
     */
    private List<Imagen> parseImagenes(JSONArray imagenes) throws JSONException {
        List<Imagen> result = new ArrayList<Imagen>();
        int imagenes_tamano = imagenes.length();
        for (int j = 0; j < imagenes_tamano; ++j) {
            // Each entry must be an object; a null or string entry makes getJSONObject throw and
            // voids the note. The other list parsers below follow the same rule.
            JSONObject imagenJSON = imagenes.getJSONObject(j);
            Imagen imagen = parseImagen(imagenJSON);
            result.add(imagen);
        }
        return result;
    }

    /**
     * Copies each field only when present. getInt and getBoolean also accept numeric or boolean
     * strings in org.json. The id goes through Long.valueOf, so a non-numeric id throws
     * NumberFormatException; that is not a JSONException and reaches the catch in the public
     * parseNota.
     */
    private Imagen parseImagen(JSONObject imagenJSON) throws JSONException {
        Imagen imagen = new Imagen();

        if (imagenJSON.has("id")){
            imagen.setId(Long.valueOf(imagenJSON.getString("id")));
        }
        if (imagenJSON.has("extension")){
            imagen.setExtension(imagenJSON.getString("extension"));
        }
        if (imagenJSON.has("src")){
            imagen.setSrc(imagenJSON.getString("src"));
        }
        if (imagenJSON.has("tipo")){
            imagen.setTipo(imagenJSON.getString("tipo"));
        }
        if (imagenJSON.has("valor")){
            imagen.setValor(imagenJSON.getString("valor"));
        }
        if (imagenJSON.has("orden")){
            imagen.setOrden(imagenJSON.getInt("orden"));
        }
        if (imagenJSON.has("valor")){
            imagen.setValor(imagenJSON.getString("valor"));
        }
        if (imagenJSON.has("visibleEnNota")){
            imagen.setVisibleEnNota(imagenJSON.getBoolean("visibleEnNota"));
        }
        if (imagenJSON.has("alto")){
            imagen.setAlto(imagenJSON.getInt("alto"));
        }
        if (imagenJSON.has("ancho")){
            imagen.setAncho(imagenJSON.getInt("ancho"));
        }        if (imagenJSON.has("embeber")){
            imagen.setEmbeber(imagenJSON.getBoolean("embeber"));
        }
        if (imagenJSON.has("epigrafe")){
            // epigrafe is an object whose valor holds the caption text, the same shape used for
            // galleries, multimedia and paragraph images.
            imagen.setEpigrafe(imagenJSON.getJSONObject("epigrafe").getString("valor"));
        }
        if (imagenJSON.has("credito")){
            imagen.setCredito(imagenJSON.getString("credito"));
        }
        if (imagenJSON.has("categoria")){
            imagen.setCategoria(parseCategoria(imagenJSON.getJSONObject("categoria")));
        }


        return imagen;
    }

    /**
     * The id is read as text and then parsed, so both 7 and "7" give 7; a non-numeric id throws.
     * categoriaPeso is kept as text.
     */
    private Categoria parseCategoria(JSONObject jsonObject) throws JSONException {
        Categoria categoria = new Categoria();
        if (jsonObject.has("id")){
            categoria.setId(Long.valueOf(jsonObject.getString("id")));
        }
        if (jsonObject.has("valor")){
            categoria.setValor(jsonObject.getString("valor"));
        }
        if (jsonObject.has("categoriaPeso")){
            categoria.setCategoriaPeso(jsonObject.getString("categoriaPeso"));
        }
        return categoria;
    }

    private List<Multimedio> parseMultimedios(JSONArray multimedios) throws JSONException {
        List<Multimedio> result = new ArrayList<Multimedio>();
        int multimedios_tamano = multimedios.length();
        for (int i = 0; i < multimedios_tamano; ++i) {
            JSONObject MultimedioJSON = multimedios.getJSONObject(i);
            Multimedio multimedio = parseMultimedio(MultimedioJSON);
            result.add(multimedio);
        }
        return result;
    }

    /**
     * Copies fields when present. grupo_id must be readable as an integer and multimedio_embebido
     * as a boolean, or the note is voided. tituloHome and epigrafe are objects whose valor holds
     * the text.
     */
    private Multimedio parseMultimedio(JSONObject multimedioJSON) throws JSONException {
        Multimedio multimedio = new Multimedio();
        if (multimedioJSON.has("id")){
            multimedio.setId(multimedioJSON.getString("id"));
        }
        if (multimedioJSON.has("tipo")){
            multimedio.setTipo(multimedioJSON.getString("tipo"));
        }
        if (multimedioJSON.has("contenido")){
            multimedio.setContenido(multimedioJSON.getString("contenido"));
        }
        if (multimedioJSON.has("fecha")){
            multimedio.setFecha(multimedioJSON.getString("fecha"));
        }
        if (multimedioJSON.has("multimedio_fecha")){
            multimedio.setMultimedioFecha(multimedioJSON.getString("multimedio_fecha"));
        }
        if (multimedioJSON.has("duracion")){
            multimedio.setDuracion(multimedioJSON.getString("duracion"));
        }
        if (multimedioJSON.has("grupo_id")){
            multimedio.setGrupo_Id(multimedioJSON.getInt("grupo_id"));
        }
        if (multimedioJSON.has("multimedio_embebido")){
            multimedio.setMultimedioEmbebido(multimedioJSON.getBoolean("multimedio_embebido"));
        }
        if (multimedioJSON.has("tituloHome")){
            multimedio.setTituloHome(multimedioJSON.getJSONObject("tituloHome").getString("valor"));
        }
        if (multimedioJSON.has("epigrafe")){
            multimedio.setEpigrafe(multimedioJSON.getJSONObject("epigrafe").getString("valor"));
        }
        if (multimedioJSON.has("credito")){
            multimedio.setCredito(multimedioJSON.getString("credito"));
        }
        if (multimedioJSON.has("multimedioImagen")){
            // multimedioImagen and multimedioFile are arrays, but only their first element is
            // parsed; an empty array throws JSONException.
            multimedio.setMultimedioImagen(parseMultimedioImagen(multimedioJSON.getJSONArray("multimedioImagen").getJSONObject(0)));
        }
        if (multimedioJSON.has("multimedioFile")){
            multimedio.setMultimedioFile(parseMultimedioFile(multimedioJSON.getJSONArray("multimedioFile").getJSONObject(0)));
        }
        if (multimedioJSON.has("categoria")){
            multimedio.setCategoria(parseCategoria(multimedioJSON.getJSONObject("categoria")));
        }


        return multimedio;
    }

    /**
     * Reads id, extension and src as text and orden as an integer; any other keys are ignored.
     */
    private MultimedioImagen parseMultimedioImagen(JSONObject multimedioImagenJSON) throws JSONException {
        MultimedioImagen multimedioImagen = new MultimedioImagen();

        if (multimedioImagenJSON.has("id")){
            multimedioImagen.setId(multimedioImagenJSON.getString("id"));
        }
        if (multimedioImagenJSON.has("extension")){
            multimedioImagen.setExtension(multimedioImagenJSON.getString("extension"));
        }
        if (multimedioImagenJSON.has("src")){
            multimedioImagen.setSrc(multimedioImagenJSON.getString("src"));
        }
        if (multimedioImagenJSON.has("orden")){
            multimedioImagen.setOrden(multimedioImagenJSON.getInt("orden"));
        }

        return multimedioImagen;
    }

    /**
     * Copies each key when present; peso, tipo_contenido and jwkey are kept as text, and orden
     * must be readable as an integer.
     */
    private MultimedioFile parseMultimedioFile(JSONObject multimedioFileJSON) throws JSONException {
        MultimedioFile multimedioFile = new MultimedioFile();

        if (multimedioFileJSON.has("id")){
            multimedioFile.setId(multimedioFileJSON.getString("id"));
        }
        if (multimedioFileJSON.has("tipo")){
            multimedioFile.setTipo(multimedioFileJSON.getString("tipo"));
        }
        if (multimedioFileJSON.has("src")){
            multimedioFile.setSrc(multimedioFileJSON.getString("src"));
        }
        if (multimedioFileJSON.has("extension")){
            multimedioFile.setExtension(multimedioFileJSON.getString("extension"));
        }
        if (multimedioFileJSON.has("orden")){
            multimedioFile.setOrden(multimedioFileJSON.getInt("orden"));
        }
        if (multimedioFileJSON.has("peso")){
            multimedioFile.setPeso(multimedioFileJSON.getString("peso"));
        }
        if (multimedioFileJSON.has("tipo_contenido")){
            multimedioFile.setTipo_contenido(multimedioFileJSON.getString("tipo_contenido"));
        }
        if (multimedioFileJSON.has("jwkey")){
            multimedioFile.setJwkey(multimedioFileJSON.getString("jwkey"));
        }

        return multimedioFile;
    }

    /**
     * Entries for which parseTag returns null, that is hidden tags or tags without formato_id, are
     * skipped, so the list can be shorter than the array.
     */
    private List<Tag> parseTags(JSONArray tags) throws JSONException {
        List<Tag> result = new ArrayList<Tag>();
        int tags_tamano = tags.length();
        for (int i = 0; i < tags_tamano; ++i) {
            JSONObject tagJSON = tags.getJSONObject(i);
            Tag tag = parseTag(tagJSON);
            if(tag != null) {
                result.add(tag);
            }
        }
        return result;
    }

    /**
     * Returns null unless formato_id is present and differs from 2; parseTagOculto applies the
     * opposite test. categoriaPeso is stored as the tag's prioridad. Example:
     * {"formato_id":1,"id":4,"valor":"x"} gives a Tag with id 4, while {"formato_id":2} gives null
     * here.
     */
    private static Tag parseTag(JSONObject tagJSON) throws JSONException {
        Tag c = new Tag();

        if(tagJSON.has("formato_id")){
            c.setFormato_id(tagJSON.getLong("formato_id"));
        }
        // The null check must come first, because comparing a null wrapper with 2 would unbox it
        // and throw.
        if(c.getFormato_id() != null && c.getFormato_id() != 2){
            if(tagJSON.has("id")){
                c.setId(tagJSON.getLong("id"));
            }
            if(tagJSON.has("valor")){
                c.setValor(tagJSON.getString("valor"));
            }
            if(tagJSON.has("tipoDescripcion")){
                c.setTipoDescripcion(tagJSON.getString("tipoDescripcion"));
            }
            if(tagJSON.has("tipo_id")){
                c.setTipo_id(tagJSON.getLong("tipo_id"));
            }
            if(tagJSON.has("categoriaPeso")){
                c.setPrioridad(tagJSON.getInt("categoriaPeso"));
            }
        }else{
            c = null;
        }

        return c;
    }

    private List<Categoria> parseCategorias(JSONArray categorias) throws JSONException {
        List<Categoria> result = new ArrayList<Categoria>();
        int categorias_tamano = categorias.length();
        for (int i = 0; i < categorias_tamano; ++i) {
            JSONObject categoriaJSON = categorias.getJSONObject(i);
            Categoria categoria = parseCategoria(categoriaJSON);
            result.add(categoria);
        }
        return result;
    }

    /**
     * Each match object is handed whole to the Encuentro constructor; this class reads none of its
     * fields.
     */
    private List<Encuentro> parseEncuentros(JSONArray encuentros) throws JSONException {
        List<Encuentro> result = new ArrayList<Encuentro>();
        int encuentro_tamano = encuentros.length();
        for (int i = 0; i < encuentro_tamano; ++i) {
            JSONObject encuentroJSON = encuentros.getJSONObject(i);
            Encuentro encuentro = new Encuentro(encuentroJSON);
            result.add(encuentro);
        }
        return result;
    }

    private List<Galeria> parseGalerias(JSONArray galerias) throws JSONException {
        List<Galeria> result = new ArrayList<Galeria>();
        int galerias_tamano = galerias.length();
        for (int i = 0; i < galerias_tamano; ++i) {
            JSONObject galeriaJSON = galerias.getJSONObject(i);
            result.add(parseGaleria(galeriaJSON));
        }
        return result;
    }

    /**
     * Each field is read only when present, and the id is kept as text. An epigrafe that is not an
     * object with valor throws.
     */
    private Galeria parseGaleria(JSONObject galeriaJSON) throws JSONException {
        Galeria galeria = new Galeria();

        if (galeriaJSON.has("id")){
            galeria.setId(galeriaJSON.getString("id"));
        }
        if (galeriaJSON.has("titulo")){
            galeria.setTitulo(galeriaJSON.getString("titulo"));
        }        if (galeriaJSON.has("embeber")){
            galeria.setEmbeber(galeriaJSON.getBoolean("embeber"));
        }
        if (galeriaJSON.has("epigrafe")){
            galeria.setEpigrafe(galeriaJSON.getJSONObject("epigrafe").getString("valor"));
        }
        return galeria;
    }

    private List<Autor> parseAutores(JSONArray autores) throws JSONException {
        List<Autor> result = new ArrayList<Autor>();
        int autores_tamano = autores.length();
        for (int i = 0; i < autores_tamano; ++i) {
            JSONObject autorJSON = autores.getJSONObject(i);
            Autor autor = parseAutor(autorJSON);
            result.add(autor);
        }
        return result;
    }

    /**
     * Boolean fields are read as text and converted with Boolean.valueOf, which yields true only
     * for "true" in any letter case; any other value, such as 1, gives false.
     */
    private Autor parseAutor(JSONObject autorJSON) throws JSONException {
        Autor autor = new Autor();

        if (autorJSON.has("id")){
            autor.setId(Long.valueOf(autorJSON.getString("id")));
        }
        if (autorJSON.has("permanente")){
            autor.setPermanente(autorJSON.getString("permanente"));
        }
        if (autorJSON.has("tipo")){
            autor.setTipo(autorJSON.getString("tipo"));
        }
        // "esterno" and "externo" set the same property. When both are present, "externo" is read
        // last and its value wins.
        if (autorJSON.has("esterno")){
            autor.setExterno(Boolean.valueOf(autorJSON.getString("esterno")));
        }
        if (autorJSON.has("externo")){
            autor.setExterno(Boolean.valueOf(autorJSON.getString("externo")));
        }
        if (autorJSON.has("comentable")){
            autor.setComentable(Boolean.valueOf(autorJSON.getString("comentable")));
        }
        if (autorJSON.has("valor")){
            autor.setNombre(autorJSON.getString("valor"));
        }
        if (autorJSON.has("medio")){
            autor.setMedio(autorJSON.getJSONObject("medio").getString("valor"));
        }
        if (autorJSON.has("autor_imagen_id")){
            // The image id is stored twice, as text and as an int. The int read throws when the
            // value is not numeric, voiding the note.
            autor.setImagenId(autorJSON.getString("autor_imagen_id"));
            autor.setAutor_imagen_id(autorJSON.getInt("autor_imagen_id"));
        }

        return autor;
    }

    /**
     * Flattens a subtitle's valor into one string. Strings are appended as they are; b and i
     * objects wrap getTagValue's text in <b> or <i>; other objects add their valor. Example:
     * ["Final ", {"_t":"b","valor":"hoy"}] gives "Final <b>hoy</b>". Without a valor key, an empty
     * SIMPLE paragraph is returned instead of a subtitle.
     */
    private Contenido parseSubtitulo(JSONObject contenidoJSON) throws JSONException {
        Contenido contenido;
        if (contenidoJSON.has("valor")) {
            Object o = contenidoJSON.get("valor");
            String contenidoSub = "";
            if (o instanceof String) {
                contenidoSub = o.toString();
            }
            else if (o instanceof JSONArray) {
                StringBuilder sb;
                sb = new StringBuilder();
                JSONArray a = (JSONArray) o;
                int a_tamano = a.length();
                for (int i = 0; i < a_tamano; i++) {
                    Object el = a.get(i);
                    if (el instanceof String) {
                        sb.append(el.toString());
                    } else if (el instanceof JSONObject) {
                        JSONObject bi = (JSONObject) el;
                        // Objects inside the array need "_t"; the "t_" fallback used elsewhere is
                        // not applied here, so an object typed only by "t_" throws.
                        String tip = bi.getString("_t");
                        if ("b" .equals(tip.toLowerCase())) {
                            sb.append("<b>").append(getTagValue(bi.get("valor"))).append("</b>");
                        } else if ("i" .equals(tip.toLowerCase())) {
                            sb.append("<i>").append(getTagValue(bi.get("valor"))).append("</i>");
                        } else {
                            // Objects of any other type need a valor readable as a string, or
                            // getString throws.
                            sb.append(bi.getString("valor"));
                        }
                    }
                    // Reassigned after each element, so the final value is the full concatenation;
                    // an empty array leaves "".
                    contenidoSub = sb.toString();
                }
            }
            else if (o instanceof JSONObject) {
                contenidoSub = ((JSONObject) o).getString("valor");
            }

            contenido = new ContenidoSubtitulo(contenidoSub);
        }
        else {
            contenido = new ContenidoParrafo(TipoParrafo.SIMPLE);
        }

        return contenido;
    }

    /**
     * Returns a string unchanged, the valor of an object typed tag, and "" for any other shape.
     * For example, a b whose valor is an i object yields "<b></b>" in the subtitle.
     */
    private String getTagValue(Object o) throws JSONException {
        String _return = "";
        if (o instanceof String) {
            _return = o.toString();
        }
        else if (o instanceof JSONObject) {
            JSONObject f_tag = (JSONObject) o;
            String f_tipoEl = "";
            if (f_tag.has("_t")) {
                f_tipoEl = f_tag.getString("_t");
            }
            else {
                if (f_tag.has("t_")) {
                    f_tipoEl = f_tag.getString("t_");
                }
            }

            if ("tag" .equals(f_tipoEl.toLowerCase())) {
                _return = f_tag.getString("valor");
            }
        }
        return _return;
    }

    /**
     * Builds a highlighted block whose text is wrapped in <i> only when it is not empty; a valor
     * that flattens to "" leaves the block without simple content. Arrays and objects go through
     * parseContentFromJSONArray and parseContentFromJSONObject, which keep b, i, link text and br.
     * A block without valor becomes unsupported with type "des".
     */
    private Contenido parseDestacado(JSONObject destacadoJSON) throws JSONException {
        Contenido contenido;

        if (destacadoJSON.has("valor")) {
            Object valor = destacadoJSON.get("valor");
            ContenidoDestacado destacado = new ContenidoDestacado();
            contenido = destacado;

            String content = "";

            if (valor instanceof String){
                content = valor.toString();
            }
            else if (valor instanceof JSONArray){
                content = parseContentFromJSONArray((JSONArray)valor);
            }
            else if (valor instanceof JSONObject){
                content = parseContentFromJSONObject((JSONObject) valor);
            }
            if (!"".equals(content)){
                destacado.setContenidoSimple("<i>" + content + "</i>");
            }
        }
        else {
            contenidoNoSoportado = true;
            contenido = new ContenidoUnsuported("des", destacadoJSON);
        }

        return contenido;
    }

    /**
     * Concatenates an array recursively: strings as they are, objects through
     * parseContentFromJSONObject, and nested arrays through itself. Numbers, booleans and nulls
     * are skipped. Example: ["a", {"_t":"br"}, ["b"]] gives "a<br>b".
     */
    private String parseContentFromJSONArray(JSONArray contentArray) throws JSONException {
        StringBuilder sb = new StringBuilder();
        int contentArray_tamano = contentArray.length();
        for(int jj = 0; jj < contentArray_tamano; ++jj){
            Object o = contentArray.get(jj);
            if (o instanceof String) {
                sb.append(o.toString());
            }
            else if (o instanceof JSONObject) {
                sb.append(parseContentFromJSONObject((JSONObject) o));
            }
            else if (o instanceof JSONArray) {
                sb.append(parseContentFromJSONArray((JSONArray) o));
            }
        }
        return sb.toString();
    }

    /**
     * Renders one typed object. b and i wrap their flattened valor; a adds only its link text,
     * with the href dropped; br gives "<br>"; any other or missing type gives "". Through
     * extractValor it recurses, so a b whose valor is an i object with valor "x" gives
     * "<b><i>x</i></b>".
     */
    private String parseContentFromJSONObject(JSONObject valor) throws JSONException {
        StringBuilder sb = new StringBuilder();
        String tip = "";
        if(valor.has("_t")){
            tip = valor.getString("_t");
        }
        else{
            if(valor.has("t_")){
                tip = valor.getString("t_");
            }
        }
        if ("b" .equals(tip.toLowerCase())){
            String content = extractValor(valor);
            sb.append("<b>").append(content).append("</b>");
        }
        else if ("i" .equals(tip.toLowerCase())){
            String content = extractValor(valor);
            sb.append("<i>").append(content).append("</i>");
        }
        else if ("a" .equals(tip.toLowerCase())){
            sb.append(parseLink(valor).getContenido());
        }
        else if ("br" .equals(tip.toLowerCase())){
            sb.append("<br>");
        }
        return sb.toString();
    }

    /**
     * valor is required, so get throws JSONException when it is missing. A number or boolean valor
     * yields "".
     */
    private String extractValor(JSONObject valor) throws JSONException {
        Object bc = valor.get("valor");
        String content = "";
        if (bc instanceof String) {
            content = valor.getString("valor");
        }
        else if (bc instanceof JSONObject) {
            content = parseContentFromJSONObject((JSONObject) bc);
        }
        else if (bc instanceof JSONArray) {
            content = parseContentFromJSONArray((JSONArray) bc);
        }
        return content;
    }

    /**
     * Builds a link element from text, href and tercera, each defaulting to "" when absent. The
     * text comes from a string valor, from the valor of an object valor, or from a flattened array
     * valor. The last argument is 1 here, where parseParrafoTag passes 2.
     */
    private ElementoParrafoLink parseLink(JSONObject a) throws JSONException {
        String contenido = "";
        if (a.has("valor")) {
            Object l = a.get("valor");
            if (l instanceof String) {
                contenido = a.getString("valor");
            }
            else if (l instanceof JSONObject) {
                contenido = ((JSONObject) l).getString("valor");
            }
            else if (l instanceof JSONArray){
                contenido = parseContentFromJSONArray((JSONArray)l);
            }
        }
        String href;
        if (a.has("href")) {
            href = a.getString("href");
        }
        else href = "";
        String s;
        if (a.has("tercera")) {
            s = a.getString("tercera");
        }
        else s = "";
        return new ElementoParrafoLink(contenido, href, s, 1);
    }

    private ContenidoParrafo parseContenidoParrafoImagen(JSONObject o) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.IMAGEN);
        ImagenParrafo img = parseImagenParrafo(o);
        p.setImagen(img);
        return p;
    }

    /**
     * The id is mandatory and read with getLong; the flags and epigrafe are optional. The same
     * element serves as a whole IMAGEN paragraph and as an img entry inside ARRAY paragraphs.
     */
    private ImagenParrafo parseImagenParrafo(JSONObject o) throws JSONException {
        ImagenParrafo img = new ImagenParrafo();
        img.setId(o.getLong("id"));
        if (o.has("encolumnar")){
            img.setEncolumnar(o.getBoolean("encolumnar"));
        }
        if (o.has("embeber")){
            img.setEmbeber(o.getBoolean("embeber"));
        }
        if (o.has("destacar")){
            img.setDestacar(o.getBoolean("destacar"));
        }
        if (o.has("epigrafe")){
            img.setEpigrafe(o.getJSONObject("epigrafe").getString("valor"));
        }

        return img;
    }

    /**
     * Flattens a list item into a single ElementoParrafoCadena inside an LI paragraph. valor may
     * be an object wrapping another valor, a plain string, or an array of inline pieces, and each
     * shape has its own flattening rules below. A valor of any other type leaves the LI paragraph
     * with an empty element list.
     */
    private ContenidoParrafo parseParrafoLi(JSONObject contenidoJSON) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.LI);

        Object lio = contenidoJSON.get("valor");

        // Object form: the inner valor decides the path. This is the shape that parseParrafo's
        // "li" branch and the li entries of parseParrafoArray pass in.
        if(lio instanceof JSONObject){
            JSONObject li = contenidoJSON.getJSONObject("valor");
            if (li.get("valor") instanceof JSONArray) {
                // parrafo li array de elementos
                StringBuilder sb = new StringBuilder();
                JSONArray array = li.getJSONArray("valor");
                int array_tamano = array.length();

                for (int j = 0; j < array_tamano; j++) {
                    Object elemento = array.get(j);
                    if (elemento instanceof String) {
                        sb.append(elemento.toString());
                    } else if (elemento instanceof JSONObject) {
                        JSONObject ie = (JSONObject) elemento;
                        String tip = ie.getString("_t");
                        // In this branch only b, a and tag objects add text. A b with an array
                        // valor wraps each string separately, so ["x","y"] gives
                        // "<b>x</b><b>y</b>"; non-string pieces are skipped.
                        if ("b" .equals(tip.toLowerCase())) {
                            Object bContent = ie.get("valor");
                            if (bContent instanceof String){
                                sb.append("<b>").append(bContent.toString()).append("</b>");
                            }
                            else if(bContent instanceof JSONArray){
                                int bContentA_tamano = ((JSONArray)bContent).length();
                                for(int jj = 0; jj < bContentA_tamano; ++jj) {
                                    Object bCont = ((JSONArray)bContent).get(jj);
                                    if(bCont instanceof String){
                                        sb.append("<b>").append(bCont.toString()).append("</b>");
                                    }
                                }
                            }
                        } else if ("a" .equals(tip.toLowerCase())) {
                            ElementoParrafoLink link = parseLink(ie);
                            sb.append(link.getContenido());
                        }
                        else if("tag".equals(tip)){
                            Object i_tag = ie.get("valor");
                            String val = "";
                            if(i_tag instanceof String){
                                val = ie.getString("valor");
                            }else{
                                if(i_tag instanceof JSONObject){
                                    JSONObject f_tag = (JSONObject) i_tag;
                                    String f_tipoEl = "";
                                    if(f_tag.has("_t")){
                                        f_tipoEl = f_tag.getString("_t");
                                    }else{
                                        if(f_tag.has("t_")){
                                            f_tipoEl = f_tag.getString("t_");
                                        }
                                    }
                                    if("b".equals(f_tipoEl)){
                                        val = f_tag.getString("valor");
                                    }
                                }
                            }
                            sb.append(val);
                        }
                    }
                }
                // Every piece of the item ends up in one string element, so inline structure
                // survives only as HTML markup.
                p.getContenidoArray().add(new ElementoParrafoCadena(sb.toString()));
            }else{
                // An object inner valor is rendered by parseContentFromJSONObject; any other inner
                // value, including a number, is turned into text with toString.
                if (li.get("valor") instanceof JSONObject){
                    JSONObject jo = (JSONObject) li.get("valor");
                    p.getContenidoArray().add(new ElementoParrafoCadena(parseContentFromJSONObject(jo)));
                }
                else {
                    // simple (string)
                    p.getContenidoArray().add(new ElementoParrafoCadena(li.get("valor").toString()));
                }
            }
        }
        else if (lio instanceof String){
            p.getContenidoArray().add(new ElementoParrafoCadena(lio.toString()));
        }
        else if (lio instanceof JSONArray){
            // Array form, which handles more inline types than the object form: b, i, a, br and
            // tag. Objects here need "_t", or getString throws.
            JSONArray bContentA = (JSONArray) lio;
            int bContentA_tamano = bContentA.length();
            StringBuilder sb = new StringBuilder();
            for (int jj = 0; jj < bContentA_tamano; ++jj) {
                Object o = bContentA.get(jj);
                if (o instanceof JSONObject) {
                    JSONObject bCont = bContentA.getJSONObject(jj);
                    String tip = bCont.getString("_t");
                    if ("b" .equals(tip.toLowerCase())) {
                        Object bc = bCont.get("valor");
                        if (bc instanceof String){
                            sb.append("<b>").append(bCont.getString("valor")).append("</b>");
                        }
                        else if(bc instanceof JSONObject){
                            JSONObject bco = (JSONObject) bc;
                            sb.append("<b>").append(bco.getString("valor")).append("</b>");
                        }
                        else if(bc instanceof JSONArray){
                            // A b with an array valor joins its pieces into one <b> element, and
                            // an object piece without valor adds "<br><br>". Example: ["a",
                            // {"_t":"br"}] gives "<b>a<br><br></b>".
                            JSONArray ja = (JSONArray) bc;
                            int ja_tamano = ja.length();
                            StringBuilder sb3 = new StringBuilder();
                            for(int jjj = 0; jjj < ja_tamano; ++jjj){
                                Object ao = ja.get(jjj);
                                if (ao instanceof String){
                                    sb3.append(ao.toString());
                                }
                                else if (ao instanceof JSONObject){
                                    JSONObject aoo = (JSONObject) ao;
                                    if(aoo.has("valor")){
                                        sb3.append(aoo.getString("valor"));
                                    }
                                    else{
                                        sb3.append("<br><br>");
                                    }
                                }
                            }
                            sb.append("<b>").append(sb3.toString()).append("</b>");
                        }
                    }
                    else if ("i" .equals(tip.toLowerCase())) {
                        Object bc = bCont.get("valor");
                        if (bc instanceof String){
                            sb.append("<i>").append(bCont.getString("valor")).append("</i>");
                        }
                        else if(bc instanceof JSONObject){
                            JSONObject bco = (JSONObject) bc;
                            sb.append("<i>").append(bco.getString("valor")).append("</i>");
                        }
                        else if(bc instanceof JSONArray){
                            // An i with an array valor wraps each piece in its own <i>, so
                            // ["a","b"] gives "<i>a</i><i>b</i>". This differs from the single
                            // wrapper used for b above.
                            JSONArray ja = (JSONArray) bc;
                            int ja_tamano = ja.length();
                            StringBuilder sb2;
                            for(int jjj = 0; jjj < ja_tamano; ++jjj){
                                Object ao = ja.get(jjj);
                                sb2 = new StringBuilder();
                                if (ao instanceof String){
                                    sb2.append(ao.toString());
                                }
                                else if (ao instanceof JSONObject){
                                    JSONObject aoo = (JSONObject) ao;
                                    if(aoo.has("valor")){
                                        sb2.append(aoo.getString("valor"));
                                    }
                                    else{
                                        sb2.append("<br><br>");
                                    }
                                }
                                sb.append("<i>").append(sb2.toString()).append("</i>");
                            }
                        }
                    } else if ("a" .equals(tip.toLowerCase())) {
                        ElementoParrafoLink link = parseLink(bCont);
                        sb.append(link.getContenido());
                    }
                    else if ("br" .equals(tip.toLowerCase())) {
                        sb.append("<br>");
                    }
                    else if("tag".equals(tip)){
                        Object i_tag = bCont.get("valor");
                        String val = "";
                        if(i_tag instanceof String){
                            val = bCont.getString("valor");
                        }else{
                            if(i_tag instanceof JSONObject){
                                JSONObject f_tag = (JSONObject) i_tag;
                                String f_tipoEl = "";
                                if(f_tag.has("_t")){
                                    f_tipoEl = f_tag.getString("_t");
                                }else{
                                    if(f_tag.has("t_")){
                                        f_tipoEl = f_tag.getString("t_");
                                    }
                                }
                                if("b".equals(f_tipoEl)){
                                    val = f_tag.getString("valor");
                                }
                            }
                        }
                        sb.append(val);
                    }
                }
                else{
                    // Plain strings between objects are appended unchanged; numbers and other
                    // scalars are skipped.
                    if(o instanceof String){
                        sb.append(o.toString());
                    }
                }
            }
            p.getContenidoArray().add(new ElementoParrafoCadena(sb.toString()));
        }
        return p;
    }

    /**
     * The id is read with getLong, so a match block without a numeric id throws JSONException and
     * voids the note.
     */
    private ContenidoParrafo parseParrafoEncuentro(JSONObject o) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.ENCUENTRO);
        EncuentroParrafo e = new EncuentroParrafo();
        e.setId(o.getLong("id"));
        return p;
    }

    /**
     * Each of the five fields is mandatory: a missing id, titulo, embeber, destacar, or epigrafe
     * object with valor throws JSONException up to the public parseNota, which then returns null.
     * parseNota copies this GaleriaParrafo into the note's galleries when the note has no galerias
     * list.
     */
    private ContenidoParrafo parseParrafoGal(JSONObject o) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.GALERIA);
        GaleriaParrafo g = new GaleriaParrafo();
        g.setId(o.getLong("id"));
        g.setTitulo(o.getString("titulo"));
        g.setEmbeber(o.getBoolean("embeber"));
        g.setDestacar(o.getBoolean("destacar"));
        g.setEpigrafe(o.getJSONObject("epigrafe").getString("valor"));
        p.setGaleria(g);
        return p;
    }

    private ContenidoParrafo parseContenidoParrafoVideo(JSONObject o) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.VIDEO);
        VideoParrafo vid = parseVideoParrafo(o);
        p.setVideo(vid);
        return p;
    }

    /**
     * A video element carries only its numeric id, which must be present.
     */
    private VideoParrafo parseVideoParrafo(JSONObject o) throws JSONException {
        VideoParrafo vid = new VideoParrafo();
        vid.setId(o.getLong("id"));
        return vid;
    }

    /**
     * Turns a link into a SIMPLE paragraph that holds only the link text; the href is not kept. A
     * failure is logged and leaves the paragraph without text instead of voiding the note.
     */
    private ContenidoParrafo parseContenidoParrafoLink(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.SIMPLE);
        try {
            ElementoParrafoLink link = parseLink(o);
            parrafo.setContenidoSimple(link.getContenido());
        }
        catch (Exception e){
            CustomLog.e(LOG_TAG, "Excepción genérica en parseContenidoParrafoLink: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        }
        return parrafo;
    }

    /**
     * Returns the YouTube video id of an embed, or "0" when none is found, when soporteYoutube is
     * false, or when the JSON has an unexpected shape. In that last case the exception is logged
     * and sent to Crashlytics. The path searched depends on "_t": ext reads
     * valor[0].contenido.atributos, ifr reads src directly, and obj reads the params entry named
     * movie. "_t" must be present; an object typed only by "t_" makes get throw and yields "0".
     */
    private String getYoutubeId(JSONObject o) {
        String _return = "0";
        try {
            // The cast fails for a non-string type, which also ends in the catch and "0".
            String tipo = (String) o.get("_t");
            if ("ext" .equals(tipo.toLowerCase())) {
                JSONArray valor = o.getJSONArray("valor");
                JSONArray contenidos = valor.getJSONObject(0).getJSONObject("contenido").getJSONArray("atributos");
                int contenidos4_tamano = contenidos.length();
                for (int i = 0; i < contenidos4_tamano; ++i) {
                    JSONObject obj = contenidos.getJSONObject(i);
                    if (obj.has("src")) {
                        String source = (String) obj.get("src");
                        // The first src containing the YouTube host returns at once; any other src
                        // is logged at info level and the loop goes on.
                        if (source.contains("www.youtube.com") && this.soporteYoutube) {
                            // Takes the text after "embed/" and then drops any query. Example: a
                            // src ending "/embed/abc123?rel=0" gives "abc123?rel=0", then
                            // "abc123". If "embed/" is absent, indexOf gives -1, so the cut starts
                            // at index 5 of the src.
                            source = source.substring(source.indexOf("embed/") + 6, source.length());
                            if (source.contains("?")) {
                                source = source.substring(0, source.indexOf("?"));
                            }
                            _return = source;

                            return _return;
                        }
                        Log.i(LOG_TAG, "La URL no matchea con el patrón especifico, " + source);
                    }
                }
            }
            else {
                // ifr accepts "youtube" anywhere in its src, a looser test than the host check in
                // the ext branch. It does not return early; the final return delivers the value.
                if ("ifr" .equals(tipo.toLowerCase())) {
                    if (o.has("src")) {
                        String source = (String) o.get("src");
                        if (source.contains("youtube") && this.soporteYoutube) {
                            source = source.substring(source.indexOf("embed/") + 6, source.length());
                            if (source.contains("?")) {
                                source = source.substring(0, source.indexOf("?"));
                            }
                            _return = source;
                        }
                    }
                }
                else {
                    // obj is compared without lowercasing, unlike ext and ifr.
                    if ("obj" .equals(tipo)) {
                        JSONArray contenidos1 = o.getJSONArray("params");
                        int contenidos1_tamano = contenidos1.length();
                        for (int i = 0; i < contenidos1_tamano; ++i) {
                            JSONObject obj = contenidos1.getJSONObject(i);
                            if ("movie".equals(obj.get("name"))) {
                                String source = (String) obj.get("value");
                                if (source.contains("youtube") && this.soporteYoutube) {
                                    // For object embeds the id follows "v/": a value ending
                                    // "/v/xyz?hl=es" gives "xyz".
                                    source = source.substring(source.indexOf("v/") + 2, source.length());
                                    if (source.contains("?")) {
                                        source = source.substring(0, source.indexOf("?"));
                                    }
                                    _return = source;

                                    return _return;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            CustomLog.e(LOG_TAG, "Excepción genérica en getYoutubeId" + e.getMessage(), contexto);
            Crashlytics.logException(e);
        }
        return _return;
    }

    private ContenidoParrafo parseContenidoParrafoYoutube(JSONObject o) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.YOUTUBE);
        YoutubeParrafo youtube = parseYoutubeParrafo(o);
        p.setYoutube(youtube);
        return p;
    }

    /**
     * Each caller reaches this only after getYoutubeId has already returned something other than
     * "0" for the same object, so the repeated call gives that same id.
     */
    private YoutubeParrafo parseYoutubeParrafo(JSONObject o) throws JSONException {
        YoutubeParrafo vid = new YoutubeParrafo();
        vid.setId(getYoutubeId(o));
        return vid;
    }

    /**
     * Builds an ARRAY paragraph whose element list mirrors the valor array. Strings become
     * ElementoParrafoCadena; objects become link, tag, italic, bold, list, quotation, image, line
     * break, YouTube, video or mail elements according to their "_t" or "t_" type. Objects of
     * other types, numbers and nulls are dropped without raising contenidoNoSoportado. Example:
     * ["Hola ", {"_t":"b","valor":"mundo"}] gives a string element and a "<b>mundo</b>" element.
     */
    private ContenidoParrafo parseParrafoArray(JSONObject contenidoJSON) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.ARRAY);
        JSONArray array = contenidoJSON.getJSONArray("valor");
        int array_tamano = array.length();
        for (int j = 0; j < array_tamano; j++) {
            Object elemento = array.get(j);
            if (elemento instanceof String) {
                p.getContenidoArray().add(new ElementoParrafoCadena(elemento.toString()));
            }
            else if (elemento instanceof JSONObject) {
                JSONObject e = (JSONObject) elemento;
                String tipoEl = "";
                if(e.has("_t")){
                    tipoEl = e.getString("_t");
                }
                else{
                    if(e.has("t_")){
                        tipoEl = e.getString("t_");
                    }
                }
                if ("a" .equals(tipoEl.toLowerCase())) {
                    p.getContenidoArray().add(parseLink(e));
                }
                else if ("tag" .equals(tipoEl.toLowerCase())) {
                    p.getContenidoArray().add(parseParrafoTag(e));
                }
                else if ("i" .equals(tipoEl.toLowerCase())) {
                    p.getContenidoArray().add(parseCursiva(e));
                }
                else if ("b" .equals(tipoEl.toLowerCase())) {
                    p.getContenidoArray().add(parseBold(e));
                }
                else if ("li" .equals(tipoEl.toLowerCase())){
                    // A nested list item becomes an ElementoParrafoLi that wraps a whole LI
                    // paragraph, so one array can hold several list items.
                    p.getContenidoArray().add(new ElementoParrafoLi(TipoElemento.LI, parseParrafoLi(e)));
                }
                else if ("textual" .equals(tipoEl.toLowerCase())){
                    p.getContenidoArray().add(parseTextual(e));
                }
                else if ("img" .equals(tipoEl.toLowerCase())) {
                    p.getContenidoArray().add(parseImagenParrafo(e));
                }
                else if ("br" .equals(tipoEl.toLowerCase())){
                    p.getContenidoArray().add(new ElementoParrafoCadena("<br>"));
                }
                else {
                    if ("ext" .equals(tipoEl.toLowerCase()) || "obj" .equals(tipoEl.toLowerCase()) || "ifr" .equals(tipoEl.toLowerCase())) {
                        // An embed inside running text is kept only when it yields a YouTube id.
                        // Any other embed is dropped and marks the note as having unsupported
                        // content.
                        String youtube_id = getYoutubeId(e);
                        if ("0".equals(youtube_id.toLowerCase())) {
                            this.contenidoNoSoportado = true;
                        }
                        else {
                            p.getContenidoArray().add(parseYoutubeParrafo(e));
                        }
                    }
                    else {
                        if ("vid" .equals(tipoEl.toLowerCase())) {
                            p.getContenidoArray().add(parseVideoParrafo(e));
                        }
                        else if("mail".equalsIgnoreCase(tipoEl)){
                            p.getContenidoArray().add(parseMailTo(e));
                        }
                    }
                }
            }
        }
        return p;
    }

    /**
     * A tag link carries the tag's id in the href slot and an empty tercera. Its text comes from a
     * string valor or from an object's valor, and is "" for any other shape.
     */
    private ElementoParrafoLink parseParrafoTag(JSONObject a) throws JSONException {
        String contenido = "";
        if (a.has("valor")) {
            Object l = a.get("valor");
            if (l instanceof String) {
                contenido = a.getString("valor");
            }
            else if (l instanceof JSONObject) {
                contenido = ((JSONObject) l).getString("valor");
            }
        }
        String s;
        if (a.has("id")) {
            s = a.getString("id");
        }
        else s = "";
        return new ElementoParrafoLink(contenido, s, "", 2);
    }

    /**
     * Returns an italic string element. An object valor typed b is handed to parseBold and
     * returned without the <i> wrapper. A tag adds its text, or its inner object's text when that
     * inner object is typed b, and an untyped object adds its own valor. Example: {"valor":"x"}
     * gives "<i>x</i>", while an array valor or an unknown type gives "<i></i>".
     */
    private ElementoParrafo parseCursiva(JSONObject e) throws JSONException {
        Object c = e.get("valor");
        StringBuilder sb = new StringBuilder();
        if (c instanceof String) {
            sb.append(e.getString("valor"));
        }
        else if (c instanceof JSONObject) {
            JSONObject f = (JSONObject) c;
            String tipoEl = "";
            if(f.has("_t")){
                tipoEl = f.getString("_t");
            }
            else{
                if(f.has("t_")){
                    tipoEl = f.getString("t_");
                }
            }
            if ("b".equals(tipoEl.toLowerCase())) {
                return parseBold(f);
            }
            else if ("tag".equals(tipoEl.toLowerCase())){
                Object i_tag = f.get("valor");
                if(i_tag instanceof String){
                    sb.append(f.getString("valor"));
                }else{
                    if(i_tag instanceof JSONObject){
                        JSONObject f_tag = (JSONObject) i_tag;
                        String f_tipoEl = "";
                        if(f_tag.has("_t")){
                            f_tipoEl = f_tag.getString("_t");
                        }else{
                            if(f_tag.has("t_")){
                                f_tipoEl = f_tag.getString("t_");
                            }
                        }
                        if("b".equals(f_tipoEl.toLowerCase())){
                            sb.append(f_tag.getString("valor"));
                        }
                    }
                }
            }
            else if ("" .equals(tipoEl)) {
                sb.append(e.getJSONObject("valor").getString("valor"));
            }
        }
        return new ElementoParrafoCadena(sb.insert(0,"<i>").append("</i>").toString());
    }

    /**
     * Returns a bold element, or another kind when the valor object points elsewhere: a link for
     * a, italic for i, plain tag text for tag. An li object gives "<b>text</b>" when its valor is
     * a string. An array valor is flattened into one <b>, keeping strings and the string valor of
     * objects. A string valor gives "<b>s</b>".
     */
    private ElementoParrafo parseBold(JSONObject e) throws JSONException {
        Object v = e.get("valor");
        StringBuilder sb = new StringBuilder();
        if (v instanceof JSONObject) {
            JSONObject bObj = (JSONObject) v;
            // The nested object needs "_t"; "t_" is not accepted here, and its absence throws.
            String t = bObj.getString("_t");

            if ("a" .equals(t.toLowerCase())) {
                return parseLink(bObj);
            }
            if ("i".equalsIgnoreCase(t.toLowerCase())){
                return parseCursiva(bObj);
            }
            if("tag".equalsIgnoreCase(t.toLowerCase())){
                return parseTextTag(bObj);
            }
            if ("li".equalsIgnoreCase(t.toLowerCase())){
                Object c = bObj.get("valor");
                sb.append("<b>");
                if (c instanceof String) {
                    sb.append(bObj.getString("valor"));
                }
                sb.append("</b>");
                return new ElementoParrafoCadena(sb.toString());
            }
        }
        else if (v instanceof JSONArray){
            JSONArray a = (JSONArray) v;
            int a_tamano = a.length();
            for (int j = 0; j < a_tamano; j++) {
                Object elemento = a.get(j);
                if (elemento instanceof String){
                    sb.append(elemento.toString());
                }
                else if (elemento instanceof JSONObject){
                    JSONObject jo = (JSONObject) elemento;
                    if (jo.has("valor")){
                        if (jo.get("valor") instanceof String){
                            sb.append(jo.get("valor").toString());
                        }
                    }
                }
            }
            return new ElementoParrafoCadena(sb.insert(0,"<b>").append("</b>").toString());
        }
        // Reached for a string valor and for nested objects typed other than a, i, tag or li.
        return new ElementoParrafoCadena(sb.append("<b>").append(e.getString("valor")).append("</b>").toString());
    }

    /**
     * Gives plain text with no markup: a string valor, or the valor of an object valor. Any other
     * shape gives an empty element.
     */
    private ElementoParrafo parseTextTag(JSONObject e) throws JSONException {
        Object c = e.get("valor");
        String val="";
        if (c instanceof String) {
            val = e.getString("valor");
        }
        else if (c instanceof JSONObject){
            val = e.getJSONObject("valor").getString("valor");
        }
        return new ElementoParrafoCadena(val);
    }

    /**
     * Builds a quotation element from a text and an author. A string or typed object valor gives
     * the text with no author. An array gives its first entry as the text and, when the second
     * entry is an object, its valor as the author. Example: ["Frase", {"valor":"Autor"}] gives
     * text "Frase" and author "Autor".
     */
    private ElementoParrafo parseTextual(JSONObject e) throws JSONException {
        Object valor = e.get("valor");
        String textual = "";
        String autor = "";
        if (valor instanceof String) {
            textual = valor.toString();
        }
        else if (valor instanceof JSONObject) {
            textual = parseContentFromJSONObject((JSONObject)valor);
        } else if (valor instanceof JSONArray) {
            textual = ((JSONArray)valor).opt(0).toString();
            JSONObject autorJSON = ((JSONArray)valor).optJSONObject(1);
            autor = autorJSON != null ? autorJSON.optString("valor") : "";
        }

        return new ElementoParrafoTextual(textual, autor);
    }

    /**
     * Builds a BOLD paragraph. A string valor is stored without <b> tags. A nested a keeps only
     * the link text, a nested i gives "<b><i>s</i></b>", and a nested li replaces the paragraph
     * with an LI paragraph holding "<b>s</b>". An array keeps strings, link text and <br>; other
     * objects are dropped. Nested objects need "_t".
     */
    private ContenidoParrafo parseParrafoBold(JSONObject j) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.BOLD);
        Object o = j.get("valor");
        if (o instanceof String){
            p.setContenidoSimple(o.toString());
        }
        else if (o instanceof JSONObject){
            JSONObject jo = (JSONObject) o;
            String tip = jo.getString("_t");
            // These are separate if statements rather than else-if, but a single type text can
            // match only one of them.
            if ("a" .equals(tip.toLowerCase())) {
                p.setContenidoSimple(parseLink(jo).getContenido());
            }
            if ("i" .equals(tip.toLowerCase())){
                Object c = jo.get("valor");
                StringBuilder val = new StringBuilder();
                val.append("<b>");
                if (c instanceof String){
                    val.append("<i>").append(jo.getString("valor")).append("</i>");
                }
                val.append("</b>");
                p.setContenidoSimple(val.toString());
            }
            if ("li" .equals(tip.toLowerCase())){
                Object c = jo.get("valor");
                StringBuilder sb = new StringBuilder();
                sb.append("<b>");
                if (c instanceof String){
                    sb.append(jo.getString("valor"));
                }
                sb.append("</b>");
                // The BOLD paragraph is discarded and an LI paragraph is returned instead, so
                // callers can receive a type other than BOLD.
                p = new ContenidoParrafo(TipoParrafo.LI);
                p.getContenidoArray().add(new ElementoParrafoCadena(sb.toString()));
            }
        }
        else if (o instanceof JSONArray){
            StringBuilder sb = new StringBuilder();
            JSONArray a = (JSONArray) o;
            int a_tamano = a.length();
            for (int i = 0; i < a_tamano; i++) {
                Object elemento = a.get(i);
                if (elemento instanceof String) {
                    sb.append(elemento.toString());
                } else if (elemento instanceof JSONObject) {
                    JSONObject e = (JSONObject) elemento;
                    String tip = e.getString("_t");
                    if ("a" .equals(tip.toLowerCase())) {
                        sb.append(parseLink(e).getContenido());
                    } else if ("br" .equals(tip.toLowerCase())) {
                        sb.append("<br>");
                    }
                }
            }
            p.setContenidoSimple(sb.toString());
        }
        return p;
    }

    /**
     * Mirror of parseParrafoBold for italics. A string is stored without <i>, a nested b gives
     * "<i><b>s</b></i>", and a nested li turns the result into an LI paragraph holding "<i>s</i>".
     * An array keeps strings, link text and <br>.
     */
    private ContenidoParrafo parseParrafoCursiva(JSONObject j) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.CURSIVA);
        Object o = j.get("valor");
        if (o instanceof String){
            p.setContenidoSimple(o.toString());
        }
        else if (o instanceof JSONObject){
            JSONObject jo = (JSONObject) o;
            String tip = jo.getString("_t");
            if ("a" .equals(tip.toLowerCase())) {
                p.setContenidoSimple(parseLink(jo).getContenido());
            }
            if ("b" .equals(tip.toLowerCase())){
                Object c = jo.get("valor");
                String val = "<i>";
                if (c instanceof String){
                    val += "<b>" + jo.getString("valor") + "</b>";
                }
                val += "</i>";
                p.setContenidoSimple(val);
            }
            if ("li" .equals(tip.toLowerCase())){
                Object c = jo.get("valor");
                StringBuilder sb = new StringBuilder();
                sb.append("<i>");
                if (c instanceof String){
                    sb.append(jo.getString("valor"));
                }
                sb.append("</i>");
                p = new ContenidoParrafo(TipoParrafo.LI);
                p.getContenidoArray().add(new ElementoParrafoCadena(sb.toString()));
            }
        }
        else if (o instanceof JSONArray){
            StringBuilder sb = new StringBuilder();
            JSONArray a = (JSONArray) o;
            int a_tamano = a.length();
            for (int i = 0; i < a_tamano; i++) {
                Object elemento = a.get(i);
                if (elemento instanceof String) {
                    sb.append(elemento.toString());
                } else if (elemento instanceof JSONObject) {
                    JSONObject e = (JSONObject) elemento;
                    String tip = e.getString("_t");
                    if ("a" .equals(tip.toLowerCase())) {
                        sb.append(parseLink(e).getContenido());
                    } else if ("br" .equals(tip.toLowerCase())) {
                        sb.append("<br>");
                    }
                }
            }
            p.setContenidoSimple(sb.toString());
        }
        return p;
    }

    private ContenidoParrafo parseContenidoParrafoIframe(JSONObject o, String tipoIframe) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.IFRAME);
        IframeParrafo iframe = parseIframeParrafo(o, tipoIframe);
        p.setIframe(iframe);
        return p;
    }

    /**
     * Searches the embed's valor nodes for a source. A node whose contenido has hijos is searched
     * for a child attribute whose src contains "storify", which is returned with "https:"
     * prepended. A node without hijos returns at its first attribute carrying src, after cleaning
     * it: a src ending ".js" becomes "", one starting "//" gets "http:" prepended, an http or
     * https src is kept, and anything else becomes "". With no match, src and tipoIframe stay
     * unset.
     */
    private IframeParrafo parseIframeParrafo(JSONObject o, String tipoIframe) throws JSONException {
        IframeParrafo ifr = new IframeParrafo();
        if (o.has("valor")) {
            JSONArray valorArray = o.getJSONArray("valor");
            int valorArray_tamano = valorArray.length();
            for (int i = 0; i < valorArray_tamano; ++i) {
                JSONObject jsonValor = valorArray.getJSONObject(i);
                // Nodes lacking nodo or contenido are skipped without any log.
                if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                    JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                    if (jsonContenido.has("hijos")) {
                        JSONArray hijosArray = jsonContenido.getJSONArray("hijos");
                        int hijosArray_tamano = hijosArray.length();
                        for (int j = 0; j < hijosArray_tamano; ++j) {
                            JSONObject jsonHijos = hijosArray.getJSONObject(j);
                            if (jsonHijos.has("contenido")) {
                                JSONObject jsonContenidoHijo = jsonHijos.getJSONObject("contenido");
                                if ((jsonContenidoHijo.has("atributos"))) {
                                    JSONArray atributoHijoArray = jsonContenidoHijo.getJSONArray("atributos");
                                    int atributoHijoArray_tamano = atributoHijoArray.length();
                                    for (int n = 0; n < atributoHijoArray_tamano; ++n) {
                                        JSONObject jsonAtributoHijo = atributoHijoArray.getJSONObject(n);
                                        if (jsonAtributoHijo.has("src") && jsonAtributoHijo.getString("src").contains("storify")) {
                                            ifr.setTipoIframe(tipoIframe);
                                            ifr.setSrc("https:" + jsonAtributoHijo.getString("src"));
                                            // Returns at the first match, so later children are
                                            // not scanned.
                                            return ifr;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        if (jsonContenido.has("atributos")) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; ++j) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if (jsonAtributo.has("src")) {
                                    ifr.setTipoIframe(tipoIframe);
                                    String src = jsonAtributo.optString("src");
                                    // A script src is blanked rather than skipped, and the method
                                    // still returns. A first src attribute holding a .js file
                                    // therefore ends the search with an empty src.
                                    if (!src.endsWith(".js")) {
                                        if (src.startsWith("//")) {
                                            src = String.format("%s%s", "http:", jsonAtributo.getString("src"));
                                        } else if (jsonAtributo.optString("src").startsWith("http://") || jsonAtributo.optString("src").startsWith("https://")) {
                                            src = jsonAtributo.getString("src");
                                        } else {
                                            src = "";
                                        }
                                    } else {
                                        src = "";
                                    }
                                    ifr.setSrc(src);
                                    return ifr;
                                }
                            }
                        }
                    }
                }
            }
        }
        return ifr;
    }

    private boolean esInstagram(JSONArray atributos) {
        boolean contenidoInstagram = false;

        for (int i = 0; i < atributos.length(); i++) {
            try {
                JSONObject atributo;
                atributo = atributos.getJSONObject(i);
                if (atributo.has("class") && atributo.optString("class").equalsIgnoreCase("instagram-media")) {
                    return true;
                }
            }
            catch (JSONException e) {
                CustomLog.e(LOG_TAG, "JSONException en esInstagram: " + e.getMessage(), contexto);
                Crashlytics.logException(e);
            }
        }

        return contenidoInstagram;
    }

    private ContenidoParrafo parseContenidoParrafoTwitter(JSONObject o, String tipoTwitter) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.TWITTER);
        ContenidoParrafo.TwitterParrafo twitter = parseTwitterParrafo(o, tipoTwitter);
        parrafo.setTwitter(twitter);
        return parrafo;
    }

    /**
     * Looks in each valor node's hijos for a child whose nodo is "a", and takes the href from that
     * child's first attribute; when several such children exist, the last one wins. There is no
     * try block here, so a missing first attribute or href throws JSONException up to parseNota.
     */
    private ContenidoParrafo.TwitterParrafo parseTwitterParrafo(JSONObject o, String tipoTwitter) throws JSONException {
        ContenidoParrafo.TwitterParrafo twt = new ContenidoParrafo.TwitterParrafo();
        if (o.has("valor")) {
            JSONArray valorArray = o.getJSONArray("valor");
            int valorArray_tamano = valorArray.length();
            for (int i = 0; i < valorArray_tamano; ++i) {
                JSONObject jsonValor = valorArray.getJSONObject(i);
                if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                    JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                    if (jsonContenido.has("hijos")) {
                        JSONArray atributoArray = jsonContenido.getJSONArray("hijos");
                        int atributoArray_tamano = atributoArray.length();
                        for (int j = 0; j < atributoArray_tamano; ++j) {
                            JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                            // nodo is lowercased, so "A" also matches.
                            if (jsonAtributo.has("nodo") && "a".equals(jsonAtributo.getString("nodo").toLowerCase())) {
                                JSONObject jsonAtributoA = jsonAtributo.getJSONObject("contenido");
                                if (jsonAtributoA.has("atributos")) {
                                    twt.setSrc(jsonAtributoA.getJSONArray("atributos").getJSONObject(0).getString("href"));
                                }
                            }
                        }
                    }
                }
            }
            return twt;
        }
        return twt;
    }

    /**
     * Meaningful only after parseNota. It reports whether the latest note had a block stored as
     * ContenidoUnsuported, or an embed dropped from an ARRAY paragraph.
     */
    public boolean isContenidoNoSoportado() {
        return contenidoNoSoportado;
    }

    /**
     * Lets callers clear or force the flag; parseNota resets it to false at the start of each note
     * regardless.
     */
    public void setContenidoNoSoportado(boolean contenidoNoSoportado) {
        this.contenidoNoSoportado = contenidoNoSoportado;
    }

    /**
     * Builds an inline mail element: the address text is wrapped in a mailto anchor whose visible
     * text is the same address. Example: valor "x" gives "<a href='mailto:x'>x</a>". A nested
     * object typed mail goes to parseBold and comes back without the anchor. A tag adds its text
     * or its inner mail object's text, and an untyped object adds its valor. Any other shape gives
     * an anchor with an empty address.
     */
    private ElementoParrafo parseMailTo(JSONObject e) throws JSONException {
        Object c = e.get("valor");
        StringBuilder sb = new StringBuilder();
        if (c instanceof String) {
            sb.append(e.getString("valor"));
        }
        else if (c instanceof JSONObject) {
            JSONObject f = (JSONObject) c;
            String tipoEl = "";
            if(f.has("_t")){
                tipoEl = f.getString("_t");
            }
            else{
                if(f.has("t_")){
                    tipoEl = f.getString("t_");
                }
            }
            if ("mail".equals(tipoEl.toLowerCase())) {
                return parseBold(f);
            }
            else if ("tag".equals(tipoEl.toLowerCase())){
                Object i_tag = f.get("valor");
                if(i_tag instanceof String){
                    sb.append(f.getString("valor"));
                }else{
                    if(i_tag instanceof JSONObject){
                        JSONObject f_tag = (JSONObject) i_tag;
                        String f_tipoEl = "";
                        if(f_tag.has("_t")){
                            f_tipoEl = f_tag.getString("_t");
                        }else{
                            if(f_tag.has("t_")){
                                f_tipoEl = f_tag.getString("t_");
                            }
                        }
                        if("mail".equals(f_tipoEl.toLowerCase())){
                            sb.append(f_tag.getString("valor"));
                        }
                    }
                }
            }
            else if ("" .equals(tipoEl)) {
                sb.append(e.getJSONObject("valor").getString("valor"));
            }
        }
        return new ContenidoParrafo.MailParrafo("<a href='mailto:" + sb.toString() + "'>" + sb.toString() + "</a>");
    }

    /**
     * Builds a MAIL paragraph. A plain string valor is stored as is, without anchor markup. A
     * nested mail object gives an anchor with bold text, and a nested li returns an LI paragraph
     * holding a plain anchor. An array keeps only strings and <br>, and its objects must carry
     * "_t" or getString throws.
     */
    private ContenidoParrafo parseParrafoMailTo(JSONObject j) throws JSONException {
        ContenidoParrafo p = new ContenidoParrafo(TipoParrafo.MAIL);
        Object o = j.get("valor");
        if (o instanceof String){
            p.setContenidoSimple(o.toString());
        }
        else if (o instanceof JSONObject){
            JSONObject jo = (JSONObject) o;
            String tip = jo.getString("_t");
            if ("mail".equals(tip.toLowerCase())){
                Object c = jo.get("valor");
                String val = "";
                if (c instanceof String){
                    val += "<a href='mailto:" + jo.getString("valor") + "'><b>" + jo.getString("valor") + "</b></a>";
                }
                p.setContenidoSimple(val);
            }
            if ("li" .equals(tip.toLowerCase())){
                Object c = jo.get("valor");
                StringBuilder sb = new StringBuilder();
                if (c instanceof String){
                    sb.append("<a href='mailto:").append(jo.getString("valor")).append("'>").append(jo.getString("valor")).append("</a>");
                }
                p = new ContenidoParrafo(TipoParrafo.LI);
                p.getContenidoArray().add(new ElementoParrafoCadena(sb.toString()));
            }
        }
        else if (o instanceof JSONArray){
            StringBuilder sb = new StringBuilder();
            JSONArray a = (JSONArray) o;
            int a_tamano = a.length();
            for (int i = 0; i < a_tamano; i++) {
                Object elemento = a.get(i);
                if (elemento instanceof String) {
                    sb.append(elemento.toString());
                } else if (elemento instanceof JSONObject) {
                    if ("br" .equals(((JSONObject)elemento).getString("_t").toLowerCase())){
                        sb.append("<br>");
                    }
                }
            }
            p.setContenidoSimple(sb.toString());
        }
        return p;
    }

    /**
     * Static and protected, unlike parseTags, so it runs without an instance. It keeps only tags
     * whose formato_id is exactly 2.
     */
    protected static List<Tag> parseTagsOcultos(JSONArray tags) throws JSONException {
        List<Tag> result = new ArrayList<Tag>();
        int tags_tamano = tags.length();
        for (int j = 0; j < tags_tamano; ++j) {
            JSONObject tagJSON = tags.getJSONObject(j);
            Tag i = parseTagOculto(tagJSON);
            if(i != null) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Same field mapping as parseTag with the opposite formato_id test; a tag without formato_id
     * gets null from both.
     */
    private static Tag parseTagOculto(JSONObject tagJSON) throws JSONException {
        Tag c = new Tag();

        if(tagJSON.has("formato_id")){
            c.setFormato_id(tagJSON.getLong("formato_id"));
        }
        if(c.getFormato_id() != null && c.getFormato_id() == 2){
            if(tagJSON.has("id")){
                c.setId(tagJSON.getLong("id"));
            }
            if(tagJSON.has("valor")){
                c.setValor(tagJSON.getString("valor"));
            }
            if(tagJSON.has("tipoDescripcion")){
                c.setTipoDescripcion(tagJSON.getString("tipoDescripcion"));
            }
            if(tagJSON.has("tipo_id")){
                c.setTipo_id(tagJSON.getLong("tipo_id"));
            }
            if(tagJSON.has("categoriaPeso")){
                c.setPrioridad(tagJSON.getInt("categoriaPeso"));
            }
        }else{
            c = null;
        }

        return c;
    }

    /**
     * Each parseContenidoParrafo wrapper for a service follows this pattern: a ContenidoParrafo of
     * the service's type holding the ExternoIframeParrafo built by its parser.
     */
    private ContenidoParrafo parseContenidoParrafoVine(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.VINE);
        ContenidoParrafo.ExternoIframeParrafo vine = parseVineParrafo(o);
        parrafo.setExternoIframe(vine);
        return parrafo;
    }

    /**
     * Scans only nodes whose nodo contains "iframe" and takes each src that does not contain
     * ".js", so the last one wins. Any failure is logged at info level only, and the element built
     * so far is returned, possibly without a src.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseVineParrafo(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo vine = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.VINE);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        String nodo = jsonValor.getString("nodo");
                        if(nodo.contains("iframe")){
                            JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                            if ((jsonContenido.has("atributos"))) {
                                JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                                int atributoArray_tamano = atributoArray.length();
                                for (int j = 0; j < atributoArray_tamano; j++) {
                                    JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                    if ((jsonAtributo.has("src")) && (!jsonAtributo.getString("src").contains(".js"))) {
                                        vine.setSrc(jsonAtributo.getString("src"));
                                    }
                                }
                            }
                        }
                    }
                }
                return vine;
            }
            return vine;
        }catch (Exception e){
            Log.i("parseVineParrafo", "hubo un problema en el parseo del json de vine");
            return vine;
        }
    }

    private ContenidoParrafo parseContenidoParrafoGifYoutube(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.GIFYOUTUBE);
        ContenidoParrafo.ExternoIframeParrafo gifYoutube = parseParrafoGifYoutube(o);
        parrafo.setExternoIframe(gifYoutube);
        return parrafo;
    }

    /**
     * Like the Vine parser but without the iframe check on nodo, so a src from any node with
     * contenido counts. The last match wins, and failures are logged and sent to Crashlytics.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoGifYoutube(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo gifYoutube = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.GIFYOUTUBE);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("atributos"))) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; j++) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if ((jsonAtributo.has("src")) && (!jsonAtributo.getString("src").contains(".js"))) {
                                    gifYoutube.setSrc(jsonAtributo.getString("src"));
                                }
                            }
                        }
                    }
                }
                return gifYoutube;
            }
            return gifYoutube;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoGifYoutube", contexto);
            Crashlytics.logException(e);
            return gifYoutube;
        }
    }

    private ContenidoParrafo parseContenidoParrafoTumblr(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.TUMBLR);
        ContenidoParrafo.ExternoIframeParrafo tumblr = parseParrafoTumblr(o);
        parrafo.setExternoIframe(tumblr);
        return parrafo;
    }

    /**
     * Reads data-href instead of src, skipping values that contain ".js". Failures are logged at
     * info level only and are not sent to Crashlytics.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoTumblr(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo tumblr = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.TUMBLR);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("atributos"))) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; j++) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if ((jsonAtributo.has("data-href")) && (!jsonAtributo.getString("data-href").contains(".js"))) {
                                    tumblr.setSrc(jsonAtributo.getString("data-href"));
                                }
                            }
                        }
                    }
                }
                return tumblr;
            }
            return tumblr;
        }catch (Exception e){
            CustomLog.i(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoTumblr: " + e.getMessage(), contexto);
            return tumblr;
        }
    }

    private ContenidoParrafo parseContenidoParrafoVimeo(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.VIMEO);
        ContenidoParrafo.ExternoIframeParrafo vimeo = parseParrafoVimeo(o);
        parrafo.setExternoIframe(vimeo);
        return parrafo;
    }

    /**
     * Same scan as the GIF parser: the last src without ".js" across all nodes becomes the
     * element's src.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoVimeo(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo vimeo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.VIMEO);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("atributos"))) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; j++) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if ((jsonAtributo.has("src")) && (!jsonAtributo.getString("src").contains(".js"))) {
                                    vimeo.setSrc(jsonAtributo.getString("src"));
                                }
                            }
                        }
                    }
                }
                return vimeo;
            }
            return vimeo;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoVimeo: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            return vimeo;
        }
    }

    private ContenidoParrafo parseContenidoParrafoSpotify(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.SPOTIFY);
        ContenidoParrafo.ExternoIframeParrafo spotify = parseParrafoSpotify(o);
        parrafo.setExternoIframe(spotify);
        return parrafo;
    }

    /**
     * Identical scan to the Vimeo parser, stored under the SPOTIFY element type. An embed with no
     * usable src yields an element without src rather than an unsupported block.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoSpotify(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo spotify = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.SPOTIFY);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("atributos"))) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; j++) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if ((jsonAtributo.has("src")) && (!jsonAtributo.getString("src").contains(".js"))) {
                                    spotify.setSrc(jsonAtributo.getString("src"));
                                }
                            }
                        }
                    }
                }
                return spotify;
            }
            return spotify;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoSpotify: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            return spotify;
        }
    }

    private ContenidoParrafo parseContenidoParrafoInstagram(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.INSTAGRAM);
        ContenidoParrafo.ExternoIframeParrafo instagram = parseParrafoInstagram(o);
        parrafo.setExternoIframe(instagram);
        return parrafo;
    }

    /**
     * Follows the nesting down from each top node: its contenido.hijos, each child's
     * contenido.hijos, each grandchild's contenido.hijos, then each great-grandchild's
     * contenido.atributos, taking an href without ".js". The last href found wins. A failure at
     * any level is logged and sent to Crashlytics, and the element is returned as built so far.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoInstagram(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo instagram = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.INSTAGRAM);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int a = 0; a < valorArray_tamano; ++a) {
                    JSONObject jsonValorA = valorArray.getJSONObject(a);
                    if (jsonValorA.has("nodo") && jsonValorA.has("contenido")) {
                        JSONObject jsonContenidoA = jsonValorA.getJSONObject("contenido");
                        if ((jsonContenidoA.has("hijos"))) {
                            JSONArray atributoArrayA = jsonContenidoA.getJSONArray("hijos");
                            int atributoArray_tamanoA = atributoArrayA.length();
                            for (int b = 0; b < atributoArray_tamanoA; b++) {
                                if (jsonValorA.has("nodo") && jsonValorA.has("contenido")) {
                                    JSONObject jsonContenidoB = jsonValorA.getJSONObject("contenido");
                                    if ((jsonContenidoB.has("hijos"))) {
                                        JSONArray atributoArrayB = jsonContenidoB.getJSONArray("hijos");
                                        int atributoArray_tamanoB = atributoArrayB.length();
                                        for (int c = 0; c < atributoArray_tamanoB; c++) {
                                            JSONObject jsonAtributoB = atributoArrayB.getJSONObject(c);
                                            if ((jsonAtributoB.has("contenido"))) {
                                                JSONObject jsonContenidoC = jsonAtributoB.getJSONObject("contenido");
                                                if ((jsonContenidoC.has("hijos"))) {
                                                    JSONArray atributoArrayC = jsonContenidoC.getJSONArray("hijos");
                                                    for (int d = 0; d < atributoArrayC.length(); d++) {
                                                        JSONObject jsonAtributoD = atributoArrayC.getJSONObject(d);
                                                        if ((jsonAtributoD.has("contenido"))) {
                                                            JSONObject jsonAtributoE = jsonAtributoD.getJSONObject("contenido");
                                                            if ((jsonAtributoE.has("hijos"))) {
                                                                JSONArray atributoArrayE = jsonAtributoE.getJSONArray("hijos");
                                                                for (int e = 0; e < atributoArrayE.length(); e++) {
                                                                    JSONObject jsonAtributoF = atributoArrayE.getJSONObject(e);
                                                                    if ((jsonAtributoF.has("contenido"))) {
                                                                        JSONObject jsonAtributoG = jsonAtributoF.getJSONObject("contenido");
                                                                        if ((jsonAtributoG.has("atributos"))) {
                                                                            JSONArray atributoArrayG = jsonAtributoG.getJSONArray("atributos");
                                                                            for (int f = 0; f < atributoArrayG.length(); f++) {
                                                                                JSONObject jsonAtributoH = atributoArrayG.getJSONObject(f);
                                                                                if ((jsonAtributoH.has("href")) && (!jsonAtributoH.getString("href").contains(".js"))) {
                                                                                    instagram.setSrc(jsonAtributoH.getString("href"));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return instagram;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoInstagram: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            return instagram;
        }
    }

    private ContenidoParrafo parseContenidoParrafoDailymotion(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.DAILYMOTION);
        ContenidoParrafo.ExternoIframeParrafo dailymotion = parseParrafoDailymotion(o);
        parrafo.setExternoIframe(dailymotion);
        return parrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoDailymotion(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo dailymotion = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.DAILYMOTION);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("atributos"))) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; j++) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if ((jsonAtributo.has("src")) && (!jsonAtributo.getString("src").contains(".js"))) {
                                    String src = "http:" + jsonAtributo.getString("src");
                                    dailymotion.setSrc(src);
                                }
                            }
                        }
                    }
                }
                return dailymotion;
            }
            return dailymotion;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoDailymotion: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            return dailymotion;
        }
    }

    private ContenidoParrafo parseContenidoParrafoStreetView(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.STREETVIEW);
        ContenidoParrafo.ExternoIframeParrafo streetView = parseParrafoStreetView(o);
        parrafo.setExternoIframe(streetView);
        return parrafo;
    }

    /**
     * Instead of setting a src, builds a complete HTML page with the src inside a full-size iframe
     * and stores it with setHtml. The last matching src wins.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoStreetView(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo streetView = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.STREETVIEW);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("atributos"))) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; j++) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if ((jsonAtributo.has("src")) && (!jsonAtributo.getString("src").contains(".js"))) {
                                    final String src = jsonAtributo.getString("src");
                                    final String htmlPre = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body style='margin:0; pading:0;'>";
                                    final String htmlCode = "<iframe src='" + src + "' width='100%' height='100%' />";
                                    final String htmlPost = "</body></html>";
                                    streetView.setHtml(htmlPre + htmlCode + htmlPost);
                                }
                            }
                        }
                    }
                }
                return streetView;
            }
            return streetView;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoStreetView: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            return streetView;
        }
    }

    private ContenidoParrafo parseContenidoParrafoStorify(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.STORIFY);
        ContenidoParrafo.ExternoIframeParrafo storify = parseParrafoStorify(o);
        parrafo.setExternoIframe(storify);
        return parrafo;
    }

    /**
     * Looks only at child nodes whose nodo contains "iframe", keeping a src that mentions storify
     * and is not a script, with "https:" prepended. Unlike parseIframeParrafo it keeps scanning,
     * so the last match wins.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoStorify(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo storify = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.STORIFY);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("hijos"))) {
                            JSONArray hijosArray = jsonContenido.getJSONArray("hijos");
                            int hijosArray_tamano = hijosArray.length();
                            for (int j = 0; j < hijosArray_tamano; ++j) {
                                JSONObject jsonHijos = hijosArray.getJSONObject(j);
                                if (jsonHijos.has("nodo") && jsonHijos.getString("nodo").contains("iframe") && jsonHijos.has("contenido")) {
                                    JSONObject jsonContenidoHijo = jsonHijos.getJSONObject("contenido");
                                    if ((jsonContenidoHijo.has("atributos"))) {
                                        JSONArray atributoHijoArray = jsonContenidoHijo.getJSONArray("atributos");
                                        int atributoHijoArray_tamano = atributoHijoArray.length();
                                        for (int n = 0; n < atributoHijoArray_tamano; ++n) {
                                            JSONObject jsonAtributoHijo = atributoHijoArray.getJSONObject(n);
                                            if (jsonAtributoHijo.has("src") && jsonAtributoHijo.getString("src").contains("storify") && !jsonAtributoHijo.getString("src").contains(".js")) {
                                                storify.setSrc("https:" + jsonAtributoHijo.getString("src"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return storify;
            }
            return storify;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoStorify: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            return storify;
        }
    }

    private ContenidoParrafo parseContenidoParrafoDocumentCloud(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.DOCUMENT_CLOUD);
        ContenidoParrafo.ExternoIframeParrafo documentCloud = parseParrafoDocumentCloud(o);
        parrafo.setExternoIframe(documentCloud);
        return parrafo;
    }

    /**
     * Looks for a top node whose nodo is exactly "noscript" (case-sensitive), then children whose
     * nodo contains the letter "a" anywhere, then an href containing ".pdf". That address is
     * appended to the Google document viewer's embed address, and the last match wins.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoDocumentCloud(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo documentCloud = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.DOCUMENT_CLOUD);

        try{
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; i++) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        if (jsonValor.getString("nodo").equals("noscript")) {
                            JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                            if (jsonContenido.has("hijos")) {
                                JSONArray hijosArray = jsonContenido.getJSONArray("hijos");
                                int hijosArray_tamano = hijosArray.length();
                                for (int j = 0; j < hijosArray_tamano; j++) {
                                    JSONObject jsonHijos = hijosArray.getJSONObject(j);
                                    if (jsonHijos.has("nodo") && jsonHijos.getString("nodo").contains("a") && jsonHijos.has("contenido")) {
                                        JSONObject jsonContenidoHijo = jsonHijos.getJSONObject("contenido");
                                        if ((jsonContenidoHijo.has("atributos"))) {
                                            JSONArray atributoHijoArray = jsonContenidoHijo.getJSONArray("atributos");
                                            int atributoHijoArray_tamano = atributoHijoArray.length();
                                            for (int n = 0; n < atributoHijoArray_tamano; n++) {
                                                JSONObject jsonAtributoHijo = atributoHijoArray.getJSONObject(n);
                                                if (jsonAtributoHijo.has("href") && jsonAtributoHijo.getString("href").contains(".pdf")) {
                                                    final String src = jsonAtributoHijo.getString("href");
                                                    documentCloud.setSrc("http://docs.google.com/gview?embedded=true&url=" + src);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return documentCloud;
            }
            return documentCloud;
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de document parseParrafoDocumentCloud: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            return documentCloud;
        }
    }

    /**
     * The paragraph type is MAPAS even when the element inside is a MAPA_IFRAME, and the element
     * can be null.
     */
    private ContenidoParrafo parseContenidoParrafoMapas(JSONObject o) throws JSONException {
        ContenidoParrafo parrafo = new ContenidoParrafo(TipoParrafo.MAPAS);
        ContenidoParrafo.ExternoIframeParrafo mapas = parseParrafoMapas(o);
        parrafo.setExternoIframe(mapas);
        return parrafo;
    }

    /**
     * Returns null when there is no valor, no matching src, or a failure before any match, so the
     * MAPAS paragraph may hold a null element. A Google Maps embed src becomes a MAPA_IFRAME
     * element carrying a full HTML page; any other src becomes a MAPAS element holding the src.
     * Each match creates a new element, so the last src wins.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoMapas(JSONObject o) throws JSONException {
        ContenidoParrafo.ExternoIframeParrafo mapas = null;

        try {
            if (o.has("valor")) {
                JSONArray valorArray = o.getJSONArray("valor");
                int valorArray_tamano = valorArray.length();
                for (int i = 0; i < valorArray_tamano; ++i) {
                    JSONObject jsonValor = valorArray.getJSONObject(i);
                    if (jsonValor.has("nodo") && jsonValor.has("contenido")) {
                        JSONObject jsonContenido = jsonValor.getJSONObject("contenido");
                        if ((jsonContenido.has("atributos"))) {
                            JSONArray atributoArray = jsonContenido.getJSONArray("atributos");
                            int atributoArray_tamano = atributoArray.length();
                            for (int j = 0; j < atributoArray_tamano; j++) {
                                JSONObject jsonAtributo = atributoArray.getJSONObject(j);
                                if ((jsonAtributo.has("src")) && (!jsonAtributo.getString("src").contains(".js"))) {
                                    final String src = jsonAtributo.getString("src");
                                    // A substring test, so the maps embed path matches whatever
                                    // scheme or query surrounds it.
                                    if (src.contains("www.google.com/maps/embed")) {
                                        mapas = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.MAPA_IFRAME);
                                        final String htmlPre = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body style='margin:0; pading:0'>";
                                        final String htmlCode = "<iframe src='" + src + "' width='100%' height='100%' />";
                                        final String htmlPost = "</body></html>";
                                        mapas.setHtml(htmlPre + htmlCode + htmlPost);
                                    }
                                    else {
                                        mapas = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.MAPAS);
                                        mapas.setSrc(src);
                                    }
                                }
                            }
                        }
                    }
                }
                return mapas;
            }
        }
        catch (Exception e){
            CustomLog.e(LOG_TAG, "Hubo un problema en el parseo del json de parseParrafoMapas: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        }

        return mapas;
    }
}
