/*
 * Opens the Servicios screen with the intent the menu gives for its Clima item, and checks that
 * the web view loads the service page under the content base.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A service from the "Servicios" menu item, shown in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiciosActivityTest {

    @Test
    public void elServicioDelMenuSeCargaEnSuWebView() {
        Intent intent = MenuServido.elegir(MenuServido.portada(), "Servicios", "Clima");
        ServiciosActivity servicios = Robolectric.buildActivity(ServiciosActivity.class, intent).setup().get();
        // The web view is looked up until present, with a 10000 ms limit, before its last loaded
        // URL is read.
        StandIns.esperar(() -> servicios.findViewById(R.id.serviciosWV) != null, 10000);
        WebView pagina = (WebView) servicios.findViewById(R.id.serviciosWV);
        assertEquals(StandIns.content().base() + "/servicios/clima.html", shadowOf(pagina).getLastLoadedUrl());
    }
}
