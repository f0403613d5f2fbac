/*
 * Builds the standard front-page block for one section: a coloured title and, below it, one
 * inflated row per note, stacked in layoutNotas. mostrar walks the section's notes in order and
 * gets each row from obtenerItemNota. That method picks a rendering by the note's tipo: a banner
 * ad, an embedded web page, or a regular note with kicker, title and image. It then gives each row
 * a NavegarListener that opens NotaActivity, carrying the note id, the section name, the id list
 * set through the constructor or setListaIdNota, and the row's index. The lineaDivisoria field is
 * shared state that obtenerItemNota rewrites for every row it builds.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Parametro;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderItemNormal extends ViewHolderNotaPortada {

    /**
     * Tag for CustomLog entries; it holds the simple name of BaseUtils, so this holder's log lines
     * appear under that name.
     */
    private static final String LOG_TAG = BaseUtils.class.getSimpleName();

    private CustomFontTextView tituloSeccion;
    private LinearLayout layoutNotas;
    /**
     * Ids sent to NotaActivity as NOTA_LIST; the constructor or setListaIdNota replaces this
     * initial empty list.
     */
    private List<String> listaIdNota = new ArrayList<>();

    private Context contexto;

    /**
     * Divider of the row most recently built by obtenerItemNota; each new row overwrites it, so
     * callbacks that fire later must keep their own reference.
     */
    private View lineaDivisoria;

    public ViewHolderItemNormal(View itemView, Context contexto, List<String> listaIdNota) {
        super(itemView);
        tituloSeccion = (CustomFontTextView) itemView.findViewById(R.id.tituloSeccion);
        layoutNotas = (LinearLayout) itemView.findViewById(R.id.layoutNotas);
        this.listaIdNota = listaIdNota;
        this.contexto = contexto;
    }

    @Override
    public void mostrar(Seccion seccion) {
        // Clears the rows of any section this holder showed before, so rebinding does not append
        // to them.
        layoutNotas.removeAllViews();
        tituloSeccion.setText(getTituloSeccion(contexto, seccion));
        tituloSeccion.setTextColor(getColorTituloSeccion(contexto, seccion));
        tituloSeccion.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        List<Nota> notas = seccion.getNotas();
        // With no notes only the title is shown and the block stays empty.
        if (notas == null || notas.isEmpty()) {
            return;
        }
        int cantNotas = notas.size();
        // posicion is the note's index within this section, not within listaIdNota.
        for (int posicion = 0; posicion < cantNotas; posicion++) {
            Nota nota = notas.get(posicion);
            final View itemNota = obtenerItemNota(nota, seccion);
            try {
                final Bundle extras = new Bundle();
                // Bundle read by NotaActivity; for the third note of a section KEY_PRIMER_VISIBLE
                // is 2 and the tag ends in "Nota2".
                extras.putString("NOTA_ID", nota.getId());
                extras.putString("SECTION", seccion.getNombre());
                // The cast requires the id list to be an ArrayList, since putSerializable needs a
                // Serializable.
                extras.putSerializable("NOTA_LIST", (ArrayList) listaIdNota);
                extras.putString("SITIO", "");
                extras.putInt("KEY_PRIMER_VISIBLE", posicion);
                final Class<NotaActivity> c = NotaActivity.class;
                // The holder's context must be a BaseActivity, whose drawer layout the listener
                // receives.
                final BaseActivity baseActivity = (BaseActivity) contexto;
                final NavegarListener navegarListener = new NavegarListener(baseActivity, c, extras, baseActivity.getDrawerLayout(), "Nota" + posicion);
                navegarListener.setDebeVolverALaSeccion(false);
                itemNota.setOnClickListener(navegarListener);
            } catch (IllegalStateException e) {
                // If building the listener throws, the row is still added below but has no click
                // handler.
                CustomLog.e(LOG_TAG, "IllegalStateException en mostrar: Falló el envío de parámetros a la nota: " + e.getMessage(), contexto);
            }
            layoutNotas.addView(itemNota);
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }

    /**
     * Inflates a fresh item_nota_normal row per note, tints its divider with the section's
     * separator colour, and chooses the renderer by tipo, ignoring letter case.
     */
    private View obtenerItemNota(Nota nota, Seccion seccion) {
        final LayoutInflater inflater = LayoutInflater.from(contexto);
        final View itemNota = inflater.inflate(R.layout.item_nota_normal, null);
        lineaDivisoria = itemNota.findViewById(R.id.nota_acu_linea_divisoria);
        lineaDivisoria.setBackgroundColor(getColorSeparador(contexto, seccion));
        final CustomTextView volanta = (CustomTextView) itemNota.findViewById(R.id.volanta);
        final ImageView imagen = (ImageView) itemNota.findViewById(R.id.nota_acu_imagen);
        final CustomFontTextView titulo = (CustomFontTextView) itemNota.findViewById(R.id.titulo);
        // si es publicidad renderizo sólo la publicidad
        if (nota.getTipo() != null && nota.getTipo().equalsIgnoreCase("publicidad")) {
            volanta.setVisibility(View.GONE);
            imagen.setVisibility(View.GONE);
            titulo.setVisibility(View.GONE);
            renderizarPublicidad(itemNota, nota);
        } else if (nota.getTipo() != null && nota.getTipo().equalsIgnoreCase("anexoMobile2")) {
            volanta.setVisibility(View.GONE);
            imagen.setVisibility(View.GONE);
            titulo.setVisibility(View.GONE);
            renderizarAnexoMobile(nota);
        } else {
            // Only regular notes force the divider visible here; ad rows set it from their ad
            // callbacks.
            lineaDivisoria.setVisibility(View.VISIBLE);
            renderizarNota(itemNota, nota, seccion, volanta, titulo, imagen);
        }
        return itemNota;
    }

    private void renderizarNota(View itemNota, Nota nota, Seccion seccion, final CustomTextView volanta, final CustomFontTextView titulo, final ImageView imagen) {
        // Expects at least one Parametro; its mostrar_play flag shows the play-video overlay.
        if (((Parametro) nota.getParametros().get(0)).isMostrar_play()) {
            ((ImageView) itemNota.findViewById(R.id.nota_acu_play_video)).setVisibility(View.VISIBLE);
        }
        if (nota.getTagPortada() != null && !nota.getTagPortada().isEmpty()) {
            String hora = nota.getHora();
            // Without an image the time is coloured blue through an HTML font tag.
            if (nota.getUrlImagen() == null || nota.getUrlImagen().isEmpty()) {
                hora = "<font color=blue>" + nota.getHora() + "</font>";
            }
            // E.g. tag "Futbol" and hour "18:30" with an image give "FUTBOL | 18:30"; a non-empty
            // author adds a line break and "Por " plus the name.
            String textoVolanta = nota.getTagPortada().toUpperCase() + " | " + hora;
            // getNombreAutor must not be null here, since equals is called on it.
            if (!nota.getNombreAutor().equals("")) {
                textoVolanta = textoVolanta + "<br>" + "Por " + nota.getNombreAutor();
            }
            volanta.setText(Html.fromHtml(textoVolanta));
            volanta.setVisibility(View.VISIBLE);
        } else {
            volanta.setVisibility(View.GONE);
        }

        if (nota.getTituloPortada() != null && !nota.getTituloPortada().isEmpty()) {
            titulo.setTextColor(getColorTituloNota(contexto, seccion));
            titulo.setText(nota.getTituloPortada());
            titulo.setVisibility(View.VISIBLE);
            titulo.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        } else {
            titulo.setVisibility(View.GONE);
        }
        try {
            final RelativeLayout contenedor = (RelativeLayout) itemNota.findViewById(R.id.contenedor);
            final View lineaNaranja = itemNota.findViewById(R.id.linea_naranja);
            // Shows the default placeholder until showImage fills the view.
            imagen.setImageResource(R.drawable.lazyload_default);
            if (nota.getUrlImagen() != null && !nota.getUrlImagen().isEmpty()) {
                ((CanchaLlenaApplication) contexto.getApplicationContext()).showImage(nota.getUrlImagen(), imagen);
                imagen.setVisibility(View.VISIBLE);
                // Over an image, title and kicker get white text on a translucent dark background.
                titulo.setBackgroundColor(Color.parseColor("#99000000"));
                titulo.setTextColor(Color.WHITE);
                volanta.setBackgroundColor(Color.parseColor("#99000000"));
                volanta.setTextColor(Color.WHITE);
                contenedor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                lineaNaranja.setVisibility(View.VISIBLE);
            } else {
                imagen.setVisibility(View.GONE);
                titulo.setBackgroundColor(Color.WHITE);
                titulo.setTextColor(Color.BLACK);
                volanta.setBackgroundColor(Color.WHITE);
                volanta.setTextColor(Color.BLACK);
                // Rows without an image get a fixed container height of 80 dp. The orange line
                // turns INVISIBLE, so it still keeps its space.
                contenedor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseUtils.dpToPx(80)));
                lineaNaranja.setVisibility(View.INVISIBLE);
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            CustomLog.e(LOG_TAG, "El dispositivo se quedó sin memoria: " + outOfMemoryError.getMessage(), contexto);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Excepcion general en renderizarNota: " + e.getMessage(), contexto);
        }
    }

    /**
     * Inflates a separate item_nota_anexo view and loads the note's url in its WebView with
     * JavaScript on. The WebViewClient keeps page navigation inside that view.
     */
    private void renderizarAnexoMobile(Nota nota) {
        final LayoutInflater inflater = LayoutInflater.from(contexto);
        final View itemNota = inflater.inflate(R.layout.item_nota_anexo, null);
        WebView iFrameWebView = (WebView) itemNota.findViewById(R.id.item_portada_anexo_iframe);
        iFrameWebView.setWebViewClient(new WebViewClient());
        iFrameWebView.getSettings().setJavaScriptEnabled(true);
        iFrameWebView.loadUrl(nota.getUrl());
        layoutNotas.addView(itemNota);
    }

    private void renderizarPublicidad(View itemNota, Nota nota) {
        // la línea divisoria de este item; el campo se reemplaza con cada nota siguiente
        final View lineaDivisoriaItem = lineaDivisoria;
        // Ad slot inside the row; the banner is only attached to it once an ad has loaded.
        final FrameLayout fl = (FrameLayout) itemNota.findViewById(R.id.item_nota_normal_publicidad);
        if (fl.getChildCount() > 0) {
            fl.removeAllViews();
        }
        itemNota.findViewById(R.id.linea_naranja).setVisibility(View.GONE);
        // Configures a banner from the note's placement id and size. It serves public-service ads
        // when no paid ad is available and opens clicks in the external browser.
        final BannerAdView bannerAdView = new BannerAdView(contexto);
        bannerAdView.setFocusable(false);
        bannerAdView.setPlacementID(nota.getPublicidadId());
        bannerAdView.setShouldServePSAs(true);
        bannerAdView.setOpensNativeBrowser(true);
        bannerAdView.setAdSize(nota.getPublicidadAncho(), nota.getPublicidadAlto());
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(AdView adView) {
            }

            @Override
            public void onAdLoaded(final AdView adView) {
                // On success the banner is attached, and the slot and this row's divider become
                // visible.
                if (fl != null && lineaDivisoriaItem != null) {
                    fl.addView(bannerAdView);
                    fl.setVisibility(View.VISIBLE);
                    lineaDivisoriaItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdRequestFailed(AdView adView) {
                // On failure only the divider is hidden; the slot stays empty.
                if (lineaDivisoriaItem != null) {
                    lineaDivisoriaItem.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdExpanded(AdView adView) {
            }

            @Override
            public void onAdCollapsed(AdView adView) {
            }
        });
    }
}
