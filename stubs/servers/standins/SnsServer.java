/*
 * Stand-in for Amazon SNS (push registration, which can't be reached here): a small working
 * endpoint on 127.0.0.1, on a free port, for the calls the app's AWS SNS client makes. It keeps in
 * memory the platform endpoints (their token and Enabled attribute), the topics and the
 * subscriptions, and answers the client's Query protocol (form posts with Action=...) with the
 * XML that client parses: CreatePlatformEndpoint (the same endpoint again for a known token),
 * GetEndpointAttributes, SetEndpointAttributes, CreateTopic (the same ARN for a known name),
 * Subscribe, Unsubscribe; an unknown endpoint, topic or subscription gets a NotFound error, and
 * another action InvalidAction. Signatures are not checked. The client reaches it through
 * SnsEndpointHandler, set to base().
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SnsServer {

    private static final String ARN = "arn:aws:sns:us-east-1:000000000000:";

    /** A subscription of an endpoint to a topic. */
    public static class Suscripcion {
        public final String arn, topicArn, endpointArn;

        Suscripcion(String arn, String topicArn, String endpointArn) {
            this.arn = arn;
            this.topicArn = topicArn;
            this.endpointArn = endpointArn;
        }
    }

    private final HttpServer server;
    private final Map<String, Map<String, String>> endpoints = new LinkedHashMap<>();
    private final Map<String, String> topics = new LinkedHashMap<>();
    private final Map<String, Suscripcion> suscripciones = new LinkedHashMap<>();

    public SnsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::atender);
        server.start();
    }

    /** This server's base URL, "http://127.0.0.1:<port>". */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The attributes (Token, Enabled, ...) of each endpoint, by endpoint ARN. */
    public synchronized Map<String, Map<String, String>> endpoints() {
        return new LinkedHashMap<>(endpoints);
    }

    /** The topic ARNs, by topic name. */
    public synchronized Map<String, String> topics() {
        return new LinkedHashMap<>(topics);
    }

    /** The live subscriptions, in the order they were made. */
    public synchronized List<Suscripcion> suscripciones() {
        return new ArrayList<>(suscripciones.values());
    }

    public void stop() {
        server.stop(0);
    }

    private void atender(HttpExchange exchange) throws IOException {
        Map<String, String> form = Formulario.leer(exchange.getRequestBody());
        form.putAll(Formulario.leer(exchange.getRequestURI().getRawQuery()));
        String accion = form.getOrDefault("Action", "");
        int estado = 200;
        String resultado;
        synchronized (this) {
            try {
                resultado = responder(accion, form);
            } catch (IllegalArgumentException e) {
                estado = e.getMessage().startsWith("InvalidAction") ? 400 : 404;
                resultado = null;
                String[] error = e.getMessage().split(":", 2);
                byte[] cuerpo = ("<ErrorResponse xmlns=\"http://sns.amazonaws.com/doc/2010-03-31/\"><Error><Type>Sender</Type><Code>"
                        + error[0] + "</Code><Message>" + xml(error[1]) + "</Message></Error><RequestId>"
                        + UUID.randomUUID() + "</RequestId></ErrorResponse>").getBytes(StandardCharsets.UTF_8);
                enviar(exchange, estado, cuerpo);
                return;
            }
        }
        byte[] cuerpo = ("<" + accion + "Response xmlns=\"http://sns.amazonaws.com/doc/2010-03-31/\">"
                + (resultado == null ? "" : "<" + accion + "Result>" + resultado + "</" + accion + "Result>")
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></"
                + accion + "Response>").getBytes(StandardCharsets.UTF_8);
        enviar(exchange, estado, cuerpo);
    }

    /** The inner XML of the action's Result element, or null for an action that has none. */
    private String responder(String accion, Map<String, String> form) {
        switch (accion) {
            case "CreatePlatformEndpoint": {
                String token = requerido(form, "Token");
                for (Map.Entry<String, Map<String, String>> endpoint : endpoints.entrySet()) {
                    if (token.equals(endpoint.getValue().get("Token"))) {
                        return "<EndpointArn>" + xml(endpoint.getKey()) + "</EndpointArn>";
                    }
                }
                String arn = ARN + "endpoint/GCM/" + nombreDeAplicacion(form.get("PlatformApplicationArn")) + "/" + UUID.randomUUID();
                Map<String, String> atributos = new LinkedHashMap<>();
                atributos.put("Token", token);
                atributos.put("Enabled", "true");
                atributos.putAll(atributos(form));
                endpoints.put(arn, atributos);
                return "<EndpointArn>" + xml(arn) + "</EndpointArn>";
            }
            case "GetEndpointAttributes": {
                StringBuilder entradas = new StringBuilder("<Attributes>");
                for (Map.Entry<String, String> atributo : endpoint(form.get("EndpointArn")).entrySet()) {
                    entradas.append("<entry><key>").append(xml(atributo.getKey())).append("</key><value>")
                            .append(xml(atributo.getValue())).append("</value></entry>");
                }
                return entradas.append("</Attributes>").toString();
            }
            case "SetEndpointAttributes":
                endpoint(form.get("EndpointArn")).putAll(atributos(form));
                return null;
            case "CreateTopic": {
                String nombre = requerido(form, "Name");
                String arn = topics.computeIfAbsent(nombre, n -> ARN + n);
                return "<TopicArn>" + xml(arn) + "</TopicArn>";
            }
            case "Subscribe": {
                String topicArn = requerido(form, "TopicArn");
                if (!topics.containsValue(topicArn)) {
                    throw new IllegalArgumentException("NotFound:Topic does not exist");
                }
                String endpointArn = requerido(form, "Endpoint");
                endpoint(endpointArn);
                String arn = topicArn + ":" + UUID.randomUUID();
                suscripciones.put(arn, new Suscripcion(arn, topicArn, endpointArn));
                return "<SubscriptionArn>" + xml(arn) + "</SubscriptionArn>";
            }
            case "Unsubscribe":
                if (suscripciones.remove(requerido(form, "SubscriptionArn")) == null) {
                    throw new IllegalArgumentException("NotFound:Subscription does not exist");
                }
                return null;
            default:
                throw new IllegalArgumentException("InvalidAction:The action " + accion + " is not valid for this endpoint.");
        }
    }

    private Map<String, String> endpoint(String arn) {
        Map<String, String> atributos = endpoints.get(arn);
        if (atributos == null) {
            throw new IllegalArgumentException("NotFound:Endpoint does not exist");
        }
        return atributos;
    }

    /** The Attributes.entry.N.key / Attributes.entry.N.value pairs of the form. */
    private static Map<String, String> atributos(Map<String, String> form) {
        Map<String, String> atributos = new HashMap<>();
        for (int n = 1; form.containsKey("Attributes.entry." + n + ".key"); n++) {
            atributos.put(form.get("Attributes.entry." + n + ".key"), form.get("Attributes.entry." + n + ".value"));
        }
        return atributos;
    }

    private static String nombreDeAplicacion(String platformApplicationArn) {
        if (platformApplicationArn == null) {
            throw new IllegalArgumentException("InvalidParameter:PlatformApplicationArn is required");
        }
        return platformApplicationArn.substring(platformApplicationArn.lastIndexOf('/') + 1);
    }

    private static String requerido(Map<String, String> form, String nombre) {
        String valor = form.get(nombre);
        if (valor == null || valor.isEmpty()) {
            throw new IllegalArgumentException("InvalidParameter:" + nombre + " is required");
        }
        return valor;
    }

    private static String xml(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void enviar(HttpExchange exchange, int estado, byte[] cuerpo) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(cuerpo);
        }
    }
}
