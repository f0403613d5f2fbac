/*
 * Shows a list of images as swipeable pages, one inflated layout per page. Each page loads its
 * image at a width taken from the screen width and shows the image's caption only when it has one.
 * When the full-width flag is off, tapping an image opens GaleriaActivity with the tapped image
 * and the whole list. Pages are plain views added to and removed from the container, so each view
 * is also the key the pager uses to identify its page.
 */
package com.dallevik.canchallena.androidapp.adapters.viewpagers;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.GaleriaActivity;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Imagen;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;

import java.util.ArrayList;
import java.util.List;

public class GaleriaPagerAdapter extends PagerAdapter {

	private static final String LOG_TAG = GaleriaPagerAdapter.class.getSimpleName();

	private Context contexto;

	private List<Imagen> imagenes;

	/**
	 * When true, images use the raw screen width and get no click handler. When false, the width
	 * goes through obtenerAnchoOptimo and a tap opens the full-screen gallery.
	 */
	private boolean galeriaAl100 = false;

	public GaleriaPagerAdapter(Context contexto, List<Imagen> listaImagen, boolean galeriaAl100) {
		this.contexto = contexto;
		// The list is copied, so later changes to the caller's list do not change the page count.
		// addAll throws NullPointerException if listaImagen is null.
		this.imagenes = new ArrayList<Imagen>();
		this.imagenes.addAll(listaImagen);
		this.galeriaAl100 = galeriaAl100;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(contexto);
		// Inflated with no parent; the view is attached only later, by container.addView.
		LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.galeria_item_imagen, null);
		AQuery aq = new AQuery(view);
		ImageView imageView = (ImageView) view.findViewById(R.id.imagenGaleria);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.contenedorEpigrafeGaleria);

		int screen_width;
		// Both branches truncate the float screen width to an int; only the windowed branch then
		// adjusts it with obtenerAnchoOptimo.
		if (galeriaAl100) {
			screen_width = Float.valueOf(BaseUtils.obtenerAnchoDePantalla(contexto)).intValue();
		}
		else {
			screen_width = ImagenesUtil.obtenerAnchoOptimo(Float.valueOf(BaseUtils.obtenerAnchoDePantalla(contexto)).intValue());
		}

		// Takes the gallery URL for this item and completes it with the width chosen above.
		String url = ImagenesUtil.obtenerUrlImagenGaleria(imagenes.get(position));
		url = ImagenesUtil.obtenerURLCompletaImagen(url, screen_width);

		((CanchaLlenaApplication) contexto.getApplicationContext()).showImage(url, imageView);

		TextView textView = (TextView) view.findViewById(R.id.epigrafeGaleria);
		// The caption block is hidden when the caption is null or empty, so no blank caption bar
		// appears.
		if (imagenes.get(position).getEpigrafe() != null && !imagenes.get(position).getEpigrafe().isEmpty()) {
			rl.setVisibility(RelativeLayout.VISIBLE);
			textView.setText(imagenes.get(position).getEpigrafe());
		} else {
			rl.setVisibility(RelativeLayout.GONE);
		}

		if(!galeriaAl100){

			View imagenGaleria = aq.find(R.id.imagenGaleria).getView();
			imagenGaleria.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Uses the position captured when the page was created, so the tap opens
						// the gallery on the image shown on this page.
						mostrarGaleriaEnFullScrenn(imagenes, imagenes.get(position));
					} catch (Exception e) {
						// Failures while starting the full-screen gallery are logged and not
						// rethrown, so a tap cannot crash the app.
						CustomLog.e(LOG_TAG, e.toString(), contexto);
					}
				}
			});
		}

		// The view is added to the container and returned as the page key; isViewFromObject
		// depends on both being the same object.
		container.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages.
		if(imagenes != null && !imagenes.isEmpty()){
			return imagenes.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void mostrarGaleriaEnFullScrenn(List<Imagen> imagenes, Imagen imagenVisible) {
		// With a null context the tap does nothing.
		if(contexto != null){
			Intent intent = new Intent(contexto, GaleriaActivity.class);
			intent.putExtra("imagen", imagenVisible);
			intent.putExtra("es_galeria", true);
			// The list goes as a Parcelable array, so GaleriaActivity receives every image along
			// with the selected one.
			intent.putExtra("imagen_list", (Parcelable[]) imagenes.toArray(new Imagen[imagenes.size()]));
			contexto.startActivity(intent);
		}
	}
}
