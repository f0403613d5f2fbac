/*
 * Checks the photo galleries of a served note and the full-screen GaleriaActivity they open. Each
 * test opens a note through NotaServida, clicks a photo and reads the started intent from the
 * activity's shadow. It then builds GaleriaActivity from that same intent, so the full-screen
 * pager shows exactly the extras the note passed. The first test covers a gallery of two photos
 * with a page indicator; the second covers the lead photo, which opens alone without an indicator
 * and can be closed.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.model.Imagen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dallevik.canchallena.androidapp.activities.NotaServida.abrir;
import static com.dallevik.canchallena.androidapp.activities.NotaServida.pagina;
import static com.dallevik.canchallena.androidapp.activities.NotaServida.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GaleriaActivityTest {

    @Test
    public void laGaleriaDeUnaNotaMuestraSusFotosConEpigrafeYSeDesliza() {
        NotaActivity actividad = abrir("1812346", "1812346");
        View nota = pagina(actividad, "1812346");
        // The in-note gallery is found through the tag set on its view, then the pager inside it.
        final ViewPager galeria = (ViewPager) nota.findViewWithTag("swipe123456").findViewById(R.id.pager);
        // The adapter is set only once the gallery XML has been downloaded and read, so it is
        // waited for.
        StandIns.esperar(() -> galeria.getAdapter() != null, 10000);

        // Both photos of the gallery XML, each with its caption.
        assertEquals(2, galeria.getAdapter().getCount());
        // textos lists the captions of the pager's pages in page order.
        assertEquals(Arrays.asList("La salida de los equipos", "El gol del final"), textos(galeria));
        galeria.setCurrentItem(1);
        assertEquals(1, galeria.getCurrentItem());

        // Tapping the photo on show opens the whole gallery full screen on it.
        galeria.getChildAt(1).findViewById(R.id.imagenGaleria).performClick();
        Intent pantallaCompleta = shadowOf(actividad).getNextStartedActivity();
        // All photos of the gallery travel in the "imagen_list" extra, not just the tapped one.
        assertEquals(2, pantallaCompleta.getParcelableArrayExtra("imagen_list").length);
        GaleriaActivity galeriaActivity = Robolectric.buildActivity(GaleriaActivity.class, pantallaCompleta).setup().get();
        ViewPager pager = (ViewPager) galeriaActivity.findViewById(R.id.pager);
        // The full-screen pager starts at index 1, the photo that was tapped.
        assertEquals(1, pager.getCurrentItem());
        // With more than one photo the indicator is shown; the single-photo case below hides it.
        assertEquals(View.VISIBLE, galeriaActivity.findViewById(R.id.indicator).getVisibility());
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void laFotoPrincipalAbreLaGaleriaEnEsaFoto() {
        NotaActivity actividad = abrir("1812345", "1812345");
        final View nota = pagina(actividad, "1812345");
        StandIns.esperar(() -> nota.findViewById(R.id.apertura_con_foto).getVisibility() == View.VISIBLE, 10000);

        nota.findViewById(R.id.apertura_con_foto).performClick();
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(GaleriaActivity.class.getName(), intent.getComponent().getClassName());
        // The lead photo is passed alone as the "imagen" parcelable, here with id 111.
        assertEquals(Long.valueOf(111), ((Imagen) intent.getParcelableExtra("imagen")).getId());

        GaleriaActivity galeria = Robolectric.buildActivity(GaleriaActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) galeria.findViewById(R.id.pager);
        // Built from a single image, the full-screen pager has one page and no indicator.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("El festejo del gol"), textos(pager));
        assertEquals(View.GONE, galeria.findViewById(R.id.indicator).getVisibility());

        // The close button finishes the activity and does not start another one.
        galeria.findViewById(R.id.contenedor_btn_cerrar_foto).performClick();
        assertTrue(galeria.isFinishing());
    }
}
