/*
 * Provides the league statistics tabs in the order fixture, standings and relegation. Each
 * fragment is built from CanchaLlenaAPI.ESTADISTICAS_URL followed by a path from the model. The
 * page count comes from the model, while the titles are fixed per position.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentDescenso;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentFixtureLiga;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentPosicionesLiga;
import com.dallevik.canchallena.androidapp.model.estadisticas.EstadisticasAdapterModel;

/**
 * Adapter que permite definir el contenido de la activity de estadisticas de la liga.
 */
public class EstadisticasLigaViewPagerAdapter extends FragmentStatePagerAdapter {

    private final EstadisticasAdapterModel model;

    public EstadisticasLigaViewPagerAdapter(FragmentManager fm, EstadisticasAdapterModel model) {
        super(fm);
        this.model=model;
    }

    @Override
    public int getCount() {
        // Only positions 0 to 2 are handled in getItem and getPageTitle. A larger count from the
        // model gives null fragments and empty titles for the extra positions.
        return this.model.getQuantityOfPages();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment returnedFragment = null;
        switch(position) {

            case 0:
                // Fixture de la liga
                String urlFix = CanchaLlenaAPI.ESTADISTICAS_URL + this.model.getUrlFixtture();
                // Here the fixture gets only the URL, with no team id.
                returnedFragment = FragmentFixtureLiga.newInstance(urlFix);
                break;
            case 1:
                // Posiciones de la liga
                String urlPos = CanchaLlenaAPI.ESTADISTICAS_URL + this.model.getUrlPosiciones();
                returnedFragment = FragmentPosicionesLiga.newInstance(urlPos);
                break;
            case 2:
                // Descenso de la liga
                String urlDescenso = CanchaLlenaAPI.ESTADISTICAS_URL + this.model.getUrlPosiciones();
                returnedFragment = FragmentDescenso.newInstance(urlDescenso);
                break;
        }
        return returnedFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 keep this empty default title.
        String cs = "";
        switch(position){

            case 0:
                cs = "Fixture";
                break;
            case 1:
                cs = "Posiciones";
                break;
            case 2:
                cs = "Descensos";
                break;
        }

        return cs;
    }
}
