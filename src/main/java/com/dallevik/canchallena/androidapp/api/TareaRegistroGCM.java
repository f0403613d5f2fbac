package com.dallevik.canchallena.androidapp.api;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasGCM;

import java.io.IOException;
import java.util.List;

/**
 * Tarea que se encarga de registrar al usuario en los servidores de GCM y en SNS de Amazon.
 */
public class TareaRegistroGCM extends AsyncTask<Void, Void, Boolean> {

    // Variables
    private Context contexto;
    private static final String LOG_TAG = TareaRegistroGCM.class.getSimpleName();

    /**
     * Construtor
     *
     * @param context Valor del contexto actual.
     */
    public TareaRegistroGCM(Context context) {
        this.contexto = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Starts true, so the task succeeds when no topic is subscribed. The non-short-circuit &
        // below keeps calling subscripcionAmazonSNS for every subscribed topic even after one
        // fails.
        Boolean exito = true;
        List<TopicoDeNotificationAmazon> topicosDeLaApp = PreferenciasAmazonSNS.obtenerTopicos(contexto);
        // The token is empty unless a registration was attempted in this run and either got a
        // token or found one stored, or an earlier run registered and stored it. An empty token
        // makes every topic fail and resets the registration state.
        String tokenGCM = registrarEnGCM();

        // Validamos la subscripción en Amazon SNS
        for (TopicoDeNotificationAmazon topico : topicosDeLaApp) {

            if(topico.isSuscripto())
                exito = exito & subscripcionAmazonSNS(tokenGCM, topico);
        }

        return exito;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    /**
     * Este método se encarga de registrar al usuario en los servidores de GCM y obtiene el token (IdValtanexGCM).
     *
     *  Este método es SINCRONICO, por lo que no debe llamarse desde el hilo de UI.
     *
     * @return String Identificador de valtanex (IdValtanexGCM)
     */
    private String registrarEnGCM() {

        // Variables
        String idValtanexGCM = "";
        GoogleCloudMessaging gcm;
        boolean tengoPlayServicesEnElCelu;

        // Obtenemos una instancia de GoogleCloudMessaging
        gcm = GoogleCloudMessaging.getInstance(contexto);

        // Checkeo el condicional para registrarse al servicio de GCM
        tengoPlayServicesEnElCelu = checkPlayServices();

        // Proseguimos si y solo si no estamos registrados en GCM
        if (gcm != null && tengoPlayServicesEnElCelu && !PreferenciasGCM.obtenerEstadoRegistroGCM(contexto)) {

            // register blocks on the network. On IOException the id stays empty and the
            // stored-token fallback below applies.
            try {
                idValtanexGCM = gcm.register(contexto.getString(R.string.gcm_sender_id));

                // Persistimos la registración GCM de forma permanente
                PreferenciasGCM.guardarValtanexGCM(contexto, idValtanexGCM);
                CustomLog.i(LOG_TAG, "Obtuvimos el valor de token GCM: " + idValtanexGCM, contexto);
            } catch (IOException e) {
                CustomLog.e(LOG_TAG, "Error en la registraci\u00f3n al servicio de GCM: " + e.getMessage(), contexto);
                Crashlytics.logException(e);
            }

            // The flag is set only after the token was persisted, so a true flag always has a
            // stored token behind it.
            if (idValtanexGCM != null && !idValtanexGCM.isEmpty()) {
                // Si estamos registrados en GCM guardamos los valores
                PreferenciasGCM.guardarEstadoValtanexGCM(contexto, true);
            } else {

                // Obtenemos el token que tenía almacenado
                idValtanexGCM = PreferenciasGCM.obtenerIdRegistroGCM(contexto);

                // Actualizamos el estado de registro en true o false según si tenemos un token almacenado
                PreferenciasGCM.guardarEstadoValtanexGCM(contexto, !idValtanexGCM.isEmpty());
            }
        } else if (PreferenciasGCM.obtenerEstadoRegistroGCM(contexto)) {
            // Ya registrados: el token es el almacenado
            idValtanexGCM = PreferenciasGCM.obtenerIdRegistroGCM(contexto);
        }

        return idValtanexGCM;
    }

    /**
     * Registra el usuario en el tópico indicado,
     * creando o validando su endpoint en Amazon SNS.
     *
     * @param tokenGCM elToken de registro en GCM
     * @param topico   tópico al que se suscribe
     * @return true si se suscribió al tópico
     */
    private boolean subscripcionAmazonSNS(String tokenGCM, TopicoDeNotificationAmazon topico) {
        // Variables
        boolean seCreoElEndpoint = false;
        boolean estaHabilitadoElEndpoint = false;
        boolean seSuscribioAlTopico = false;

        // With no token no SNS call is made, and clearing the GCM state forces a new registration
        // next time.
        if (!tokenGCM.isEmpty()) {
            String endpointARN = PreferenciasAmazonSNS.obtenerEndpointARN(contexto);

            // Si el endpointARN está vacío entonces tenemos que crearlo en AWS SNS
            if (endpointARN.equals("")) {
                seCreoElEndpoint = ManagerSuscripcionAmazonSNS.crearEndpointARN(contexto, tokenGCM);
            } else {
                estaHabilitadoElEndpoint = ManagerSuscripcionAmazonSNS.validarEndpointARN(contexto, topico, endpointARN, tokenGCM);
            }

            if (seCreoElEndpoint || estaHabilitadoElEndpoint) {
                seSuscribioAlTopico = ManagerSuscripcionAmazonSNS.suscribirTopicoARN(contexto, topico);
            }
        } else {
            seSuscribioAlTopico = false;
            PreferenciasGCM.guardarEstadoValtanexGCM(contexto, false);
        }

        return seSuscribioAlTopico;
    }

    /**
     * Método que chequea el estado de los Google Play Services y verifica si está listo.
     */
    private boolean checkPlayServices() {

        // Any result other than SUCCESS, such as missing or outdated services, counts as
        // unavailable. No resolution dialog is shown.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.contexto);

        return (resultCode == ConnectionResult.SUCCESS);
    }
}
