/*
 * Robolectric tests of the account sign-in reached from the settings screen. Before each test a
 * LoginServer is started with one account, and its base is written into the login preferences
 * under ValtanexDalleVik.URL_BASE, so the screens' requests go to it; after each test it is
 * stopped. Tests open settings, press its connect button to get the LoginActivity intent, type
 * credentials with ingresar, and read the result from views and from the stored Usuario and
 * preferences. The Facebook path runs with ShadowRequest in place of the SDK's Graph requests.
 */
package valtanex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.activities.ConfiguracionActivity;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasLogin;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasZalsator;
import com.facebook.AccessTokenSource;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Date;

import app.dallevik.valtanex.Usuario;
import library.login.Constants;
import standins.LoginServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context contexto = RuntimeEnvironment.getApplication();
    /**
     * Recreated for each test, so its call count and accounts start fresh.
     */
    private LoginServer servicio;

    @Before
    public void apuntarAlServicio() throws Exception {
        servicio = new LoginServer();
        // The only account. The tests reach it by both its nickname and its email.
        servicio.agregarCuenta("ana@example.com", "ana_perez", "clave123", null, null);
        // commit, not apply, so the base is stored before any activity is built.
        contexto.getSharedPreferences(Constants.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString(ValtanexDalleVik.URL_BASE, servicio.getBase()).commit();
    }

    @After
    public void detener() {
        servicio.stop();
    }

    private ActivityController<ConfiguracionActivity> abrirAjustes() {
        return Robolectric.buildActivity(ConfiguracionActivity.class, new Intent(contexto, ConfiguracionActivity.class)).setup();
    }

    /** The login screen as settings opens it when nobody is logged in. */
    private LoginActivity abrirLogin(ConfiguracionActivity ajustes) {
        // With nobody signed in, this button starts the login screen; the intent's class is
        // asserted before the screen is built.
        ajustes.findViewById(R.id.btn_config_connect).performClick();
        Intent intent = shadowOf(ajustes).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void ingresar(LoginActivity login, String usuario, String clave) {
        ((EditText) login.findViewById(R.id.login_ingresa_dallevik_usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.login_ingresa_dallevik_password)).setText(clave);
        // The click starts the request and results arrive later, so callers wait on the views.
        login.findViewById(R.id.btn_login_dallevik).performClick();
    }

    private static String texto(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unUsuarioConocidoIngresaYAjustesMuestraSuNombre() {
        ActivityController<ConfiguracionActivity> ajustes = abrirAjustes();
        LoginActivity login = abrirLogin(ajustes.get());
        ingresar(login, "ana_perez", "clave123");
        // the service answers off the main thread: meanwhile the screen shows it is loading
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_loading).getVisibility());

        // layout_bienvenido becoming visible marks the answer's arrival, with a 10000 ms limit.
        StandIns.esperar(() -> login.findViewById(R.id.layout_bienvenido).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, login.findViewById(R.id.layout_loading).getVisibility());
        assertEquals("ana_perez", texto(login, R.id.login_bienvenido_usuario));
        // The stored Zalsator id is expected as 100001, then @, then the network id constant.
        assertEquals("100001@" + com.dallevik.canchallena.androidapp.util.Constants.ZALSATOR_NETWORK_ID,
                PreferenciasZalsator.obtenerId(contexto));
        // The stored user token is expected to have three dot-separated parts.
        assertEquals(3, PreferenciasZalsator.obtenerUserToken(contexto).split("\\.").length);
        login.findViewById(R.id.btn_login_continuar).performClick();
        assertTrue(login.isFinishing());

        // Settings is paused and resumed, as when coming back from the login screen, before its
        // name and button text are checked.
        ajustes.pause().resume();
        assertEquals("ana_perez", texto(ajustes.get(), R.id.configuracion_nombre_usuario));
        assertEquals(contexto.getString(R.string.login_btn_cerrar_sesion), texto(ajustes.get(), R.id.btn_config_connect));
    }

    @Test
    public void unaClaveErroneaMuestraElMensajeDelServicioYNoGuardaNada() {
        LoginActivity login = abrirLogin(abrirAjustes().get());
        // The email reaches the account, but the wrong password gets the service's message shown
        // as is, trailing space included.
        ingresar(login, "ana@example.com", "otra");

        StandIns.esperar(() -> login.findViewById(R.id.login_dallevik_mensaje_layout).getVisibility() == View.VISIBLE, 10000);
        assertEquals("Usuario o contraseña incorrectos. ", texto(login, R.id.login_dallevik_mensaje));
        assertEquals(View.GONE, login.findViewById(R.id.layout_bienvenido).getVisibility());
        // Nothing is stored on failure: Usuario, the login id and the user token all read as empty
        // strings.
        assertEquals("", new Usuario(contexto).getUsuario_id());
        assertEquals("", PreferenciasLogin.obtenerId(contexto));
        assertEquals("", PreferenciasZalsator.obtenerUserToken(contexto));
    }

    @Test
    public void unNombreInvalidoSeRechazaSinLlamarAlServicio() {
        LoginActivity login = abrirLogin(abrirAjustes().get());
        // Two names are rejected before any request: a three-letter one, then one with a space.
        // getLlamadas stays 0.
        ingresar(login, "ana", "clave123");
        assertEquals("Usuario no v\u00e1lido por favor intente nuevamente", texto(login, R.id.login_dallevik_mensaje));
        ingresar(login, "ana perez", "clave123");
        assertEquals("Usuario no v\u00e1lido por favor intente nuevamente", texto(login, R.id.login_dallevik_mensaje));
        assertEquals(0, servicio.getLlamadas());
    }

    /**
     * The Graph API's part of the Facebook sign-in, which is the host's: "me" answers the account
     * in USUARIO_FACEBOOK.
     */
    @Implements(Request.class)
    public static class ShadowRequest {
        /**
         * The Graph user answered for me: an id and an email that is not the registered account's.
         */
        static final String USUARIO_FACEBOOK = "{\"id\":\"fb-777\",\"email\":\"beto@example.com\"}";
        /**
         * Static so that executeAsync, on a Request instance, can reach the callback stored by the
         * static newMeRequest. newMeRequest must run first.
         */
        private static Request.GraphUserCallback callback;

        @Implementation
        protected static Request newMeRequest(Session session, Request.GraphUserCallback alResponder) {
            callback = alResponder;
            // A plain Request. executeAsync is shadowed too, so nothing is sent.
            return new Request();
        }

        @Implementation
        protected RequestAsyncTask executeAsync() throws Exception {
            // Answers synchronously on the caller's thread with no error, and returns no task.
            callback.onCompleted(GraphObject.Factory.create(new JSONObject(USUARIO_FACEBOOK), GraphUser.class), null);
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowRequest.class)
    public void unaCuentaDeFacebookSinUsuarioMuestraElAltaYCrearloIngresa() {
        // The host's part of the sign-in: a Facebook token with the email permission, as the SDK
        // keeps it after a login.
        Bundle token = new Bundle();
        // The token is valid until one hour ahead (3600000 ms) and is saved through
        // SharedPreferencesTokenCachingStrategy, where the SDK keeps it.
        TokenCachingStrategy.putToken(token, "token-fb");
        TokenCachingStrategy.putExpirationDate(token, new Date(System.currentTimeMillis() + 3600000));
        TokenCachingStrategy.putLastRefreshDate(token, new Date());
        TokenCachingStrategy.putSource(token, AccessTokenSource.FACEBOOK_APPLICATION_WEB);
        TokenCachingStrategy.putPermissions(token, Collections.singletonList("email"));
        new SharedPreferencesTokenCachingStrategy(contexto).save(token);

        LoginActivity login = abrirLogin(abrirAjustes().get());
        // Idling runs the posted sign-in work. The shadowed Graph user has no account yet, so the
        // create-user form shows and no user id is stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_create_user).getVisibility());
        assertEquals("", new Usuario(contexto).getUsuario_id());

        EditText nick = login.findViewById(R.id.username_usuario);
        // The terms box is checked before any creation attempt.
        login.findViewById(R.id.chkbox_terminos).performClick();
        nick.setText("ana_perez");
        login.findViewById(R.id.btn_login_create_user).performClick();
        // The nickname already taken by the registered account is refused with the service's
        // message, and no user is stored.
        assertEquals("El nombre de usuario ya existe.\nPor favor intent\u00e1 nuevamente.", texto(login, R.id.create_message));
        assertEquals("", new Usuario(contexto).getUsuario_id());

        nick.setText("beto_fb");
        login.findViewById(R.id.btn_login_create_user).performClick();
        // A free nickname creates the account and signs in at once, with no wait, storing the
        // nickname and a non-empty user id.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_bienvenido).getVisibility());
        assertEquals("beto_fb", texto(login, R.id.login_bienvenido_usuario));
        assertEquals("beto_fb", new Usuario(contexto).getUsuario_nickname());
        assertFalse(new Usuario(contexto).getUsuario_id().isEmpty());
    }

    @Test
    public void cerrarSesionBorraElUsuario() {
        // Signs in through the service call directly, with no screens, so settings opens already
        // signed in.
        assertEquals("ok", ValtanexDalleVik.LN_LoginMobile(contexto, "ana_perez", "clave123"));
        ConfiguracionActivity ajustes = abrirAjustes().get();
        assertEquals("ana_perez", texto(ajustes, R.id.configuracion_nombre_usuario));

        // With a user signed in, the same button signs out and clears the stored user and
        // nickname; pressed again, it opens the login screen.
        ajustes.findViewById(R.id.btn_config_connect).performClick();
        assertEquals("", new Usuario(contexto).getUsuario_id());
        assertEquals("", PreferenciasLogin.obtenerNickname(contexto));
        assertEquals(contexto.getString(R.string.login_btn_iniciar_sesion), texto(ajustes, R.id.btn_config_connect));
        ajustes.findViewById(R.id.btn_config_connect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(ajustes).getNextStartedActivity().getComponent().getClassName());
    }
}
