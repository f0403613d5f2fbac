package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test support: NotaActivity started the way the app starts it (NOTA_ID and the NOTA_LIST of the
 * list it was opened from) against the content stand-in, and the views of one note page.
 */
final class NotaServida {

    private NotaServida() {
    }

    static NotaActivity abrir(String id, String... lista) {
        StandIns.apuntarAlContenido(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotaActivity.class);
        intent.putExtra("NOTA_ID", id);
        intent.putExtra("NOTA_LIST", new ArrayList<>(Arrays.asList(lista)));
        return Robolectric.buildActivity(NotaActivity.class, intent).setup().get();
    }

    /** The page of the note, once its title is shown. */
    static View pagina(final NotaActivity actividad, final String id) {
        StandIns.esperar(() -> {
            View pagina = buscarPagina(actividad, id);
            return pagina != null && texto(pagina, R.id.nota_header_titulo).length() > 0;
        }, 10000);
        return buscarPagina(actividad, id);
    }

    static View buscarPagina(NotaActivity actividad, String id) {
        for (Fragment fragmento : actividad.getSupportFragmentManager().getFragments()) {
            if (fragmento.getView() != null && id.equals(fragmento.getArguments().getString("NOTA_ID"))) {
                return fragmento.getView();
            }
        }
        return null;
    }

    static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** The visible texts under the view, in order. */
    static List<String> textos(View vista) {
        List<String> textos = new ArrayList<>();
        if (vista.getVisibility() != View.VISIBLE) {
            return textos;
        }
        if (vista instanceof TextView) {
            textos.add(((TextView) vista).getText().toString());
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos.addAll(textos(((ViewGroup) vista).getChildAt(i)));
            }
        }
        return textos;
    }

    /** The views with the id under the view, in order. */
    static List<View> vistas(View vista, int id) {
        List<View> vistas = new ArrayList<>();
        if (vista.getId() == id) {
            vistas.add(vista);
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                vistas.addAll(vistas(((ViewGroup) vista).getChildAt(i), id));
            }
        }
        return vistas;
    }
}
