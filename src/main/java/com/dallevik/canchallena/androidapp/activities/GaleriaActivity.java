/*
 * Shows a swipeable gallery of the images passed in the launching intent and opens it on the image
 * that matches the "imagen" extra. onCreate copies the "imagen_list" array into imagenes and
 * records the start index in current. Only then does it call configurarViewPager, which reads both
 * fields to fill the pager and jump to that page. A close button finishes the activity whether or
 * not any images arrived.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.comscore.instrumentation.InstrumentedFragmentActivity;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.GaleriaPagerAdapter;
import com.dallevik.canchallena.androidapp.model.Imagen;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Actividad para una galería.
 *
 */
public class GaleriaActivity extends InstrumentedFragmentActivity {

	/**
	 * Index of the first page shown. It stays 0 when no image id matches.
	 */
	private int current = 0;

	private List<Imagen> imagenes;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galeria);

		Intent intent = getIntent();
		if (intent != null) {
		    
			Imagen actual = intent.getExtras().getParcelable("imagen");
			Parcelable[] imagenes = intent.getExtras().getParcelableArray("imagen_list");

	        this.imagenes = new ArrayList<Imagen>();
			
			int ind = 0;
			if (imagenes != null && imagenes.length > 0) {
				for (Parcelable p : imagenes) {							
					Imagen im = (Imagen)p;
					this.imagenes.add(im);
					// The loop does not stop at a match, so with duplicate ids the last one wins:
					// for ids 5, 8, 8 and a passed id of 8, current ends as 2.
					if (actual != null && im.getId().equals(actual.getId())) {
						current = ind;
					}
					ind++;
				}
				// With a null or empty array the pager is never set up, but the close button below
				// is still wired.
				configurarViewPager();
			}
			
			RelativeLayout btnCerrar = (RelativeLayout) findViewById(R.id.contenedor_btn_cerrar_foto);
			btnCerrar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		} else {
			Toast.makeText(this, getString(R.string.galery_not_loaded),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void configurarViewPager() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new GaleriaPagerAdapter(this, imagenes,true));
		
		CirclePageIndicator indicator = setUpCirclePagerIndicator(viewPager);		

		// The dots only help with two or more pages, so a single image hides the indicator.
		if (imagenes != null && imagenes.size() > 1) {
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.GONE);
		}

		// This runs after setAdapter, so the adapter already holds the page at that index.
		viewPager.setCurrentItem(current);
	}

	private CirclePageIndicator setUpCirclePagerIndicator(ViewPager viewPager) {
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setPageColor(Color.GRAY);
		indicator.setFillColor(0x880000FF);
		indicator.setStrokeColor(Color.BLACK);
		return indicator;
	}
}
