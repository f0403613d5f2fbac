/*
 * Supplies the fixed names used for login persistence: a preferences file name, keys for the user
 * id, nickname, GUID, result, result detail, state and token entries, and the base address of the
 * user web service. Each getter returns a literal, so the values never change.
 */
package library.login;

public class Constants {

	public static String getPreferencesName()
	{
		    return "lnloginpreferences";
	}

    public static String getUsuarioId()
    {
        return "lnloginusuario_id";
    }

    public static final String getUsuarioNickname()
    {
        return "lnloginusuario_nickname";
    }

    public static final String getUsuarioGuid()
    {
        return "lnloginusuario_guid";
    }

    public static final String getResultado()
    {
        return "lnlogin_resultado";
    }

    public static final String getResultadoDetalle()
    {
        return "lnlogin_resultado_detalle";
    }

    public static final String getUrlBase()
    {
        return "https://ws.portal.example/WCFUsuario/Usuario.svc/";
    }

    public static final String getUsuarioEstado()
    {
        return "lnlogin_resultado_estado";
    }

    public static final String getUsuariotokenLF()
    {
        return "lnlogin_resultado_tokenLF";
    }
}
