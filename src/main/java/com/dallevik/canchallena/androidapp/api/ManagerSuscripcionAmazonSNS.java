/*
 * Manages this device's Amazon SNS push registration: it creates or revalidates a platform
 * endpoint for the device token, and subscribes that endpoint to topics or removes it from them.
 * Each public method builds its own AmazonSNSClient from credentials read from string resources.
 * PreferenciasAmazonSNS links the calls by holding the endpoint ARN and, for each topic, the topic
 * name and subscription ARN. suscribirTopicoARN reads the endpoint ARN that crearEndpointARN
 * saved, so an endpoint should exist first. The public methods log failures and return false
 * instead of throwing.
 */
package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.EndpointDisabledException;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.amazonaws.services.sns.model.SubscriptionLimitExceededException;
import com.amazonaws.services.sns.model.TopicLimitExceededException;
import com.amazonaws.services.sns.model.UnsubscribeRequest;
import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;

import java.util.HashMap;
import java.util.Map;

public class ManagerSuscripcionAmazonSNS {
    private static final String LOG_TAG = ConfiguracionUtils.class.getSimpleName();

    /**
     * Brings one topic's SNS subscription in line with isSuscripto() using the stored topic name
     * and subscription ARN. If nothing is stored and the topic is wanted, it subscribes. If an ARN
     * is stored but the topic is unwanted, it unsubscribes and clears the stored values. If an ARN
     * is stored and the topic is wanted, it unsubscribes and then subscribes again. A stored topic
     * name without an ARN, or nothing stored and not wanted, does nothing and returns false.
     */
    public static boolean suscribirTopicoARN(Context contexto, TopicoDeNotificationAmazon topicoDeNotificationAmazon) {
        boolean resultado;
        AmazonSNSClient client_amazon = null;

        try {
            resultado = false;
            AWSCredentials misCredenciales = new BasicAWSCredentials(
                    contexto.getString(R.string.amazon_access_key_id_sns),
                    contexto.getString(R.string.amazon_secret_access_key_id_sns));

            client_amazon = new AmazonSNSClient(misCredenciales);

            String endpointARN = PreferenciasAmazonSNS.obtenerEndpointARN(contexto);
            String iteracion = PreferenciasAmazonSNS.obtenerIteracion(contexto, topicoDeNotificationAmazon.getTitulo());
            String subscripcionId = PreferenciasAmazonSNS.obtenerArn(contexto, topicoDeNotificationAmazon.getTitulo());

            if (iteracion.isEmpty() && subscripcionId.isEmpty()) {
                if (topicoDeNotificationAmazon.isSuscripto()) {
                    resultado = realizarSuscripcion(client_amazon, topicoDeNotificationAmazon.getTitulo(), endpointARN, topicoDeNotificationAmazon.getTitulo(), contexto);
                }
            } else if (!subscripcionId.isEmpty() && !topicoDeNotificationAmazon.isSuscripto()) {
                solicitarDesuscripcion(client_amazon, subscripcionId);
                PreferenciasAmazonSNS.borrarIteracionYArn(contexto, topicoDeNotificationAmazon.getTitulo());
                resultado = true;
            } else if (!subscripcionId.isEmpty()) {
                // Subscribing again uses the current endpoint ARN, and subscribirTopico saves the
                // new topic name and subscription ARN.
                solicitarDesuscripcion(client_amazon, subscripcionId);
                resultado = realizarSuscripcion(client_amazon, topicoDeNotificationAmazon.getTitulo(), endpointARN, topicoDeNotificationAmazon.getTitulo(), contexto);
            }

            // The user's own choice takes precedence, so the topic's state is stored only if the
            // user has not changed this subscription. This step runs after any branch, but it is
            // skipped when an exception occurred.
            if (!PreferenciasAmazonSNS.obtenerSuscripcionEsModificadaPorUsuario(contexto, topicoDeNotificationAmazon.getTitulo())) {
                PreferenciasAmazonSNS.guardarEstadoSuscripcion(contexto, topicoDeNotificationAmazon.getTitulo(), topicoDeNotificationAmazon.isSuscripto());
            }
        } catch (Exception e) {
            resultado = false;
            CustomLog.e(LOG_TAG, "Error en la suscripción al TopicoARN: " + e.getMessage(), contexto);
        } finally {
            // The client is shut down on every path, including failures, because each call builds
            // a new one.
            if (client_amazon != null) {
                client_amazon.shutdown();
            }
        }

        return resultado;
    }

    /**
     * Registers the token with the platform application whose ARN comes from resources, in
     * US_EAST_1, and sets Enabled to true. It then saves the returned endpoint ARN. If any step
     * throws, including the save, the catch resets rdo to false.
     */
    public static boolean crearEndpointARN(Context contexto, String token) {
        boolean rdo;

        try {
            String ARN = contexto.getString(R.string.amazon_plataform_app_arn_sns);

            AWSCredentials myCredentials = new BasicAWSCredentials(
                    contexto.getString(R.string.amazon_access_key_id_sns),
                    contexto.getString(R.string.amazon_secret_access_key_id_sns));

            CreatePlatformEndpointRequest cpeRequest = new CreatePlatformEndpointRequest()
                    .withPlatformApplicationArn(ARN)
                    .withToken(token);

            AmazonSNSClient client_amazon = new AmazonSNSClient(myCredentials);
            client_amazon.setRegion(Region.getRegion(Regions.US_EAST_1));

            CreatePlatformEndpointResult endpointResult =  client_amazon.createPlatformEndpoint(cpeRequest);

            Map<String, String> attribs = new HashMap<String, String>();
            attribs.put("Enabled", "true");
            SetEndpointAttributesRequest req = new SetEndpointAttributesRequest()
                    .withEndpointArn(endpointResult.getEndpointArn())
                    .withAttributes(attribs);

            client_amazon.setEndpointAttributes(req);

            rdo = true;

            PreferenciasAmazonSNS.guardarEndpointARN(contexto, endpointResult.getEndpointArn());

            CustomLog.i(LOG_TAG, "Se creó correctamente el endpoint", contexto);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en la creación del EndpointARN: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
            rdo = false;
        }

        return rdo;
    }

    /**
     * Compares the stored endpoint with the current token. A different token creates a new
     * endpoint for tokenActual, and crearEndpointARN saves its ARN. A disabled endpoint is enabled
     * again. A matching, enabled endpoint returns true. A missing Token or Enabled attribute
     * throws inside the try and gives false.
     */
    public static boolean validarEndpointARN(Context contexto, TopicoDeNotificationAmazon topicoDeNotificationAmazon, String endpointArn, String tokenActual) {
        boolean rdo;
        AmazonSNSClient client_amazon = null;

        try {
            AWSCredentials myCredentials = new BasicAWSCredentials(
                    contexto.getString(R.string.amazon_access_key_id_sns),
                    contexto.getString(R.string.amazon_secret_access_key_id_sns));

            client_amazon =  new AmazonSNSClient(myCredentials);

            GetEndpointAttributesRequest geaReq = new GetEndpointAttributesRequest().withEndpointArn(endpointArn);

            GetEndpointAttributesResult geaRes = client_amazon.getEndpointAttributes(geaReq);

            String token = geaRes.getAttributes().get("Token");

            if (!token.equals(tokenActual)) {
                rdo = crearEndpointARN(contexto, tokenActual);
            } else if (!geaRes.getAttributes().get("Enabled").equalsIgnoreCase("true")) {
                rdo = habilitarEndpointARN(contexto, endpointArn);
            } else {
                rdo = true;
            }
        } catch (Exception e) {
            rdo = false;
            CustomLog.e(LOG_TAG, "Error en la validación del EndpointARN: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        } finally {
            if (client_amazon != null) {
                client_amazon.shutdown();
            }
        }

        return rdo;
    }

    /**
     * Sets Enabled to true on the given endpoint ARN. It is used by validarEndpointARN, and by
     * subscribirTopico when SNS reports that the endpoint is disabled.
     */
    private static boolean habilitarEndpointARN(Context contexto, String endpointArn) {
        boolean rdo;

        try {
            AWSCredentials myCredentials = new BasicAWSCredentials(
                    contexto.getString(R.string.amazon_access_key_id_sns),
                    contexto.getString(R.string.amazon_secret_access_key_id_sns));

            AmazonSNSClient client_amazon =  new AmazonSNSClient(myCredentials);

            Map<String, String> attribs = new HashMap<String, String>();
            attribs.put("Enabled", "true");
            SetEndpointAttributesRequest req = new SetEndpointAttributesRequest()
                    .withEndpointArn(endpointArn)
                    .withAttributes(attribs);

            client_amazon.setEndpointAttributes(req);

            rdo = true;
        } catch (Exception e) {
            rdo = false;
            CustomLog.e(LOG_TAG, "Error en la habilitación del EndpointARN: " + e.getMessage(), contexto);
            Crashlytics.logException(e);
        }

        return rdo;
    }

    /**
     * Starts at iteration 0, which uses the plain topic name.
     */
    private static SubscribeResult subscribirTopico(AmazonSNSClient client_amazon, String topico, String device_id, String jugadorId, Context contexto) {
        return subscribirTopico(client_amazon, topico, device_id, jugadorId, 0, contexto);
    }

    /**
     * Creates the topic, or gets it if it already exists, and subscribes the endpoint device_id to
     * it with the application protocol. When SNS reports a topic or subscription limit, it retries
     * on the next numbered topic. For "futbol", iteration 0 uses "futbol", iteration 1 "futbol_1"
     * and iteration 2 "futbol_2". It returns null on any other subscribe failure. Errors from
     * createTopic are outside the try and reach the caller.
     */
    private static SubscribeResult subscribirTopico(AmazonSNSClient client_amazon, String topico, String device_id, String jugadorId, int iteracion, Context contexto) {
        SubscribeResult resultado = null;

        String nombreTopico = topico;
        if (iteracion != 0) {
            nombreTopico = topico + "_" + iteracion;
        }

        //Crear el topico el cual se suscribirá el dispositivo
        CreateTopicResult topic_resultado = client_amazon.createTopic(nombreTopico);

        //Suscribir el dispositivo móvil a el topico anterior
        SubscribeRequest suscribir = new SubscribeRequest(topic_resultado.getTopicArn(), "application", device_id );

        try {
            resultado = client_amazon.subscribe(suscribir);

            //Se guardan la iteración y el ARN de la suscripción en preferencias, para poder luego cancelarla
            PreferenciasAmazonSNS.guardarIteracionYArn(contexto, jugadorId, nombreTopico, resultado.getSubscriptionArn());
        }
        catch(TopicLimitExceededException | SubscriptionLimitExceededException e) {
            CustomLog.e(LOG_TAG,"El tópico ha excedido la cantidad soportada por éste. " + e.getMessage(), contexto);
            // Retries continue with iteracion + 1 until a subscribe succeeds or fails in another
            // way, and the numbered name is what gets saved.
            resultado = subscribirTopico(client_amazon, topico, device_id, jugadorId, iteracion + 1, contexto);
        }
        catch(EndpointDisabledException e) {
            CustomLog.e(LOG_TAG, "El endpoint ha sido deshabilitado. " + e.getMessage(), contexto);
            // The endpoint is enabled again but not subscribed, so resultado stays null and the
            // caller reports failure.
            habilitarEndpointARN(contexto, device_id);
        }
        catch(Exception e) {
            CustomLog.e(LOG_TAG,"Ocurrió una excepción no identificable al intentar suscribirnos a un tópico: " + e.getMessage(), contexto);
        }

        return resultado;
    }

    /**
     * An empty subscription ARN means there is nothing to cancel.
     */
    private static void solicitarDesuscripcion(AmazonSNSClient client_amazon, String subscriptionId) {
        if (!subscriptionId.isEmpty()) {
            UnsubscribeRequest unsuscribeRequest = new UnsubscribeRequest(subscriptionId);
            client_amazon.unsubscribe(unsuscribeRequest);
        }
    }

    /**
     * Turns subscribirTopico's result into a boolean, where any non-null SubscribeResult counts as
     * success. Its caller passes the topic title both as the topic name and as the preference key.
     */
    private static boolean realizarSuscripcion(AmazonSNSClient client_amazon, String topicoNombre, String endpointARN, String id, Context contexto) {
        boolean rdo;
        SubscribeResult sr = subscribirTopico(client_amazon, topicoNombre, endpointARN, id, contexto);

        if (sr != null) {
            rdo = true;
            CustomLog.i(LOG_TAG, sr.toString(), contexto);
        } else {
            rdo = false;
            CustomLog.i(LOG_TAG, "La suscripción es nula y, por lo tanto, falló", contexto);
        }

        return rdo;
    }
}
