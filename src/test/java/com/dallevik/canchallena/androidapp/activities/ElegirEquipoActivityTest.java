/*
 * Robolectric tests of choosing the user's team and of that team's statistics. On a first launch
 * the home starts ElegirEquipoActivity; continuing with the preselected team saves its name and
 * two ids, and the side menu then opens EstadisticasDeMiEquipoActivity with the fixture and
 * standings pages. From settings, with no saved team list, the chooser downloads the teams, and
 * skipping saves no choice. Lists are read through EstadisticasActivityTest's lista and filas
 * helpers.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.model.Equipo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMiEquipo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking my team (ElegirEquipoActivity) and my team's statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class ElegirEquipoActivityTest {

    @Test
    public void primeraVezElegirEquipoYVerSusEstadisticasDesdeElMenu() {
        PortadaActivity portada = MenuServido.portada();
        final Intent[] elegir = {null};
        // The home may start other activities first; each poll takes the next intent off the queue
        // and keeps the first one for ElegirEquipoActivity.
        StandIns.esperar(() -> {
            Intent siguiente = shadowOf(portada).getNextStartedActivity();
            if (siguiente != null && siguiente.getComponent().getClassName().equals(ElegirEquipoActivity.class.getName())) {
                elegir[0] = siguiente;
            }
            return elegir[0] != null;
        }, 10000);
        ElegirEquipoActivity eleccion = Robolectric.buildActivity(ElegirEquipoActivity.class, elegir[0]).setup().get();
        Spinner equipos = (Spinner) eleccion.findViewById(R.id.seleccion_equipo_spinner_equipos);
        // The served list has two teams, Boca is preselected, and skip is offered.
        assertEquals(2, equipos.getCount());
        assertEquals("Boca", ((Equipo) equipos.getSelectedItem()).getNombre());
        assertEquals(View.VISIBLE, eleccion.findViewById(R.id.btn_saltear).getVisibility());

        // Continuing finishes the chooser and saves the team's name together with its two ids, 7
        // and 10.
        eleccion.findViewById(R.id.seleccion_equipo_btn_continuar).performClick();
        assertTrue(eleccion.isFinishing());
        assertTrue(PreferenciasMiEquipo.hayEquipoSeleccionado(portada));
        assertEquals("Boca", PreferenciasMiEquipo.obtenerNombreMiEquipo(portada));
        assertEquals("7", PreferenciasMiEquipo.obtenerNombreIdDalleVik(portada));
        assertEquals("10", PreferenciasMiEquipo.obtenerNombreIdProveedor(portada));

        // Choosing the team's own entry in the served menu yields the intent for the team
        // statistics screen, named by the team.
        Intent estadisticas = MenuServido.elegir(portada, "Boca", null);
        assertEquals(EstadisticasDeMiEquipoActivity.class.getName(), estadisticas.getComponent().getClassName());
        assertEquals("Boca", estadisticas.getStringExtra("NombreEquipo"));
        EstadisticasDeMiEquipoActivity miEquipo = Robolectric.buildActivity(EstadisticasDeMiEquipoActivity.class, estadisticas).setup().get();
        ViewPager paginas = (ViewPager) miEquipo.findViewById(R.id.estadisticas_de_mi_equipo_view_pager);
        paginas.setCurrentItem(1);
        // Page 1 is the fixture, shown without its header.
        assertEquals(View.GONE, miEquipo.findViewById(R.id.fragment_fixture_header).getVisibility());
        // Each round is a date row followed by its match row; a finished match shows its score and
        // a pending one shows its kick-off time.
        assertEquals(Arrays.asList("1a Fecha - sábado 07.03.2015", "Boca Finalizado 2 - 1 River",
                "2a Fecha - sábado 14.03.2015", "Independiente 21:30 hs. Boca",
                "3a Fecha - sábado 21.03.2015", "Boca 17:00 hs. San Lorenzo"),
                EstadisticasActivityTest.filas(EstadisticasActivityTest.lista(miEquipo, R.id.fragment_fixture_listview)));

        paginas.setCurrentItem(2);
        ListView posiciones = EstadisticasActivityTest.lista(miEquipo, R.id.fragment_posiciones_listview);
        // The second standings row is Boca's line of position, name and numbers.
        assertEquals("2 Boca 3 2 1 0 1 0", EstadisticasActivityTest.filas(posiciones).get(1));
    }

    @Test
    public void desdeConfiguracionSinListaGuardadaLaDescargaYSaltearNoGuardaNada() {
        StandIns.apuntarAlContenido(RuntimeEnvironment.getApplication());
        // Built with no intent, as settings is opened otherwise.
        ConfiguracionActivity configuracion = Robolectric.buildActivity(ConfiguracionActivity.class).setup().get();
        configuracion.findViewById(R.id.btn_config_mi_equipo).performClick();
        Intent elegir = shadowOf(configuracion).getNextStartedActivity();
        ElegirEquipoActivity eleccion = Robolectric.buildActivity(ElegirEquipoActivity.class, elegir).setup().get();
        Spinner equipos = (Spinner) eleccion.findViewById(R.id.seleccion_equipo_spinner_equipos);
        // The spinner has no adapter until the team list has been downloaded; then River is at
        // index 1 and both teams are saved.
        StandIns.esperar(() -> equipos.getAdapter() != null, 10000);
        assertEquals("River", ((Equipo) equipos.getAdapter().getItem(1)).getNombre());
        assertEquals(2, PreferenciasMiEquipo.obtenerEquipos(eleccion).size());

        // Skip finishes the chooser without saving any team.
        eleccion.findViewById(R.id.btn_saltear).performClick();
        assertTrue(eleccion.isFinishing());
        assertFalse(PreferenciasMiEquipo.hayEquipoSeleccionado(eleccion));
    }
}
