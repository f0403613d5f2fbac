package com.dallevik.canchallena.androidapp;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallevik.canchallena.androidapp.activities.PortadaActivity;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.notificacion.NotificacionGCM;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * IntentService responsable de mostrar una notificacion de GCM
 */
public class GCMIntentService extends IntentService {

    private static final String LOG_TAG = GCMIntentService.class.getSimpleName();
    private static String identificadorNotificacion = "";

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final Bundle extras = intent.getExtras();

        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        String messageType = gcm.getMessageType(intent);

        // Only non-empty data messages are handled; the wake lock taken by GCMBroadcastReceiver
        // is always released.
        try {
        if (extras != null && !extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                String contenidoNotificacion = null;
                String contenidoNotificacionAnticipo = null;

                if (extras.get("message") != null) {
                    contenidoNotificacion = extras.get("message").toString();
                }
                if (extras.get("anticipo") != null) {
                    contenidoNotificacionAnticipo = extras.get("anticipo").toString();
                }

                // "message" takes priority, so a payload carrying both keys shows only the
                // breaking-news notification.
                if (contenidoNotificacion != null) {
                    mostrarNotificacionBomba(parsearNotificacion(contenidoNotificacion));
                } else if (contenidoNotificacionAnticipo != null) {
                    mostrarNotificacionAnticipo(parsearNotificacion(contenidoNotificacionAnticipo));
                }
            }
        }
        } finally {
            // Se debe realizar una llamada al receiver para liberar el wake lock
            GCMBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Convierte un {@link String} a un objeto {@link NotificacionGCM}
     * @param contenidoNotificacion Contenido de la notificacion llegado en formato {@link String}
     * @return objeto {@link com.dallevik.canchallena.androidapp.model.notificacion.NotificacionGCM}
     */
    private NotificacionGCM parsearNotificacion(final String contenidoNotificacion) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        // Gson returns null for an empty string, and the display methods log that case and skip
        // it.
        return gson.fromJson(contenidoNotificacion, NotificacionGCM.class);
    }

    /**
     * Muestra la notificacion push con el texto recibido en el objeto {@link
     * NotificacionGCM}
     *
     * @param notificacionGCM Instancia de un objeto tipo {@link NotificacionGCM}
     */
    private void mostrarNotificacionBomba(NotificacionGCM notificacionGCM) {
        if (notificacionGCM != null) {
            // Breaking-news notifications are deduplicated by note id.
            final boolean verficacion = validarNotificacion(notificacionGCM.getNotaid(),
                            notificacionGCM.getTopico());
            if (verficacion) {
                NotificationManager mNotificationManager = (NotificationManager)
                                getSystemService(Context.NOTIFICATION_SERVICE);
                CustomLog.i(LOG_TAG, "Se renderiza una notificacion de nota bomba", getApplicationContext());

                final List<String> idsDeNotas = new ArrayList<>();
                idsDeNotas.add(notificacionGCM.getNotaid());

                Intent resultIntent = new Intent(this, PortadaActivity.class);
                resultIntent.putExtra("KEY_NOTIFICACION_BOMBA", true);
                // Se agrega la nota que se va a abrir
                resultIntent.putExtra("NOTA_ID", notificacionGCM.getNotaid());
                // Se agrega las demas notas para que se pueda dar un control de pager
                resultIntent.putExtra("NOTA_LIST", (ArrayList<String>) idsDeNotas);
                // CLEAR_TOP with SINGLE_TOP reuses an existing PortadaActivity on top of the stack
                // instead of stacking a new one.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The cast keeps only the low 32 bits, so the id may be negative. It only needs to
                // differ between calls so a new notification does not replace the previous one; as
                // the request code it keeps the intent (extras) of each notification apart.
                int Notificacion_id = (int) System.currentTimeMillis();

                // Creates the PendingIntent
                PendingIntent pendingIntent = PendingIntent.getActivity(this, Notificacion_id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(notificacionGCM.getTitulo());
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icono_cll_gcm)
                        .setLargeIcon((BitmapFactory.decodeResource(getResources(), R.mipmap.icono_cll_gcm_grande)))
                        .setTicker(notificacionGCM.getTitulo())
                        .setContentTitle(getString(R.string.nombre_app))
                        .setContentText(notificacionGCM.getTitulo())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(bigTextStyle);

                mBuilder.setContentIntent(pendingIntent);
                mNotificationManager.notify(Notificacion_id, mBuilder.build());

            }
        } else {
            CustomLog.e(LOG_TAG, "Notificaci\u00f3n nula....", getApplicationContext());
        }
    }

    /**
     * Muestra la notificacin push con el texto recibido en el objeto
     * {@link NotificacionGCM}
     *
     * @param notificacionGCM Instancia de un objeto tipo {@link NotificacionGCM}
     */
    private void mostrarNotificacionAnticipo(NotificacionGCM notificacionGCM) {

        if (notificacionGCM != null) {
            // Advance notifications are deduplicated by their title, not by a note id.
            final boolean verificacion = validarNotificacion(notificacionGCM.getTitulo(),
                            notificacionGCM.getTopico());
            if (verificacion) {
                NotificationManager mNotificationManager = (NotificationManager)
                                getSystemService(Context.NOTIFICATION_SERVICE);

                Intent resultIntent = new Intent(this, PortadaActivity.class);
                resultIntent.putExtra("KEY_NOTIFICACION_ANTICIPO", true);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The cast keeps only the low 32 bits, so the id may be negative. It only needs to
                // differ between calls so a new notification does not replace the previous one; as
                // the request code it keeps the intent (extras) of each notification apart.
                int Notificacion_id = (int) System.currentTimeMillis();

                // Creates the PendingIntent
                PendingIntent pendingIntent = PendingIntent.getActivity(this, Notificacion_id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(notificacionGCM.getTitulo());

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icono_cll_gcm)
                        .setLargeIcon((BitmapFactory.decodeResource(getResources(), R.mipmap.icono_cll_gcm_grande)))
                        .setTicker(notificacionGCM.getTitulo())
                        .setContentTitle("ANTICIPO: ")
                        .setContentText(notificacionGCM.getTitulo())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(bigTextStyle);

                mBuilder.setContentIntent(pendingIntent);
                mNotificationManager.notify(Notificacion_id, mBuilder.build());

            }
        } else {
            CustomLog.e(LOG_TAG, "Notificacin nula....", getApplicationContext());
        }
    }

    /**
     * Compared case-insensitively against the last identifier accepted in this process. The field
     * starts empty and is lost when the process dies.
     */
    private boolean noCoincideIdentificadorEnMemoria(String tituloNotificacionRecibida) {
        return !tituloNotificacionRecibida.equalsIgnoreCase(GCMIntentService.identificadorNotificacion);
    }

    /**
     * Verifica si la notificacion recibida fue enviada a un topico al que el usuario esta
     * suscripto y si la notificacion no se mostro recientemente
     *
     * @param identificador                   Identificador de la notificacion
     * @param nombreDelTopicoEnLaNotificacion Nombre del topico al que se envio la notificacion
     * @return <code>true</code> Si la notificacion se debe mostrar
     */
    private boolean validarNotificacion(final String identificador, final String nombreDelTopicoEnLaNotificacion) {
        // A null identifier or an unsubscribed topic always yields false.
        boolean respuesta = false;

        boolean estaSuscriptoAlTopico = PreferenciasAmazonSNS.obtenerEstadoSuscripcion(getApplicationContext(), nombreDelTopicoEnLaNotificacion);
        if (estaSuscriptoAlTopico && identificador != null && noCoincideIdentificadorEnMemoria(identificador)) {
            // The identifier is remembered before the date check, so an immediate repeat is
            // rejected even when that check refuses it.
            GCMIntentService.identificadorNotificacion = identificador;
            respuesta = verificarSiExisteEnvioDeNotificacionPrevia(identificador);
        }
        return respuesta;
    }

    /**
     * Verifica si la notificacion no se envio antes o si su ultimo envio quedo a mas de un dia
     * completo de diferencia, y en ese caso guarda la fecha actual
     *
     * @param identifcadorNotificacion Identificador de la notificacion
     * @return <code>true</code> Si la notificacion no se envio recientemente
     */
    private boolean verificarSiExisteEnvioDeNotificacionPrevia(final String identifcadorNotificacion) {
        boolean respuesta = false;

        long ahora = Calendar.getInstance().getTimeInMillis();

        long fechaDeNotificacion = PreferenciasAmazonSNS.obtenerFechaNotificacion(getApplicationContext(), identifcadorNotificacion);

        // Milisegundos de un dia
        long diferenciaEnDias = (ahora - fechaDeNotificacion) / 86400000L;

        // The notification is shown only after at least two whole days, or when the stored time is
        // later than now. A negative difference can come from a clock moved backwards. Only shown
        // notifications update the stored time.
        if (diferenciaEnDias < 0 || diferenciaEnDias > 1) {
            respuesta = true;
            PreferenciasAmazonSNS.guardarFechaNotificacion(getApplicationContext(), identifcadorNotificacion, ahora);
        }
        return respuesta;
    }
}
