/*
 * Checks push registration and delivery under Robolectric, with Google Play services reported as
 * present. A local SNS server, published to the app through the SnsEndpointHandler.PROPIEDAD
 * property, records the endpoints, topics and subscriptions the app creates. The first three tests
 * start the app or ConfiguracionUtils.suscribir and use StandIns.esperar to poll until the stored
 * ARNs and the server's subscriptions agree. The last two replay GCM pushes through recibir, then
 * inspect the shadow NotificationManager and each notification's saved content intent.
 */
package com.dallevik.canchallena.androidapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.activities.PortadaActivity;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasGCM;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standins.SnsEndpointHandler;
import standins.SnsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGooglePlayServicesUtil.class)
public class NotificacionesPushTest {

    /**
     * Static, so one server and the property that points the app at it serve every test of the
     * class, and its records build up across tests.
     */
    private static SnsServer sns;
    /**
     * Every preference read and write in these tests goes through this application context.
     */
    private final Context contexto = RuntimeEnvironment.getApplication();

    /** Started once and left running: a registration still under way after a test reaches it, not SNS. */
    @BeforeClass
    public static void iniciarSns() throws Exception {
        if (sns == null) {
            sns = new SnsServer();
            System.setProperty(SnsEndpointHandler.PROPIEDAD, sns.base());
        }
    }

    @Test
    public void elPrimerInicioRegistraElTokenYSuscribeLosTopicosDeLaApp() {
        // Points the repositories at the content server, so the launch downloads the configuration
        // that carries the topic list.
        StandIns.apuntarAlContenido(contexto);
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The registration and subscriptions this launch sets off finish off the test thread,
        // which is why the next step waits for them.
        Robolectric.buildActivity(PortadaActivity.class, lanzador).setup();
        // Only the two topics on for this app; the third of amazonSNSv2.json is another app's.
        StandIns.esperar(() -> suscritosYGuardados("Último momento", "Goles"), 20000);

        assertTrue(PreferenciasGCM.obtenerEstadoRegistroGCM(contexto));
        // The endpoint ARN the app stored is the key of the server's endpoint map, and those
        // attributes must carry the GCM token the app saved.
        Map<String, String> atributos = sns.endpoints().get(PreferenciasAmazonSNS.obtenerEndpointARN(contexto));
        assertEquals(PreferenciasGCM.obtenerIdRegistroGCM(contexto), atributos.get("Token"));
        assertEquals("true", atributos.get("Enabled"));
        // Exact equality: a topic not enabled for this app must never reach the server.
        assertEquals(new HashSet<>(Arrays.asList("Último momento", "Goles")), sns.topics().keySet());
        assertTrue(PreferenciasAmazonSNS.obtenerEstadoSuscripcion(contexto, "Goles"));
    }

    @Test
    public void yaRegistradoSuscribeConElTokenGuardado() {
        // What an earlier run left: the token and the topic list.
        PreferenciasGCM.guardarValtanexGCM(contexto, "token-guardado");
        PreferenciasGCM.guardarEstadoValtanexGCM(contexto, true);
        guardarGoles(true);

        // Called directly, with no activity, so only the subscription path runs.
        ConfiguracionUtils.suscribir(contexto);
        StandIns.esperar(() -> suscritosYGuardados("Goles"), 20000);

        assertEquals("token-guardado", sns.endpoints().get(PreferenciasAmazonSNS.obtenerEndpointARN(contexto)).get("Token"));
        assertTrue(PreferenciasGCM.obtenerEstadoRegistroGCM(contexto));
    }

    @Test
    public void unTopicoApagadoSigueApagadoAunqueLaConfiguracionNuevaLoTraigaEncendido() {
        // Stores Goles as off before the launch, while the downloaded configuration lists it as
        // on.
        TopicoDeNotificationAmazon goles = guardarGoles(false);
        StandIns.apuntarAlContenido(contexto);
        Robolectric.buildActivity(PortadaActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Waits on the other topic's ARN because Goles should never get one, so waiting on Goles
        // would time out.
        StandIns.esperar(() -> !PreferenciasAmazonSNS.obtenerArn(contexto, "Último momento").isEmpty(), 20000);

        List<TopicoDeNotificationAmazon> topicos = PreferenciasAmazonSNS.obtenerTopicos(contexto);
        // indexOf compares with equals, so the stored entry must match the stored goles, and its
        // flag must still be off.
        assertFalse(topicos.get(topicos.indexOf(goles)).isSuscripto());
        // An empty ARN means no subscription was made for Goles.
        assertEquals("", PreferenciasAmazonSNS.obtenerArn(contexto, "Goles"));
    }

    /** Stores the topic list an earlier run left: only Goles, on or off. */
    private TopicoDeNotificationAmazon guardarGoles(boolean suscripto) {
        TopicoDeNotificationAmazon goles = new TopicoDeNotificationAmazon();
        goles.setId("goles");
        goles.setTitulo("Goles");
        goles.setSuscripto(suscripto);
        PreferenciasAmazonSNS.guardar(contexto, Collections.singletonList(goles));
        return goles;
    }

    /** The SNS stand-in holds, for the stored endpoint, exactly the stored subscriptions of these topics. */
    private boolean suscritosYGuardados(String... titulos) {
        // Kept in a set, so two titles that share an ARN shrink it, and a missing ARN adds "",
        // which fails the checks below.
        Set<String> guardadas = new HashSet<>();
        for (String titulo : titulos) {
            guardadas.add(PreferenciasAmazonSNS.obtenerArn(contexto, titulo));
        }
        Set<String> enSns = new HashSet<>();
        for (SnsServer.Suscripcion suscripcion : sns.suscripciones()) {
            // Counts only the subscriptions of the endpoint stored now, ignoring records that
            // earlier tests left for other endpoints.
            if (suscripcion.endpointArn.equals(PreferenciasAmazonSNS.obtenerEndpointARN(contexto))) {
                enSns.add(suscripcion.arn);
            }
        }
        // For example, Goles stored as arn-1 while the server holds arn-1 and arn-2 for this
        // endpoint gives false, and so does a title with no ARN yet.
        return !guardadas.contains("") && guardadas.size() == titulos.length && guardadas.equals(enSns);
    }

    @Test
    public void unPushDeUnTopicoSuscriptoMuestraLaNotaYUnoApagadoNada() {
        // Only these stored per-topic states decide what shows; no server takes part.
        PreferenciasAmazonSNS.guardarEstadoSuscripcion(contexto, "Goles", true);
        PreferenciasAmazonSNS.guardarEstadoSuscripcion(contexto, "Último momento", false);

        // A payload under the "message" key is a note push, and its topico selects which stored
        // state applies.
        recibir("message", "{\"titulo\":\"Gol de River\",\"notaid\":\"1812345\",\"sitioid\":\"26\",\"topico\":\"Goles\"}");
        recibir("message", "{\"titulo\":\"Renunció el técnico\",\"notaid\":\"1812346\",\"sitioid\":\"26\",\"topico\":\"Último momento\"}");

        List<Notification> notificaciones = shadowOf(notificationManager()).getAllNotifications();
        // The push for the topic that is off produced nothing.
        assertEquals(1, notificaciones.size());
        Notification notificacion = notificaciones.get(0);
        assertEquals("Gol de River", shadowOf(notificacion).getContentText().toString());

        // Tapping it opens the start, which opens the note.
        Intent toque = shadowOf(notificacion.contentIntent).getSavedIntent();
        // create() is enough for the start activity to launch the note from the tapped intent's
        // extras.
        PortadaActivity portada = Robolectric.buildActivity(PortadaActivity.class, toque).create().get();
        Intent nota = shadowOf(portada).getNextStartedActivity();
        assertEquals(NotaActivity.class.getName(), nota.getComponent().getClassName());
        assertEquals("1812345", nota.getStringExtra("NOTA_ID"));
        assertEquals(Arrays.asList("1812345"), nota.getSerializableExtra("NOTA_LIST"));
    }

    @Test
    public void unPushRepetidoNoSeMuestraDosVecesYCadaNotificacionAbreSuNota() {
        PreferenciasAmazonSNS.guardarEstadoSuscripcion(contexto, "Goles", true);

        recibir("message", "{\"titulo\":\"Gol de Boca\",\"notaid\":\"1812347\",\"sitioid\":\"26\",\"topico\":\"Goles\"}");
        // The second copy of the same notaid is dropped, so this gives two notifications, not
        // three.
        recibir("message", "{\"titulo\":\"Gol de Boca\",\"notaid\":\"1812347\",\"sitioid\":\"26\",\"topico\":\"Goles\"}");
        // The "anticipo" payload has no notaid, yet it is still shown under Goles.
        recibir("anticipo", "{\"titulo\":\"Mañana juega la Selección\",\"topico\":\"Goles\"}");

        List<Notification> notificaciones = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(2, notificaciones.size());
        List<String> textos = new ArrayList<>();
        for (Notification notificacion : notificaciones) {
            textos.add(shadowOf(notificacion).getContentText().toString());
        }
        assertTrue(textos.containsAll(Arrays.asList("Gol de Boca", "Mañana juega la Selección")));
        // The anticipo's intent does not take over the note notification's.
        for (Notification notificacion : notificaciones) {
            Intent toque = shadowOf(notificacion.contentIntent).getSavedIntent();
            if (shadowOf(notificacion).getContentText().toString().equals("Gol de Boca")) {
                assertEquals("1812347", toque.getStringExtra("NOTA_ID"));
                // The note's tap intent also carries KEY_NOTIFICACION_BOMBA.
                assertTrue(toque.hasExtra("KEY_NOTIFICACION_BOMBA"));
            } else {
                assertFalse(toque.hasExtra("NOTA_ID"));
            }
        }
    }

    /** A GCM push as the device delivers it: the broadcast to the app's receiver, then its service. */
    private void recibir(String clave, String contenido) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra(clave, contenido);
        contexto.sendBroadcast(push);
        // The receiver gets the broadcast only when the main looper runs, and that run is also
        // when it starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started services without running them, so the test builds
        // GCMIntentService from the recorded intent and handles it on the test thread.
        Intent servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Null here means the receiver started no service for this push.
        assertNotNull(servicio);
        Robolectric.buildIntentService(GCMIntentService.class, servicio).create().handleIntent();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
