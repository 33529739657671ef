/*
 * Only a POST whose form body has an id= pair is counted, and the last such pair wins; anything
 * else gets an empty 400. Paths under /files/ are looked up relative to the folder, and a missing
 * file gets an empty 404.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's content server, at qb.a's address on this machine: serves the template
 * files of a folder under /files/ (download and preview), and counts views and downloads per
 * template id at qb.a's URLs.
 */
public class ContentServer {
    public final Map<String, Integer> views = new ConcurrentHashMap<>();
    public final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ContentServer(final File folder) throws IOException {
        URI address = URI.create(qb.a.server);
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(URI.create(qb.a.g()).getPath(), exchange -> count(exchange, views));
        server.createContext(URI.create(qb.a.a()).getPath(), exchange -> count(exchange, downloads));
        server.createContext("/files/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
            if (file.isFile()) {
                reply(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    /** The URL of a file of the folder. */
    public static String fileUrl(String name) {
        return qb.a.server + "files/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    private static void count(HttpExchange exchange, Map<String, Integer> counts) throws IOException {
        String id = null;
        try (InputStream body = exchange.getRequestBody()) {
            for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("id=")) {
                    id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
                }
            }
        }
        if (id == null || !"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 400, new byte[0]);
        } else {
            counts.merge(id, 1, Integer::sum);
            reply(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
