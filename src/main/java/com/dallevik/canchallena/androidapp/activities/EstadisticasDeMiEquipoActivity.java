/*
 * Shows the statistics pager for one team, whose name comes from the NombreEquipo extra, then sets
 * up the tabs and loads the menu from preferences.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.EstadisticasDeMiEquipoViewPagerAdapter;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMenu;

public class EstadisticasDeMiEquipoActivity extends BaseActivity {

    private String nombreDelEquipo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nombreDelEquipo stays null when the intent has no extras or no NombreEquipo key, and
        // that null is passed on to the adapter.
        if(hasExtras() && getIntent().hasExtra("NombreEquipo")) {
            nombreDelEquipo = getIntent().getStringExtra("NombreEquipo");
        }
        FragmentStatePagerAdapter adapterForPager = new EstadisticasDeMiEquipoViewPagerAdapter(getSupportFragmentManager(), nombreDelEquipo, this);
        inicializarPagerEstadisticasDeMiEquipo(R.id.estadisticas_de_mi_equipo_view_pager, adapterForPager, 0);
        setupTabs();
        cargarMenu(PreferenciasMenu.obtener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_estadisticas_de_mi_equipo;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.partidos_en_vivo;
    }

    /**
     * True only when there is an intent whose extras bundle is neither null nor empty.
     */
    private boolean hasExtras(){
        return (getIntent()!=null && getIntent().getExtras()!=null && !getIntent().getExtras().isEmpty());
    }

}
