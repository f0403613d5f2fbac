/*
 * Builds the endpoint URLs of the app's content services from stored base URLs and starts Volley
 * downloads against them, handing each parsed result or VolleyError to a listener the caller
 * supplies. armarUrlDesdeConfiguración fills the shared static URL fields, so it has to run before
 * the download methods that read them; an unset field concatenates as the text "null". Every
 * download except descargarNota goes through the process-wide SingletonRequestQueue, while
 * descargarNota uses a short-lived queue of its own. Each request class does its own parsing, and
 * the anonymous Volley listeners here only forward the outcome.
 */
package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorAcumulado;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Galeria;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Portada;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;

import java.util.List;

import org.json.JSONObject;

/**
 * Clase que representa la API de la aplicación.
 *
 */
public class CanchaLlenaAPI {

    private static final String LOG_TAG = CanchaLlenaAPI.class.getSimpleName();

    // En true se cachean las respuestas
    public static final boolean CACHE_HABILITADO = true;

    public static final String BASE_GOOGLE_PLAY_APPS_URL = "https://play.google.com/store/apps/details?id=";

    public static final String BASE_WEBSITE_URL_LN = "http://www.diario.example/";
    public static final String BASE_WEBSITE_URL_CANCHALLENA = "http://deportes.diario.example/";
    public static final String BASE_WEBSITE_URL_PERSONAJES = "http://personajes.diario.example/";

    /**
     * Copied from the stored Valtanex base exactly as it is, with no fallback, so it holds
     * whatever that preference returns.
     */
    public static String VALTANEX_URL;

    // Json - Base de contenidos
    public static final String BASE_JSON_URL = "http://contenidos.diario.example";
    /**
     * Like the other non-final URL fields below, this stays null until armarUrlDesdeConfiguración
     * runs, and the download methods read it at call time.
     */
    public static String JSON_INDEX;

    // Version del json
    public static String VERSION_JSON;

    // Configuración de las notificaciones push
    public static String AMAZON_JSON_CONFIG;

    //Configuración general
    public static String CONFIG_JSON;
    // Lista de equipos
    public static String EQUIPOS_JSON_CONFIG;
    // Temas del dia
    public static String JSON_TEMAS_DEL_DIA;
    public static String HOME_JSON_ULTIMA_GENERACION;
    // Json - Últimas noticias.
    public static String JSON_ULTIMAS_NOTICIAS;
    // Json - Notas y acumulados
    public static String JSON_NOTA_URL;
    /**
     * These are prefixes ending in "-" and are not complete URLs. descargarTagsRelacionados
     * appends the id to JSON_ACU_TAGS_URL, so id "123" gives the prefix followed by "123".
     */
    public static String JSON_ACU_AUTOR_URL;
    public static String JSON_ACU_TEMA_URL;
    public static String JSON_ACU_CATEGORIA_URL;
    public static String JSON_ACU_TAGS_URL;
    // Parametros de los acumulados
    public static String JSON_ACU_PARAMETROS = "-p1-c30-s26";

    //Imagenes
    public static String IMAGEN_URL;
    /**
     * The image fields come from the image base, which has no fallback. If that base is empty,
     * GALERIA_URL becomes the bare path "/anexos/xml/galeria".
     */
    public static String ESCUDO_URL;
    public static String GALERIA_IMG_URL;
    public static String GALERIA_URL;

    //Videos
    public static String VIDEOS_URL;

    //Tableros
    public static String TABLEROS_URL;

    //Estadisticas
    public static String ESTADISTICAS_URL;

    /**
     * Reads the six base URLs from PreferenciasRepositorios and rebuilds every derived static URL,
     * so calling it again after the stored bases change repoints later downloads. Requests already
     * queued keep the URL they were built with. Only the content base has a fallback; images,
     * videos, Valtanex, tableros and estadísticas are copied as stored.
     */
    public static void armarUrlDesdeConfiguración(Context contexto) {
        String urlBaseDeContenidos = PreferenciasRepositorios.obtenerUrlBaseDeDatos(contexto);
        String urlBaseDeImagenes = PreferenciasRepositorios.obtenerUrlBaseDeImagenes(contexto);
        String urlBaseDeVideos = PreferenciasRepositorios.obtenerUrlBaseDeVideos(contexto);
        String urlBaseDeValtanex = PreferenciasRepositorios.obtenerUrlBaseDeValtanex(contexto);
        String urlBaseDeTableros = PreferenciasRepositorios.obtenerUrlBaseDeTableros(contexto);
        String urlBaseDeEstadísticas = PreferenciasRepositorios.obtenerUrlBaseDeEstadisticas(contexto);

        // With an empty stored content base, VERSION_JSON becomes BASE_JSON_URL +
        // "/app-cll-android/json/version.json", and every other content URL is built the same way.
        if (urlBaseDeContenidos.isEmpty())
            urlBaseDeContenidos = BASE_JSON_URL;

        VERSION_JSON = urlBaseDeContenidos + "/app-cll-android/json/version.json";
        CONFIG_JSON = urlBaseDeContenidos + "/app-cll-android/json/configuracion.json";
        AMAZON_JSON_CONFIG = urlBaseDeContenidos + "/apps/amazonSNSv2.json";
        EQUIPOS_JSON_CONFIG = urlBaseDeContenidos + "/apps/cll/equipos.json";
        JSON_INDEX = urlBaseDeContenidos + "/CLL/json/indexMobile";
        JSON_TEMAS_DEL_DIA = urlBaseDeContenidos + "/CLL/json/temasdelDia.json";
        HOME_JSON_ULTIMA_GENERACION = urlBaseDeContenidos + "/CLL/json/ultimaActualizacionHome.json";
        JSON_ULTIMAS_NOTICIAS = urlBaseDeContenidos + "/json/acumulado-ultimas";
        JSON_NOTA_URL = urlBaseDeContenidos + "/json/nota/";

        JSON_ACU_AUTOR_URL = urlBaseDeContenidos + "/firmas/json/autor-";
        JSON_ACU_TEMA_URL = urlBaseDeContenidos + "/json/tema-";
        JSON_ACU_CATEGORIA_URL = urlBaseDeContenidos+"/json/acumulado-";
        JSON_ACU_TAGS_URL = urlBaseDeContenidos + "/json/tagsRelacionados-";

        IMAGEN_URL = urlBaseDeImagenes;
        GALERIA_URL = urlBaseDeImagenes + "/anexos/xml/galeria";
        ESCUDO_URL = urlBaseDeImagenes + "/canchallena/escudos";
        GALERIA_IMG_URL = urlBaseDeImagenes + "/anexos/fotos";

        VIDEOS_URL = urlBaseDeVideos;

        VALTANEX_URL = urlBaseDeValtanex;

        TABLEROS_URL = urlBaseDeTableros;

        ESTADISTICAS_URL = urlBaseDeEstadísticas;
    }

    //Descarga de objetos JSON de respuesta.
    private static void obtenerJson(String URL, Context contexto, final CanchaLlenaAPIListener listener) {
        // Shared path for the plain-JSON downloads. The JSONObject or VolleyError goes straight to
        // the listener with no parsing of its own. Unlike the three methods that follow, it does
        // not null-check the context and hands it to the queue as given.
        UTF8JSONRequest jsonRequest = new UTF8JSONRequest(URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError);
                    }
                });

        // Asks Volley to store the response in its cache so a later request for the same URL can
        // be served from it. Freshness follows the cache headers of the response.
        jsonRequest.setShouldCache(CACHE_HABILITADO);

        SingletonRequestQueue.getInstance(contexto).addToRequestQueue(jsonRequest);
    }

    //Descarga de Json personalizado.
    public static void descargarPortada(Context contexto, final PortadaAPIListener listener) {

        // Fetches the home listing from JSON_INDEX as read at call time, so
        // armarUrlDesdeConfiguración must have run first. PortadaRequest turns the body into a
        // Portada.
        PortadaRequest jsonRequest = new PortadaRequest(contexto,
                CanchaLlenaAPI.JSON_INDEX,
                null,
                new Response.Listener<Portada>() {
                    @Override
                    public void onResponse(Portada response) {
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError);
                    }
                });

        jsonRequest.setShouldCache(CACHE_HABILITADO);

        // With a null context the request is built but never queued, so neither onSuccess nor
        // onError is called.
        if (contexto != null) {
            // The shared queue is obtained with the application context rather than the caller's,
            // so it does not keep a reference to the calling component.
            SingletonRequestQueue.getInstance(contexto.getApplicationContext()).addToRequestQueue(jsonRequest);
        }
    }

    //Descarga de objetos JSON de respuesta.
    public static void descargarAcumulado(Context contexto, final DeserializadorAcumulado deserializador, String url,
                                          final AcumuladoAPIListener listener) {

        // The caller supplies both the full URL and the deserializer that fits it, so this one
        // method serves every list kind.
        AcumuladoRequest jsonRequest = new AcumuladoRequest(contexto, deserializador,
                url,
                null,
                new Response.Listener<List<Nota>>() {
                    @Override
                    public void onResponse(List<Nota> acumulado) {
                        // The tema deserializer puts first a title row (no id, no tipo) that only
                        // carries the list title; it is removed before delivery, so the listener
                        // receives only the notes. Author and category lists have none.
                        String titulo = null;
                        // The first item is dropped only when both its id and its tipo are null.
                        // For example, [title row "Boca", note A, note B] is delivered as [note A,
                        // note B] with titulo "Boca". A list whose first item has an id is passed
                        // whole with titulo null, and an empty list passes through with titulo
                        // null.
                        if (!acumulado.isEmpty() && acumulado.get(0).getId() == null && acumulado.get(0).getTipo() == null) {
                            titulo = acumulado.remove(0).getTitulo();
                        }
                        listener.onSuccess(acumulado,titulo);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError);
                    }
                });

        jsonRequest.setShouldCache(CACHE_HABILITADO);

        if (contexto != null) {
            SingletonRequestQueue.getInstance(contexto.getApplicationContext()).addToRequestQueue(jsonRequest);
        }
    }

    public static void descargarTagsRelacionados(Context context, final NotaConTagsRelacionadosAPIListener listener, String acumuladoId) {

        // The URL is JSON_ACU_TAGS_URL followed by acumuladoId, and the response is delivered as
        // one Nota.
        NotaConTagsRelaciondosRequest jsonRequest = new NotaConTagsRelaciondosRequest(context,
                CanchaLlenaAPI.JSON_ACU_TAGS_URL  + acumuladoId,
                null,
                new Response.Listener<Nota>() {
                    @Override
                    public void onResponse(Nota notaConTags) {
                        listener.onSuccess(notaConTags);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError);
                    }
                });

        jsonRequest.setShouldCache(CACHE_HABILITADO);

        if (context != null) {
            SingletonRequestQueue.getInstance(context.getApplicationContext()).addToRequestQueue(jsonRequest);
        }
    }

    //Obtiene los temas del día.
    public static void descargarTemasDelDia(Context contexto, final CanchaLlenaAPIListener canchaLlenaAPIListener) {
        // Uses the same route as the next four downloads: obtenerJson with the URL field as it
        // stands at call time, so an empty or null field turns into an error or an odd URL instead
        // of a skipped call.
        obtenerJson(JSON_TEMAS_DEL_DIA, contexto, canchaLlenaAPIListener);
    }

    //Descarga del JSON que contiene la versión actual.
    public static void descargarVersion(Context context, final CanchaLlenaAPIListener listener) {
        obtenerJson(VERSION_JSON, context, listener);
    }

    //Descarga el JSON con la información de los equipos.
    public static void descargarListaDeEquipos(Context context, final CanchaLlenaAPIListener listener) {
        obtenerJson(EQUIPOS_JSON_CONFIG, context, listener);
    }

    public static void descargarUltimaActualizacionDelHome(Context context, final CanchaLlenaAPIListener listener) {
        obtenerJson(HOME_JSON_ULTIMA_GENERACION, context, listener);
    }

    // Descarga del JSON con la configuración de Notificaciones.
    public static void descargarConfiguracionDeNotificationsPush(Context context, final CanchaLlenaAPIListener listener) {
        obtenerJson(AMAZON_JSON_CONFIG, context, listener);
    }

    public static void descargarConfiguracion(Context context, final CanchaLlenaAPIListener listener) {
        obtenerJson(CONFIG_JSON, context, listener);
    }

    public static void descargarNota(Context contexto, String notaId, boolean youtubeSupported, final NotaAPIListener listener) {
        // The whole setup sits inside a try that catches OutOfMemoryError. If that error is thrown
        // while the request is being built or queued, it is only logged and the listener is never
        // called.
        try {
            // The URL is JSON_NOTA_URL followed by notaId, so "123" gives ".../json/nota/123".
            NotaRequest jsonRequest = new NotaRequest(Request.Method.GET,
                    JSON_NOTA_URL + notaId,
                    null,
                    youtubeSupported,
                    new Response.Listener<Nota>() {
                        @Override
                        public void onResponse(Nota response) {
                            listener.onSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            listener.onError(volleyError);
                        }
                    });

            jsonRequest.setShouldCache(CACHE_HABILITADO);

            if (contexto != null) {
                // A queue of its own, so a page's cancelNotaRequests doesn't reach it; it is
                // stopped once its one request is done.
                final RequestQueue queue = Volley.newRequestQueue(contexto.getApplicationContext());
                // The finished listener is registered before the request is added, so the
                // request's completion cannot be missed. When the one request ends with success,
                // error or cancellation, stop() shuts down this queue's dispatcher threads.
                queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Nota>() {
                    @Override
                    public void onRequestFinished(Request<Nota> request) {
                        queue.stop();
                    }
                });
                jsonRequest.setTag("nota");
                queue.add(jsonRequest);
            }
        } catch (OutOfMemoryError e) {
            CustomLog.e(LOG_TAG, "OutOfMemoryError en descargarNota: "+e.toString(), contexto);
        }

    }

    public static void descargarGaleria(Context contexto, String galeriaId, final GaleriaAPIListener listener) {
        // The last two characters of the id pick the folder, so "12345" gives GALERIA_URL +
        // "/45/12345.xml". An id shorter than two characters makes substring throw before any
        // request is built.
        String carpeta = galeriaId.substring(galeriaId.length() - 2);
        String url = String.format("%s/%s/%s.xml", GALERIA_URL, carpeta, galeriaId);
        GaleriaRequest jsonRequest = new GaleriaRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<Galeria>() {
                    @Override
                    public void onResponse(Galeria galeria) {
                        listener.onSuccess(galeria);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError);
                    }
                });

        jsonRequest.setShouldCache(CACHE_HABILITADO);

        // The context is not null-checked here and goes to the queue as given.
        SingletonRequestQueue.getInstance(contexto).addToRequestQueue(jsonRequest);
    }

    public static void descargarTablero(Context contexto, String idPartido, final TableroAPIListener listener) {
        // Asks for every section at once: the suffix is the same four flags the overload below
        // computes, all set to "1", giving idPartido + "-1111".
        String url = TABLEROS_URL + "/" + idPartido + "-1111";

        PartidoRequest jsonRequest = new PartidoRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<Partido>() {
                    @Override
                    public void onResponse(Partido response) {
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                });

        // Passes the literal true rather than CACHE_HABILITADO, so this request asks to be cached
        // whatever that constant holds. The same holds for the next two downloads.
        jsonRequest.setShouldCache(true);
        SingletonRequestQueue.getInstance(contexto).addToRequestQueue(jsonRequest);
    }

    public static void descargarTablero(Context contexto, String idPartido, String nuevoCC, String anteriorCC, final TableroAPIListener listener) {
        // Both codes are hex strings parsed with radix 16. A non-hex or empty string throws
        // NumberFormatException out of this method before any request is made.
        int codigoNecesarioViejo = Integer.parseInt(anteriorCC, 16);
        int codigoNecesario = Integer.parseInt(nuevoCC, 16);

        // Each code is split into three bit fields: bits 0-3 (mask 15), bits 4-15 (mask 65520,
        // shifted down 4) and bits 16-19 (mask 983040, shifted down 16). Any higher bits are
        // ignored.
        int encuentro = codigoNecesario & 15;
        int incidencias = (codigoNecesario & 65520) >> 4;
        int formaciones = (codigoNecesario & 983040) >> 16;

        int encuentro_viejo = codigoNecesarioViejo & 15;
        int incidencias_viejo = (codigoNecesarioViejo & 65520) >> 4;
        int formaciones_viejo = (codigoNecesarioViejo & 983040) >> 16;

        // A field that differs between the old and new code gets flag "1", and an unchanged one
        // gets "0". For new "1A3" and old "1A2", bits 0-3 give 3 vs 2, bits 4-15 give 26 vs 26 and
        // bits 16-19 give 0 vs 0, so the flags are "1", "0", "0".
        String encuentroCC = (encuentro == encuentro_viejo) ? "0" : "1";
        String incidenciaCC = (incidencias == incidencias_viejo) ? "0" : "1";
        String formacionCC = (formaciones == formaciones_viejo) ? "0" : "1";

        // The suffix is the three flags followed by a fixed "1". The example above therefore
        // requests idPartido + "-1001", and identical codes give "-0001".
        String url = TABLEROS_URL + "/" + idPartido + "-" + encuentroCC + incidenciaCC + formacionCC + "1";

        PartidoRequest jsonRequest = new PartidoRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<Partido>() {
                    @Override
                    public void onResponse(Partido response) {
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                });

        jsonRequest.setShouldCache(true);
        SingletonRequestQueue.getInstance(contexto).addToRequestQueue(jsonRequest);
    }

    public static void verificarCodigoDeControl(CanchaLlenaApplication contexto, String partidoId, final CodigoDeControlAPIListener listener) {
        // Unlike the other URLs, this base is read from PreferenciasRepositorios on every call
        // rather than from a field built by armarUrlDesdeConfiguración. Partido "456" gives that
        // base + "/456".
        String url = PreferenciasRepositorios.obtenerUrlBaseDeCodigoControl(contexto) + "/" + partidoId;

        // CodigoDeControlRequest delivers the extracted "valor" string, or "" when the response
        // array is empty.
        CodigoDeControlRequest jsonRequest = new CodigoDeControlRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String codigoDeControl) {
                        listener.onSuccess(codigoDeControl);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                });

        jsonRequest.setShouldCache(true);
        SingletonRequestQueue.getInstance(contexto).addToRequestQueue(jsonRequest);
    }
}
