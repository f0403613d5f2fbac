/*
 * Stand-in for the comments service that the comments SDK (zalsator.streamhub) talks to, which
 * can't be had here. Plain: on 127.0.0.1 at a free port, it keeps in memory one collection of
 * messages per site and article (made at its first read) and answers the SDK's calls with JSON:
 *   GET  /api/collection?siteId&articleId[&lftoken]: {collectionId, isModerator (of the token's
 *        user, if any), content:[message]},
 *        a message being {id, parentId, bodyHtml, authorId, displayName, avatar, createdAt,
 *        type (0 comment, 1 reply), status (1 shown)};
 *   POST /api/collection/{id}/post/ (body[, parent_id], lftoken): a comment, or a reply to a
 *        message of the collection; answers the new message;
 *   POST /api/message/{id}/edit/ (body, lftoken): the new body, by its author or a moderator;
 *   POST /api/message/{id}/flag/ (flag 0..3, lftoken): records the user's flag.
 * A write needs a user token that com.zalsator.core.Network built for this network (JWT, HS256
 * under the network key, not expired); the author is user_id@network. A refusal is an HTTP error
 * with {"msg": reason}. The SDK reaches it through zalsator.streamhub.Config: scheme "http",
 * domain getDomain().
 */
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ComentariosServer {

    /** A message of a collection, as the service keeps it. */
    public static class Mensaje {
        public String id, collectionId, parentId, body, authorId, displayName;
        public long createdAt;
        /** The flag values (LFSFlag.value()) by the user id that gave them. */
        public final Map<String, Integer> denuncias = new LinkedHashMap<>();
    }

    private static class Rechazo extends Exception {
        final int estado;

        Rechazo(int estado, String motivo) {
            super(motivo);
            this.estado = estado;
        }
    }

    private final String network;
    private final byte[] clave;
    private final HttpServer server;
    private final Map<String, String> colecciones = new HashMap<>();
    private final Map<String, Mensaje> mensajes = new LinkedHashMap<>();
    private final Set<String> moderadores = new HashSet<>();

    /**
     * @param network the network whose user tokens it accepts
     * @param clave   the network key that signs them
     */
    public ComentariosServer(String network, String clave) throws IOException {
        this.network = network;
        this.clave = clave.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::atender);
        server.start();
    }

    /** host:port of this server, for zalsator.streamhub.Config.domain. */
    public String getDomain() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** A message already in the collection of the article (a reply when parentId is given). */
    public synchronized Mensaje agregarMensaje(String siteId, String articleId, String parentId,
                                               String authorId, String displayName, String body) {
        return guardar(coleccion(siteId, articleId), parentId, authorId, displayName, body);
    }

    public synchronized void agregarModerador(String authorId) {
        moderadores.add(authorId);
    }

    /** The messages of the article's collection, in the order they were posted. */
    public synchronized List<Mensaje> mensajes(String siteId, String articleId) {
        String coleccion = colecciones.get(siteId + "/" + articleId);
        List<Mensaje> lista = new ArrayList<>();
        for (Mensaje mensaje : mensajes.values()) {
            if (mensaje.collectionId.equals(coleccion)) {
                lista.add(mensaje);
            }
        }
        return lista;
    }

    public void stop() {
        server.stop(0);
    }

    private void atender(HttpExchange exchange) throws IOException {
        Map<String, String> form = Formulario.leer(exchange.getRequestURI().getRawQuery());
        form.putAll(Formulario.leer(exchange.getRequestBody()));
        String[] ruta = exchange.getRequestURI().getPath().split("/");
        int estado = 200;
        JsonObject respuesta;
        synchronized (this) {
            try {
                respuesta = responder(ruta, form);
            } catch (Rechazo rechazo) {
                estado = rechazo.estado;
                respuesta = new JsonObject();
                respuesta.addProperty("msg", rechazo.getMessage());
            }
        }
        byte[] cuerpo = respuesta.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    /** ruta: "", "api", then collection[/{id}/post] or message/{id}/{edit|flag}. */
    private JsonObject responder(String[] ruta, Map<String, String> form) throws Rechazo {
        if (ruta.length == 3 && ruta[2].equals("collection")) {
            String usuario;
            try {
                usuario = usuario(form).get("id");
            } catch (Rechazo sinSesion) {
                usuario = null;
            }
            String coleccion = coleccion(requerido(form, "siteId"), requerido(form, "articleId"));
            JsonArray contenido = new JsonArray();
            for (Mensaje mensaje : mensajes.values()) {
                if (mensaje.collectionId.equals(coleccion)) {
                    contenido.add(json(mensaje));
                }
            }
            JsonObject respuesta = new JsonObject();
            respuesta.addProperty("collectionId", coleccion);
            respuesta.addProperty("isModerator", usuario != null && moderadores.contains(usuario));
            respuesta.add("content", contenido);
            return respuesta;
        }
        if (ruta.length == 5 && ruta[2].equals("collection") && ruta[4].equals("post")) {
            Map<String, String> usuario = usuario(form);
            if (!colecciones.containsValue(ruta[3])) {
                throw new Rechazo(404, "La colección no existe.");
            }
            String padre = form.get("parent_id");
            if (padre != null && (!mensajes.containsKey(padre) || !mensajes.get(padre).collectionId.equals(ruta[3]))) {
                throw new Rechazo(404, "El comentario que respondés no existe.");
            }
            return json(guardar(ruta[3], padre, usuario.get("id"), usuario.get("nombre"), cuerpo(form)));
        }
        if (ruta.length == 5 && ruta[2].equals("message")) {
            Map<String, String> usuario = usuario(form);
            Mensaje mensaje = mensajes.get(ruta[3]);
            if (mensaje == null) {
                throw new Rechazo(404, "El comentario no existe.");
            }
            if (ruta[4].equals("edit")) {
                if (!mensaje.authorId.equals(usuario.get("id")) && !moderadores.contains(usuario.get("id"))) {
                    throw new Rechazo(403, "Solo podés editar tus comentarios.");
                }
                mensaje.body = cuerpo(form);
                return json(mensaje);
            }
            if (ruta[4].equals("flag")) {
                int denuncia;
                try {
                    denuncia = Integer.parseInt(requerido(form, "flag"));
                } catch (NumberFormatException e) {
                    denuncia = -1;
                }
                if (denuncia < 0 || denuncia > 3) {
                    throw new Rechazo(400, "Motivo de denuncia desconocido.");
                }
                mensaje.denuncias.put(usuario.get("id"), denuncia);
                return json(mensaje);
            }
        }
        throw new Rechazo(404, "No existe ese servicio.");
    }

    private String coleccion(String siteId, String articleId) {
        return colecciones.computeIfAbsent(siteId + "/" + articleId, k -> String.valueOf(colecciones.size() + 1));
    }

    private Mensaje guardar(String coleccion, String parentId, String authorId, String displayName, String body) {
        Mensaje mensaje = new Mensaje();
        mensaje.id = String.valueOf(1000 + mensajes.size() + 1);
        mensaje.collectionId = coleccion;
        mensaje.parentId = parentId;
        mensaje.authorId = authorId;
        mensaje.displayName = displayName;
        mensaje.body = body;
        mensaje.createdAt = System.currentTimeMillis() / 1000;
        mensajes.put(mensaje.id, mensaje);
        return mensaje;
    }

    private static JsonObject json(Mensaje mensaje) {
        JsonObject json = new JsonObject();
        json.addProperty("id", mensaje.id);
        json.addProperty("parentId", mensaje.parentId);
        json.addProperty("bodyHtml", mensaje.body);
        json.addProperty("authorId", mensaje.authorId);
        json.addProperty("displayName", mensaje.displayName);
        json.addProperty("avatar", "");
        json.addProperty("createdAt", mensaje.createdAt);
        json.addProperty("type", mensaje.parentId == null ? 0 : 1);
        json.addProperty("status", 1);
        return json;
    }

    /**
     * The user of the form's lftoken: its signature under the network key, its network and its
     * expiry checked. Gives id (user_id@network) and nombre (display_name).
     */
    private Map<String, String> usuario(Map<String, String> form) throws Rechazo {
        String token = form.get("lftoken");
        String[] partes = token == null ? new String[0] : token.split("\\.");
        if (partes.length != 3) {
            throw new Rechazo(401, "Tenés que iniciar sesión para comentar.");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clave, "HmacSHA256"));
            byte[] firma = mac.doFinal((partes[0] + "." + partes[1]).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(firma, Base64.getUrlDecoder().decode(partes[2]))) {
                throw new Rechazo(401, "La sesión no es válida.");
            }
            JsonObject datos = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(partes[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!network.equals(datos.get("domain").getAsString())) {
                throw new Rechazo(401, "La sesión no es de esta red.");
            }
            if (datos.get("expires").getAsDouble() < System.currentTimeMillis() / 1000.0) {
                throw new Rechazo(401, "La sesión venció.");
            }
            Map<String, String> usuario = new HashMap<>();
            usuario.put("id", datos.get("user_id").getAsString() + "@" + network);
            usuario.put("nombre", datos.get("display_name").getAsString());
            return usuario;
        } catch (Rechazo rechazo) {
            throw rechazo;
        } catch (Exception e) {
            throw new Rechazo(401, "La sesión no es válida.");
        }
    }

    private static String cuerpo(Map<String, String> form) throws Rechazo {
        String cuerpo = form.get("body");
        if (cuerpo == null || cuerpo.trim().isEmpty()) {
            throw new Rechazo(400, "El comentario está vacío.");
        }
        return cuerpo;
    }

    private static String requerido(Map<String, String> form, String nombre) throws Rechazo {
        String valor = form.get(nombre);
        if (valor == null || valor.isEmpty()) {
            throw new Rechazo(400, "Falta " + nombre + ".");
        }
        return valor;
    }
}
