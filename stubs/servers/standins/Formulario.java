/*
 * Part of the stand-in servers (LoginServer, ComentariosServer, SnsServer): the name=value pairs
 * of a request's URL-encoded query or form body.
 */
package standins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Formulario {

    private Formulario() {
    }

    /** The pairs of the text; none for null. */
    static Map<String, String> leer(String texto) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (texto == null) {
            return form;
        }
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                form.put(URLDecoder.decode(par.substring(0, igual), "UTF-8"), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The pairs of the body. */
    static Map<String, String> leer(InputStream cuerpo) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = cuerpo.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return leer(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }
}
