package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.dallevik.canchallena.androidapp.activities.NotaServida.texto;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the app's start (PortadaActivity against the content stand-in) and its side menu,
 * which it loads from the served configuracion.json; a click on a menu row gives the intent the
 * app starts.
 */
final class MenuServido {

    private MenuServido() {
    }

    static PortadaActivity portada() {
        StandIns.apuntarAlContenido(RuntimeEnvironment.getApplication());
        PortadaActivity portada = Robolectric.buildActivity(PortadaActivity.class).setup().get();
        final ListView menu = (ListView) portada.findViewById(R.id.lista_menu);
        StandIns.esperar(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0, 10000);
        return portada;
    }

    /** Clicks the row of the item (or of its subitem, when given) and returns the started intent. */
    static Intent elegir(BaseActivity desde, String item, String subitem) {
        ListAdapter menu = ((ListView) desde.findViewById(R.id.lista_menu)).getAdapter();
        ViewGroup padre = new FrameLayout(desde);
        for (int i = 0; i < menu.getCount(); i++) {
            View fila = menu.getView(i, null, padre);
            if (!texto(fila, R.id.item_menu_seccion_titulo).equals(item)) {
                continue;
            }
            if (subitem == null) {
                fila.performClick();
            } else {
                ViewGroup subitems = (ViewGroup) fila.findViewById(R.id.item_menu_subsecciones);
                for (int j = 0; j < subitems.getChildCount(); j++) {
                    if (texto(subitems.getChildAt(j), R.id.menu_subitem).equals(subitem)) {
                        subitems.getChildAt(j).performClick();
                    }
                }
            }
            return shadowOf(desde).getNextStartedActivity();
        }
        throw new AssertionError("No menu item " + item);
    }
}
