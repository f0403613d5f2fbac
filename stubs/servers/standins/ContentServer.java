/*
 * Stand-in for the app's content server (the news, gallery, statistics and configuration files,
 * which can't be had here): serves the files under stubs/content by request path on 127.0.0.1,
 * on a free port, with the content type of the extension. A served text file has each {{BASE}}
 * replaced by this server's own base URL, so the files can point the app back at it. A photo
 * asked for at a width (".../987w480.jpg", the image repository's form) is served from the one
 * file of that photo (".../987.jpg"), unresized. A path with no file gets 404.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentServer {

    private final File root;
    private final String base;

    public ContentServer(File root) throws IOException {
        this.root = root;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** This server's base URL, "http://127.0.0.1:<port>". */
    public String base() {
        return base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (!file.isFile()) {
            file = new File(root, path.replaceFirst("w[0-9]+\\.jpg$", ".jpg"));
        }
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        byte[] body;
        int status;
        if (inside && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            String type = contentType(file.getName());
            // Files named without an extension (json/nota/<id>, CLL/json/indexMobile) that hold
            // JSON are served as JSON.
            if (type.equals("text/plain") && body.length > 0 && (body[0] == '{' || body[0] == '[')) {
                type = "application/json";
            }
            if (type.startsWith("text/") || type.endsWith("json") || type.endsWith("xml") || type.endsWith("javascript")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{BASE}}", base).getBytes(StandardCharsets.UTF_8);
                type += "; charset=UTF-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            status = 200;
        } else {
            body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "json": return "application/json";
            case "xml": return "text/xml";
            case "js": return "application/javascript";
            case "html": return "text/html";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "mp4": return "video/mp4";
            default: return name.contains(".") ? "application/octet-stream" : "text/plain";
        }
    }

    /** Starts the server over stubs/content (or the folder given) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args.length > 0 ? args[0] : "stubs/content"));
        System.out.println(server.base());
    }
}
