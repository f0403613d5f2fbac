package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.fragments.AcumuladoFragment;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;

import java.util.List;

/**
 * Esta clase implementa lo necesario para administrar el ViewPager de acumulados
 * en la Activity que consta de uno.
 */
public class AcumuladoViewPagerAdapter extends FragmentStatePagerAdapter {

    // Administrador de fragmentos
    private final FragmentManager fragmentManager;

    // Acumulados a representar
    private final List<AcumuladoInfo> acumulados;

    // Codigo de tracking de la pantalla
    private final String trackingPantalla;

    /**
     * Constructor.
     *
     * @param fm            Fragment manager.
     * @param acumulados    Acumulados a representar por el viewPager.
     */
    public AcumuladoViewPagerAdapter(Context contexto, FragmentManager fm, List<AcumuladoInfo> acumulados,
                                     String trackingPantallaTema) {
        super(fm);
        this.fragmentManager = fm;
        this.acumulados = acumulados;
        trackingPantalla = trackingPantallaTema;
    }

    /**
     * Returns 0 for a null or empty list. The pager then never calls getItem or getPageTitle,
     * which index the list directly.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (this.acumulados != null && !this.acumulados.isEmpty()) {
            count = this.acumulados.size();
        }
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.acumulados.get(position).getTitulo();
    }

    /**
     * Reuses a fragment already registered under the tag for this position. For example, position
     * 2 looks up "android:switcher:" + R.id.container + ":2". A new fragment is created only when
     * nothing is found.
     */
    @Override
    public Fragment getItem(int position) {

        String name = "android:switcher:" + R.id.container + ":" + position;
        Fragment fragmento = this.fragmentManager.findFragmentByTag(name);

        if (fragmento == null) {
            fragmento = AcumuladoFragment.newInstance(this.acumulados.get(position), trackingPantalla);
        }

        return fragmento;
    }

    /**
     * Returns the list passed to the constructor, not a copy made here.
     */
    public List<AcumuladoInfo> getAcumulados(){
        return this.acumulados;
    }
}
