/*
 * Provides the Libertadores statistics tabs: position 0 is the fixture and position 1 the
 * standings. Each fragment is built from a URL made by appending a model path to
 * CanchaLlenaAPI.ESTADISTICAS_URL.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentFixtureLibertadores;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentPosicionesLibertadores;
import com.dallevik.canchallena.androidapp.model.estadisticas.EstadisticasAdapterModel;

/**
 * Adapter que permite definir el contenido de la activity de estadisticas de la Libertadores.
 */
public class EstadisticasLibertadoresViewPagerAdapter extends FragmentStatePagerAdapter {

    private final EstadisticasAdapterModel model;

    public EstadisticasLibertadoresViewPagerAdapter(FragmentManager fm, EstadisticasAdapterModel model) {
        super(fm);
        this.model=model;
    }

    @Override
    public int getCount() {
        // The count comes from the model, yet only positions 0 and 1 yield a fragment and a title.
        // Any other position gets null and an empty string.
        return this.model.getQuantityOfPages();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment returnedFragment = null;
        switch(position) {

            case 0:
                // Plain concatenation adds no separator, so the model path must bring its own
                // leading slash, as the literal paths in the my-team adapter do.
                String urlFix = CanchaLlenaAPI.ESTADISTICAS_URL + this.model.getUrlFixtture();
                returnedFragment = FragmentFixtureLibertadores.newInstance(urlFix);
                break;

            case 1:
                String urlPos = CanchaLlenaAPI.ESTADISTICAS_URL + this.model.getUrlPosiciones();
                returnedFragment = FragmentPosicionesLibertadores.newInstance(urlPos);
                break;
        }
        return returnedFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String cs = "";
        switch(position){

            case 0:
                cs = "Fixture";
                break;
            case 1:
                cs = "Posiciones";
                break;
        }

        return cs;
    }
}
