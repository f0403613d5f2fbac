package app.dallevik.valtanex;

import android.content.Context;
import android.content.SharedPreferences;

import library.login.Constants;

/**
 * The logged-in user, as valtanex.ValtanexDalleVik keeps it in the login store
 * (library.login.Constants). The id is "" when nobody is logged in.
 */
public class Usuario {

    private String usuario_id;
    private String usuario_nickname;

    public Usuario(Context contexto) {
        SharedPreferences preferencias = contexto.getSharedPreferences(Constants.getPreferencesName(), Context.MODE_PRIVATE);
        usuario_id = preferencias.getString(Constants.getUsuarioId(), "");
        usuario_nickname = preferencias.getString(Constants.getUsuarioNickname(), "");
    }

    public String getUsuario_id() {
        return usuario_id;
    }

    public String getUsuario_nickname() {
        return usuario_nickname;
    }

    /**
     * Removes the user's values and the last answer of the service from the login store.
     */
    public void desloguear(Context contexto) {
        contexto.getSharedPreferences(Constants.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .remove(Constants.getUsuarioId())
                .remove(Constants.getUsuarioNickname())
                .remove(Constants.getUsuarioGuid())
                .remove(Constants.getUsuarioEstado())
                .remove(Constants.getUsuariotokenLF())
                .remove(Constants.getResultado())
                .remove(Constants.getResultadoDetalle())
                .apply();
        usuario_id = "";
        usuario_nickname = "";
    }
}
