// Stand-in for the maker's catalog and report server, which cannot be had here. Loopback only:
// GET /data/apps.json serves apps.json beside this file ({base} becomes this server's address),
// GET /icons/<name> serves the placeholder icons beside it, and every POST (error reports and
// feedback) is kept in received and appended, one line each, to the file log.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubServer {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1:port with the data of folder (stubs/server). */
    public static StubServer start(int port, File folder, File log) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http);
        String base = "http://127.0.0.1:" + port;
        http.createContext("/data/apps.json", exchange -> {
            String catalog = new String(Files.readAllBytes(new File(folder, "apps.json").toPath()), StandardCharsets.UTF_8);
            reply(exchange, 200, catalog.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/icons/", exchange -> {
            File icon = new File(new File(folder, "icons"), new File(exchange.getRequestURI().getPath()).getName());
            if (icon.isFile()) {
                reply(exchange, 200, Files.readAllBytes(icon.toPath()));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        });
        http.createContext("/report", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            server.received.add(body);
            if (log != null) {
                log.getParentFile().mkdirs();
                Files.write(log.toPath(), (body + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            reply(exchange, 200, new byte[0]);
        });
        http.start();
        return server;
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        http.stop(0);
    }
}
