package insta.gallery.wall.com;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the template server: a static file server on 127.0.0.1 serving stubs/server/
 * (the script and the template images). start() also points the app's "server.url" setting at it.
 */
public final class StubServer {

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per JVM on a free port and sets "server.url" to its address. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            final File root = new File("stubs/server").getAbsoluteFile();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    File file = new File(root, exchange.getRequestURI().getPath());
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
