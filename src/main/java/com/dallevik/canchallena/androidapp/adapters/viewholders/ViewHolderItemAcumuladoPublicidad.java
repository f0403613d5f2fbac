/*
 * Shows an AppNexus banner ad inside a list row. Each bind builds a new BannerAdView for the
 * Nota's placement id, clears the frame, records the banner in bannerActual and starts loading it.
 * The listener adds the banner to the frame only once it loads. Load results arrive later, and the
 * holder may have been bound again by then, so every callback first compares its banner with
 * bannerActual and ignores results from older banners.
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
import com.dallevik.canchallena.androidapp.model.Nota;

public class ViewHolderItemAcumuladoPublicidad extends ViewHolderAcumulado {

    public static final String LOG_TAG = ViewHolderItemAcumuladoPublicidad.class.getSimpleName();
    private Context contexto;
    /**
     * Banner of the most recent bind; only callbacks for this instance may change the row.
     */
    private BannerAdView bannerActual;

    public ViewHolderItemAcumuladoPublicidad(View itemView, Context contexto) {
        super(itemView);
        this.contexto = contexto;

    }

    /**
     * Setea el contenido y listener del layout de publicidad
     * @param nota Datos del layout publicidad
     */
    @Override
    public void mostrarAcumulado(final Nota nota){
        final BannerAdView bannerAdView =  inflarBanner(nota);

        final FrameLayout fl = (FrameLayout) itemView.findViewById(R.id.item_acumulado_publicidad_layout_eplanning);

        //Si hay algo previamente se remueve
        if (fl.getChildCount() > 0)
            fl.removeAllViews();

        // This is set before loadAd, so any callback from this banner finds it already current.
        bannerActual = bannerAdView;

        // Listener para el anuncio
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(AdView adView) {
                CustomLog.i(LOG_TAG, "Se cargó el anuncio", contexto);
                if (bannerAdView != bannerActual)
                    return;

                // An ad type of "tope_acumulado", compared ignoring case, hides the divider line.
                // A null type or any other value shows it.
                if(nota.getPublicidadTipo()!=null && nota.getPublicidadTipo().equalsIgnoreCase("tope_acumulado")) {
                    itemView.findViewById(R.id.item_acumulado_publicidad_linea_divisoria).setVisibility(View.GONE);
                }else{
                    itemView.findViewById(R.id.item_acumulado_publicidad_linea_divisoria).setVisibility(View.VISIBLE);
                }

                // The frame is shown and the banner attached only on a successful load; a failed
                // request hides the frame instead.
                fl.setVisibility(View.VISIBLE);
                fl.addView(bannerAdView);
            }

            @Override
            public void onAdRequestFailed(AdView adView) {
                if (bannerAdView != bannerActual)
                    return;

                fl.setVisibility(View.GONE);
                CustomLog.e(LOG_TAG, "Error al cargar el anuncio", contexto);
            }

            @Override
            public void onAdExpanded(AdView adView) {

            }

            @Override
            public void onAdCollapsed(AdView adView) {

            }

            @Override
            public void onAdClicked(AdView adView) {
                CustomLog.i(LOG_TAG, "Anuncio clickeado; abriendo navegador", contexto);
            }


        });

        bannerAdView.loadAd();
    }


    /**
     * Crea el banner del anuncio
     * @param nota Datos del layout publicidad
     * @return Banner configurado, sin cargar
     */
    private BannerAdView inflarBanner(final Nota nota){
        // A new view is created on every bind, so a banner that is still loading for an earlier
        // bind is never reused.
        final BannerAdView bannerAdView = new BannerAdView(contexto);
        bannerAdView.setFocusable(false);

        bannerAdView.setPlacementID(nota.getPublicidadId());
        bannerAdView.setShouldServePSAs(true);
        // Clicks open the device browser, which the onAdClicked log message reflects.
        bannerAdView.setOpensNativeBrowser(true);
        bannerAdView.setExpandsToFitScreenWidth(true);

        // Se crea el layout params para centrar el anuncio
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerAdView.setLayoutParams(layoutParams);

        ((LinearLayout.LayoutParams) bannerAdView.getLayoutParams()).gravity = Gravity.CENTER;

        return bannerAdView;
    }


}
