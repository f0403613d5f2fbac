package valtanex;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import library.login.Constants;

/**
 * Client of the login service: user and password, Facebook and Google accounts, new users of a
 * social network. Each call posts its form to the service's base plus the method name and reads a
 * JSON answer {codigo, mensaje[, usuario{id, nickname, guid, estado, tokenLF}]}; the answer and
 * the user go to the login store (library.login.Constants), where app.dallevik.valtanex.Usuario
 * reads them. The calls block: the callers allow network on their thread.
 */
public class ValtanexDalleVik {

    private static final String LOG_TAG = ValtanexDalleVik.class.getSimpleName();

    /**
     * Key of the login store that may hold another base of the service, ending in a slash;
     * without it the base is Constants.getUrlBase().
     */
    public static final String URL_BASE = "lnlogin_url_base";

    /**
     * Activity types the Google sign-in asks to write.
     */
    public static final String[] ACTIONS = {"http://schemas.google.com/AddActivity"};

    private static final String CODIGO_OK = "0";
    /** The social network's account has no user of the service yet. */
    private static final String CODIGO_SIN_USUARIO = "2000";

    /**
     * @return "ok" when the service knows the email or nickname with that password, else its
     * message.
     */
    public static String LN_LoginMobile(Context contexto, String usuario, String password) {
        JSONObject respuesta = llamar(contexto, "LoginMobile", "usuario", usuario, "password", password);
        if (respuesta == null) {
            return contexto.getString(R.string.error_generico);
        }
        return guardar(contexto, respuesta) ? "ok" : respuesta.optString("mensaje");
    }

    /**
     * @return "ok", "crear" when the Facebook account has no user yet, else the service's message.
     */
    public static String loginFacebook(Context contexto, String email, String facebookId, String token) {
        return loginRedSocial(contexto, llamar(contexto, "LoginFacebook", "email", email, "facebookId", facebookId, "token", token));
    }

    /**
     * @return "ok", "crear" when the Google account has no user yet, else the service's message.
     */
    public static String loginGM(Context contexto, String email, String googleId, String token) {
        return loginRedSocial(contexto, llamar(contexto, "LoginGoogle", "email", email, "googleId", googleId, "token", token));
    }

    /**
     * Creates the user of a Facebook (facebookId) or Google (googleId) account; the other id is "".
     *
     * @return "code|message"; code 0 is done, 6000 and 6001 say the nickname is taken.
     */
    public static String AltaUsuarioRedSocial(Context contexto, String email, String facebookId, String nickname, String googleId, String token) {
        JSONObject respuesta = llamar(contexto, "AltaUsuarioRedSocial", "email", email, "facebookId", facebookId,
                "nickname", nickname, "googleId", googleId, "token", token);
        if (respuesta == null) {
            return "-1|" + contexto.getString(R.string.error_generico);
        }
        guardar(contexto, respuesta);
        return respuesta.optString("codigo") + "|" + respuesta.optString("mensaje");
    }

    private static String loginRedSocial(Context contexto, JSONObject respuesta) {
        if (respuesta == null) {
            return contexto.getString(R.string.error_generico);
        }
        if (guardar(contexto, respuesta)) {
            return "ok";
        }
        return CODIGO_SIN_USUARIO.equals(respuesta.optString("codigo")) ? "crear" : respuesta.optString("mensaje");
    }

    /**
     * Keeps the answer's code and message and, when it succeeded with a user, the user.
     *
     * @return whether the answer logged the user in
     */
    private static boolean guardar(Context contexto, JSONObject respuesta) {
        String codigo = respuesta.optString("codigo");
        SharedPreferences.Editor editor = preferencias(contexto).edit();
        editor.putString(Constants.getResultado(), codigo);
        editor.putString(Constants.getResultadoDetalle(), respuesta.optString("mensaje"));
        JSONObject usuario = respuesta.optJSONObject("usuario");
        boolean logueado = CODIGO_OK.equals(codigo) && usuario != null;
        if (logueado) {
            editor.putString(Constants.getUsuarioId(), usuario.optString("id"));
            editor.putString(Constants.getUsuarioNickname(), usuario.optString("nickname"));
            editor.putString(Constants.getUsuarioGuid(), usuario.optString("guid"));
            editor.putString(Constants.getUsuarioEstado(), usuario.optString("estado"));
            editor.putString(Constants.getUsuariotokenLF(), usuario.optString("tokenLF"));
        }
        editor.apply();
        return logueado;
    }

    /**
     * Posts the name/value pairs as a form; null values go as "".
     *
     * @return the JSON answer, or null when the service can't be reached or answers no JSON
     */
    private static JSONObject llamar(Context contexto, String metodo, String... parametros) {
        try {
            StringBuilder cuerpo = new StringBuilder();
            for (int i = 0; i < parametros.length; i += 2) {
                cuerpo.append(i == 0 ? "" : "&").append(parametros[i]).append('=')
                        .append(URLEncoder.encode(parametros[i + 1] == null ? "" : parametros[i + 1], "UTF-8"));
            }
            String base = preferencias(contexto).getString(URL_BASE, Constants.getUrlBase());
            HttpURLConnection conexion = (HttpURLConnection) new URL(base + metodo).openConnection();
            try {
                conexion.setDoOutput(true);
                conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream salida = conexion.getOutputStream();
                try {
                    salida.write(cuerpo.toString().getBytes("UTF-8"));
                } finally {
                    salida.close();
                }
                InputStream entrada = conexion.getResponseCode() < 400 ? conexion.getInputStream() : conexion.getErrorStream();
                try {
                    String texto = new Scanner(entrada, "UTF-8").useDelimiter("\\A").next();
                    return new JSONObject(texto);
                } finally {
                    entrada.close();
                }
            } finally {
                conexion.disconnect();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error al llamar a " + metodo + ": " + e.getMessage(), contexto);
            return null;
        }
    }

    private static SharedPreferences preferencias(Context contexto) {
        return contexto.getSharedPreferences(Constants.getPreferencesName(), Context.MODE_PRIVATE);
    }
}
