/*
 * Robolectric tests of ConfiguracionActivity. They cover the push topic switches and when they are
 * saved, the font size bar and its effect on NotaActivity, and the hidden gate to debug mode. The
 * topic test first fetches the push configuration through ConfiguracionUtils and saves its topics
 * in PreferenciasAmazonSNS, so the screen has saved topics to build its rows from. abrir starts
 * the screen with a plain intent, and each test checks either views or the values the screen saves
 * in preferences.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.model.Configuracion;
import com.dallevik.canchallena.androidapp.model.ConfiguracionDeNotificacionesPush;
import com.dallevik.canchallena.androidapp.model.Version;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtils;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtilsListener;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasConfiguracion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracionActivityTest {

    private final Context contexto = RuntimeEnvironment.getApplication();

    /** As the side menu opens it: a plain intent. */
    private ActivityController<ConfiguracionActivity> abrir() {
        // setup runs create, start and resume; callers that need to drive later lifecycle steps
        // keep the controller.
        return Robolectric.buildActivity(ConfiguracionActivity.class, new Intent(contexto, ConfiguracionActivity.class)).setup();
    }

    @Test
    public void muestraLosTopicosDeEstaAppYGuardaAlDetenerseElQueSeApaga() {
        StandIns.apuntarAlContenido(contexto);
        // A one-element array lets the anonymous listener set a flag that the polling lambda
        // reads, since captured locals must be effectively final.
        final boolean[] guardados = {false};
        ConfiguracionUtils.obtenerConfiguracionNotificacionsPush(contexto, new ConfiguracionUtilsListener() {
            public void versionRecibida(Version version) {
            }

            public void configuracionRecibida(Configuracion configuracion) {
            }

            // Only this callback saves anything; the version and configuration callbacks are left
            // empty.
            public void configuracionAmazonRecibida(ConfiguracionDeNotificacionesPush configuracion) {
                PreferenciasAmazonSNS.guardar(contexto, configuracion.getAmazonSNS().getTopicos());
                guardados[0] = true;
            }
        });
        StandIns.esperar(() -> guardados[0], 10000);

        ActivityController<ConfiguracionActivity> ajustes = abrir();
        LinearLayout filas = ajustes.get().findViewById(R.id.contenedorSwitchNotificaciones);
        // One row for each saved topic, in order; the row text shows a label that differs from the
        // topic keys used below.
        assertEquals(2, filas.getChildCount());
        assertEquals("Noticias de último momento", ((TextView) filas.getChildAt(0).findViewById(R.id.notificacion_texto)).getText().toString());
        assertEquals("Goles de tu equipo", ((TextView) filas.getChildAt(1).findViewById(R.id.notificacion_texto)).getText().toString());
        Switch goles = filas.getChildAt(1).findViewById(R.id.switchOnOff);
        // The Goles switch starts on, so the click below turns it off.
        assertTrue(goles.isChecked());

        goles.performClick();
        // The change is saved only when the screen stops, and not on the click itself.
        ajustes.pause().stop();

        // Preferences are keyed by topic name ("Goles", "Último momento"), not by the row label.
        assertFalse(PreferenciasAmazonSNS.obtenerEstadoSuscripcion(contexto, "Goles"));
        assertTrue(PreferenciasAmazonSNS.obtenerSuscripcionEsModificadaPorUsuario(contexto, "Goles"));
        // Only the topic the user toggled is marked as changed by the user.
        assertFalse(PreferenciasAmazonSNS.obtenerSuscripcionEsModificadaPorUsuario(contexto, "Último momento"));
        // A new instance reads the saved states: Goles is off and the first topic stays on.
        filas = abrir().get().findViewById(R.id.contenedorSwitchNotificaciones);
        assertFalse(((Switch) filas.getChildAt(1).findViewById(R.id.switchOnOff)).isChecked());
        assertTrue(((Switch) filas.getChildAt(0).findViewById(R.id.switchOnOff)).isChecked());

        // Back on the same screen, switching it on again is saved too.
        ajustes.restart().start().resume();
        goles.performClick();
        ajustes.pause().stop();
        // Stopping again saves the switch back on.
        assertTrue(PreferenciasAmazonSNS.obtenerEstadoSuscripcion(contexto, "Goles"));
    }

    @Test
    public void laBarraGuardaElTamanoDeLetraQueLuegoUsaLaNota() {
        SeekBar barra = abrir().get().findViewById(R.id.seekBar_letra);
        // The bar starts at progress 2.
        assertEquals(2, barra.getProgress());
        KeyEvent derecha = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each right-arrow key event moves the bar by one step through its key handling.
        barra.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, derecha);
        barra.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, derecha);
        // After the two presses, the size the note reads from preferences is 2.
        assertEquals(2, PreferenciasConfiguracion.tamanoLetraActual(contexto));

        StandIns.apuntarAlContenido(contexto);
        Intent intent = new Intent(contexto, NotaActivity.class);
        intent.putExtra("NOTA_ID", "1812345");
        intent.putExtra("NOTA_LIST", new ArrayList<>(Collections.singletonList("1812345")));
        final NotaActivity nota = Robolectric.buildActivity(NotaActivity.class, intent).setup().get();
        // The title exists and has text only once the note has loaded.
        StandIns.esperar(() -> {
            TextView t = nota.findViewById(R.id.nota_header_titulo);
            return t != null && t.getText().length() > 0;
        }, 10000);
        TextView titulo = nota.findViewById(R.id.nota_header_titulo);
        // The note keeps each text view's original size in the tamano_original_letra tag, and the
        // saved setting must draw the title larger than that size.
        assertTrue(titulo.getTextSize() > (Float) titulo.getTag(R.id.tamano_original_letra));
    }

    @Test
    public void elModoDebugAbreSoloTrasLosToquesYLaClave() {
        ConfiguracionActivity ajustes = abrir().get();
        View version = ajustes.findViewById(R.id.contenedor_version);
        View filaClave = ajustes.findViewById(R.id.contenedor_ir_modo_debug);
        // Fifteen taps on the version row keep the key row hidden, and the sixteenth shows it.
        for (int i = 0; i < 15; i++) {
            version.performClick();
        }
        assertEquals(View.GONE, filaClave.getVisibility());
        version.performClick();
        assertEquals(View.VISIBLE, filaClave.getVisibility());

        EditText clave = ajustes.findViewById(R.id.edit_text_debug_mode);
        clave.setText("sistemasmobile");
        ajustes.findViewById(R.id.boton_ir_debug_mode).performClick();
        // A key that is not accepted starts nothing and leaves the debug flag off.
        assertNull(shadowOf(ajustes).getNextStartedActivity());
        assertFalse(PreferenciasConfiguracion.obtenerModoDebug(contexto));

        // The accepted key opens ModoDebugActivity and turns the stored debug flag on.
        clave.setText("*SistemasMobile");
        ajustes.findViewById(R.id.boton_ir_debug_mode).performClick();
        assertEquals(ModoDebugActivity.class.getName(), shadowOf(ajustes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenciasConfiguracion.obtenerModoDebug(contexto));

        // Once debug mode is on, one tap on the version row opens the debug screen directly.
        version.performClick();
        assertEquals(ModoDebugActivity.class.getName(), shadowOf(ajustes).getNextStartedActivity().getComponent().getClassName());
    }
}
