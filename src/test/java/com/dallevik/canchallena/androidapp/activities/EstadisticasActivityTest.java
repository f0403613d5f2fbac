/*
 * Opens EstadisticasActivity for each competition by clicking its entry in the served side menu,
 * then checks the rows its lists draw against the served fixture, standings and relegation data.
 * Each test builds the activity with abrir (or MenuServido directly) and calls lista to wait until
 * a list holds data rows. It then reads the rows through filas and changes the spinner with
 * elegir, which waits for the list to refill. All tests share the real-spinner system property,
 * which is set before the first test and cleared after the last.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.applidium.headerlistview.HeaderListView;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.util.AsyncTaskCompleteListener;
import com.dallevik.canchallena.androidapp.util.QueryTask;
import com.dallevik.canchallena.androidapp.util.ServiceResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Each competition from its "Partidos en vivo" menu item, against the served fixture and
 * standings.
 */
@RunWith(RobolectricTestRunner.class)
public class EstadisticasActivityTest {

    /** Spinners report a selection on layout and only when it changes, as on a device. */
    @BeforeClass
    public static void spinnersReales() {
        // Set once for the whole class before any activity is built, because the spinner waits in
        // elegir rely on a selection change reaching the activity.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void spinnersDeRobolectric() {
        // Cleared afterwards so test classes run later in the same JVM get Robolectric's default
        // spinner behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void ligaAbreEnLaFechaActualYOrdenaLosDescensosPorPromedio() {
        // Going through the portada menu means the competition's URLs come from the served
        // configuracion.json, not from values written here.
        EstadisticasActivity liga = abrir("Liga");
        ListView fixture = lista(liga, R.id.fragment_fixture_listview);
        Spinner fechas = (Spinner) liga.findViewById(R.id.fragment_fixture_header_spin_title);
        // The spinner opens on the current round, not on position 0; the earlier round "Sábado
        // 07.03.2015" sits at position 0, as the elegir call below shows.
        assertEquals("2a Fecha", fechas.getSelectedItem());
        // the match in play shows its half and the minutes since its state's time
        List<String> fecha = filas(fixture);
        // Index 0 is the date header and index 1 the match in play, whose minute count changes
        // with the clock; "River 1T 37' 1 - 0 Racing" becomes "River 1T m' 1 - 0 Racing" so it can
        // be compared.
        fecha.set(1, fecha.get(1).replaceFirst("1T \\d+'", "1T m'"));
        assertEquals(Arrays.asList("Sábado 14.03.2015", "River 1T m' 1 - 0 Racing", "Independiente 21:30 hs. Boca",
                "Domingo 15.03.2015", "Huracan Finalizado 2 - 2 San Lorenzo"), fecha);

        // The list refills asynchronously, so elegir waits for the new first row before the rows
        // are read; asserting at once could read the previous round.
        elegir(fechas, 0, fixture, "Sábado 07.03.2015");
        assertEquals(Arrays.asList("Sábado 07.03.2015", "Boca Finalizado 2 - 1 River", "Racing Finalizado 0 - 0 Independiente",
                "Domingo 08.03.2015", "San Lorenzo Finalizado 1 - 3 Huracan"), filas(fixture));

        // Only the first standings row is checked; its cells are joined with single spaces by
        // filas.
        assertEquals("1 River 6 2 2 0 0 2", filas(lista(liga, R.id.fragment_posiciones_listview)).get(0));

        ((ViewPager) liga.findViewById(R.id.estadisticasViewPager)).setCurrentItem(2);
        ListView descensos = lista(liga, R.id.fragment_descensos_listview);
        // Rows are ordered by the average in the last column, from 1.905 down to 0.987.
        assertEquals(Arrays.asList("1 Boca   1.905", "2 River   1.810", "3 Racing   1.402", "4 San Lorenzo   1.250",
                "5 Huracan   1.120", "6 Independiente   0.987"), filas(descensos));
        // Expected name colour for each position in turn: the first is not at risk, the next two
        // are at risk and the last three go down directly.
        int[] colores = {R.color.descenso_no_comprometido, R.color.descenso_comprometido, R.color.descenso_comprometido,
                R.color.descenso_directo, R.color.descenso_directo, R.color.descenso_directo};
        for (int i = 0; i < colores.length; i++) {
            // Adapter positions count the header rows, so each data row is at header count plus i;
            // a fresh view is drawn by passing null as the view to reuse.
            TextView nombre = (TextView) descensos.getAdapter().getView(descensos.getHeaderViewsCount() + i, null, descensos).findViewById(R.id.item_descenso_tv_team_name);
            // Both sides are resolved colour ints, so the resource colour is looked up through the
            // activity's resources.
            assertEquals(liga.getResources().getColor(colores[i]), nombre.getCurrentTextColor());
        }
    }

    @Test
    public void mundialAgrupaPorDiaYMuestraPenalesYGrupos() {
        // The World Cup fixture is grouped by stage and day, so each header row joins the stage
        // name with the date.
        EstadisticasActivity mundial = abrir("Mundial");
        ListView fixture = lista(mundial, R.id.fragment_fixture_listview);
        Spinner etapas = (Spinner) mundial.findViewById(R.id.fragment_fixture_header_spin_title);
        // The stage spinner opens on the first group.
        assertEquals("Grupo A", etapas.getSelectedItem());
        assertEquals(Arrays.asList("Grupo A - jueves 12.06.2014", "Argentina Finalizado 3 - 1 Brasil", "Uruguay 21:00 hs. Chile"),
                filas(fixture));

        // Position 8 of the stage spinner is the round of sixteen, whose header begins with
        // "Octavos".
        elegir(etapas, 8, fixture, "Octavos");
        // A match decided on penalties shows the shoot-out score in brackets after the match
        // score, as in "1 - 1 (4 - 2)".
        assertEquals(Arrays.asList("Octavos de final - sábado 28.06.2014", "Argentina Finalizado 1 - 1 (4 - 2) Italia"), filas(fixture));
        // the final has no matches yet: an empty list, and the spinner stays on it
        elegir(etapas, 12, fixture, null);
        // Passing null to elegir made it wait for an adapter with zero rows, and the selection
        // must still be "Final" afterwards.
        assertEquals("Final", etapas.getSelectedItem());

        // Group standings use their own list id, with the double underscore as the layout declares
        // it.
        ListView posiciones = lista(mundial, R.id.fragment_posiciones__mundial_listview);
        assertEquals(Arrays.asList("1 Argentina 3 1 1 0 0 2", "2 Uruguay 0 0 0 0 0 0", "3 Alemania 0 1 0 0 1 -2"), filas(posiciones));
        Spinner grupos = (Spinner) mundial.findViewById(R.id.fragment_posiciones_mundial_spin_title);
        // Selecting the second group reloads the standings asynchronously, so the next line waits
        // for its leader before the rows are compared.
        grupos.setSelection(1);
        StandIns.esperar(() -> filas(posiciones).get(0).startsWith("1 Brasil"), 5000);
        assertEquals(Arrays.asList("1 Brasil 0 0 0 0 0 0", "2 Chile 0 0 0 0 0 0", "3 Italia 0 0 0 0 0 0"), filas(posiciones));
    }

    @Test
    public void libertadoresAbreEnSuGrupoActual() {
        EstadisticasActivity libertadores = abrir("Libertadores");
        ListView fixture = lista(libertadores, R.id.fragment_fixture_listview);
        Spinner etapas = (Spinner) libertadores.findViewById(R.id.fragment_fixture_header_spin_title);
        // Like the World Cup, Libertadores opens on its current group, not on the first stage.
        assertEquals("Grupo A", etapas.getSelectedItem());
        // A match at half time shows "Entretiempo" in place of a minute count.
        assertEquals(Arrays.asList("Grupo A - martes 17.02.2015", "Boca 19:15 hs. Uruguay", "River Entretiempo 1 - 1 Brasil"),
                filas(fixture));

        // Position 0 is the stage before the groups, so the list must refill with "Primera fase"
        // rows.
        elegir(etapas, 0, fixture, "Primera fase");
        assertEquals(Arrays.asList("Primera fase - martes 03.02.2015", "Independiente Finalizado 2 - 0 Chile"), filas(fixture));

        // Libertadores reuses the World Cup standings list id, not the league one.
        assertEquals(Arrays.asList("1 Boca 0 0 0 0 0 0", "2 River 1 1 0 1 0 0", "3 Brasil 1 1 0 1 0 0"),
                filas(lista(libertadores, R.id.fragment_posiciones__mundial_listview)));
    }

    @Test
    public void sudamericanaAbreEnLaFaseActual() {
        EstadisticasActivity sudamericana = abrir("Sudamericana");
        ListView fixture = lista(sudamericana, R.id.fragment_fixture_listview);
        Spinner fases = (Spinner) sudamericana.findViewById(R.id.fragment_fixture_header_spin_title);
        assertEquals("Primera fase", fases.getSelectedItem());
        // One phase spread over two days yields two header rows, each naming the phase and its
        // day.
        assertEquals(Arrays.asList("Primera fase - martes 11.08.2015", "San Lorenzo Finalizado 1 - 0 Alemania",
                "Primera fase - miércoles 12.08.2015", "Huracan 21:45 hs. Italia"), filas(fixture));

        // Position 1 of the phase spinner is the second phase; elegir waits for its header before
        // the rows are read.
        elegir(fases, 1, fixture, "Segunda fase");
        assertEquals(Arrays.asList("Segunda fase - martes 15.09.2015", "San Lorenzo 21:45 hs. Huracan"), filas(fixture));
    }

    @Test
    public void sinArchivoDeFixtureLaListaSigueCargandoSinFechas() {
        // The menu's intent is taken first and its fixture URL replaced before the activity is
        // built, so only the fixture download points at a path that is not served.
        Intent intent = MenuServido.elegir(MenuServido.portada(), "Partidos en vivo", "Liga");
        intent.putExtra("URL_FIXTURE", "/no-esta.xml");
        EstadisticasActivity liga = Robolectric.buildActivity(EstadisticasActivity.class, intent).setup().get();
        // QueryTask runs one download at a time: once this one is back, the fixture's 404 is too
        final boolean[] listo = {false};
        // The flag is held in a one-element array so the anonymous listener can set it; both
        // callbacks set it, so the wait ends whether the extra download succeeds or fails.
        new QueryTask(liga, new AsyncTaskCompleteListener() {
            public void onTaskCompleted(int code, List result) {
                listo[0] = true;
            }

            public void onTaskError(int code, ServiceResponse result) {
                listo[0] = true;
            }
        }, 0).execute(StandIns.content().base() + "/estadisticas/deportes.futbol.primeraa.fixture.xml");
        // Only after this wait do the assertions below describe the state left by the failed
        // fixture download.
        StandIns.esperar(() -> listo[0], 10000);

        HeaderListView fixture = (HeaderListView) liga.findViewById(R.id.fragment_fixture_listview);
        // With no fixture data, the sectioned list never gets an adapter, the loader stays visible
        // and the round spinner has no adapter either.
        assertNull(fixture.getListView().getAdapter());
        assertEquals(View.VISIBLE, liga.findViewById(R.id.loader_progressbar).getVisibility());
        assertNull(((Spinner) liga.findViewById(R.id.fragment_fixture_header_spin_title)).getAdapter());
        // The standings come from a separate download, so they still fill even though the fixture
        // failed.
        assertEquals("1 River 6 2 2 0 0 2", filas(lista(liga, R.id.fragment_posiciones_listview)).get(0));
    }

    /**
     * Builds the activity with the exact intent that a click on the competition's row under
     * "Partidos en vivo" starts.
     */
    private static EstadisticasActivity abrir(String competicion) {
        Intent intent = MenuServido.elegir(MenuServido.portada(), "Partidos en vivo", competicion);
        return Robolectric.buildActivity(EstadisticasActivity.class, intent).setup().get();
    }

    /** The list (plain or sectioned) with that id, once the stand-in's answer has filled it. */
    static ListView lista(BaseActivity pantalla, int id) {
        // The list view may not exist yet when the activity is set up, so the first wait is for
        // the view itself.
        StandIns.esperar(() -> pantalla.findViewById(id) != null, 10000);
        View vista = pantalla.findViewById(id);
        // A HeaderListView wraps its own ListView, and only that inner list has the adapter and
        // rows.
        ListView lista = vista instanceof HeaderListView ? ((HeaderListView) vista).getListView() : (ListView) vista;
        // The count must exceed the header count, so at least one data row is present and not just
        // the column labels.
        StandIns.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > lista.getHeaderViewsCount(), 10000);
        return lista;
    }

    /** Picks a spinner position and waits until the list's first row starts with the text (or is gone). */
    private static void elegir(Spinner spinner, int posicion, ListView lista, String inicio) {
        spinner.setSelection(posicion);
        // With inicio null the wait is for an empty adapter; otherwise it is for the first data
        // row to start with inicio.
        StandIns.esperar(() -> inicio == null ? lista.getAdapter().getCount() == 0 : filas(lista).get(0).startsWith(inicio), 5000);
    }

    /** The visible texts of each row of the list below its column labels, as its adapter draws them. */
    static List<String> filas(ListView lista) {
        ListAdapter adapter = lista.getAdapter();
        List<String> filas = new ArrayList<String>();
        // Starts at the header count so column-label rows are left out.
        for (int i = lista.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            // Each row is drawn fresh from the adapter; its texts are joined with single spaces
            // and the ends trimmed.
            filas.add(String.join(" ", NotaServida.textos(adapter.getView(i, null, lista))).trim());
        }
        return filas;
    }
}
