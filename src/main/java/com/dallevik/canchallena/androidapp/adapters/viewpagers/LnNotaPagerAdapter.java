/*
 * Pages articles, one NotaFragment per id in idsNota, each given its id, position, section and
 * notification flag. getItem first looks in the FragmentManager for a fragment tagged with a fixed
 * prefix plus the position, and creates one only if none is found. getItemPosition always reports
 * unchanged, so existing pages are kept when the data set is refreshed.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.fragments.NotaFragment;

public class LnNotaPagerAdapter extends FragmentStatePagerAdapter {
	private String seccion;
	private String[] idsNota;
	private FragmentManager fragmentManager;
	private boolean seAccedeDesdeNotificacion;

	public LnNotaPagerAdapter(FragmentManager fm, final String[] idsNota, final String seccion, boolean seAccedeDesdeNotificacion, Context contexto) {
		super(fm);
		this.fragmentManager = fm;
		this.idsNota = idsNota;
		this.seccion = seccion;
		this.seAccedeDesdeNotificacion = seAccedeDesdeNotificacion;
	}

	@Override
	public int getCount() {
		// A null or empty id array gives zero pages.
		if(idsNota != null && idsNota.length > 0){
			return idsNota.length;
		}
		return 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The page title is the article id itself, or an empty string when that id is null.
		return (idsNota[position] != null ? idsNota[position]: "");
	}

    @Override
    public Fragment getItem(int position) {
        // For position 3 the tag is "android:switcher:2131689712:3".
        String name = "android:switcher:2131689712:" + position;
        Fragment f = fragmentManager.findFragmentByTag(name);
        if (f == null) {
            f = NotaFragment.newInstance(String.valueOf(idsNota[position]), position, seccion, seAccedeDesdeNotificacion);
        }
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports an unchanged position, so notifyDataSetChanged never removes or
        // rebuilds a page.
        return FragmentStatePagerAdapter.POSITION_UNCHANGED;
    }
}
