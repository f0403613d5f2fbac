/*
 * Runs the sign-in screen: Facebook, Gmail and username/password login, a form where a social user
 * with no account picks a nickname, and a welcome view shown after any successful login. Facebook
 * session changes arrive in SessionStatusCallback, which either logs out (when a logout flag is
 * stored) or calls updateView; updateView fetches the Graph user, and the service's answer chooses
 * between the welcome view, the registration form and hiding the loader. The Gmail login runs in
 * LoginGmailActivity and reports back through string states in PreferenciasLogin, which
 * checkStatusGmail reads on each onStart. The usuario_* fields, loginFlag and the stored
 * preferences carry state between these paths, and mostrarBienvenido is where every success path
 * ends. Each lifecycle callback is forwarded to uiHelper so the Facebook SDK can track the
 * session.
 */
package valtanex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dallevik.valtanex.Usuario;

import com.appnexus.opensdk.BannerAdView;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.PortadaActivity;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.util.Constants;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasZalsator;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasLogin;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;
import com.zalsator.Zalsator;
import com.zalsator.core.Network;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The activity is the click listener for most buttons; onClick dispatches on the view id, and only
 * the terms checkbox has its own listener.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private static final String LOG_TAG = LoginActivity.class.getSimpleName();
    private UiLifecycleHelper uiHelper;
    /**
     * Tracks the terms checkbox and always matches the enabled state of btn_login_create_user once
     * the box has been tapped; it starts false, while the button's first state comes from the
     * layout.
     */
    private boolean tyc_checked = false;
    private LinearLayout layout_loading;
    private RelativeLayout login_main_layout;
    private Button btn_login_create_user;
    /**
     * Only the email read permission is requested, because updateView reads the user's email
     * property and asks for this permission again when the open session lacks it.
     */
    private static final List<String> PERMISSIONS = Collections.singletonList("email");
    private Session.StatusCallback statusCallback = new SessionStatusCallback();
    /**
     * Holds the most recent dialog opened by the forgot-password or terms handlers; each call
     * replaces it with a new Dialog.
     */
    private Dialog modal;
    /**
     * Set true just before mostrarBienvenido on each success path and reset false inside it;
     * onResume shows the welcome view again only while it is true and a stored user id exists.
     */
    private boolean loginFlag = false;

    private void updateView() {
        final Session session = Session.getActiveSession();
        // A session that is not opened (created or closed) only hides the loader, in the else
        // branch below.
        if (session.isOpened()) {
            List<String> permissions = session.getPermissions();
            // A missing permission starts a new request; its result comes back through
            // statusCallback, which calls updateView again, so the Graph request only runs once
            // email is granted.
            if (!isSubsetOf(PERMISSIONS, permissions)) {
                Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
                session.requestNewReadPermissions(newPermissionsRequest);
            } else {
                // The token is captured now so the callback below stores and sends the token of
                // this session.
                final String token = session.getAccessToken();
                Request request = Request.newMeRequest(session,
                        new Request.GraphUserCallback() {
                            @Override
                            public void onCompleted(GraphUser user, Response response) {
                                try {
                                    // If the email property is absent, toString throws and the
                                    // catch below takes the exception, so none of the switch
                                    // branches runs.
                                    usuario_email = user.getProperty("email").toString();
                                    usuario_id = user.getId();
                                    usuario_nickname = user.getUsername();
                                    usuario_accesstoken = token;

                                    String respuesta = ValtanexDalleVik.loginFacebook(getApplicationContext(), usuario_email, usuario_id, token);
                                    // The service answer picks the path: "ok" for an existing
                                    // account goes to welcome, "crear" opens the nickname form,
                                    // and any other answer only hides the loader.
                                    switch (respuesta) {
                                        case "ok":
                                            loginFlag = true;
                                            mostrarBienvenido(getApplicationContext());
                                            break;
                                        case "crear":
                                            MostrarRegistrarUsuario(getApplicationContext());
                                            break;
                                        default:
                                            layout_loading.setVisibility(View.GONE);
                                            break;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                // The request runs asynchronously, so updateView returns at once and the callback
                // above does the rest.
                request.executeAsync();
            }
        } else {
            layout_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start so that returning from LoginGmailActivity picks up the state that
        // activity stored.
        checkStatusGmail(getApplicationContext());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The checks run in order: a closed state shows the loader, then a cancel or authorization
     * error hides it, so a closed state caused by cancelling ends with the loader hidden.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (state.isClosed()) {
            layout_loading.setVisibility(View.VISIBLE);
        }
        if (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException) {
            layout_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the Facebook SDK on every session state change. A stored logout flag wins: it is
     * cleared before onLogout, so the callback fired by closing the session then reaches
     * updateView, which hides the loader because the session is no longer open.
     */
    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
            if(PreferenciasLogin.obtenerDeslogueoFB(getApplicationContext())){
                PreferenciasLogin.guardarDeslogueoFB(getApplicationContext(), false);
                onLogout(getApplicationContext());
            } else {
                updateView();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lifts StrictMode thread checks for this thread, so synchronous work on the main thread,
        // such as the service calls in crearUsuario, does not raise policy violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The helper gets statusCallback and the saved bundle before the layout is set, so the SDK
        // can restore and report session state from the start.
        uiHelper = new UiLifecycleHelper(this, statusCallback);
        uiHelper.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // adplanning
        FrameLayout layout_eplanning_login = (FrameLayout)findViewById(R.id.layout_eplanning_login);

        BannerAdView bav = new BannerAdView(layout_eplanning_login.getContext());
        // The banner is not focusable, so it cannot take focus from the login fields.
        bav.setFocusable(false);
        bav.setPlacementID("YOUR_PLACEMENT_ID");
        // Public service ads are allowed when no paid ad fills the 320x50 slot.
        bav.setShouldServePSAs(true);
        bav.setOpensNativeBrowser(true);//O false para usar el browser interno
        bav.setAdSize(320, 50); //el tamaño del banner 320,50

        layout_eplanning_login.addView(bav);
        bav.loadAd();
        // fin adplanning


        final TextView login_ingresa_dallevik_olvide = (TextView) findViewById(R.id.login_ingresa_dallevik_olvide);
        // The forgot-password text is made clickable so it reaches the shared onClick and opens
        // the web dialog.
        login_ingresa_dallevik_olvide.setClickable(true);
        login_ingresa_dallevik_olvide.setOnClickListener(this);

        login_main_layout = (RelativeLayout) findViewById(R.id.login_main_layout);
        final Button btn_login_facebook = (Button) findViewById(R.id.btn_login_facebook);
        btn_login_create_user = (Button) findViewById(R.id.btn_login_create_user);
        final Button btn_login_gmail = (Button) findViewById(R.id.btn_login_gmail);
        final Button btn_login_dallevik = (Button) findViewById(R.id.btn_login_dallevik);
        final Button btn_login_continuar = (Button) findViewById(R.id.btn_login_continuar);
        final Button login_politicas = (Button) findViewById(R.id.login_politicas);
        final Button login_terminos_condiciones_minus = (Button) findViewById(R.id.login_terminos_condiciones_minus);

        btn_login_facebook.setOnClickListener(this);
        btn_login_create_user.setOnClickListener(this);
        btn_login_gmail.setOnClickListener(this);
        btn_login_dallevik.setOnClickListener(this);
        btn_login_continuar.setOnClickListener(this);
        login_politicas.setOnClickListener(this);
        login_terminos_condiciones_minus.setOnClickListener(this);

        final Button chkbox_terminos = (Button) findViewById(R.id.chkbox_terminos);
        // The branch reads the old value and the flag is flipped afterwards; for example, the
        // first tap sees false, enables the create button, shows the checked drawable, and then
        // sets the flag to true.
        chkbox_terminos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tyc_checked) {
                    v.setBackgroundResource(R.drawable.chk_unchecked);
                    btn_login_create_user.setEnabled(false);
                } else {
                    btn_login_create_user.setEnabled(true);
                    v.setBackgroundResource(R.drawable.chk_checked);

                }
                tyc_checked = tyc_checked ? false : true;
            }
        });
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        // The loader starts hidden; later paths show it only while waiting on Facebook or the
        // login service.
        layout_loading.setVisibility(View.GONE);

        Usuario usuario = new Usuario(getApplicationContext());
        // An empty stored user id means nobody is logged in, so a Facebook session is prepared;
        // otherwise the user goes straight to PortadaActivity.
        if (usuario.getUsuario_id().equals("")) {
            Session session = Session.getActiveSession();
            // A session is created only when none is active: it is restored from the bundle if
            // possible, else built new, and then made active so getActiveSession in updateView,
            // onClickLoginFacebook and onLogout finds it.
            if (session == null) {
                if (savedInstanceState != null) {
                    session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
                }
                if (session == null) {
                    session = new Session(this);
                }
                Session.setActiveSession(session);
            }
            // Portrait is locked only on the path that stays on this screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            Intent intent = new Intent(this, PortadaActivity.class);
            intent.setAction("Inicio_sesion");
            // NEW_TASK with CLEAR_TASK removes this activity from the back stack; onCreate still
            // continues below and looks up the text fields.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        mNickName = ((EditText) findViewById(R.id.login_ingresa_dallevik_usuario));
        mPassword = ((EditText) findViewById(R.id.login_ingresa_dallevik_password));
        crearUsuario_nick = ((EditText) findViewById(R.id.username_usuario));

        // Sets the keyboard class to plain text on the two nickname fields while leaving the
        // fields' other settings as they are.
        mNickName.setRawInputType(InputType.TYPE_CLASS_TEXT);
        crearUsuario_nick.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // The three focus listeners switch the soft-input mode of getParent(); it is non-null only
        // when this activity is embedded in another, and the helpers do nothing for null.
        crearUsuario_nick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ocultarTeclado(getParent());
                } else {
                    mostrarTeclado(getParent());
                }
            }
        });
        mNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ocultarTeclado(getParent());
                } else {
                    mostrarTeclado(getParent());
                }
            }
        });
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ocultarTeclado(getParent());
                } else {
                    mostrarTeclado(getParent());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        layout_loading.setVisibility(View.GONE);
        // Moving focus to the main layout takes it off the text fields on each resume.
        login_main_layout.requestFocus();
        // The logout flag is read and cleared before uiHelper.onResume, so the callback fired by
        // onLogout sees no flag and goes to updateView rather than logging out again.
        final boolean desloguear_fb = PreferenciasLogin.obtenerDeslogueoFB(getApplicationContext());
        PreferenciasLogin.guardarDeslogueoFB(getApplicationContext(), false);
        if(desloguear_fb)
            onLogout(getApplicationContext());

        uiHelper.onResume();

        Usuario usuario = new Usuario(getApplicationContext());
        // Shows the welcome view again when a login finished while the activity was paused and the
        // stored user id is set.
        if(!usuario.getUsuario_id().equals("") && loginFlag) {
            mostrarBienvenido(getApplicationContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so a Facebook login done in another activity or the web dialog
        // reaches the session.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }


    private void onClickLoginFacebook() {
        Session session = Session.getActiveSession();
        // A session that is neither opened nor closed has not been used yet and can be opened in
        // place; an opened or closed one is replaced by openActiveSession, whose true argument
        // allows the login UI.
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(this).setPermissions(PERMISSIONS).setCallback(statusCallback));
        } else {
            Session.openActiveSession(this, true, PERMISSIONS, statusCallback);
        }
    }

    private void onClickLoginGmail() {
        Intent loguearGmail = new Intent(this, LoginGmailActivity.class);
        startActivity(loguearGmail);
    }

    private void onClickLoginDalleVik() {
        // Both values are read before the fields lose focus; the password is passed through
        // unchecked, and only the user name is validated.
        String usuario = mNickName.getText().toString();
        String password = mPassword.getText().toString();

        mNickName.clearFocus();
        mPassword.clearFocus();

        if (validateUserLogin(usuario)) {
            layout_loading.setVisibility(View.VISIBLE);
            // The service is called off the main thread, so the loading view shows while it
            // answers.
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... datos) {
                    // datos holds the arguments of execute below in order: index 0 is the user
                    // name, index 1 the password.
                    return ValtanexDalleVik.LN_LoginMobile(getApplicationContext(), datos[0], datos[1]);
                }

                @Override
                protected void onPostExecute(String respuesta) {
                    // Any answer other than "ok" is shown to the user as the error text, with a
                    // space appended.
                    if (respuesta.equals("ok")) {
                        layout_loading.setVisibility(View.GONE);
                        loginFlag = true;
                        mostrarBienvenido(getApplicationContext());
                    } else {
                        layout_loading.setVisibility(View.GONE);
                        RelativeLayout login_dallevik_mensaje_layout = (RelativeLayout) findViewById(R.id.login_dallevik_mensaje_layout);
                        login_dallevik_mensaje_layout.setVisibility(View.VISIBLE);
                        TextView login_dallevik_mensaje = (TextView) findViewById(R.id.login_dallevik_mensaje);
                        login_dallevik_mensaje.setText(respuesta + " ");
                    }
                }
            }.execute(usuario, password);
        } else {
            RelativeLayout login_dallevik_mensaje_layout = (RelativeLayout) findViewById(R.id.login_dallevik_mensaje_layout);
            login_dallevik_mensaje_layout.setVisibility(View.VISIBLE);
            TextView login_dallevik_mensaje = (TextView) findViewById(R.id.login_dallevik_mensaje);
            // A user name that fails validateUserLogin never reaches the service; only this fixed
            // message is shown.
            login_dallevik_mensaje.setText("Usuario no v\u00e1lido por favor intente nuevamente");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    /**
     * Returns true for an empty subset; for example, {"email"} against ["public_profile"] returns
     * false, which makes updateView request email.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works only on a session that is not closed: it closes it, clears the Facebook token and
     * blanks the stored login and Zalsator data. An already closed session leaves the preferences
     * untouched, and any exception is logged.
     */
    private void onLogout(Context contexto) {
        try {
            Session session = Session.getActiveSession();
            if (!session.isClosed()) {
                session.closeAndClearTokenInformation();
                PreferenciasLogin.guardarId(contexto, "");
                PreferenciasLogin.guardarNickname(contexto, "");
                PreferenciasLogin.guardarEmail(contexto, "");
                PreferenciasLogin.guardarToken(contexto, "");
                PreferenciasLogin.guardarEstado(contexto, false);
                PreferenciasZalsator.guardarUserToken(contexto, "");
                PreferenciasZalsator.guardarId(contexto, "");
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en el logout: " + e.getMessage(), contexto);
        }
    }

    /**
     * Social account data passed from updateView or checkStatusGmail to MostrarRegistrarUsuario;
     * crearUsuario reloads these fields from preferences, so the stored copy is what registration
     * sends.
     */
    private String usuario_id;
    private String usuario_email;
    private String usuario_nickname;
    private String usuario_accesstoken;

    /**
     * Replaces the login form with the nickname form and stores the social data, with the login
     * state set true, so crearUsuario can read it even after the activity is recreated.
     */
    void MostrarRegistrarUsuario(Context contexto) {
        layout_loading.setVisibility(View.GONE);

        ScrollView layout_create_user = (ScrollView) findViewById(R.id.layout_create_user);
        layout_create_user.setVisibility(View.VISIBLE);
        layout_create_user.requestFocus();

        ScrollView login_layout = (ScrollView) findViewById(R.id.login_layout);
        login_layout.setVisibility(View.GONE);

        PreferenciasLogin.guardarEmail(contexto, usuario_email);
        PreferenciasLogin.guardarId(contexto, usuario_id);
        PreferenciasLogin.guardarNickname(contexto, usuario_nickname);
        PreferenciasLogin.guardarToken(contexto, usuario_accesstoken);
        PreferenciasLogin.guardarEstado(contexto, true);
    }

    private EditText crearUsuario_nick;
    private EditText mNickName;
    private EditText mPassword;

    /**
     * Runs the registration synchronously on the calling thread. The stored create state decides
     * the argument layout: for "gmail" the id goes in the fifth slot with the third empty,
     * otherwise the Facebook id goes in the third slot.
     */
    private void crearUsuario(Context contexto) {

        String usuario_Nick = crearUsuario_nick.getText().toString().trim();

        mPassword.clearFocus();

        // Read before the fields below because it also decides which provider logs in after the
        // account is created.
        String login_gmail_status = PreferenciasLogin.obtenerCreateState(contexto);
        usuario_email = PreferenciasLogin.obtenerEmail(contexto);
        usuario_id = PreferenciasLogin.obtenerId(contexto);
        usuario_accesstoken = PreferenciasLogin.obtenerToken(contexto);

        // Clears any earlier error before validation, so only the message from this attempt is
        // shown.
        ocultarError();

        if (validarNickName(usuario_Nick)) {
            String respuesta;

            if (login_gmail_status.equals("gmail")) {
                respuesta = ValtanexDalleVik.AltaUsuarioRedSocial(getApplicationContext(), usuario_email, "", usuario_Nick, usuario_id, usuario_accesstoken);
            } else {
                respuesta = ValtanexDalleVik.AltaUsuarioRedSocial(getApplicationContext(), usuario_email, usuario_id, usuario_Nick, "", usuario_accesstoken);
            }

            // The answer is split on the pipe character; for "6000|text", rtas[0] is "6000". An
            // answer without a pipe stays whole in rtas[0].
            String rtas[] = respuesta.split("\\|");

            // Codes 6000 and 6001 both mean the nickname is taken; the method returns without
            // logging in, leaving the form open.
            if (rtas[0].equals("6000") || rtas[0].equals("6001")) {
                mostrarError("El nombre de usuario ya existe.\nPor favor intent\u00e1 nuevamente.");
                return;
            } else {
                // After creation the matching provider login runs again with the stored data; its
                // answer is not checked before the welcome view.
                if (!login_gmail_status.equals("gmail")) {
                    ValtanexDalleVik.loginFacebook(getApplicationContext(), usuario_email, usuario_id, usuario_accesstoken);
                } else {
                    ValtanexDalleVik.loginGM(getApplicationContext(), usuario_email, usuario_id, usuario_accesstoken);
                }
            }
            // Resetting the state to a single space keeps the next registration from treating the
            // user as a Gmail user.
            PreferenciasLogin.guardarCreateState(contexto, " ");

            loginFlag = true;

            // The chosen nickname is stored before mostrarBienvenido, which reads user data
            // through Usuario.
            PreferenciasLogin.guardarNickname(contexto, usuario_Nick);
            mostrarBienvenido(getApplicationContext());
        }
    }

    /**
     * Accepts a valid email address, or 6 to 16 letters, digits or underscores; for example
     * "juan_1" passes and "juan" (4 characters) fails. Empty or null input returns false.
     */
    private boolean validateUserLogin(final String usuario_nick) {
        boolean respuesta = false;

        if (!TextUtils.isEmpty(usuario_nick)) {
            if (isValidEmail(usuario_nick)) {
                respuesta = true;
            } else if (usuario_nick.length() > 5 &&
                    usuario_nick.length() < 17 &&
                    usuario_nick.matches("^[A-Za-z0-9_]*$")) {
                respuesta = true;
            }
        }

        return respuesta;
    }

    private boolean isValidEmail(final CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Applies the same length and character rules as validateUserLogin to a trimmed nickname, but
     * writes a specific message to the create form; for example "ab" gets the length message and
     * "juan perez" gets the character message.
     */
    private boolean validarNickName(final String usuario_nick) {

        boolean respuesta = true;
        if (usuario_nick.length() >= 6 && usuario_nick.length() <= 16) {
            if (!usuario_nick.matches("^[A-Za-z0-9_]*$")) {
                mostrarError(getString(R.string.error_creacion_usuario));
                respuesta = false;
            }
        } else {
            mostrarError("Tu usuario debe tener entre 6 y 16 caracteres");
            respuesta = false;
        }

        return respuesta;
    }

    /**
     * Writes the message and colors the form line with the error color; ocultarError restores the
     * normal color.
     */
    private void mostrarError(final String error) {
        TextView create_message = (TextView) findViewById(R.id.create_message);
        create_message.setText(error);
        RelativeLayout create_message_layout = (RelativeLayout) findViewById(R.id.create_message_layout);
        View create_linea = findViewById(R.id.create_linea);
        create_linea.setBackgroundColor(getResources().getColor(R.color.login_botones_error));
        create_message_layout.setVisibility(View.VISIBLE);
    }

    private void ocultarError() {
        RelativeLayout create_message_layout = (RelativeLayout) findViewById(R.id.create_message_layout);
        View create_linea = findViewById(R.id.create_linea);
        create_linea.setBackgroundColor(getResources().getColor(R.color.login_botones));
        // INVISIBLE keeps the message area's space, so the form does not shift when errors appear
        // and disappear.
        create_message_layout.setVisibility(View.INVISIBLE);
    }


    /**
     * "gmail_crear" loads the stored Gmail data, sets the create state to "gmail" so crearUsuario
     * fills the Gmail argument slot, and opens the nickname form; "gmail_ok" goes straight to
     * welcome.
     */
    private void checkStatusGmail(Context contexto) {
        String login_gmail_status = PreferenciasLogin.obtenerLoginState(contexto);
        if (login_gmail_status.equals("gmail_crear")) {
            usuario_email = PreferenciasLogin.obtenerEmail(contexto);
            usuario_accesstoken = PreferenciasLogin.obtenerToken(contexto);
            usuario_id = PreferenciasLogin.obtenerId(contexto);

            PreferenciasLogin.guardarCreateState(contexto, "gmail");
            MostrarRegistrarUsuario(getApplicationContext());
        } else if (login_gmail_status.equals("gmail_ok")) {
            loginFlag = true;
            mostrarBienvenido(getApplicationContext());
        }

        // The state is reset after every check, so each value stored by the Gmail activity is
        // handled on one start only.
        PreferenciasLogin.guardarLoginState(contexto, " ");
    }

    /**
     * Shows the forgot-password page in a dialog without a title, sized from screen values from
     * BaseUtils minus 50.
     */
    void login_olvide_click() {
        modal = new Dialog(this);
        modal.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int y = (int) BaseUtils.obtenerAnchoDePantalla(getApplicationContext()) - 50;
        int x = (int) BaseUtils.obtenerAltoDePantalla(getApplicationContext()) - 50;

        WebView wv = new WebView(this);
        wv.loadUrl(LoginActivity.getUrlOlvideContrasena(getApplicationContext()));
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps links inside the dialog
            // instead of opening a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // LayoutParams takes width first, so the width is x (screen height minus 50) and the
        // height is y (screen width minus 50); on 1080 by 1920 that is 1870 by 1030.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(x, y);

        modal.setContentView(wv, params);
        modal.show();
    }

    /**
     * Same dialog as login_olvide_click, loading the terms page; both the policies and the terms
     * buttons open it.
     */
    void login_terminos_y_condiciones_click() {
        modal = new Dialog(this);
        modal.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int y = (int) BaseUtils.obtenerAnchoDePantalla(getApplicationContext()) - 50;
        int x = (int) BaseUtils.obtenerAltoDePantalla(getApplicationContext()) - 50;

        WebView wv = new WebView(this);
        wv.loadUrl(LoginActivity.getUrlTyC(getApplicationContext()));
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(x, y);

        modal.setContentView(wv, params);
        modal.show();
    }

    @Override
    public void onClick(View v) {
        // Every click first clears and hides the login error message, so an old message never
        // stays up after the next action.
        TextView login_dallevik_mensaje = (TextView) findViewById(R.id.login_dallevik_mensaje);
        login_dallevik_mensaje.setText("");
        RelativeLayout login_dallevik_mensaje_layout = (RelativeLayout) findViewById(R.id.login_dallevik_mensaje_layout);
        login_dallevik_mensaje_layout.setVisibility(View.INVISIBLE);

        switch (v.getId()) {
            case R.id.btn_login_facebook:
                try {
                    // Looks up the Facebook app by the package name in resources; only when it is
                    // missing is the loader shown, since login then runs through a web dialog.
                    getPackageManager().getApplicationInfo(getApplicationContext().getString(R.string.paquete_facebook), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    layout_loading.setVisibility(View.VISIBLE);
                }
                onClickLoginFacebook();
                break;
            case R.id.btn_login_gmail:
                onClickLoginGmail();
                break;
            case R.id.login_ingresa_dallevik_olvide:
                login_olvide_click();
                break;
            case R.id.btn_login_dallevik:
                onClickLoginDalleVik();
                break;
            case R.id.login_politicas:
                login_terminos_y_condiciones_click();
                break;
            case R.id.login_terminos_condiciones_minus:
                login_terminos_y_condiciones_click();
                break;
            case R.id.btn_login_create_user:
                crearUsuario(getApplicationContext());
                break;
            case R.id.btn_login_continuar:
                onClickContinuar();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the login screen; this button is used from the welcome view.
     */
    private void onClickContinuar() {
        finish();
    };

    /**
     * The shared end of every successful login: it hides the keyboard, swaps the forms for the
     * welcome view with the stored nickname, resets loginFlag, and stores the user data and
     * Zalsator token.
     */
    void mostrarBienvenido(Context contexto) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNickName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(mPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Usuario usuario = new Usuario(contexto);
        LinearLayout layout_bienvenido = (LinearLayout) findViewById(R.id.layout_bienvenido);
        login_main_layout.requestFocus();
        layout_loading.setVisibility(View.GONE);
        ScrollView layout_create_user = (ScrollView) findViewById(R.id.layout_create_user);
        layout_create_user.setVisibility(View.GONE);

        ScrollView login_layout = (ScrollView) findViewById(R.id.login_layout);
        login_layout.setVisibility(View.GONE);

        layout_bienvenido.setVisibility(View.VISIBLE);
        TextView Nickname_Usuario = (TextView) findViewById(R.id.login_bienvenido_usuario);
        Nickname_Usuario.setText((usuario.getUsuario_nickname()));

        // Resetting here means onResume does not show welcome again unless another login sets the
        // flag.
        loginFlag = false;

        // guarda los datos del usuario
        PreferenciasLogin.guardarId(contexto, usuario.getUsuario_id());
        PreferenciasLogin.guardarNickname(contexto, usuario.getUsuario_nickname());
        PreferenciasLogin.guardarEstado(contexto, true);

        // guarda el token Zalsator
        Network network = Zalsator.getNetwork(Constants.ZALSATOR_NETWORK_ID, "YOUR_ZALSATOR_NETWORK_KEY");
        // The token is built from the stored id and nickname, with Double.MAX_VALUE as the third
        // argument.
        PreferenciasZalsator.guardarUserToken(contexto, network.buildUserAuthToken(PreferenciasLogin.obtenerId(contexto), PreferenciasLogin.obtenerNickname(contexto), Double.MAX_VALUE));
        // The Zalsator id joins the user id and the network id with "@"; for example user 123
        // becomes "123@" followed by the network id.
        PreferenciasZalsator.guardarId(contexto, PreferenciasLogin.obtenerId(contexto) + "@" + Constants.ZALSATOR_NETWORK_ID);
    }


    /**
     * Forces the keyboard to show for the given activity's window; a null activity does nothing,
     * as in ocultarTeclado.
     */
    private static void mostrarTeclado(final Activity activity) {
        if (null != activity) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private static void ocultarTeclado(final Activity activity) {
        if (null != activity) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Both URLs append a fixed path to the stored base URL, so changing the stored base moves both
     * pages.
     */
    public static String getUrlTyC(Context contexto){
        return PreferenciasRepositorios.obtenerUrlBaseDeValtanex(contexto) + "/condiciones";
    }
    public static String getUrlOlvideContrasena(Context contexto){
        return PreferenciasRepositorios.obtenerUrlBaseDeValtanex(contexto) + "/olvido-clave-mail";
    }
}
