package com.dallevik.canchallena.androidapp.activities;

import android.os.Bundle;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.fragments.SeleccionMiEquipoFragment;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMenu;

/**
 * Hosts SeleccionMiEquipoFragment, where the user picks "Mi equipo". Opened on the first run by
 * PortadaActivity, from Configuracion and from the side menu.
 */
public class ElegirEquipoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.elegir_equipo_contenedor, new SeleccionMiEquipoFragment(), SeleccionMiEquipoFragment.TAG)
                    .commit();
        }
        cargarMenu(PreferenciasMenu.obtener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_elegir_equipo;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.mi_equipo;
    }
}
