/*
 * Shows one banner ad as a front-page section and switches its divider line on the ad result. Each
 * mostrar stores the section, builds a new BannerAdView from the section's placement id and size,
 * puts it into the ad container in place of any earlier banner, and loads it. The holder is its
 * own AdListener, and bannerActual lets result callbacks act only for the latest banner.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Seccion;

import java.util.List;

public class ViewHolderItemPublicidad extends ViewHolderNotaPortada implements AdListener {

    public static final String LOG_TAG = ViewHolderItemPublicidad.class.getSimpleName();

    private FrameLayout contenedorPublicidad;
    private View lineaDivisoria;
    private Seccion seccion;
    /**
     * Banner created by the latest mostrar; result callbacks from older banners are ignored.
     */
    private BannerAdView bannerActual;

    private Context contexto;

    public ViewHolderItemPublicidad(View itemView, Context contexto) {
        super(itemView);
        this.contexto = contexto;
    }

    @Override
    public void mostrar(Seccion seccion) {
        // Must be set before inflarBannerAdView, which reads the placement id and size from it.
        this.seccion = seccion;
        contenedorPublicidad = (FrameLayout) itemView.findViewById(R.id.item_portada_publicidad_layout_eplanning);
        BannerAdView bannerAdView = inflarBannerAdView();
        bannerActual = bannerAdView;
        lineaDivisoria = itemView.findViewById(R.id.item_portada_publicidad_linea_divisoria);
        // Drops any banner from a previous binding so only one is in the container.
        if (contenedorPublicidad.getChildCount() > 0) {
            contenedorPublicidad.removeAllViews();
        }
        contenedorPublicidad.addView(bannerAdView);
        // The listener is set before loadAdOffscreen starts the request.
        bannerAdView.setAdListener(this);
        bannerAdView.loadAdOffscreen();
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void onAdRequestFailed(AdView adView) {
        // A late failure from a banner replaced by a later mostrar is ignored.
        if (adView != bannerActual) {
            return;
        }
        CustomLog.e(LOG_TAG, "Error al cargar el anuncio", contexto);
        // INVISIBLE hides the failed ad but keeps its space in the layout.
        contenedorPublicidad.setVisibility(View.INVISIBLE);
        if (lineaDivisoria != null) {
            // The divider is hidden for the ad at the top of the front page and shown for any
            // other ad.
            if (seccion != null && seccion.esPublicidadDeTopeParaLaPortada()) {
                lineaDivisoria.setVisibility(View.GONE);
            } else {
                lineaDivisoria.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAdLoaded(AdView adView) {
        if (adView != bannerActual) {
            return;
        }
        CustomLog.i(LOG_TAG, "Se cargó el anuncio", contexto);
        // A loaded ad hides the divider and shows the container.
        lineaDivisoria.setVisibility(View.GONE);
        contenedorPublicidad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdExpanded(AdView adView) {
        CustomLog.i(LOG_TAG, "Anuncio expandido", contexto);
    }

    @Override
    public void onAdCollapsed(AdView adView) {
        CustomLog.i(LOG_TAG, "Anuncio colpsado", contexto);
    }

    @Override
    public void onAdClicked(AdView adView) {
        CustomLog.i(LOG_TAG, "Anuncio clickeado; abriendo navegador", contexto);
    }

    /**
     * Builds a banner with public-service ads enabled, clicks opening the external browser, and
     * full width with centred gravity. It relies on seccion being set.
     */
    private BannerAdView inflarBannerAdView() {
        BannerAdView bannerAdView = new BannerAdView(contexto);
        bannerAdView.setPlacementID(seccion.getPublicidadId());
        bannerAdView.setShouldServePSAs(true);
        bannerAdView.setOpensNativeBrowser(true);
        bannerAdView.setAdSize(seccion.getPublicidadAncho(), seccion.getPublicidadAlto());
        bannerAdView.setExpandsToFitScreenWidth(true);
        bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) bannerAdView.getLayoutParams()).gravity = Gravity.CENTER;
        return bannerAdView;
    }
}
