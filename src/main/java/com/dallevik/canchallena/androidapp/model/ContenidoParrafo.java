/*
 * Models one paragraph of a nota and renders it into a ViewGroup as Android views. Parsing code
 * fills one payload through setters (plain text, an ordered element list, an image, a video, an
 * embed, a button and so on), and render switches on tipoParrafo to choose which payload to read
 * and which mostrar helper inflates its layout. ARRAY paragraphs merge inline pieces into one HTML
 * string whose link offsets are recovered while parsing, while block pieces are added straight to
 * the container. The static notaFragment and thumbnail map are shared by every instance, so
 * setNotaFragment on any paragraph affects where all later YouTube thumbnail loaders go. The
 * web-view helpers cast the activity to NotaActivity and register each web view in its iframe
 * list.
 */
package com.dallevik.canchallena.androidapp.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.NavegadorContenidoExternoActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.activities.VideoActivity;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.fragments.NotaFragment;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.estadisticas.Encuentro;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.util.CompartirUtils;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomWebView;
import com.dallevik.canchallena.androidapp.widgets.EmbedWebview;
import com.dallevik.canchallena.androidapp.widgets.LinkClickableSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Contenido of type PARRAFO whose several payload fields are optional; render reads only the one
 * that matches tipoParrafo, so the matching setter must have been called before rendering or the
 * helper receives null.
 */
public class ContenidoParrafo extends Contenido {

    private static final String LOG_TAG = ContenidoParrafo.class.getSimpleName();
    /**
     * Custom tag that wraps link text in the ARRAY HTML; Html.fromHtml hands tags it does not know
     * to the TagHandler in mostrarTextoSimple, which records where each link starts and ends.
     */
    private static final String TAG_ENLACE = "enlaceparrafo";
    /**
     * Drives the switch in render; the constructor sets it, and a null value would make the switch
     * throw a NullPointerException.
     */
    private TipoParrafo tipoParrafo;
    private String contenidoSimple;
    /**
     * Ordered pieces read by the ARRAY and LI branches; it starts as an empty list so iterating is
     * harmless until setContenidoArray replaces it.
     */
    private List<ElementoParrafo> contenidoArray = new ArrayList<ElementoParrafo>();
    private ImagenParrafo imagen;
    private VideoParrafo video;
    private YoutubeParrafo videoYoutube;
    private IframeParrafo iframe;
    private TwitterParrafo twitter;
    /**
     * Static, so every constructor call replaces the one map shared by all instances.
     */
    private static Map<View, YouTubeThumbnailLoader> mThumbnailViewToLoaderMap;
    private GaleriaParrafo galeria;
    private BotonParrafo boton;
    /**
     * Static and shared by every paragraph; setNotaFragment on any instance sets it, and
     * addYouTubeThumbnail reads it when a thumbnail finishes loading.
     */
    private static NotaFragment notaFragment;
    private ExternoIframeParrafo externoIframe;


    /**
     * Forces the content type to PARRAFO and stores the paragraph kind; besides that it resets the
     * shared static thumbnail map.
     */
    public ContenidoParrafo(TipoParrafo tipo) {
        super(TipoContenido.PARRAFO);
        this.setTipoParrafo(tipo);
        mThumbnailViewToLoaderMap = new HashMap<>();
    }


    /**
     * Base of the pieces inside a paragraph; render and createLi test tipo and then cast to a
     * subclass, so tipo must match the concrete class or the cast throws ClassCastException.
     */
    public abstract static class ElementoParrafo {

        private TipoElemento tipo;

        /**
         * Package-private, so only the nested subclasses here and classes in this package can
         * create pieces.
         */
        ElementoParrafo(TipoElemento tipo) {
            this.tipo = tipo;

        }

        public TipoElemento getTipo() {
            return tipo;
        }

        public void setTipo(TipoElemento tipo) {
            this.tipo = tipo;
        }


    }

    /**
     * Plain text piece; its constructor marks it CADENA, so bold or italic pieces need
     * setTipo(CADENA_BOLD or CADENA_CURSIVA) afterwards, and render and createLi then wrap the
     * text in b or i tags.
     */
    public static class ElementoParrafoCadena extends ElementoParrafo {

        private String contenido;

        public ElementoParrafoCadena(String contenido) {
            super(TipoElemento.CADENA);
            this.setContenido(contenido);
        }

        public String getContenido() {
            return contenido;
        }

        public void setContenido(String contenido) {
            this.contenido = contenido;
        }
    }

    /**
     * Wraps a nested ContenidoParrafo; render builds the list item from the nested paragraph's
     * contenidoArray, ignoring its other payloads.
     */
    public static class ElementoParrafoLi extends ElementoParrafo {

        private ContenidoParrafo li;

        public ElementoParrafoLi(TipoElemento tipo, ContenidoParrafo li) {
            super(tipo);
            this.li = li;
        }

        public ContenidoParrafo getLi() {
            return li;
        }

        public void setLi(ContenidoParrafo li) {
            this.li = li;
        }

    }

    /**
     * Link piece inside an ARRAY paragraph; contenido is the visible text and href the target,
     * while start and end are not set by the constructor but filled in by mostrarTextoSimple once
     * the text has been laid out.
     */
    public static class ElementoParrafoLink extends ElementoParrafo {
        private String contenido;
        private String href;
        private String tercera;
        /**
         * Character offsets of the link text within the parsed paragraph text; both are zero until
         * mostrarTextoSimple sets them, and setSpan uses them as start inclusive and end
         * exclusive.
         */
        private int start;
        private int end;
        /**
         * Expected to be TIPO_LINK_NORMAL or TIPO_LINK_TAG; nothing in this file branches on it,
         * it is only stored with the link.
         */
        private int tipoLink;
        public static final int TIPO_LINK_NORMAL = 1;
        public static final int TIPO_LINK_TAG = 2;

        public ElementoParrafoLink(String contenido, String href, String tercera, int tipoLink) {
            super(TipoElemento.LINK);
            this.contenido = contenido;
            this.href = href;
            this.tercera = tercera;
            this.tipoLink = tipoLink;
        }

        public String getHref() {
            return this.href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getContenido() {
            return this.contenido;
        }

        public void setContenido(String contenido) {
            this.contenido = contenido;
        }

        public String getTercera() {
            return this.tercera;
        }

        public void setTercera(String tercera) {
            this.tercera = tercera;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getTipoLink() {
            return tipoLink;
        }

        public void setTipoLink(int tipoLink) {
            this.tipoLink = tipoLink;
        }
    }

    /**
     * Image reference; id must equal the id of one Imagen in the nota's image list, because
     * mostrarImagen builds its URL from that match.
     */
    public static class ImagenParrafo extends ElementoParrafo {

        private long id;
        private String epigrafe;
        private boolean embeber;
        private boolean destacar;
        /**
         * When true before rendering, mostrarImagen adds nothing; if it becomes true while the
         * bitmap is still loading, the image view is hidden instead of filled.
         */
        private boolean yaMostrada;
        /**
         * Stored with the image but not read by any rendering code in this file.
         */
        private boolean encolumnar;

        public ImagenParrafo() {
            super(TipoElemento.IMG);
        }

        public boolean isEncolumnar() {
            return encolumnar;
        }

        public void setEncolumnar(boolean encolumnar) {
            this.encolumnar = encolumnar;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getEpigrafe() {
            return epigrafe;
        }

        public void setEpigrafe(String epigrafe) {
            this.epigrafe = epigrafe;
        }

        public boolean isEmbeber() {
            return embeber;
        }

        public void setEmbeber(boolean embeber) {
            this.embeber = embeber;
        }

        public boolean isDestacar() {
            return destacar;
        }

        public void setDestacar(boolean destacar) {
            this.destacar = destacar;
        }

        public boolean isYaMostrada() {
            return yaMostrada;
        }

        public void setYaMostrada(boolean yaMostrada) {
            this.yaMostrada = yaMostrada;
        }
    }

    /**
     * Video reference; mostrarVideo matches only id against the nota's multimedio ids, while
     * videoId and imageId are not read by this file.
     */
    public static class VideoParrafo extends ElementoParrafo {

        private long id;
        private long videoId;
        private long imageId;
        private boolean embeber;
        private boolean destacar;

        public VideoParrafo() {
            super(TipoElemento.VID);
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getVideoId() {
            return videoId;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public long getImageId() {
            return imageId;
        }

        public void setImageId(long imageId) {
            this.imageId = imageId;
        }

        public boolean isEmbeber() {
            return embeber;
        }

        public void setEmbeber(boolean embeber) {
            this.embeber = embeber;
        }

        public boolean isDestacar() {
            return destacar;
        }

        public void setDestacar(boolean destacar) {
            this.destacar = destacar;
        }
    }

    public static class YoutubeParrafo extends ElementoParrafo {

        /**
         * Video id handed both to the thumbnail loader and to the standalone player intent, and
         * also set as the thumbnail view's tag.
         */
        private String id;

        public YoutubeParrafo() {
            super(TipoElemento.YTB);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    //iframe,twitter, mail,boton
    public static class IframeParrafo extends ElementoParrafo {

        private String html;
        private String src;
        /**
         * mostrarIframe renders the iframe only when this equals one exact literal; any other
         * value, including null, means nothing is added.
         */
        private String tipoIframe;

        public IframeParrafo() {
            super(TipoElemento.IFRAME);
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getHtml() {
            return this.html;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTipoIframe() {
            return tipoIframe;
        }

        public void setTipoIframe(String tipoIframe) {
            this.tipoIframe = tipoIframe;
        }
    }

    /**
     * Embedded post reference; mostrarTwitter extracts the trailing number from src and stores it
     * as the web view's tag.
     */
    public static class TwitterParrafo extends ElementoParrafo {

        private String src;
        /**
         * Stored with the embed but not read by any rendering code in this file.
         */
        private String tipoTwitter;

        public TwitterParrafo() {
            super(TipoElemento.TWITTER);
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTipoTwitter() {
            return tipoTwitter;
        }

        public void setTipoTwitter(String tipoTwitter) {
            this.tipoTwitter = tipoTwitter;
        }
    }

    /**
     * Mail piece; in an ARRAY paragraph its src is appended to the HTML exactly as given, with no
     * link tags around it.
     */
    public static class MailParrafo extends ElementoParrafo {

        private String src;

        public MailParrafo(String src) {
            super(TipoElemento.MAIL);
            this.src = src;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    public static class BotonParrafo extends ElementoParrafo {

        private String href;
        private String valor;

        /**
         * The second argument is stored as href, which mostrarBoton later sends as the URL extra
         * when the button is tapped.
         */
        public BotonParrafo(String valor, String src) {
            super(TipoElemento.BOTON);
            this.valor = valor;
            this.href = src;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String src) {
            this.href = src;
        }

        public String getValor() {
            return valor;
        }

        public void setValor(String valor) {
            this.valor = valor;
        }
    }

    /**
     * Quotation piece rendered by createTextual; autor is optional and the one-argument
     * constructor leaves it null, which keeps the author view hidden.
     */
    public static class ElementoParrafoTextual extends ElementoParrafo {

        private String contenido;
        private String autor;

        public ElementoParrafoTextual(String contenido) {
            super(TipoElemento.TEXTUAL);
            this.setContenido(contenido);
        }

        public ElementoParrafoTextual(String textual, String autor) {
            super(TipoElemento.TEXTUAL);
            this.contenido = textual;
            this.autor = autor;
        }

        public String getContenido() {
            return contenido;
        }

        public void setContenido(String contenido) {
            this.contenido = contenido;
        }

        public String getAutor() {
            return autor;
        }

        public void setAutor(String autor) {
            this.autor = autor;
        }
    }

    /**
     * Shared by many embed kinds, so the type comes from the caller; both external renderers try
     * src first and fall back to html.
     */
    public static class ExternoIframeParrafo extends ElementoParrafo {

        private String html;
        /**
         * Stored with the embed but not read by any rendering code in this file.
         */
        private long height;
        private String src;
        private String tipoExternoIframe;

        public ExternoIframeParrafo(TipoElemento tipo) {
            super(tipo);
        }

        public long getHeight() {
            return height;
        }

        public void setHeight(long height) {
            this.height = height;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getTipoExternoIframe() {
            return tipoExternoIframe;
        }

        public void setTipoExternoIframe(String tipoExternoIframe) {
            this.tipoExternoIframe = tipoExternoIframe;
        }
    }

    /**
     * Assigns the static field, so the fragment applies to all paragraphs, not only this one.
     */
    public void setNotaFragment(NotaFragment notaFragmentContainer) {
        notaFragment = notaFragmentContainer;
    }

    /**
     * Not an ElementoParrafo; getId boxes the primitive id into a Long.
     */
    public static class EncuentroParrafo {
        private long id;

        public Long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Not an ElementoParrafo; getId returns a boxed Long so mostrarGaleria can call toString on it
     * to build the view tag.
     */
    public static class GaleriaParrafo {

        private long id;
        private String epigrafe;
        private boolean embeber;
        private boolean destacar;
        private String titulo;

        public Long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getEpigrafe() {
            return epigrafe;
        }

        public void setEpigrafe(String epigrafe) {
            this.epigrafe = epigrafe;
        }

        public boolean isEmbeber() {
            return embeber;
        }

        public void setEmbeber(boolean embeber) {
            this.embeber = embeber;
        }

        public boolean isDestacar() {
            return destacar;
        }

        public void setDestacar(boolean destacar) {
            this.destacar = destacar;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }
    }

    /**
     * Kinds of piece inside contenidoArray; render handles CADENA, CADENA_BOLD, CADENA_CURSIVA,
     * LINK, MAIL, LI, TEXTUAL, IMG, VID and YTB there and silently skips the rest.
     */
    public enum TipoElemento {
        CADENA, LINK, CADENA_BOLD, CADENA_CURSIVA, LI, TEXTUAL, IMG, VID, YTB, IFRAME, MAIL, TWITTER, BOTON, VINE, GIFYOUTUBE, TUMBLR, SPOTIFY,
        VIMEO, INSTAGRAM, DAILYMOTION, STREETVIEW, DOCUMENT_CLOUD, STORIFY, MAPAS, MAPA_IFRAME
    }

    /**
     * Kinds of whole paragraph; every value except LINK has its own case in render, and LINK falls
     * to the default branch.
     */
    public enum TipoParrafo {
        SIMPLE, IMAGEN, BOLD, CURSIVA, ARRAY, LI, GALERIA, ENCUENTRO, VIDEO, YOUTUBE, LINK, IFRAME, TWITTER, MAIL, BOTON, VINE, GIFYOUTUBE,
        TUMBLR, SPOTIFY, VIMEO, INSTAGRAM, DAILYMOTION, STREETVIEW, DOCUMENT_CLOUD, STORIFY, MAPAS, MAPA_IFRAME

    }

    /**
     * Appends zero or more views for this paragraph to contenedor; in an ARRAY paragraph block
     * pieces come first and the merged text row last. The activity must be a NotaActivity for any
     * branch that builds a web view.
     */
    @Override
    public void render(CanchaLlenaApplication application, FragmentActivity activity,
                       ViewGroup contenedor, final Nota nota) {


        Context contexto = contenedor.getContext();
        // Inflating from the container's context makes the inflated layouts pick up that context's
        // theme.
        LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (tipoParrafo) {
            case SIMPLE:
                contenedor.addView(mostrarTextoSimple(inflater, obtenerContenidoSimple()));
                break;
            case BOLD:
                contenedor.addView(mostrarTextoNegrita(inflater, obtenerContenidoSimple()));
                break;
            case CURSIVA:
                contenedor.addView(mostrarTextoCursiva(inflater, obtenerContenidoSimple()));
                break;
            // Mail paragraphs reuse the plain text path; mostrarTextoSimple turns on link clicks
            // when the text contains mailto.
            case MAIL:
                contenedor.addView(mostrarTextoSimple(inflater, obtenerContenidoSimple()));
                break;
            // Inline pieces (link, mail, plain, bold, italic) are gathered into sb in order, while
            // block pieces (list, quote, image, video, YouTube) are added to contenedor during the
            // loop. For [CADENA "a", IMG, CADENA "b"] the image view is added first, then a single
            // text row showing "ab".
            case ARRAY:
                // Horizontal row that will hold the single text view built from sb once the loop
                // ends.
                LinearLayout contenedorArray = new LinearLayout(contexto);
                contenedorArray.setOrientation(LinearLayout.HORIZONTAL);
                StringBuilder sb = new StringBuilder();
                // Collects the links in the same order as their tags are written into sb;
                // mostrarTextoSimple pairs the i-th link with the i-th opening and closing tag.
                List<ElementoParrafoLink> listaLinks = new ArrayList<ElementoParrafoLink>();
                for (ElementoParrafo elemento : getContenidoArray()) {

                    if (TipoElemento.LINK.equals(elemento.getTipo())) {
                        ElementoParrafoLink elementoLink = (ElementoParrafoLink) elemento;
                        listaLinks.add(elementoLink);
                        // The visible link text goes between the custom tags so its offsets can be
                        // recovered after parsing; href is not written into the HTML at all.
                        sb.append("<" + TAG_ENLACE + ">").append(elementoLink.getContenido()).append("</" + TAG_ENLACE + ">");

                    } else if (TipoElemento.MAIL.equals(elemento.getTipo())) {
                        sb.append(((MailParrafo) elemento).getSrc());

                    } else if (TipoElemento.CADENA.equals(elemento.getTipo())) {
                        sb.append(((ElementoParrafoCadena) elemento).getContenido());

                    } else if (TipoElemento.CADENA_BOLD.equals(elemento.getTipo())) {

                        ElementoParrafoCadena elementoNegrita = (ElementoParrafoCadena) elemento;
                        sb.append("<b>").append(elementoNegrita.getContenido()).append("</b>");

                    } else if (TipoElemento.CADENA_CURSIVA.equals(elemento.getTipo())) {

                        ElementoParrafoCadena elementoCursiva = (ElementoParrafoCadena) elemento;
                        sb.append("<i>").append(elementoCursiva.getContenido()).append("</i>");

                    } else if (TipoElemento.LI.equals(elemento.getTipo())) {

                        // The nested paragraph's own pieces become a list block added directly to
                        // the container, out of order with the surrounding inline text.
                        LinearLayout linearLayoutLi = createLi(inflater, ((ElementoParrafoLi) elemento).getLi().getContenidoArray());
                        contenedor.addView(linearLayoutLi);


                    } else if (TipoElemento.TEXTUAL.equals(elemento.getTipo())) {

                        ElementoParrafoTextual elementoTextual = (ElementoParrafoTextual) elemento;
                        contenedor.addView(createTextual(inflater, elementoTextual,activity, nota));

                    } else if (TipoElemento.IMG.equals(elemento.getTipo())) {
                        ImagenParrafo elementoImagen = (ImagenParrafo) elemento;
                        mostrarImagen(application, activity, inflater, nota, contenedor, elementoImagen);

                    } else if (TipoElemento.VID.equals(elemento.getTipo())) {
                        VideoParrafo elementoVideo = (VideoParrafo) elemento;
                        mostrarVideo(application, activity, inflater, nota, contenedor, elementoVideo);


                    } else if (TipoElemento.YTB.equals(elemento.getTipo())) {

                        YoutubeParrafo elementoYoutube = (YoutubeParrafo) elemento;
                        mostrarYoutube(activity, inflater, nota, contenedor, elementoYoutube);

                    }
                }
                // Skips the text row when every piece was a block type, so no empty row is added.
                if (sb.toString().length() > 0) {
                    contenedorArray.addView(mostrarTextoSimple(inflater, sb.toString(), listaLinks, application));
                    contenedor.addView(contenedorArray);
                }
                break;

            case IMAGEN:
                // Reads the single imagen payload; it must have been set, since mostrarImagen
                // reads its flag without a null check.
                mostrarImagen(application, activity, inflater, nota, contenedor, getImagen());
                break;

            case VIDEO:
                // The video payload is read through getVideoImagen, which returns the field set by
                // setVideo.
                mostrarVideo(application, activity, inflater, nota, contenedor, getVideoImagen());
                break;
            case YOUTUBE:
                mostrarYoutube(activity, inflater, nota, contenedor, getYoutube());
                break;
            case LI:
                contenedor.addView(createLi(inflater, getContenidoArray()));
                break;
            case GALERIA:
                // Adds only an empty tagged layout; nothing in this file fills the gallery.
                mostrarGaleria(inflater, contenedor);
                break;
            case ENCUENTRO:
                mostrarEncuentro(inflater, activity, contenedor, nota);
                break;

            case IFRAME:
                mostrarIframe(application, activity, inflater, contenedor, getIframe());
                break;
            case TWITTER:
                mostrarTwitter(application, activity, inflater, contenedor, getTwitter());
                break;
            // These three kinds use the plain WebView layout, while the kinds below use the custom
            // web view layout; both paths read the same externoIframe payload.
            case INSTAGRAM:
            case STREETVIEW:
            case MAPA_IFRAME:
                mostrarExternoEnIframe(application, activity, inflater, contenedor, getExternoIframe());
                break;

            case VINE:
            case GIFYOUTUBE:
            case TUMBLR:
            case SPOTIFY:
            case VIMEO:
            case DAILYMOTION:
            case DOCUMENT_CLOUD:
            case STORIFY:
            case MAPAS:
                mostrarExternoEnCustomIframe(application, activity, inflater, contenedor, getExternoIframe());
                break;

            case BOTON:
                mostrarBoton(application, activity, inflater, contenedor, getBoton());
                break;
            default:
                // Reached by LINK, the one TipoParrafo value without its own case; the notice is
                // added only when the nota asks for labels on unsupported content, otherwise
                // nothing is shown.
                if(nota.debePresentarLabelDeContenidosNoSoprtados())
                {
                    TextView textViewNoSoportado = new TextView(contenedor.getContext());
                    textViewNoSoportado.setText("Parrafo no soportado por Canchallena Android");
                    contenedor.addView(textViewNoSoportado);
                }
                break;
        }
    }

    //inflo el layout de nota_textual
    private View createTextual(LayoutInflater inflater, ElementoParrafoTextual elementoParrafoTextual, FragmentActivity activity, final Nota nota) {
        // Inflating with a null parent means the layout params from the layout's root are not
        // applied until the view is added to a parent.
        RelativeLayout Rl = (RelativeLayout) inflater.inflate(R.layout.nota_textual, null);
        TextView textual = (TextView) Rl.findViewById(R.id.textoTextual);
        TextView autor = (TextView) Rl.findViewById(R.id.textoAutor);
        // Html.fromHtml strips the markup, and string concatenation keeps only the plain text, so
        // styling inside the quote is lost; for example "<b>Gol</b>" shows as "Gol" in quotes.
        textual.setText("\"" + Html.fromHtml(elementoParrafoTextual.getContenido()) + "\"");
        // The author view is shown only for a non-null, non-empty author; otherwise it keeps
        // whatever visibility the layout gives it.
        if (elementoParrafoTextual.getAutor() != null && !elementoParrafoTextual.getAutor().isEmpty()) {
            autor.setVisibility(View.VISIBLE);
            autor.setText(elementoParrafoTextual.getAutor());
        }
        // The application context, the raw quote and the nota are captured in finals because the
        // click listener runs later, after this method has returned.
        final Context _context = activity.getApplicationContext();
        Button btn_share_nota_textual = (Button) Rl.findViewById(R.id.btn_share_nota_textual);

        final String _contenido = elementoParrafoTextual.getContenido();
        final Nota _nota = nota;

        btn_share_nota_textual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

           // Two specific sitio ids each select their own base address and any other id, including
           // null, keeps the default; the shared link is that base followed by the nota's url.
           String dominio = "http://www.diario.example/";
           if ("34".equals(_nota.getSitio_id()))
           {
               dominio = "http://personajes.diario.example/";
           }
           else if("26".equals(_nota.getSitio_id()))
           {
               dominio = "http://deportes.diario.example/";
           }
               // The share text is the quote stripped of markup and wrapped in double quotes, the
               // same form shown on screen.
               CompartirUtils.ShareChooser(_context, dominio + _nota.getUrl(), "\"" + Html.fromHtml(_contenido) + "\"");
            }
        });
        return Rl;
    }

    /**
     * Builds a list item from the pieces; only CADENA, CADENA_BOLD and CADENA_CURSIVA produce
     * rows, each one in its own row in order, and any other piece type is skipped.
     */
    private LinearLayout createLi(LayoutInflater inflater, List<ElementoParrafo> elems) {
        LinearLayout llh = (LinearLayout) inflater.inflate(R.layout.nota_li, null);
        AQuery aq = new AQuery(llh);
        LinearLayout llv = (LinearLayout) aq.id(R.id.liContainer).getView();
        for (ElementoParrafo ep : elems) {
            if (TipoElemento.CADENA.equals(ep.getTipo())) {
                ElementoParrafoCadena ec = (ElementoParrafoCadena) ep;
                llv.addView(this.mostrarTextoLi(inflater, ec.getContenido()));
            } else if (TipoElemento.CADENA_BOLD.equals(ep.getTipo())) {
                ElementoParrafoCadena ec = (ElementoParrafoCadena) ep;
                llv.addView(this.mostrarTextoBoldLi(inflater, ec.getContenido()));
            } else if (TipoElemento.CADENA_CURSIVA.equals(ep.getTipo())) {
                ElementoParrafoCadena ec = (ElementoParrafoCadena) ep;
                llv.addView(this.mostrarTextoCursivaLi(inflater, ec.getContenido()));
            }
        }
        // An empty list hides the outer container, so no bare bullet shows; a list holding only
        // skipped piece types is not hidden.
        if (elems.size() == 0) {
            ((AQuery) aq.id(R.id.liExternalContainer)).gone();
        }
        return llh;
    }

    /**
     * Static, so it uses only its arguments; it adds nothing when the image is already marked as
     * shown, and otherwise adds the layout even when no nota image matches the id.
     */
    private static void mostrarImagen(CanchaLlenaApplication application, FragmentActivity activity, LayoutInflater inflater, Nota nota, ViewGroup container, final ImagenParrafo imagen) {

        CustomLog.i(LOG_TAG, "mostrando parrafo imagen", activity.getApplicationContext());

        if (!imagen.isYaMostrada()) {
            LinearLayout rl = (LinearLayout) inflater.inflate(R.layout.nota_img, null);
            AQuery aq = new AQuery(rl);
            final ImageView imageView = aq.id(R.id.imagen).getImageView();
            long idImagen = imagen.getId();
            Long id;
            // Every nota image is checked; if none matches, the layout is added with no picture,
            // and if several match, each one starts a load into the same view.
            for (final Imagen i : nota.getImagenes()) {

                id = i.getId();

                if (id == idImagen) {

                    // The requested width comes from the screen width through BaseUtils, so the
                    // server returns an image sized for this device rather than the full original.
                    int anchoDePantallaPx = BaseUtils.calcularAnchoImg(Float.valueOf(BaseUtils.obtenerAnchoDePantalla(application.getApplicationContext())).intValue()); //En px

                    // The image source is relative and is joined to the API's image base address
                    // before the width is added.
                    String urlImagen = CanchaLlenaAPI.IMAGEN_URL + i.getSrc();

                    urlImagen = BaseUtils.agregarWidthEnUrlImagen(urlImagen, anchoDePantallaPx);

                    try {


                        // The listener loads the bitmap but checks yaMostrada again when loading
                        // ends, because the flag may have changed while the load ran.
                        ImageLoader.getInstance().loadImage(urlImagen, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (!imagen.isYaMostrada()) {
                                    imageView.setImageBitmap(loadedImage);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                        // AQuery loads the same URL into the view with memory and file caching,
                        // using R.drawable.loading as its resource argument.
                        aq.id(R.id.imagen).image(urlImagen, true, true, 0, R.drawable.loading);

                    } catch (OutOfMemoryError e) {

                        CustomLog.e(LOG_TAG, "El dispositivo se quedó sin memoria: " + e.getMessage(), activity.getApplicationContext());

                    } catch (Exception e) {

                        CustomLog.e(LOG_TAG, e.getMessage(), activity.getApplicationContext());
                    }
                }
            }

            container.addView(rl);
        }
    }

    /**
     * Adds a thumbnail with a play button for the video; if the layout has no thumbnail view,
     * nothing is added.
     */
    private static void mostrarYoutube(final FragmentActivity activity, LayoutInflater inflater, Nota nota, ViewGroup container, YoutubeParrafo youtube) {

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.nota_youtube, null);
        AQuery aq = new AQuery(linearLayout);

        YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) linearLayout.findViewById(R.id.youtubethumbnailview);

        if (thumbnail != null) {

            thumbnail.setTag(youtube.getId());

            final String youtube_id = youtube.getId();

            try {
                // Initialization is asynchronous; on success the loader is pointed at the video
                // and then given its listener, which later hands the view and loader to the
                // fragment or releases the loader.
                thumbnail.initialize(activity.getString(R.string.youtube_developer_key), new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                        youTubeThumbnailLoader.setVideo(youtube_id);
                        inicializarThumbnailLoader(youtube_id, youTubeThumbnailView, youTubeThumbnailLoader);
                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                        CustomLog.e(LOG_TAG, "Error en la inicialización de YouTubeThumbnail", activity.getApplication().getApplicationContext());
                    }
                });

                ((AQuery) aq.id(R.id.youtubeTituloVideo)).text("YouTube");

                // The play tap opens the standalone player with start time 0, autoplay true and
                // lightbox mode false.
                aq.id(R.id.btnYoutubePlay).visible().clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, activity.getString(R.string.youtube_developer_key), youtube_id, 0, true, false);
                        activity.startActivity(intent);
                    }
                }).getImageView();

                // The view is added only after initialize and the button setup have run without an
                // IllegalStateException; if one is thrown, the block is skipped and only a log
                // entry remains.
                container.addView(linearLayout);
            } catch (IllegalStateException e) {
                CustomLog.e(LOG_TAG, e.toString(), activity.getApplication().getApplicationContext());
            }
        }
    }

    /**
     * The loader is passed on instead of being released when a fragment has been set; with no
     * fragment it is released at once, so no loader stays unowned.
     */
    private static void addYouTubeThumbnail(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {

        if (notaFragment != null) {
            notaFragment.addYouTubeThumbnail(youTubeThumbnailView, youTubeThumbnailLoader);
        } else {
            youTubeThumbnailLoader.release();
        }
    }

    /**
     * Looks up the nota multimedio whose id equals the paragraph's id and adds a JW player view or
     * a thumbnail view for it; with no match nothing is added.
     */
    private static void mostrarVideo(CanchaLlenaApplication application, final FragmentActivity activity, LayoutInflater inflater, final Nota nota, ViewGroup container, VideoParrafo videoImagen) {
        View contendedorDeVideo = null;

        long idImagen = videoImagen.getId();
        boolean encontro = false;
        // The loop does not stop at the first match, so when several multimedios share the id, the
        // view built for the last one is the one added.
        for (final Multimedio multimedio : nota.getMultimedios()) {
            Long id = Long.valueOf(multimedio.getId());
            if (id == idImagen) {
            	encontro = true;
				// A multimedio file with a JW key selects the web player; a missing file or key
				// selects the thumbnail that opens VideoActivity.
				if(multimedio.getMultimedioFile()!= null && multimedio.getMultimedioFile().getJwkey() != null)
				{
					contendedorDeVideo = renderizarContenedorJWPlayer(activity, multimedio, inflater);
				}
				else
				{
					contendedorDeVideo = renderizarContenedorVideoNormal(application, multimedio, inflater, activity);
				};
			}
        }
        if(encontro){
            container.addView(contendedorDeVideo);
        }

    }

    /**
     * Builds a web view that shows the JW player page for the multimedio's key and registers it in
     * the NotaActivity's iframe list.
     */
    private static View renderizarContenedorJWPlayer(FragmentActivity activity, final Multimedio multimedio, LayoutInflater inflater) {
        View contenedor = inflater.inflate(R.layout.nota_jw_player, null);
        final WebView ifrWebView = (WebView) contenedor.findViewById(R.id.nota_jwplayer_webview);
        final ProgressWheel progressBar = (ProgressWheel) contenedor.findViewById(R.id.nota_jwplayer_webview_progressBar);

        String playerKey = "YOUR_JW_PLAYER_KEY";

        String videoKey = multimedio.getMultimedioFile().getJwkey();

        // The key, a hyphen and the player key form the player page passed as the u parameter; for
        // example key "abc" with player "xyz" ends in "abc-xyz.html".
        String url = "http://especiales.diario.example/player-jw-mobile/playlist-jw.htm?u=http://content.jwplatform.com/players/"
                + videoKey + "-" + playerKey + ".html";

        ifrWebView.loadUrl(url);

        ifrWebView.getSettings().setJavaScriptEnabled(true);

        // The progress wheel shows while a page loads and the web view shows only once it
        // finishes; a load error hides the web view.
        ifrWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                ifrWebView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                ifrWebView.setVisibility(View.GONE);
                
            }
        });

        ((NotaActivity) activity).getIframes().add(ifrWebView);

        return contenedor;
    }

    /**
     * Builds a video row from the multimedio's thumbnail and title; getMultimedioImagen,
     * getTituloHome and getContenido must all return non-null, since each is dereferenced without
     * a check.
     */
    private static LinearLayout renderizarContenedorVideoNormal(final CanchaLlenaApplication application, final Multimedio multimedio, LayoutInflater inflater, final FragmentActivity activity) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.nota_vid, null);

        AQuery aq = new AQuery(linearLayout);

        //UrlImagen del video
        String urlImagen = CanchaLlenaAPI.IMAGEN_URL + multimedio.getMultimedioImagen().getSrc();
        int anchoPantalla = BaseUtils.calcularAnchoImg(Float.valueOf(BaseUtils.obtenerAnchoDePantalla(application.getApplicationContext())).intValue());
        urlImagen = BaseUtils.agregarWidthEnUrlImagen(urlImagen, anchoPantalla);

        String tituloVideo = "";
        ((AQuery) aq.id(R.id.imagenVideo).image(urlImagen, true, true, 0, R.drawable.lazyload_default)).visible();

        // The title prefers tituloHome, then contenido, then the empty string; with tituloHome ""
        // and contenido "Resumen", the title is "Resumen".
        if (!multimedio.getTituloHome().equals("")) {
            tituloVideo = multimedio.getTituloHome();
        } else if (!multimedio.getContenido().equals("")) {
            tituloVideo = multimedio.getContenido();
        }

        ((AQuery) aq.id(R.id.tituloVideo)).text(tituloVideo);

        aq.id(R.id.btnPlay).visible().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLog.i(LOG_TAG, "Video Clickeado", application.getApplicationContext());
                Intent intent = new Intent(activity.getApplicationContext(), VideoActivity.class);
                //Mando un solo multimedio porque reproducire solo este video de la nota y no todos los demas
                intent.putExtra("MULTIMEDIO", multimedio);
                List<Multimedio> multimedios = new ArrayList<Multimedio>();
                multimedios.add(multimedio);
                // The cast to Parcelable[] compiles only because Multimedio is a Parcelable; the
                // list holds just this one multimedio.
                intent.putExtra("MULTIMEDIO_LIST", (Parcelable[]) multimedios.toArray(new Multimedio[multimedios.size()]));
                activity.startActivity(intent);
            }
        }).getImageView();

        return linearLayout;
    }


    /**
     * Inflating with the container and false applies the container's layout params without
     * attaching; the tag is "swipe" plus the gallery id, e.g. id 42 gives "swipe42".
     */
    private void mostrarGaleria(LayoutInflater inflater, ViewGroup container) {
        LinearLayout swipeGal = (LinearLayout) inflater.inflate(R.layout.galeria, container, false);
        String key2 = "swipe" + this.getGaleria().getId().toString();
        swipeGal.setTag(key2);
        container.addView(swipeGal);
    }


    private void mostrarEncuentro(LayoutInflater inflater, Context context, ViewGroup container, final Nota nota) {

        RelativeLayout encuentroContainer = renderizarTablero(inflater, container, context, nota);
        container.addView(encuentroContainer);
    }


    /**
     * Builds the match board from the nota's first encuentro; when there is none, or its
     * campeonato's deporte id is not 1, the inflated layout is returned unfilled and is still
     * added by mostrarEncuentro.
     */
    private static RelativeLayout renderizarTablero(LayoutInflater inflater, ViewGroup container, Context context, final Nota nota) {

        RelativeLayout _encuentroContainer = (RelativeLayout) inflater.inflate(R.layout.item_encuentro_tablero, container, false);

        if(nota.getEncuentros() != null && nota.getEncuentros().size() > 0
            && ((Encuentro) nota.getEncuentros().get(0)).get_campeonato().get_deporteId()==1)
        {

            Encuentro encuentro = (Encuentro) nota.getEncuentros().get(0);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();

            com.dallevik.canchallena.androidapp.model.estadisticas.Equipo local = new com.dallevik.canchallena.androidapp.model.estadisticas.Equipo();
            com.dallevik.canchallena.androidapp.model.estadisticas.Equipo visitante = new com.dallevik.canchallena.androidapp.model.estadisticas.Equipo();

            // A team with orden 1 becomes local and any other orden becomes visitante; when
            // several teams match, the last one wins, and an unmatched side keeps an empty Equipo.
            for(com.dallevik.canchallena.androidapp.model.estadisticas.Equipo e : encuentro.get_campeonato().get_equipos()){

                if(e.get_orden()==1){
                    local = e;
                }
                else{
                    visitante = e;
                }
            }


            // Both crests use memory and disk caching; the URL comes from ImagenesUtil with the
            // team id and the size argument "80".
            ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(local.get_id(), "80"),
                    (ImageView)_encuentroContainer.findViewById(R.id.item_encuentro_tablero_iv_escudo_local),options);
            ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(visitante.get_id(), "80"),
                    (ImageView)_encuentroContainer.findViewById(R.id.item_encuentro_tablero_iv_escudo_visitante),options);

            // Each state id sets which board views are visible and what the time label says; state
            // 1 hides the live label, the time and the minute-by-minute link, 3 and 4 set finished
            // or suspended text, 2 and 5 show the live label, and any other id leaves the layout
            // defaults.
            switch(encuentro.get_estadoId()){
                case 1:
                    (_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo)).setVisibility(View.GONE);
                    (_encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo)).setVisibility(View.GONE);
                    (_encuentroContainer.findViewById(R.id.item_textual_ver_minuto_a_minuto)).setVisibility(View.GONE);
                    break;
                case 2:
                    (_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo)).setVisibility(View.VISIBLE);
                    break;

                case 3:
                    (_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo)).setVisibility(View.GONE);
                    ((TextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo)).setText(R.string.resumen_finalizado);
                    break;
                case 4:
                    (_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo)).setVisibility(View.GONE);
                    ((TextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo)).setText(R.string.resumen_suspendido);
                    break;

                case 5:
                    (_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo)).setVisibility(View.VISIBLE);
                    ((TextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo)).setText(R.string.resumen_entretiempo);
                    break;

            }

            ((CustomFontTextView)_encuentroContainer.findViewById(R.id.item_encuentro_tablero_local_tv_nombre)).setText(local.get_nombre());
            ((CustomFontTextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_visitante_tv_nombre)).setText(visitante.get_nombre());
        }
        return _encuentroContainer;

    }

    /**
     * Renders only when tipoIframe equals the literal below; html is preferred over src, and if
     * both are empty the web view is configured but never added or registered.
     */
    private void mostrarIframe(final CanchaLlenaApplication application, final FragmentActivity activity, LayoutInflater inflater, ViewGroup container, final IframeParrafo iframe) {

        RelativeLayout iframeContenedor = (RelativeLayout) inflater.inflate(R.layout.nota_custom_iframe, null);
        final CustomWebView ifrWebView = (CustomWebView) iframeContenedor.findViewById(R.id.nota_iframe_webview);
        final ProgressWheel progressBar = (ProgressWheel) iframeContenedor.findViewById(R.id.nota_iframe_progressBar);

        if ("ifrme".equals(iframe.getTipoIframe())) {
            if (iframe.getHtml() != null && !iframe.getHtml().isEmpty()) {
                // A null encoding is passed to loadData, so the WebView applies its own default.
                ifrWebView.loadData(iframe.getHtml(), "text/html", null);
                container.addView(iframeContenedor);
                ((NotaActivity) activity).getIframes().add(ifrWebView);

            } else if (iframe.getSrc() != null && !iframe.getSrc().isEmpty()) {

                ifrWebView.loadUrl(iframe.getSrc());

                container.addView(iframeContenedor);
                ((NotaActivity) activity).getIframes().add(ifrWebView);
            }

            // JavaScript and the client are set after the load call; the client toggles the
            // progress wheel and hides the web view on a load error.
            ifrWebView.getSettings().setJavaScriptEnabled(true);

            ifrWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    ifrWebView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    ifrWebView.setVisibility(View.GONE);
                }
            });

        }
    }


    private void mostrarTwitter(CanchaLlenaApplication application, FragmentActivity activity, LayoutInflater inflater, ViewGroup container, TwitterParrafo twitter) {


        // Any exception, from a null src or from building the web view, is logged and leaves the
        // container unchanged.
        try {
            // The tag gets the last run of digits in src, before any '?' or '#', that follows a
            // non-digit. For example, a src ending in "status/987" or "status/987?s=20" gives
            // "987". If src has no such run, replaceAll leaves it unchanged. A null src throws,
            // and the catch below logs it, so nothing is added.
            EmbedWebview twitterWebView = new EmbedWebview(activity.getBaseContext());
            //Obtengo el numero de tweet
            twitterWebView.setTag(twitter.getSrc().replaceAll("[^?#]*[^\\d?#](\\d+).*", "$1"));
            // Overview mode with a wide viewport scales the page to fit the web view's width; this
            // method loads no content itself, only configures the view and sets its tag.
            twitterWebView.getSettings().setLoadWithOverviewMode(true);
            twitterWebView.getSettings().setUseWideViewPort(true);
            twitterWebView.getSettings().setJavaScriptEnabled(true);
            container.addView(twitterWebView);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString(), application.getApplicationContext());
        }
    }


    /**
     * A null boton adds nothing; a null valor makes the SpannableString constructor throw, which
     * the catch logs without adding the button.
     */
    private void mostrarBoton(CanchaLlenaApplication application, final FragmentActivity activity, LayoutInflater inflater, ViewGroup container, final BotonParrafo boton) {
        if (boton != null) {
            try {
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_boton, null);
                TextView t = (TextView) ll.findViewById(R.id.nota_boton_valor);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // LayoutParams margins are in pixels, so these ten-pixel margins shrink visually
                // on denser screens.
                params.setMargins(10, 10, 10, 10);
                ll.setLayoutParams(params);
                SpannableString content = new SpannableString(boton.getValor());
                // The underline covers the whole label, from offset 0 to its length.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                t.setText(content);

                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap opens the in-app external browser activity and passes href under
                        // the url_contenido_externo key.
                        Intent navegadorContenidoExternoIntent = new Intent(activity, NavegadorContenidoExternoActivity.class);
                        navegadorContenidoExternoIntent.putExtra("url_contenido_externo", boton.getHref());
                        activity.startActivity(navegadorContenidoExternoIntent);

                    }
                });

                container.addView(ll);


            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Excepción en mostrarBoton" + e.toString(), application.getApplicationContext());
            }

        }


    }


    /**
     * A null text leaves the view empty and unpadded; otherwise the HTML is parsed and 12 dp of
     * left and right padding is applied.
     */
    private View mostrarTextoSimple(LayoutInflater inflater, String texto) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_textview);

        int padding = BaseUtils.dpToPx(12);

        if (texto != null) {

            t.setText(Html.fromHtml(texto));

            // The check is case-insensitive, so "MAILTO:" also enables link clicks; without
            // LinkMovementMethod the links produced by fromHtml would show but ignore taps.
            if (texto.toLowerCase().contains("mailto")) {

                t.setMovementMethod(LinkMovementMethod.getInstance());

            }

            t.setPadding(padding, 0, padding, 0);

        }

        return ll;
    }

    /**
     * Renders the merged ARRAY HTML and attaches a clickable span to each link by pairing link i
     * with recorded positions 2i and 2i+1.
     */
    private View mostrarTextoSimple(LayoutInflater inflater, String texto, List<ElementoParrafoLink> listaLink, Application application) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_textview);

        int padding = BaseUtils.dpToPx(12);

        if (texto != null) {
            final List<Integer> posiciones = new ArrayList<Integer>();
            SpannableString ss = new SpannableString(Html.fromHtml(texto, null, new Html.TagHandler() {
                @Override
                public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                    if (TAG_ENLACE.equalsIgnoreCase(tag)) {
                        // Called once at each opening tag and once at each closing tag, so
                        // positions come in pairs; for "Ver <enlaceparrafo>aca</enlaceparrafo> y"
                        // the output holds "Ver " (4) then "aca" (7), giving a span from 4 to 7.
                        posiciones.add(output.length());
                    }
                }
            }));

            if (listaLink.size() > 0) {
                for (int i = 0; i < listaLink.size(); i++) {
                    // Each link has its own try, so a link without recorded positions is logged
                    // and skipped while the remaining links still get spans.
                    try {
                        ElementoParrafoLink link = listaLink.get(i);

                        ClickableSpan clickableSpan = new LinkClickableSpan((CanchaLlenaApplication) application, link);

                        // Calculo las posiciones de inicio y final del link, dentro del elemento
                        link.setStart(posiciones.get(2 * i));
                        link.setEnd(posiciones.get(2 * i + 1));

                        ss.setSpan(clickableSpan, link.getStart(), link.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "Éxception en mostrarTextoSimple: Error al intentar destacar el link", application.getApplicationContext());
                    }
                }
            }
            t.setText(ss, TextView.BufferType.SPANNABLE);
            // The movement method is set even with no links, because ClickableSpan only receives
            // taps when LinkMovementMethod is installed.
            t.setMovementMethod(LinkMovementMethod.getInstance());

            t.setPadding(padding, 0, padding, 0);

        }

        return ll;
    }

    private View mostrarTextoNegrita(LayoutInflater inflater, String texto) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_textview);

        // No null check here; a null text becomes the word "null" in bold through string
        // concatenation.
        t.setText(Html.fromHtml("<b>" + texto + "</b>"));

        int padding = BaseUtils.dpToPx(12);

        t.setPadding(padding, 0, padding, 0);

        return ll;
    }

    private View mostrarTextoCursiva(LayoutInflater inflater, String texto) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_textview);

        // As in the bold version, a null text becomes the word "null" in italics.
        t.setText(Html.fromHtml("<i>" + texto + "</i>"));

        int padding = BaseUtils.dpToPx(12);

        t.setPadding(padding, 0, padding, 0);

        return ll;
    }

    /**
     * List rows use their own layout with no extra padding; a null text leaves the row's text view
     * empty.
     */
    private View mostrarTextoLi(LayoutInflater inflater, String texto) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo_li, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_li_textview);

        if (texto != null) {
            t.setText(Html.fromHtml(texto));
        }

        return ll;

    }

    private View mostrarTextoBoldLi(LayoutInflater inflater, String texto) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo_li, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_li_textview);
        if (texto != null) {
            t.setText(Html.fromHtml("<b>" + texto + "</b>"));
        }
        return ll;
    }

    private View mostrarTextoCursivaLi(LayoutInflater inflater, String texto) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo_li, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_li_textview);
        if (texto != null) {
            t.setText(Html.fromHtml("<i>" + texto + "</i>"));
        }

        return ll;
    }

    @SuppressWarnings("unused")
	private void mostrarTextoMail(LayoutInflater inflater, ViewGroup container, String texto) {

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.nota_parrafo, null);
        TextView t = (TextView) ll.findViewById(R.id.nota_parrafo_textview);

        // The same text is used as both the link target and the visible label.
        t.setText(Html.fromHtml("<a href='" + texto + "'>" + texto + "</a>"));

        t.setMovementMethod(LinkMovementMethod.getInstance());

        int padding = BaseUtils.dpToPx(12);

        t.setPadding(padding, 0, padding, 0);

        container.addView(t);
    }

    // <editor-fold defaultstate="collapsed" desc="Getter & Setter">

    String obtenerContenidoSimple() {
        // Package-private accessor that render uses for the SIMPLE, BOLD, CURSIVA and MAIL
        // branches.
        return contenidoSimple;
    }

    public void setContenidoSimple(String contenidoSimple) {
        this.contenidoSimple = contenidoSimple;
    }

    public TipoParrafo getTipoParrafo() {
        return tipoParrafo;
    }

    void setTipoParrafo(TipoParrafo tipoParrafo) {
        this.tipoParrafo = tipoParrafo;
    }

    public List<ElementoParrafo> getContenidoArray() {
        return contenidoArray;
    }

    public void setContenidoArray(List<ElementoParrafo> contenidoArray) {
        this.contenidoArray = contenidoArray;
    }

    public void setImagen(ImagenParrafo imagen) {
        this.imagen = imagen;
    }

    public ImagenParrafo getImagen() {
        return imagen;
    }


    public void setVideo(VideoParrafo video) {
        this.video = video;
    }

    /**
     * Despite its name, it returns the video field set by setVideo.
     */
    VideoParrafo getVideoImagen() {
        return video;
    }

    public void setYoutube(YoutubeParrafo Youtube) {
        this.videoYoutube = Youtube;
    }

    YoutubeParrafo getYoutube() {
        return videoYoutube;
    }

    public void setIframe(IframeParrafo Iframe) {
        this.iframe = Iframe;
    }

    public IframeParrafo getIframe() {
        return iframe;
    }

    public void setTwitter(TwitterParrafo Twitter) {
        this.twitter = Twitter;
    }

    TwitterParrafo getTwitter() {
        return twitter;
    }

    public GaleriaParrafo getGaleria() {
        return galeria;
    }

    public void setGaleria(GaleriaParrafo galeria) {
        this.galeria = galeria;
    }

    public BotonParrafo getBoton() {
        return boton;
    }

    public void setBoton(BotonParrafo boton) {
        this.boton = boton;
    }

    public void setExternoIframe(ExternoIframeParrafo externoIframe) {
        this.externoIframe = externoIframe;
    }

    ExternoIframeParrafo getExternoIframe() {
        return externoIframe;
    }

    /**
     * Uses the plain WebView layout; src is tried before html, and if both are empty the web view
     * is configured but neither added nor registered.
     */
    private void mostrarExternoEnIframe(CanchaLlenaApplication application, FragmentActivity activity, LayoutInflater inflater, ViewGroup container, ExternoIframeParrafo externoIframe) {
        RelativeLayout iframeContenedor = (RelativeLayout) inflater.inflate(R.layout.nota_iframe, null);
        final WebView ifrWebView = (WebView) iframeContenedor.findViewById(R.id.nota_iframe_webview);
        final ProgressWheel progressBar = (ProgressWheel) iframeContenedor.findViewById(R.id.nota_iframe_progressBar);

        if (externoIframe.getSrc() != null && !externoIframe.getSrc().isEmpty()) {

            ifrWebView.loadUrl(externoIframe.getSrc());

            container.addView(iframeContenedor);
            ((NotaActivity) activity).getIframes().add(ifrWebView);

        } else if (externoIframe.getHtml() != null && !externoIframe.getHtml().isEmpty()) {

            ifrWebView.loadData(externoIframe.getHtml(), "text/html", null);
            container.addView(iframeContenedor);
            ((NotaActivity) activity).getIframes().add(ifrWebView);
        }

        // Settings and client are applied after loading; the client shows the progress wheel
        // during loads, shows the web view when done and hides it on error.
        ifrWebView.getSettings().setJavaScriptEnabled(true);
        ifrWebView.setVerticalScrollBarEnabled(true);

        ifrWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                ifrWebView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                ifrWebView.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Same flow as mostrarExternoEnIframe but with the custom web view layout, used by render for
     * the kinds in its second group of embed cases.
     */
    private void mostrarExternoEnCustomIframe(CanchaLlenaApplication application, FragmentActivity activity, LayoutInflater inflater, ViewGroup container, ExternoIframeParrafo externoIframe) {


        RelativeLayout iframeContenedor = (RelativeLayout) inflater.inflate(R.layout.nota_custom_iframe, null);
        final CustomWebView ifrWebView = (CustomWebView) iframeContenedor.findViewById(R.id.nota_iframe_webview);
        final ProgressWheel progressBar = (ProgressWheel) iframeContenedor.findViewById(R.id.nota_iframe_progressBar);


        // src takes priority over html; only a non-empty value leads to the view being added and
        // registered in the activity's iframe list.
        if (externoIframe.getSrc() != null && !externoIframe.getSrc().isEmpty()) {
            ifrWebView.loadUrl(externoIframe.getSrc());

            container.addView(iframeContenedor);
            ((NotaActivity) activity).getIframes().add(ifrWebView);

        } else if (externoIframe.getHtml() != null && !externoIframe.getHtml().isEmpty()) {
            ifrWebView.loadData(externoIframe.getHtml(), "text/html", null);

            container.addView(iframeContenedor);
            ((NotaActivity) activity).getIframes().add(ifrWebView);

        }

        ifrWebView.getSettings().setJavaScriptEnabled(true);
        ifrWebView.setVerticalScrollBarEnabled(true);


        // The web view stays hidden while a page loads and appears when it finishes; a load error
        // hides it for good.
        ifrWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                ifrWebView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                ifrWebView.setVisibility(View.GONE);
            }
        });


    }

    // </editor-fold>

    private static void inicializarThumbnailLoader(final String videoId, final YouTubeThumbnailView youTubeThumbnailView,
                                                   final YouTubeThumbnailLoader youTubeThumbnailLoader) {

        // This runs once a thumbnail is loaded: the view and its loader go to the fragment. Errors
        // are written to the Android log and the loader is released.
        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(final YouTubeThumbnailView youTubeThumbnailView, final String s) {
                // The loaded view is passed on with its loader; the fragment, if set, receives
                // both, otherwise the loader is released at once.
                addYouTubeThumbnail(youTubeThumbnailView, youTubeThumbnailLoader);
            }

            @Override
            public void onThumbnailError(final YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader.ErrorReason errorReason) {
                // Logs through Android's Log rather than CustomLog, so this error does not go
                // through the app's own logger.
                Log.e(LOG_TAG, "YouTube onThumbnailError: " + errorReason.toString());
                youTubeThumbnailLoader.release();
            }
        });
    }


}
