/*
 * Robolectric tests of the comments feature. They go from the note's button into
 * ComentariosActivity, then list, post, edit, reply and report comments, and see the rejection
 * after a logout. The Zalsator client is pointed, over http, at a ComentariosServer created for
 * each test. @Before seeds one comment by juan_gomez and a reply to it by lucia on the entry
 * ENTRADA, and @After stops that server. Tests that write first call iniciarSesion, which logs in
 * through LoginActivity against a LoginServer until a user token is stored. escribir builds the
 * editor from the intent the list started, sends the text and waits for its notice dialog, and
 * volver hands the editor's result back to the list by hand.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.util.Constants;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasZalsator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standins.ComentariosServer;
import standins.LoginServer;
import valtanex.LoginActivity;
import valtanex.ValtanexDalleVik;
import zalsator.streamhub.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComentariosActivityTest {

    /**
     * The served note 1812345 must carry this entry id, because the first test compares it with
     * the idEntrada extra the note sends.
     */
    private static final String ENTRADA = "123456789";

    private final Context contexto = RuntimeEnvironment.getApplication();
    private ComentariosServer comentarios;
    /**
     * Kept so that reply tests can compare parent ids with the seeded top-level comment.
     */
    private ComentariosServer.Mensaje deJuan;

    @Before
    public void apuntarAlServicio() throws Exception {
        // The network and key that the login's code builds the user token with.
        comentarios = new ComentariosServer(Constants.ZALSATOR_NETWORK_ID, "YOUR_ZALSATOR_NETWORK_KEY");
        // Config's fields are static, so they stay set for every later test in the same JVM, and
        // @Before sets them again for each new server.
        Config.scheme = "http";
        Config.domain = comentarios.getDomain();
        // A null parent makes a top-level comment; author ids take the form "<number>@<network
        // id>".
        deJuan = comentarios.agregarMensaje(Constants.SITE_ID, ENTRADA, null, "200001@" + Constants.ZALSATOR_NETWORK_ID, "juan_gomez", "<p>Gran partido</p>");
        // Parented to deJuan.id, so this message is a reply and is listed right after it.
        comentarios.agregarMensaje(Constants.SITE_ID, ENTRADA, deJuan.id, "200002@" + Constants.ZALSATOR_NETWORK_ID, "lucia", "<p>Coincido</p>");
    }

    @After
    public void detener() {
        // Each test gets a new server holding only the two seeded messages, so counts such as 2
        // and 3 stay predictable.
        comentarios.stop();
    }

    @Test
    public void elBotonDeLaNotaListaLosComentariosDeSuEntrada() {
        // Points the app at the served content, so that NotaActivity can load note 1812345.
        StandIns.apuntarAlContenido(contexto);
        Intent intent = new Intent(contexto, NotaActivity.class);
        intent.putExtra("NOTA_ID", "1812345");
        intent.putExtra("NOTA_LIST", new ArrayList<>(Collections.singletonList("1812345")));
        final NotaActivity nota = Robolectric.buildActivity(NotaActivity.class, intent).setup().get();
        // The button becomes visible only once the note has loaded, and it may not exist before
        // that, hence the null check.
        StandIns.esperar(() -> {
            View boton = nota.findViewById(R.id.comentariosBtn);
            return boton != null && boton.getVisibility() == View.VISIBLE;
        }, 10000);
        nota.findViewById(R.id.comentariosBtn).performClick();
        // The list is started for a result, with request code 98, and not with a plain
        // startActivity.
        ShadowActivity.IntentForResult abierta = shadowOf(nota).getNextStartedActivityForResult();
        assertEquals(98, abierta.requestCode);
        assertEquals(ENTRADA, abierta.intent.getStringExtra("idEntrada"));

        ComentariosActivity lista = abrir(abierta.intent);
        // The reply counts too, so two messages give "2 comentarios".
        assertEquals("2 comentarios", texto(lista, R.id.comentarios_cantidad));
        // Rows are the LinearLayout's children in server order: row 0 is the comment by juan_gomez
        // and row 1 is its reply by lucia.
        View comentario = fila(lista, 0);
        assertEquals("juan_gomez", texto(comentario, R.id.comentario_nick));
        assertEquals("Gran partido", texto(comentario, R.id.comentario_contenido));
        // With nobody logged in, no row shows its edit button.
        assertEquals(View.GONE, comentario.findViewById(R.id.comentario_editar).getVisibility());
        View respuesta = fila(lista, 1);
        assertEquals("Coincido", texto(respuesta, R.id.comentario_contenido));
        // A reply row hides its own reply button.
        assertEquals(View.GONE, respuesta.findViewById(R.id.comentario_responder).getVisibility());
        // Loading the list stores the collection id of the served messages, and stores the
        // moderator flag as the string "false".
        assertEquals(comentarios.mensajes(Constants.SITE_ID, ENTRADA).get(0).collectionId, PreferenciasZalsator.obtenerCollectionId(contexto));
        assertEquals("false", PreferenciasZalsator.obtenerEsModerador(contexto));
    }

    @Test
    public void unUsuarioLogueadoComentaYSuComentarioApareceYLoEdita() throws Exception {
        iniciarSesion();
        ComentariosActivity lista = abrir(new Intent(contexto, ComentariosActivity.class).putExtra("idEntrada", ENTRADA));

        lista.findViewById(R.id.comentarios_nuevo).performClick();
        // Before the dialog check, escribir asserts that the editor was opened with the
        // NEW_COMMENT purpose.
        Activity editor = escribir(lista, Constants.NEW_COMMENT, "Qué partido", "Comentario Publicado Satisfactoriamente.");
        volver(lista, editor);
        // The list reloads only after volver delivers the editor's result; it then has 3 children.
        StandIns.esperar(() -> ((LinearLayout) lista.findViewById(R.id.comentarios_lista)).getChildCount() == 3, 10000);
        View propio = fila(lista, 2);
        assertEquals("ana_perez", texto(propio, R.id.comentario_nick));
        assertEquals("Qué partido", texto(propio, R.id.comentario_contenido));
        // Index 2 is the new message, and it carries the logged-in account's author id and not a
        // seeded one.
        ComentariosServer.Mensaje publicado = comentarios.mensajes(Constants.SITE_ID, ENTRADA).get(2);
        assertEquals("100001@" + Constants.ZALSATOR_NETWORK_ID, publicado.authorId);

        // Only one's own comment can be edited; the editor starts from its text.
        assertEquals(View.GONE, fila(lista, 0).findViewById(R.id.comentario_editar).getVisibility());
        // The edit button on the user's own row opens the editor with the EDIT purpose.
        propio.findViewById(R.id.comentario_editar).performClick();
        editor = escribir(lista, Constants.EDIT, "Qué partidazo", "Respuesta editada satisfactoriamente.");
        volver(lista, editor);
        // Row 2 is read again on every poll, because the reload may rebuild the rows.
        StandIns.esperar(() -> texto(fila(lista, 2), R.id.comentario_contenido).equals("Qué partidazo"), 10000);
    }

    @Test
    public void unaRespuestaLlevaASuComentarioYUnaDenunciaQuedaRegistrada() throws Exception {
        iniciarSesion();
        ComentariosActivity lista = abrir(new Intent(contexto, ComentariosActivity.class).putExtra("idEntrada", ENTRADA));

        // The reply button on juan_gomez's row opens the editor for a reply to that comment.
        fila(lista, 0).findViewById(R.id.comentario_responder).performClick();
        Activity editor = escribir(lista, Constants.NEW_REPLY, "Tal cual", "Respuesta Publicada Satisfactoriamente.");
        // The editor sets RESULT_OK with a "result" extra of 1 before the list gets it; the
        // default of 0 would fail here.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("result", 0));
        List<ComentariosServer.Mensaje> mensajes = comentarios.mensajes(Constants.SITE_ID, ENTRADA);
        // The stored reply points at the comment by juan_gomez as its parent.
        assertEquals(deJuan.id, mensajes.get(2).parentId);
        volver(lista, editor);
        StandIns.esperar(() -> ((LinearLayout) lista.findViewById(R.id.comentarios_lista)).getChildCount() == 3, 10000);
        assertEquals("Tal cual", texto(fila(lista, 2), R.id.comentario_contenido));

        // Reporting lucia's reply (row 1) opens an AlertDialog of reasons, and the test clicks the
        // second one (index 1).
        fila(lista, 1).findViewById(R.id.comentario_denunciar).performClick();
        ListView motivos = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        motivos.performItemClick(motivos.getAdapter().getView(1, null, motivos), 1, 1);
        esperarAviso("Denuncia enviada.");
        // The server keys reports by author id, so one report from the logged-in account is stored
        // on message 1.
        assertEquals(Integer.valueOf(1), mensajes.get(1).denuncias.get("100001@" + Constants.ZALSATOR_NETWORK_ID));
    }

    @Test
    public void trasCerrarSesionEnAjustesSeMuestraElRechazoDelServicio() throws Exception {
        iniciarSesion();
        ConfiguracionActivity ajustes = Robolectric.buildActivity(ConfiguracionActivity.class,
                new Intent(contexto, ConfiguracionActivity.class)).setup().get();
        // Clicking the connect button while logged in ends the session, and the terms container
        // shows again.
        ajustes.findViewById(R.id.btn_config_connect).performClick();
        assertEquals(View.VISIBLE, ajustes.findViewById(R.id.contenedor_terminos_y_condiciones).getVisibility());

        ComentariosActivity lista = abrir(new Intent(contexto, ComentariosActivity.class).putExtra("idEntrada", ENTRADA));
        lista.findViewById(R.id.comentarios_nuevo).performClick();
        // The comments service refuses the post, and the notice asks the user to log in.
        escribir(lista, Constants.NEW_COMMENT, "Hola", "Tenés que iniciar sesión para comentar.");
        // The refused post leaves the server with only the two seeded messages.
        assertEquals(2, comentarios.mensajes(Constants.SITE_ID, ENTRADA).size());
    }

    /** Logs a user in through the login screen, against the login stand-in. */
    private void iniciarSesion() throws Exception {
        LoginServer login = new LoginServer();
        try {
            // The two nulls are passed to agregarCuenta as they stand.
            login.agregarCuenta("ana@example.com", "ana_perez", "clave123", null, null);
            // commit writes synchronously, so the login library reads this base URL when
            // LoginActivity is built just after.
            contexto.getSharedPreferences(library.login.Constants.getPreferencesName(), Context.MODE_PRIVATE).edit()
                    .putString(ValtanexDalleVik.URL_BASE, login.getBase()).commit();
            LoginActivity pantalla = Robolectric.buildActivity(LoginActivity.class, new Intent(contexto, LoginActivity.class)).setup().get();
            ((EditText) pantalla.findViewById(R.id.login_ingresa_dallevik_usuario)).setText("ana_perez");
            ((EditText) pantalla.findViewById(R.id.login_ingresa_dallevik_password)).setText("clave123");
            pantalla.findViewById(R.id.btn_login_dallevik).performClick();
            // The login counts as done only once PreferenciasZalsator holds a non-empty user
            // token.
            StandIns.esperar(() -> !PreferenciasZalsator.obtenerUserToken(contexto).isEmpty(), 10000);
        } finally {
            // The finally block stops the login server even when the wait or a view lookup throws.
            login.stop();
        }
    }

    private static ComentariosActivity abrir(Intent intent) {
        final ComentariosActivity lista = Robolectric.buildActivity(ComentariosActivity.class, intent).setup().get();
        // The progress view turns GONE once the list has loaded, so callers can read rows and
        // counts right away.
        StandIns.esperar(() -> lista.findViewById(R.id.comentarios_progreso).getVisibility() == View.GONE, 10000);
        return lista;
    }

    /** Opens the editor the list started, writes the text, sends it and waits for its notice. */
    private static Activity escribir(ComentariosActivity lista, String proposito, String texto, String aviso) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each editor intent
        // is read only once.
        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals(proposito, intent.getStringExtra(Constants.PURPOSE));
        Activity editor = Robolectric.buildActivity(EscribirComentarioActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.commentEt)).setText(texto);
        // actionLL sends the text, and the editor answers with a notice dialog.
        editor.findViewById(R.id.actionLL).performClick();
        esperarAviso(aviso);
        return editor;
    }

    private static void esperarAviso(final String aviso) {
        StandIns.esperar(() -> {
            Dialog dialogo = ShadowDialog.getLatestDialog();
            // No dialog may exist yet, and a dialog without a standard message view gives null, so
            // both cases are polled again, not thrown.
            TextView mensaje = dialogo == null ? null : (TextView) dialogo.findViewById(android.R.id.message);
            return dialogo instanceof AlertDialog && dialogo.isShowing() && mensaje != null && aviso.equals(mensaje.getText().toString());
        }, 10000);
    }

    /** Closes the editor and hands its result back to the list, as the system does. */
    private static void volver(ComentariosActivity lista, Activity editor) {
        // The icon button finishes the editor; Robolectric does not route the result, so
        // receiveResult calls the list's onActivityResult with the editor's code and data.
        editor.findViewById(R.id.activityIconLL).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(lista).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static View fila(ComentariosActivity lista, int posicion) {
        // getChildAt returns null for a position past the last row, so callers wait for the child
        // count first.
        return ((LinearLayout) lista.findViewById(R.id.comentarios_lista)).getChildAt(posicion);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }
}
