/*
 * Stand-in for the login service that valtanex.ValtanexDalleVik calls (a sign-in service, which
 * can't be had here). Plain: on 127.0.0.1 at a free port, it keeps in memory the accounts it was
 * given (agregarCuenta) or created (AltaUsuarioRedSocial) and answers the app's form posts
 * LoginMobile, LoginFacebook, LoginGoogle and AltaUsuarioRedSocial with JSON
 * {codigo, mensaje[, usuario{id, nickname, guid, estado, tokenLF}]}: 0 logged in, 1000 wrong user
 * or password, 2000 no user for that Facebook or Google id, 6000 nickname taken. Facebook and
 * Google tokens are not checked: that is the networks' part. The app reaches it through the
 * ValtanexDalleVik.URL_BASE setting of the login store, set to getBase().
 */
package standins;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LoginServer {

    private static class Cuenta {
        String id, email, nickname, password, facebookId, googleId, guid;
    }

    private final HttpServer server;
    private final List<Cuenta> cuentas = new ArrayList<>();
    private int llamadas;

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::atender);
        server.start();
    }

    /** The service's base, ending in a slash, as the app appends the method name. */
    public String getBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Usuario.svc/";
    }

    /** An account that logs in with email or nickname and password; the social ids may be null. */
    public synchronized void agregarCuenta(String email, String nickname, String password, String facebookId, String googleId) {
        Cuenta cuenta = new Cuenta();
        cuenta.id = String.valueOf(100001 + cuentas.size());
        cuenta.guid = UUID.randomUUID().toString();
        cuenta.email = email;
        cuenta.nickname = nickname;
        cuenta.password = password;
        cuenta.facebookId = facebookId;
        cuenta.googleId = googleId;
        cuentas.add(cuenta);
    }

    /** How many calls the service has answered. */
    public synchronized int getLlamadas() {
        return llamadas;
    }

    public void stop() {
        server.stop(0);
    }

    private void atender(HttpExchange exchange) throws IOException {
        String ruta = exchange.getRequestURI().getPath();
        String metodo = ruta.substring(ruta.lastIndexOf('/') + 1);
        // Missing fields read as "".
        Map<String, String> form = new HashMap<String, String>() {
            @Override
            public String get(Object clave) {
                String valor = super.get(clave);
                return valor == null ? "" : valor;
            }
        };
        form.putAll(Formulario.leer(exchange.getRequestBody()));
        String respuesta;
        synchronized (this) {
            llamadas++;
            respuesta = responder(metodo, form);
        }
        byte[] cuerpo = respuesta.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(respuesta.startsWith("{\"codigo\":404") ? 404 : 200, cuerpo.length);
        OutputStream salida = exchange.getResponseBody();
        salida.write(cuerpo);
        salida.close();
    }

    private String responder(String metodo, Map<String, String> form) {
        switch (metodo) {
            case "LoginMobile": {
                String usuario = form.get("usuario");
                for (Cuenta c : cuentas) {
                    boolean esElUsuario = usuario.equalsIgnoreCase(c.email) || usuario.equals(c.nickname);
                    if (esElUsuario && c.password != null && c.password.equals(form.get("password"))) {
                        return logueado(c);
                    }
                }
                return respuesta(1000, "Usuario o contraseña incorrectos.");
            }
            case "LoginFacebook":
            case "LoginGoogle": {
                boolean facebook = metodo.equals("LoginFacebook");
                String id = form.get(facebook ? "facebookId" : "googleId");
                for (Cuenta c : cuentas) {
                    if (!id.isEmpty() && id.equals(facebook ? c.facebookId : c.googleId)) {
                        return logueado(c);
                    }
                }
                return respuesta(2000, "La cuenta no tiene usuario.");
            }
            case "AltaUsuarioRedSocial": {
                for (Cuenta c : cuentas) {
                    if (form.get("nickname").equalsIgnoreCase(c.nickname)) {
                        return respuesta(6000, "El nombre de usuario ya existe.");
                    }
                }
                agregarCuenta(form.get("email"), form.get("nickname"), null,
                        form.get("facebookId").isEmpty() ? null : form.get("facebookId"),
                        form.get("googleId").isEmpty() ? null : form.get("googleId"));
                return respuesta(0, "Usuario creado.");
            }
            default:
                return respuesta(404, "Método desconocido: " + metodo);
        }
    }

    private static String logueado(Cuenta c) {
        JsonObject usuario = new JsonObject();
        usuario.addProperty("id", c.id);
        usuario.addProperty("nickname", c.nickname);
        usuario.addProperty("guid", c.guid);
        usuario.addProperty("estado", "activo");
        usuario.addProperty("tokenLF", UUID.randomUUID().toString());
        JsonObject json = json(0, "ok");
        json.add("usuario", usuario);
        return json.toString();
    }

    private static String respuesta(int codigo, String mensaje) {
        return json(codigo, mensaje).toString();
    }

    private static JsonObject json(int codigo, String mensaje) {
        JsonObject json = new JsonObject();
        json.addProperty("codigo", codigo);
        json.addProperty("mensaje", mensaje);
        return json;
    }
}
