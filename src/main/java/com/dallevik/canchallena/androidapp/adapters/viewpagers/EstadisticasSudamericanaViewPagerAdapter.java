/*
 * Provides a single-tab pager showing the Sudamericana fixture, built from
 * CanchaLlenaAPI.ESTADISTICAS_URL plus the model's fixture path.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentFixtureSudamericana;
import com.dallevik.canchallena.androidapp.model.estadisticas.EstadisticasAdapterModel;

/**
 * Adapter que permite definir el contenido de la activity de estadisticas de la Sudamericana.
 */
public class EstadisticasSudamericanaViewPagerAdapter extends FragmentStatePagerAdapter {
    private final EstadisticasAdapterModel model;

    public EstadisticasSudamericanaViewPagerAdapter(FragmentManager fm, EstadisticasAdapterModel model) {
        super(fm);
        this.model = model;
    }

    @Override
    public int getCount() {
        // Fixed at one page whatever the model holds, unlike the Liga, Libertadores and Mundial
        // adapters, which ask the model for their count. Only the model's fixture path is read.
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment returnedFragment = null;
        switch(position) {

            case 0:
                String urlFix = CanchaLlenaAPI.ESTADISTICAS_URL + this.model.getUrlFixtture();
                returnedFragment = FragmentFixtureSudamericana.newInstance(urlFix);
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
        }

        return cs;
    }
}
