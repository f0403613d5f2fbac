/*
 * Fills the "my team" statistics screen with four fixed tabs: the team's news, the league fixture,
 * the league standings and relegation. Team identifiers are read from PreferenciasMiEquipo through
 * the stored Context on every getItem call. getItem returns a newly built fragment each time. The
 * titles in getPageTitle follow the same position order as getItem.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.fragments.AcumuladoFragment;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentDescenso;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentFixtureLiga;
import com.dallevik.canchallena.androidapp.fragments.estadisticas.FragmentPosicionesLiga;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMiEquipo;

/**
 * Adapter que permite definir el contenido de la activity de estadisticas de mi equipo.
 */
public class EstadisticasDeMiEquipoViewPagerAdapter extends FragmentStatePagerAdapter {

    private final String nombreDelEquipo;
    private final Context context;

    public EstadisticasDeMiEquipoViewPagerAdapter(FragmentManager fm, String nombreDelEquipo, Context context) {
        super(fm);
        this.nombreDelEquipo = nombreDelEquipo;
        this.context = context;
    }

    /**
     * Must match the four cases in getItem and getPageTitle. A position outside 0 to 3 would yield
     * a null fragment and an empty title.
     */
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment returnedFragment = null;
        AcumuladoInfo ai = null;
        // Built on every call, with index 0 and the team name as title. Only position 0 passes it
        // on, together with the team name as the second argument.
        ai = new AcumuladoInfo(PreferenciasMiEquipo.obtenerNombreIdDalleVik(context), "tema" , 0, nombreDelEquipo);
        switch(position) {

            case 0:
                // Notas del equipo
                returnedFragment = AcumuladoFragment.newInstance(ai, nombreDelEquipo);
                break;

            case 1:
                // Fixture de la liga
                String urlFix = CanchaLlenaAPI.ESTADISTICAS_URL + "/deportes.futbol.primeraa.fixture.xml";
                // Unlike the league adapter, this fixture also receives the provider id of the
                // chosen team.
                String uid = PreferenciasMiEquipo.obtenerNombreIdProveedor(this.context);
                returnedFragment = FragmentFixtureLiga.newInstance(uid, urlFix);
                break;
            case 2:
                // Posiciones de la liga
                String urlPos = CanchaLlenaAPI.ESTADISTICAS_URL + "/deportes.futbol.primeraa.posiciones-actual.xml";
                returnedFragment = FragmentPosicionesLiga.newInstance(urlPos);
                break;
            case 3:
                // Descenso de la liga
                String urlDescenso = CanchaLlenaAPI.ESTADISTICAS_URL + "/deportes.futbol.primeraa.posiciones-actual.xml";
                returnedFragment = FragmentDescenso.newInstance(urlDescenso);
                break;
        }
        return returnedFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String cs = "";
        switch(position){

            case 0:
                cs = "Noticias";
                break;
            case 1:
                cs = "Fixture";
                break;
            case 2:
                cs = "Posiciones";
                break;
            case 3:
                cs = "Descensos";
                break;
        }

        return cs;
    }
}
