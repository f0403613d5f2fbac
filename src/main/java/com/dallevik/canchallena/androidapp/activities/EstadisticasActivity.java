/*
 * Shows the statistics pages for one competition. The intent supplies a fixture URL, a standings
 * URL and a competition type. The URLs go into a model, and the type chooses the pager adapter and
 * its page count. The pager is then set up and the menu is loaded from saved preferences.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.EstadisticasLibertadoresViewPagerAdapter;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.EstadisticasLigaViewPagerAdapter;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.EstadisticasMundialViewPagerAdapter;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.EstadisticasSudamericanaViewPagerAdapter;
import com.dallevik.canchallena.androidapp.model.estadisticas.EstadisticasAdapterModel;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMenu;

public class EstadisticasActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        // The empty-string defaults apply only when the intent has no extras at all; with extras
        // present, getStringExtra returns null for any missing key.
        String tipoCompeticion = "";
        String urlEstadisticasFixture = "";
        String urlEstadisticasPosiciones = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            urlEstadisticasFixture = getIntent().getStringExtra("URL_FIXTURE");
            urlEstadisticasPosiciones = getIntent().getStringExtra("URL_POSICIONES");
            tipoCompeticion = getIntent().getStringExtra("TIPO_COMPETICION");
        }

        EstadisticasAdapterModel modelForAdapter = new EstadisticasAdapterModel();
        modelForAdapter.setUrlFixtture(urlEstadisticasFixture);
        modelForAdapter.setUrlPosiciones(urlEstadisticasPosiciones);
        FragmentStatePagerAdapter adapterForPager = getFragmentStatePagerAdapter(tipoCompeticion, modelForAdapter);

        inicializarPagerEstadisticas(R.id.estadisticasViewPager,adapterForPager, 0, false, "Estadísticas");

        cargarMenu(PreferenciasMenu.obtener(this));
    }

    /**
     * Picks the adapter and page count by competition type: "liga" gives 3 pages, "copa-mundial"
     * and "copa-libertadores" give 2, and "copa-sudamericana" gives 1. The count is set on the
     * shared model before the adapter is built from it. Any other type, including the empty
     * default, returns null.
     */
    private FragmentStatePagerAdapter getFragmentStatePagerAdapter(String tipoCompeticion, EstadisticasAdapterModel modelForAdapter) {
        FragmentStatePagerAdapter adapterForPager = null;
        // A switch on a String calls hashCode on it, so tipoCompeticion must not be null here.
        switch (tipoCompeticion) {
            case "liga":
                modelForAdapter.setQuantityOfPages(3);
                adapterForPager = new EstadisticasLigaViewPagerAdapter(getSupportFragmentManager(), modelForAdapter);
                break;
            case "copa-mundial":
                modelForAdapter.setQuantityOfPages(2);
                adapterForPager = new EstadisticasMundialViewPagerAdapter(getSupportFragmentManager(), modelForAdapter);
                break;
            case "copa-libertadores":
                modelForAdapter.setQuantityOfPages(2);
                adapterForPager = new EstadisticasLibertadoresViewPagerAdapter(getSupportFragmentManager(), modelForAdapter);
                break;
            case "copa-sudamericana":
                modelForAdapter.setQuantityOfPages(1);
                adapterForPager = new EstadisticasSudamericanaViewPagerAdapter(getSupportFragmentManager(), modelForAdapter);
                break;
            default:
                break;
        }
        return adapterForPager;
    }

    @Override
    public int getLayout(){
        return R.layout.activity_estadisticas;
    }

    @Override
    public int getToolbarTitle(){
        return R.string.partidos_en_vivo;
    }

}
