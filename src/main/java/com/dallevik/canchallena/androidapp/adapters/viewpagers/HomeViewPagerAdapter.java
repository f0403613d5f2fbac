/*
 * Pages the home screen: page 0 is the front page, and each later page shows one topic from
 * temasDelDia. The page count is the topic count plus one and is fixed at construction. For
 * example, three topics give four pages, and page 2 is titled and built from topic index 1.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.fragments.AcumuladoFragment;
import com.dallevik.canchallena.androidapp.fragments.BaseFragment;
import com.dallevik.canchallena.androidapp.fragments.PortadaFragment;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;

import java.util.List;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<AcumuladoInfo> temasDelDia;

	/**
	 * Slot i holds the last fragment created for page i; the array length is what getCount
	 * reports.
	 */
	private BaseFragment[] fragments;	

	public HomeViewPagerAdapter(final Context context, final FragmentManager fm, final List<AcumuladoInfo> temasDelDia) {
		
		super(fm);
		
		this.temasDelDia = temasDelDia;
		
		// Sized once here, so topics added to the list later do not add pages. A null list throws
		// NullPointerException.
		fragments = new BaseFragment[temasDelDia.size() + 1];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String titulo;
		
		// Topic pages are offset by one because page 0 is the front page titled "Hoy".
		if(position > 0){
			titulo = this.temasDelDia.get(position - 1).getTitulo();
		}else{
			titulo = "Hoy";
		}
		return titulo;
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment item;
		
		switch( position ){
			
			case 0:
				// Each call creates a new fragment and overwrites the stored slot; nothing is
				// reused.
				fragments[0] = PortadaFragment.newInstance();
				item = fragments[0];
				break;
			default:
				// Page n gets the topic at index n - 1, passed with the fixed label "tracking".
				fragments[position] = AcumuladoFragment.newInstance(this.temasDelDia.get(position -1), "tracking");
				item = fragments[position];
				break;
		}
		
		return item;
	}
	
	public List<AcumuladoInfo> getTemasDelDia(){
		return this.temasDelDia;
	}
}
