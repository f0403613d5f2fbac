/*
 * Handles a click that moves the user to another section. onClick builds an Intent from the origin
 * activity to the target class and closes the drawer if one was given. It then compares the
 * section stored in CanchaLlenaApplication with the target. Moving between Portada and Últimas
 * noticias only toggles a fragment in the current activity. Reaching either of them from elsewhere
 * restarts the task, and any other section starts a new activity. The target is then saved as the
 * current section for the next click.
 */
package com.dallevik.canchallena.androidapp.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.activities.PortadaActivity;

public class NavegarListener implements View.OnClickListener {

    private static final String LOG_TAG = NavegarListener.class.getSimpleName();

    private final BaseActivity     desde;
    private final Class            hasta;
    private final Bundle           extras;
    private DrawerLayout drawerLayout;
    private String seccionHasta;
    /**
     * When true, the origin activity is kept after opening a non-home section instead of being
     * finished; set it before the click.
     */
    private boolean debeVolverALaSeccion = false;

    public NavegarListener(BaseActivity desde, Class hasta, Bundle extras, DrawerLayout drawerLayout, String seccionHasta){
        this.desde  = desde;
        this.hasta  = hasta;
        this.extras = extras;
        this.drawerLayout = drawerLayout;
        this.seccionHasta = seccionHasta;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(desde, hasta);
        if(extras != null)
            intent.putExtras(extras);

        if(drawerLayout != null){
            drawerLayout.closeDrawers();
        }

        CanchaLlenaApplication app = ((CanchaLlenaApplication) desde.getApplicationContext());
        String seccionActual = app.getSeccionActual();
        // Exact, case-sensitive match: clicking the section already shown only closes the drawer
        // and re-saves the section.
        boolean debeIniciarNuevaActividad = !seccionActual.equals(seccionHasta);
        if(debeIniciarNuevaActividad){
            if((seccionActual.equalsIgnoreCase("Portada") && seccionHasta.equalsIgnoreCase("\u00daltimas noticias")) ||
                    (seccionActual.equalsIgnoreCase("\u00daltimas noticias") && seccionHasta.equalsIgnoreCase("Portada"))){
                desde.toggleFragment();
            }else if ((!seccionHasta.equalsIgnoreCase("Portada")) && (!seccionHasta.equalsIgnoreCase("\u00daltimas Noticias"))) {
                desde.startActivity(intent);
                // Portada and Nota activities stay on the back stack so back returns to them; any
                // other origin is closed.
                if (!debeVolverALaSeccion && !((desde instanceof PortadaActivity) || (desde instanceof NotaActivity))) {
                    desde.finish();
                }
            }else if (seccionHasta.equalsIgnoreCase("\u00daltimas Noticias")){
                intent.putExtra("toggleFragment", true);
                // NEW_TASK with CLEAR_TASK empties the back stack, and the extra tells the started
                // activity to open on the toggled fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                desde.startActivity(intent);
            }else if (seccionHasta.equalsIgnoreCase("Portada")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                desde.startActivity(intent);
            }
        }
        app.setSeccionActual(seccionHasta);
    }

    public void setDebeVolverALaSeccion(boolean debeVolver) {
        this.debeVolverALaSeccion = debeVolver;
    }
}
