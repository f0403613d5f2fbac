/*
 * Screen that shows a pager of service pages passed in through the launching intent, opening on
 * the selected item, and always loads the saved menu.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.ServiciosViewPagerAdapter;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMenu;

import java.util.List;

public class ServiciosActivity extends BaseActivity
{
    private static final String LOG_TAG = ServiciosActivity.class.getSimpleName();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
        CustomLog.i(LOG_TAG, "Se crea el activity Servicios...", getApplicationContext());

        // The pager is built only when the intent has extras. If "posicion_item_seleccionado" is
        // missing, the pager opens on page 0. "acumulado_info" is cast without checking its
        // element type.
        if (getIntent().getExtras() != null)
        {
            List<AcumuladoInfo> acumulados = (List<AcumuladoInfo>) getIntent().getSerializableExtra("acumulado_info");
            int paginaDelPagerAMostrar = getIntent().getIntExtra("posicion_item_seleccionado", 0);
            FragmentStatePagerAdapter adapter = new ServiciosViewPagerAdapter(this, getSupportFragmentManager(), acumulados);
            // The boolean and the "servicios" label are handed unchanged to
            // `BaseActivity.inicializarPagerServicios`.
            inicializarPagerServicios(R.id.serviciosViewPager, adapter, paginaDelPagerAMostrar, true, "servicios");
        }
	    /** Cargo el menu guardado **/
	    cargarMenu(PreferenciasMenu.obtener(this));
    }

    @Override
    public int getLayout()
    {
      return R.layout.activity_servicios;
    }

    @Override
    public int getToolbarTitle()
    {
      return R.string.servicios;
    }
}
