/*
 * Drives a two-tab pager for a match: position 0 is the formations fragment and every other
 * position is the summary fragment. It keeps references to both fragments. Data that arrives later
 * through equiposRecibidos and incidenciasRecibidas, and the tab titles, therefore go to or come
 * from the instances currently attached.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dallevik.canchallena.androidapp.fragments.detallepartido.FragmentoFormaciones;
import com.dallevik.canchallena.androidapp.fragments.detallepartido.FragmentoResumen;
import com.dallevik.canchallena.androidapp.model.estadisticas.Incidencia;
import com.dallevik.canchallena.androidapp.model.estadisticas.Jugador;

import java.util.List;

/**
 * Controla el viewPager que tiene las tabs de la activity donde se muestran las
 * caracteristicas detalladas de un partido (formaciones y resumen).
 */
public class DetallePartidoPagerAdapter extends FragmentStatePagerAdapter {

    // Fragmentos del View Pager
    private FragmentoFormaciones formaciones;
    private FragmentoResumen resumen;

    /**
     * Both fragments are created up front, so the forwarding methods and getPageTitle have targets
     * before the pager builds any page.
     */
    public DetallePartidoPagerAdapter(FragmentManager fm) {
        super(fm);
        this.formaciones = FragmentoFormaciones.newInstance();
        this.resumen = FragmentoResumen.newInstance();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragmento;

        if (position == 0) {
            fragmento = this.formaciones;
        } else {
            fragmento = this.resumen;
        }

        return fragmento;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state instead of the one
        // from getItem. Storing the returned instance keeps forwarded data going to the fragment
        // actually shown.
        Fragment fragmento = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            this.formaciones = (FragmentoFormaciones) fragmento;
        } else {
            this.resumen = (FragmentoResumen) fragmento;
        }
        return fragmento;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two branches in getItem, instantiateItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String titulo;

        if (position == 0) {
            titulo = this.formaciones.getToolbarTitle();
        } else {
            titulo = this.resumen.getToolbarTitle();
        }

        return titulo;
    }

    public void equiposRecibidos(List<Jugador> equipoLocal, List<Jugador> equipoVisitante){
        this.formaciones.equiposRecibidos(equipoLocal, equipoVisitante);
    }

    public void incidenciasRecibidas(List<Incidencia> incidencias){
        this.resumen.incidenciasRecibidas(incidencias);
    }
}
