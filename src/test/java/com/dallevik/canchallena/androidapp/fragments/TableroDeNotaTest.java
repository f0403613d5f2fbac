/*
 * Runs a note with a live match against the served content and checks the board, the
 * minute-by-minute link, and a later score update, then that the polling timer ends with the
 * activity. Timer threads are counted by name against a snapshot taken before the activity starts,
 * so threads left by earlier work are not counted.
 */
package com.dallevik.canchallena.androidapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.activities.DetallePartidoActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live board of a note with a match (json/nota/1812348, match 77): tableros/77-1111 first,
 * then every 30 s the control code cc/77, and only the changed sections (tableros/77-1001).
 */
@RunWith(RobolectricTestRunner.class)
public class TableroDeNotaTest {

    @Test
    public void muestraElTableroAbreElMinutoAMinutoYRefrescaElMarcadorCuandoCambiaElCodigo() {
        Context app = RuntimeEnvironment.getApplication();
        // Done before the intent is built, so the note downloads from the served content.
        StandIns.apuntarAlContenido(app);
        // Snapshot of live threads; temporizadores leaves these out, so only timers started after
        // this point count.
        Set<Thread> antes = Thread.getAllStackTraces().keySet();
        Intent intent = new Intent(app, NotaActivity.class);
        intent.putExtra("NOTA_ID", "1812348");
        intent.putExtra("NOTA_LIST", new ArrayList<String>(Arrays.asList("1812348")));
        ActivityController<NotaActivity> pantalla = Robolectric.buildActivity(NotaActivity.class, intent).setup();
        NotaActivity nota = pantalla.get();
        // texto gives an empty string while the board view is absent, so this can be polled from
        // the first moment.
        StandIns.esperar(() -> texto(nota, R.id.item_encuentro_tablero_tv_resultado).equals("1 - 0"), 10000);
        assertEquals("River", texto(nota, R.id.item_encuentro_tablero_local_tv_nombre));
        assertEquals("Racing", texto(nota, R.id.item_encuentro_tablero_visitante_tv_nombre));
        // Only the half prefix is checked; the rest of the time text is not fixed.
        assertTrue(texto(nota, R.id.item_encuentro_tablero_tv_tiempo).startsWith("1T "));
        assertEquals(View.VISIBLE, nota.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo).getVisibility());
        assertEquals("Gol de River", texto(nota, R.id.marquesina).trim());

        nota.findViewById(R.id.item_textual_ver_minuto_a_minuto).performClick();
        Intent minutoAMinuto = shadowOf(nota).getNextStartedActivity();
        assertEquals(DetallePartidoActivity.class.getName(), minutoAMinuto.getComponent().getClassName());
        // The minute-by-minute screen gets the match itself as a Parcelable Partido with id 77.
        assertEquals(77, ((Partido) minutoAMinuto.getParcelableExtra(DetallePartidoActivity.ARGS_PARTIDO)).get_id());

        // cc/77 answers a code whose encuentro part changed: after 30 s only that part is downloaded
        StandIns.esperar(() -> texto(nota, R.id.item_encuentro_tablero_tv_resultado).equals("2 - 0"), 45000);
        assertEquals("Otro gol de River", texto(nota, R.id.marquesina).trim());
        // Exactly one new Timer- thread, so refreshing must not start another timer.
        assertEquals("one refresh timer at a time", 1, temporizadores(antes));
        // without its activity the note stops polling
        pantalla.pause().stop().destroy();
        // After destroy, the timer thread must end within 5000 ms.
        StandIns.esperar(() -> temporizadores(antes) == 0, 5000);
    }

    /** The Timer threads started since the given threads that still run. */
    private static long temporizadores(Set<Thread> antes) {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(hilo -> !antes.contains(hilo) && hilo.getName().startsWith("Timer-")).count();
    }

    private static String texto(NotaActivity nota, int id) {
        TextView vista = (TextView) nota.findViewById(id);
        return vista == null ? "" : vista.getText().toString();
    }
}
