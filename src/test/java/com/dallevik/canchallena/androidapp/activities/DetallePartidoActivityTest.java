/*
 * Robolectric tests of DetallePartidoActivity against served content: the match header, the lineup
 * list, the Resumen tab, rebuilding the screen, and the retry when a match has no board. Match 77
 * has a board and match 78 does not. The list rows are read as joined texts through
 * EstadisticasActivityTest.lista and filas. fila and x measure a row at a fixed 480 px width, so
 * the test can check that the columns line up.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The match detail over the served board (tableros/<id>-1111).
 */
@RunWith(RobolectricTestRunner.class)
public class DetallePartidoActivityTest {

    @Test
    public void muestraElEncabezadoYLasFormacionesTitularesAntesQueSuplentes() {
        DetallePartidoActivity detalle = abrir(77);
        // The cargando view turns GONE once the board has loaded.
        StandIns.esperar(() -> detalle.findViewById(R.id.cargando).getVisibility() == View.GONE, 10000);
        assertEquals("River", texto(detalle, R.id.fragment_detalle_partido_local_tv_nombre));
        assertEquals("Racing", texto(detalle, R.id.fragment_detalle_partido_visitante_tv_nombre));
        assertEquals("1 - 0", texto(detalle, R.id.fragment_detalle_partido_estado_tv_resultado));
        assertEquals("En juego", texto(detalle, R.id.fragment_detalle_partido_estado_tv_tiempo));
        // A match without penalties hides the penalties result.
        assertEquals(View.GONE, detalle.findViewById(R.id.fragment_detalle_partido_estado_tv_resultado_penales).getVisibility());
        ListView formaciones = EstadisticasActivityTest.lista(detalle, R.id.fragment_formacion_listview);
        // Each lineup row pairs one local and one visitante player, grouped under the Titulares
        // and Suplentes headers; an odd player out, such as 9 Diaz or 23 Acosta, fills a row
        // alone.
        assertEquals(Arrays.asList("Titulares", "1 Perez 1 Alvarez", "4 Gomez 2 Benitez", "10 Lopez 10 Castro", "9 Diaz",
                "Suplentes", "12 Romero 21 Medina", "20 Sosa 22 Ruiz", "23 Acosta"),
                EstadisticasActivityTest.filas(formaciones));
        // A visitante-only row keeps the visitante right of the local column.
        View completa = fila(formaciones, 1);
        View localNombre = completa.findViewById(R.id.item_formacion_local_tv_nombre);
        // Row 8 holds only a visitante player; its name must start at or right of where the local
        // name ends in a full row, for example at 150 or beyond if that name spans 20 to 150.
        assertTrue(x(fila(formaciones, 8).findViewById(R.id.item_formacion_visitante_tv_nombre)) >= x(localNombre) + localNombre.getWidth());

        // The Resumen tab lists the board's incidents.
        detalle.getViewPager().setCurrentItem(1);
        // Page 1 of the pager is Resumen, and each incident row joins minute, type, player and
        // note.
        assertEquals(Arrays.asList("23' gol Diaz Gol de cabeza"),
                EstadisticasActivityTest.filas(EstadisticasActivityTest.lista(detalle, R.id.fragment_resumen_listview)));
    }

    /** The row as the list draws it, laid out at a phone's width. */
    private static View fila(ListView lista, int posicion) {
        // A null convertView makes the adapter build a new row, detached from the list.
        View fila = lista.getAdapter().getView(posicion, null, lista);
        // The row is measured exactly 480 px wide with any height, then laid out, so getLeft and
        // getWidth hold real values.
        fila.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fila.layout(0, 0, 480, fila.getMeasuredHeight());
        return fila;
    }

    /** The view's left edge within its row. */
    private static int x(View vista) {
        // Adds getLeft up the parent chain until a parent is not a View; for a name 20 px into a
        // container 100 px into the detached row, this gives 0 + 100 + 20 = 120.
        return vista.getParent() instanceof View ? vista.getLeft() + x((View) vista.getParent()) : 0;
    }

    @Test
    public void alGirarLaPantallaSigueMostrandoLasFormaciones() {
        ActivityController<DetallePartidoActivity> controlador = controlador(77);
        StandIns.esperar(() -> controlador.get().findViewById(R.id.cargando).getVisibility() == View.GONE, 10000);
        // recreate destroys and rebuilds the activity as a rotation does, and the lineup is
        // checked at once, with no wait.
        DetallePartidoActivity girada = controlador.recreate().get();
        ListView formaciones = EstadisticasActivityTest.lista(girada, R.id.fragment_formacion_listview);
        assertEquals("1 Perez 1 Alvarez", EstadisticasActivityTest.filas(formaciones).get(1));
    }

    @Test
    public void sinTableroOfreceReintentar() {
        DetallePartidoActivity detalle = abrir(78);
        View error = detalle.findViewById(R.id.mensajeDeError);
        // With no board, the error message shows and the progress bar hides.
        StandIns.esperar(() -> error.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, detalle.findViewById(R.id.progressBar).getVisibility());

        // A click on the error message hides it and shows the progress bar while the board is
        // asked for again; with no board, the error returns.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, detalle.findViewById(R.id.progressBar).getVisibility());
        StandIns.esperar(() -> error.getVisibility() == View.VISIBLE, 10000);
    }

    private static DetallePartidoActivity abrir(int id) {
        return controlador(id).get();
    }

    private static ActivityController<DetallePartidoActivity> controlador(int id) {
        Context app = RuntimeEnvironment.getApplication();
        StandIns.apuntarAlContenido(app);
        // The intent only needs the match id, so the Partido is otherwise left empty.
        Partido partido = new Partido();
        partido.set_id(id);
        return Robolectric.buildActivity(DetallePartidoActivity.class, DetallePartidoActivity.newIntent(app, partido)).setup();
    }

    private static String texto(BaseActivity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }
}
