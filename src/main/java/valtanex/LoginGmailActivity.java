/*
 * Signs the user in with a Google account through a Play services client, then, in a background
 * task, gets an OAuth token, fetches the account's userinfo JSON and passes email, id and token to
 * ValtanexDalleVik.loginGM. The outcome is saved through PreferenciasLogin as a login state
 * ("gmail_crear", "gmail_ok" or "gmail_error") before the activity finishes. Connection failures
 * with a resolution are handed to Google's resolution UI, and results come back through
 * onActivityResult, which reconnects. The fields mResolveOnFail, mConnectionResult and
 * is_UserRecoverableAuthException carry state between these callbacks.
 */
package valtanex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasLogin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LoginGmailActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private static final String LOG_TAG = LoginGmailActivity.class.getSimpleName();

	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;

	/**
	 * Returned with the result of the auth recovery screen, after which onActivityResult
	 * reconnects.
	 */
	private static final int UserRecoverableAuthException_REQUEST_CODE = 112245;
	
	/**
	 * Returned with the result of a connection resolution started by startResolution.
	 */
	private static final int OUR_REQUEST_CODE = 66655;

	private static final String USERINFO_SCOPE = "oauth2:googleapis.com/auth/plus.login ";

	/**
	 * Holds the "id" from the userinfo JSON; it is set on the background thread and sent to
	 * loginGM.
	 */
	private String usuario_id;

	private ProgressDialog mConnectionProgressDialog;
	private GoogleApiClient mPlusClient;
	private ConnectionResult mConnectionResult;
	/**
	 * When true, a resolvable connection failure starts its resolution at once; otherwise the
	 * failure is only stored.
	 */
	private boolean mResolveOnFail;
	
	/**
	 * True while the recovery screen is open, so onConnected skips the token work until
	 * onActivityResult clears it.
	 */
	private boolean is_UserRecoverableAuthException = false;
	
	private GoogleApiClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.loading_widget);

		TextView loadingText = (TextView)findViewById(R.id.loadingText);
		loadingText.setText("");

		mPlusClient = new GoogleApiClient.Builder(this)
				.addApi(Plus.API, new Plus.PlusOptions.Builder().addActivityTypes(ValtanexDalleVik.ACTIONS).build())
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();

		mResolveOnFail = false;
		is_UserRecoverableAuthException = false;

		mConnectionProgressDialog = new ProgressDialog(this);
		mConnectionProgressDialog.setMessage("Signing in...");

		// If Play services are unusable, Google's error dialog is shown, or the activity ends when
		// no dialog exists.
		int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if (available != ConnectionResult.SUCCESS)
		{
			Dialog dialogo = GooglePlayServicesUtil.getErrorDialog(available, this, REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
			if (dialogo != null)
			{
				dialogo.show();
			}
			else
			{
				finish();
			}
		}
		else if (!mPlusClient.isConnected())
		{
			// In a newly created activity mConnectionResult is still null, so this branch connects
			// directly.
			mConnectionProgressDialog.show();
			mResolveOnFail = true;
			if (mConnectionResult != null)
			{
				startResolution();
			}
			else
			{
				mPlusClient.connect();
			}
		}
    }

    protected void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        // After a successful resolution, reconnecting with mResolveOnFail set lets a further
        // resolvable failure be resolved too.
        if (requestCode == OUR_REQUEST_CODE && responseCode == RESULT_OK)
        {
			mResolveOnFail = true;
			mPlusClient.connect();
		}
        else if (requestCode == OUR_REQUEST_CODE && responseCode != RESULT_OK)
        {
			// A cancelled resolution ends the activity without saving any login state here.
			mConnectionProgressDialog.dismiss();
			finish();
		}
        else if (requestCode == UserRecoverableAuthException_REQUEST_CODE)
        {
			// Any result from the recovery screen clears the flag and reconnects, so the token
			// request is tried again.
			is_UserRecoverableAuthException = false;
			mPlusClient.connect();
		}
    }

	@Override
	protected void onStart()
	{
		super.onStart();
        mPlusClient.connect();
	}

	@Override
    public void onConnected(Bundle bundle)
	{
		// Token work is skipped while a recovery screen is pending.
		if (!is_UserRecoverableAuthException)
		{
			mResolveOnFail = false;
			mConnectionProgressDialog.dismiss();

            final Context contexto = getApplicationContext();

			// The token request and the HTTP calls block, so they run off the main thread.
			AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>()
			{

				@Override
				protected String doInBackground(Object... params)
				{
					try
					{
						// The "oauth2:" prefix is followed by two scopes separated by a space.
						String scope = "oauth2:https://www.googleapis.com/auth/plus.login" + " " + "https://www.googleapis.com/auth/userinfo.email";
						String token = GoogleAuthUtil.getToken(contexto, Plus.AccountApi.getAccountName(mPlusClient), scope);

						// An empty token ends the task with no login state saved and without
						// finishing the activity.
						if (!token.equals(""))
						{
							// This request only probes the token: just the response code is read,
							// and the connection is closed in finally.
							URL url = new URL("https://www.googleapis.com/oauth2/v1/userinfo?access_token=" + token);
						    HttpURLConnection con = (HttpURLConnection) url.openConnection();
							int codigo_respuesta;
							try
							{
								codigo_respuesta = con.getResponseCode();
							}
							finally
							{
								con.disconnect();
							}

							// A 401 (Unauthorized) reply means the token was refused, so another
							// is requested with the same scopes in reverse order.
							if (codigo_respuesta == 401)
							{
								token = GoogleAuthUtil.getToken(contexto, Plus.AccountApi.getAccountName(mPlusClient), "oauth2:https://www.googleapis.com/auth/userinfo.email" + " " + "https://www.googleapis.com/auth/plus.login");
							}

							String json_datos_usuario_string = BaseUtils.readJsonFromUrl("https://www.googleapis.com/oauth2/v1/userinfo?access_token=" + token, contexto);

							// On a parse failure the sign-in ends with an error state and loginGM
							// is not called.
							JSONObject json_datos_usuario = null;
							try
							{
								json_datos_usuario = new JSONObject(json_datos_usuario_string);
								// getString throws if "id" is absent, which the catch below turns
								// into the error state.
								LoginGmailActivity.this.usuario_id = json_datos_usuario.getString("id");
							}
						    catch (Exception ex)
						    {
								CustomLog.e(LOG_TAG, "Error en el parse del JSON: " + ex.getMessage(), contexto);
								terminarConError(contexto);
								return null;
						    }

							try
							{
							    String email = Plus.AccountApi.getAccountName(mPlusClient);

							    String respuesta = ValtanexDalleVik.loginGM(LoginGmailActivity.this.getApplicationContext(), email, LoginGmailActivity.this.usuario_id, token);

                                // "crear" also stores email, token and id for account creation;
                                // any other reply than "crear" or "ok" saves the error state.
                                if (respuesta.equals("crear"))
                                {
							    	PreferenciasLogin.guardarLoginState(contexto, "gmail_crear");
							    	PreferenciasLogin.guardarEmail(contexto, email);
							    	PreferenciasLogin.guardarToken(contexto, token);
							    	PreferenciasLogin.guardarId(contexto, LoginGmailActivity.this.usuario_id);
							    	LoginGmailActivity.this.finish();
                                }
                                else if (respuesta.equals("ok"))
                                {
									PreferenciasLogin.guardarLoginState(contexto, "gmail_ok");
									LoginGmailActivity.this.finish();
                                }
							    else
							    {
									terminarConError(contexto);
							    }
							}
							catch (IllegalStateException e)
							{
								// Here the failure is only logged: no login state is saved and the
								// activity stays open.
								CustomLog.e(LOG_TAG, "IllegalStateException en getAccountName: " + e.toString(), contexto);
							}
						}
					}
					catch (UserRecoverableAuthException recoverableException)
					{
					    Intent recoveryIntent = recoverableException.getIntent();
						// The flag is set before the recovery screen starts so that connection
						// callbacks do not repeat the token work.
						is_UserRecoverableAuthException = true;
					    startActivityForResult(recoveryIntent, UserRecoverableAuthException_REQUEST_CODE);

						CustomLog.e(LOG_TAG, "Error en UserRecoverableAuthException: " + recoverableException.getMessage(), contexto);
					}
					catch (IOException e)
					{
						CustomLog.e(LOG_TAG, "Error en IOException: " + e.getMessage(), contexto);
						terminarConError(contexto);
					}
					catch (GoogleAuthException e)
					{
						CustomLog.e(LOG_TAG, "Error en GoogleAuthException: " + e.getMessage(), contexto);
						terminarConError(contexto);
					}
					return null;
				}
			};
			// The single null argument is ignored by doInBackground.
			task.execute((Void) null);
		}
    }

	/**
	 * Ends the sign-in, leaving "gmail_error" as the login state for LoginActivity.
	 */
	private void terminarConError(Context contexto)
	{
		PreferenciasLogin.guardarLoginState(contexto, "gmail_error");
		finish();
	}

    /**
     * A suspended connection is ignored; no state changes.
     */
    @Override
    public void onConnectionSuspended(int i)
	{
    }

	/**
	 * Requires mConnectionResult to be set; clearing mResolveOnFail first stops another failure
	 * from starting a second resolution while this one is open.
	 */
	private void startResolution()
	{
		try
		{
			mResolveOnFail = false;
			mConnectionResult.startResolutionForResult(this, OUR_REQUEST_CODE);
		}
		catch (IntentSender.SendIntentException e)
		{
			// Try connecting again.
			mPlusClient.connect();
		}
	}

    @Override
	protected void onStop()
    {
		// Paired with connect in onStart.
		mPlusClient.disconnect();
		super.onStop();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		// Failures without a resolution end the sign-in while the progress dialog is shown.
		if (result.hasResolution())
		{
			// The failure is kept so a resolution can be started from it later, even when
			// mResolveOnFail is false now.
			mConnectionResult = result;
			if (mResolveOnFail)
			{
				startResolution();
			}
		}
		else if (mConnectionProgressDialog.isShowing())
		{
			mConnectionProgressDialog.dismiss();
			finish();
		}
	}
}
