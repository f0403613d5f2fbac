/*
 * Robolectric tests of the accumulated-list screens: the home pager's second page and
 * AcumuladoActivity, both fed from the content that StandIns.content().base() serves. Each test
 * opens a screen and uses listaCargada to find the RecyclerView of the visible AcumuladoFragment,
 * waiting until a given text shows. It then checks the row texts, or the intent that a tap starts,
 * through the helpers shared with PortadaActivityTest. abrirAutorYCategoria starts
 * AcumuladoActivity with two lists, an author and a category, showing the first. The last test
 * leaves that screen while the category's answer is still pending, then polls the log in
 * PreferenciasBitacora for it.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.fragments.AcumuladoFragment;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasBitacora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dallevik.canchallena.androidapp.activities.PortadaActivityTest.abrir;
import static com.dallevik.canchallena.androidapp.activities.PortadaActivityTest.siguiente;
import static com.dallevik.canchallena.androidapp.activities.PortadaActivityTest.textos;
import static com.dallevik.canchallena.androidapp.activities.PortadaActivityTest.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The h1600dp qualifier makes the emulated screen 1600dp tall, so more of each list's rows are
 * laid out and can be read by textos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AcumuladoActivityTest {

    @Test
    public void unTemaDelDiaListaSusNotasQueAbrenLaNotaYSusTemasRelacionados() {
        PortadaActivity portada = abrir(StandIns.content().base());
        // Page 1 of the home pager is the list this test reads, and listaCargada finds it once the
        // related topic Boca appears.
        portada.getViewPager().setCurrentItem(1);
        RecyclerView lista = listaCargada(portada, "Boca");
        List<String> textos = textos(lista);
        // The list must show both note titles and the related topic Boca; the assertion message
        // prints every text found, to help when the check fails.
        assertTrue(textos.toString(), textos.containsAll(Arrays.asList("River ganó el clásico en el último minuto", "Las fotos y el video del clásico", "Boca")));
        assertTrue("the title row is not a card", !textos.contains("RIVER"));

        // Tapping the second note title starts NotaActivity, which gets the tapped id plus all
        // three note ids of the list, in list order.
        tocar(lista, "Las fotos y el video del clásico");
        Intent nota = siguiente(portada, NotaActivity.class);
        assertEquals("1812346", nota.getStringExtra("NOTA_ID"));
        assertEquals(Arrays.asList("1812345", "1812346", "1812347"), nota.getSerializableExtra("NOTA_LIST"));

        // Tapping the related topic starts another AcumuladoActivity, with the whole topic list
        // and the tapped index; if the index extra were absent, the default of -1 would make get
        // throw instead of failing the assertion.
        tocar(lista, "Boca");
        Intent relacionado = siguiente(portada, AcumuladoActivity.class);
        List<AcumuladoInfo> temas = (List<AcumuladoInfo>) relacionado.getSerializableExtra("acumulado_info");
        assertEquals("Boca", temas.get(relacionado.getIntExtra("posicion_item_seleccionado", -1)).getTitulo());
    }

    @Test
    public void lasListasDeAutorYDeCategoriaMuestranSuPrimeraFila() {
        // Position 0 in the extras makes the author list the first page shown.
        AcumuladoActivity acumulado = abrirAutorYCategoria().get();

        List<String> autor = textos(listaCargada(acumulado, "@anaperez"));
        assertTrue(autor.toString(), autor.containsAll(Arrays.asList("Ana Pérez", "@anaperez")));
        // A row's meta text is a label, " | ", a time, a newline and the author; in the author
        // list the time part is empty, while the category row reads "RIVER | 12:40".
        assertTrue(autor.toString(), autor.contains("RIVER | \nPor Ana Pérez"));

        acumulado.getViewPager().setCurrentItem(1);
        List<String> categoria = textos(listaCargada(acumulado, "Los goles del clásico"));
        // The title is the text right after the meta row (indexOf + 1); if the meta row were
        // absent, indexOf gives -1 and get(0) returns the first text instead.
        assertEquals("Los goles del clásico", categoria.get(categoria.indexOf("RIVER | 12:40\nPor Ana Pérez") + 1));
    }

    @Test
    public void salirAntesDeQueLlegueLaListaNoCierraLaApp() {
        ActivityController<AcumuladoActivity> acumulado = abrirAutorYCategoria();
        // The second page asks for its list when it is shown; the screen is left before the answer.
        acumulado.get().getViewPager().setCurrentItem(1);
        // The controller drives the activity through pause, stop and destroy, so the second page's
        // request answers a destroyed screen.
        acumulado.pause().stop().destroy();
        Context app = RuntimeEnvironment.getApplication();
        // Polls for up to 10000 ms until the log records the Primera División answer, which only
        // arrives after the screen is gone.
        StandIns.esperar(() -> PreferenciasBitacora.obtenerBitacora(app).contains("(Primera División) recibido"), 10000);
    }

    /** After the home, the author list of Ana Pérez and the category Primera División, on the first. */
    private static ActivityController<AcumuladoActivity> abrirAutorYCategoria() {
        // abrir opens the home first and discards it; only the served base URL is reused for the
        // category entry.
        String base = StandIns.content().base();
        abrir(base);
        // The author entry is keyed by "42", and the category entry carries its own JSON URL under
        // the same base; the other constructor arguments are passed as they stand.
        ArrayList<AcumuladoInfo> listas = new ArrayList<>(Arrays.asList(new AcumuladoInfo("42", "autor", 0, "Ana Pérez"),
                new AcumuladoInfo(1, "categoria", base + "/json/acumulado-127", "Primera División")));
        // setup takes the activity through create, start and resume, so its fragments exist when
        // the controller returns.
        return Robolectric.buildActivity(AcumuladoActivity.class,
                new Intent().putExtra("acumulado_info", listas).putExtra("posicion_item_seleccionado", 0)).setup();
    }

    /** The list of the pager's page shown, once it shows the text. */
    private static RecyclerView listaCargada(BaseActivity actividad, String texto) {
        // The fragment manager can hold more than one AcumuladoFragment; the user-visible hint
        // picks the one on the pager's current page.
        for (Fragment fragment : actividad.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AcumuladoFragment && fragment.getUserVisibleHint()) {
                RecyclerView lista = (RecyclerView) fragment.getView().findViewById(R.id.recycler);
                // Each call waits up to 10000 ms for the text; an empty or slow list surfaces from
                // esperar, not from this method.
                StandIns.esperar(() -> textos(lista).contains(texto), 10000);
                return lista;
            }
        }
        // Reached when no visible AcumuladoFragment exists, for example before the pager has
        // attached its pages.
        throw new AssertionError("no list shown");
    }
}
