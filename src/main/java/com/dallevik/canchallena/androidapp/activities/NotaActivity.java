/*
 * Hosts a pager of news items whose ids arrive in the intent and opens it on the page of the
 * requested id. onCreate reads the extras and the saved page and captures the current section.
 * onResume puts that section back into the application object and then rebuilds the adapter. The
 * iframes collection, exposed through getIframes and setIframes, holds WebViews that are reloaded
 * when a page is selected, cleared on pause, destroyed on stop, and detached and destroyed on
 * destroy.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.androidquery.AQuery;
import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.LnNotaPagerAdapter;
import com.dallevik.canchallena.androidapp.log.CustomLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Actividad principal del lector de notas.
 * Configura el View Pager del lector de notas.
 */
public class NotaActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String LOG_TAG = NotaActivity.class.getSimpleName();

    /**
     * Ids in pager order. It stays null until filled from NOTA_LIST, or in onResume from idNota
     * alone.
     */
    private String[] ids;

    private Collection<WebView> iframes;

    private int currentPage = 0;

    private String seccion;

    /**
     * Section that was current when this activity was created; onResume restores it.
     */
    private String seccionActual;

    private String idNota;

    private boolean seAccedeDesdeNotificacion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AQuery aq = new AQuery(findViewById(android.R.id.content));

        if (getIntent() != null) {
            if (tieneExtrasElIntent()) {
                idNota = getIntent().getStringExtra("NOTA_ID");
                seccion = getIntent().getStringExtra("SECTION");

                List<String> idsDeLasNotas = (ArrayList) getIntent().getSerializableExtra(
                        "NOTA_LIST");
                // An empty or missing list leaves ids null, so onResume falls back to a single
                // page showing idNota.
                if (idsDeLasNotas != null
                        && !idsDeLasNotas.isEmpty()) {
                    ids = idsDeLasNotas.toArray(new String[idsDeLasNotas.size()]);
                }
                seAccedeDesdeNotificacion = getIntent()
                        .getBooleanExtra("KEY_NOTIFICACION_BOMBA", false);
            }
        }

        viewPager = (ViewPager) aq.id(R.id.notasPager).getView();

        // Starting with an empty list lets the page-change and lifecycle loops run over nothing
        // until WebViews are added.
        this.setIframes(new ArrayList<WebView>());
        if (savedInstanceState != null) {
            // The saved page only survives if the lookup in onResume does not find idNota, because
            // a match overwrites it.
            currentPage = savedInstanceState.getInt("CURRENT_PAGE");
        }
        seccionActual = getCanchaLlenaApplication().getSeccionActual();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CanchaLlenaApplication app = getCanchaLlenaApplication();
        // Another screen may have changed the section in the shared application object, so this
        // puts back the one captured in onCreate.
        if (!app.getSeccionActual().equalsIgnoreCase(seccionActual)) {
            app.setSeccionActual(seccionActual);
        }

        int ids_tamano = 0;
        if (ids != null) {
            ids_tamano = ids.length;
        }

        boolean encontrada = false;
        if (ids != null) {
            if (ids.length > 0) {
                // A linear search that stops at the first match: ids "a", "b", "c" with idNota "b"
                // give currentPage 1. With no match, currentPage keeps its earlier value.
                for (int i = 0; i < ids_tamano && !encontrada; i++) {
                    if (idNota.equals(ids[i])) {
                        currentPage = i;
                        encontrada = true;
                    }
                }
            } else {
                if (ids.length == 0) {
                    currentPage = 0;
                }
            }
        } else {
            // Without a list the pager shows only the requested item, at index 0.
            ids = new String[1];
            ids[0] = idNota;
        }

        // A new adapter is built on every resume, so returning to the activity recreates the pages
        // from ids.
        LnNotaPagerAdapter pageAdapter = new LnNotaPagerAdapter(getSupportFragmentManager(), ids,
                seccion, seAccedeDesdeNotificacion, getApplicationContext());
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage != -1 ? currentPage : 0);

        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nota_list_reader;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.nota;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under the key that onCreate reads back from savedInstanceState.
        savedInstanceState.putInt("CURRENT_PAGE", currentPage);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;

        // Every registered WebView reloads its current URL whenever any page is selected.
        for (WebView iframe : iframes) {
            iframe.loadUrl(iframe.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        try {
            borrarIframes();

        } catch (Exception e) {
            Crashlytics.log(1, LOG_TAG, e.toString());
            CustomLog.e(LOG_TAG, "Exception en onDestroy de NotaActivity: " + e.toString(),
                    getApplicationContext());
        }
        super.onDestroy();
    }

    public void openComments(String idEntrada, String sitio_id) {
        Intent commeIntent = new Intent(this, ComentariosActivity.class);
        commeIntent.putExtra("idEntrada", idEntrada);
        // Request code 98 identifies the result of the comments screen when it returns.
        startActivityForResult(commeIntent, 98);
    }

    @Override
    public void onPause() {
        if (iframes != null && !iframes.isEmpty()) {
            for (WebView iframe : iframes) {
                // On pause only the WebViews' child views are removed; the WebViews themselves
                // stay alive until onStop.
                iframe.removeAllViews();
            }
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        try {
            if (iframes != null && !iframes.isEmpty()) {
                for (WebView iframe : iframes) {
                    iframe.destroy();
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en onStop: " + e.getMessage(),
                    getApplicationContext());
        }

        super.onStop();
    }

    public void setIframes(Collection<WebView> iframes) {
        this.iframes = iframes;
    }

    /**
     * Quita los iframes de sus contenedores y los destruye.
     */
    private void borrarIframes() {
        if (iframes != null && !iframes.isEmpty()) {
            for (WebView iframe : iframes) {
                // Only WebViews still attached to a parent are handled. removeAllViews on that
                // parent clears all of its children, not only the WebView.
                if (iframe.getParent() != null) {
                    ((ViewGroup) iframe.getParent()).removeAllViews();
                    iframe.removeAllViews();
                    iframe.destroy();
                }
            }
        }
    }

    public Collection<WebView> getIframes() {
        return iframes;
    }

}
