/*
 * Checks ModoDebugActivity, the debug settings screen. One test enters a note id and expects
 * NotaActivity to start only for a seven-digit id; that intent is then opened against the served
 * content. The other writes a GCM token, an SNS topic with its ARN and a log entry into the app's
 * preferences before the activity is built, so onCreate shows them and puts them in the mail it
 * sends. The preference writes must come before abrir, since the screen reads them as it is
 * created.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasBitacora;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasGCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModoDebugActivityTest {

    /**
     * The application context, used both to write preferences and to build intents.
     */
    private final Context contexto = RuntimeEnvironment.getApplication();

    /** As the settings screen opens it. */
    private ModoDebugActivity abrir() {
        return Robolectric.buildActivity(ModoDebugActivity.class, new Intent(contexto, ModoDebugActivity.class)).setup().get();
    }

    /**
     * Reads the text of the TextView with the given id as a plain String.
     */
    private static String texto(ModoDebugActivity debug, int id) {
        return ((TextView) debug.findViewById(id)).getText().toString();
    }

    @Test
    public void irALaNotaAbreLaDeSieteDigitosYNoLaDeSeis() {
        ModoDebugActivity debug = abrir();
        EditText id = debug.findViewById(R.id.edit_text_ir_a_nota);
        // Six digits is one too few, so the button starts nothing and the next started intent is
        // null.
        id.setText("181234");
        debug.findViewById(R.id.boton_ir_a_nota).performClick();
        assertNull(shadowOf(debug).getNextStartedActivity());

        id.setText("1812345");
        debug.findViewById(R.id.boton_ir_a_nota).performClick();
        Intent intent = shadowOf(debug).getNextStartedActivity();
        assertEquals(NotaActivity.class.getName(), intent.getComponent().getClassName());
        // The id is passed as a one-item serializable list under "NOTA_LIST".
        assertEquals(Collections.singletonList("1812345"), intent.getSerializableExtra("NOTA_LIST"));

        // The content address must be set before NotaActivity is built, so that its download
        // reaches the served notes.
        StandIns.apuntarAlContenido(contexto);
        final NotaActivity nota = Robolectric.buildActivity(NotaActivity.class, intent).setup().get();
        // The title is filled only after the note has been downloaded, so the wait is for a
        // non-empty title.
        StandIns.esperar(() -> {
            TextView titulo = nota.findViewById(R.id.nota_header_titulo);
            return titulo != null && titulo.getText().length() > 0;
        }, 10000);
        assertEquals("River ganó el clásico en el último minuto",
                ((TextView) nota.findViewById(R.id.nota_header_titulo)).getText().toString());
    }

    @Test
    public void muestraLosDatosYLosEnviaPorMailConLaBitacora() {
        // Every preference is saved before abrir, because the screen reads them as it is created.
        PreferenciasGCM.guardarValtanexGCM(contexto, "token-gcm-1");
        TopicoDeNotificationAmazon goles = new TopicoDeNotificationAmazon();
        goles.setTitulo("Goles");
        goles.setSuscripto(true);
        PreferenciasAmazonSNS.guardar(contexto, Collections.singletonList(goles));
        // The ARN is stored for the "Goles" topic at iteration "1", and the screen lists it under
        // the endpoint subscriptions.
        PreferenciasAmazonSNS.guardarIteracionYArn(contexto, "Goles", "1", "arn:sns:goles:1");
        PreferenciasBitacora.guardarEntrada(contexto, "Entrada de la bitácora");

        ModoDebugActivity debug = abrir();
        assertEquals("Modo debug", texto(debug, R.id.toolbar_titulo));
        // The screen shows the build's version code and version name with their Spanish labels,
        // while the mail body below uses English labels.
        assertEquals("Código de la versión: 113", texto(debug, R.id.modo_debug_version_code_text));
        assertEquals("Nombre de la versión: 2.0.4", texto(debug, R.id.modo_debug_version_name_text));
        assertEquals("token-gcm-1", texto(debug, R.id.modo_debug_gcm_info_token));
        LinearLayout arns = debug.findViewById(R.id.modo_debug_endpoint_suscripcion_arn_contenedor);
        // The ARN is the first child added to the subscription container.
        assertEquals("arn:sns:goles:1", ((TextView) arns.getChildAt(0)).getText().toString());

        debug.findViewById(R.id.modo_debug_enviar_por_mail).performClick();
        Intent mail = shadowOf(debug).getNextStartedActivity();
        // The mail intent targets the package named in R.string.paquete_gmail, not a chooser.
        assertEquals(contexto.getString(R.string.paquete_gmail), mail.getComponent().getPackageName());
        String cuerpo = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body is passed as the message so a failure prints what was actually sent.
        assertTrue(cuerpo, cuerpo.contains("Version Code: 113."));
        assertTrue(cuerpo, cuerpo.contains("Version Name: 2.0.4."));
        assertTrue(cuerpo, cuerpo.contains("token-gcm-1"));
        assertTrue(cuerpo, cuerpo.contains("Entrada de la bitácora"));
    }
}
