/*
 * Pages one ServiciosFragment per AcumuladoInfo. Before creating a fragment, it first looks in the
 * FragmentManager for one tagged with a fixed prefix plus the position. Page titles are always
 * empty. The list is held by reference, so getAcumulados returns the same list the caller passed
 * in.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.fragments.ServiciosFragment;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;

import java.util.List;

public class ServiciosViewPagerAdapter extends FragmentStatePagerAdapter {

	private final List<AcumuladoInfo> acumulados;
	private final FragmentManager fragmentManager;

	public ServiciosViewPagerAdapter(final Context context, final FragmentManager fm, final List<AcumuladoInfo> acumulados) {
		super(fm);
		this.fragmentManager = fm;
		this.acumulados = acumulados;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages.
		if ((this.acumulados == null) || (this.acumulados.isEmpty())) {
			return 0;
		}
		return this.acumulados.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public Fragment getItem(int position) {
		// Uses the same tag scheme as the article pager but a different constant prefix; for
		// position 0 the tag is "android:switcher:2131689715:0".
		String name = "android:switcher:2131689715:" + position;
		Fragment f = this.fragmentManager.findFragmentByTag(name);
		if (f == null) {
			f = ServiciosFragment.newInstance(this.acumulados.get(position));
		}
		return f;
	}

	public List<AcumuladoInfo> getAcumulados(){
		return this.acumulados;
	}
}
