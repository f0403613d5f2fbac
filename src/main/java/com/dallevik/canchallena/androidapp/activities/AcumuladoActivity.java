/*
 * Shows a pager of accumulated data items passed in through the intent, opening at the chosen
 * page, and keeps the application's current section in step with this screen. onCreate builds the
 * pager, menu and tabs and records the section; onResume writes that section back if another
 * screen changed it; setTituloToolbar replaces the blank toolbar title.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.os.Bundle;
import android.view.View;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.AcumuladoViewPagerAdapter;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMenu;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.List;

/**
 * Activity donde se muestra en un pager el detalle de los datos acumulados
 */
public class AcumuladoActivity extends BaseActivity {

    private static final String LOG_TAG = AcumuladoActivity.class.getSimpleName();

    /**
     * Section read from the application at creation, so that returning to this screen can restore
     * it.
     */
    private String seccionActual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomLog.i(LOG_TAG, "Se crea el activity Acumulado....", getApplicationContext());

        if (getIntent().getExtras() != null) {
            List<AcumuladoInfo> acumulados = (List<AcumuladoInfo>) getIntent().getSerializableExtra("acumulado_info");
            // Page the pager opens on; 0 when the extra is absent.
            int paginaDelPagerAMostrar = getIntent().getIntExtra("posicion_item_seleccionado", 0);
            String nombrePantalla = getIntent().getStringExtra("seccion_nombre");
            AcumuladoViewPagerAdapter adapter = new AcumuladoViewPagerAdapter(this, getSupportFragmentManager(), acumulados, nombrePantalla );
            inicializarPagerAcumulado(R.id.acumuladoViewPager, adapter, paginaDelPagerAMostrar, false, nombrePantalla);
            cargarMenu(PreferenciasMenu.obtener(this));
            setupTabs();
            // With one item or none there is nothing to page between, so the tabs are removed from
            // the layout and the logo is hidden while keeping its space.
            if (acumulados.size() < 2) {
                findViewById(R.id.tabs_home).setVisibility(View.GONE);
                findViewById(R.id.toolbar_logo).setVisibility(View.INVISIBLE);
            }
        }

        this.seccionActual = getCanchaLlenaApplication().getSeccionActual();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CanchaLlenaApplication app = getCanchaLlenaApplication();
        // The check ignores letter case, so a value that differs only in case is not rewritten.
        if (!app.getSeccionActual().equalsIgnoreCase(seccionActual)) {
            app.setSeccionActual(seccionActual);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_acumulado;
    }

    @Override
    public int getToolbarTitle() {return R.string.espacio_en_blanco; }

    public void setTituloToolbar(String tituloAcumulado) {
        CustomTextView titulo = (CustomTextView) findViewById(R.id.toolbar_titulo);
        titulo.setVisibility(View.VISIBLE);
        titulo.setText(tituloAcumulado);
    }
}
