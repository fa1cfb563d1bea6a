/*
 * Part of the stand-in servers (LyricsServer, UpdateServer): an HTTP server on 127.0.0.1, on a free
 * port, with the reply that both write.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

abstract class StandInServer implements AutoCloseable {

    private final HttpServer mServer;

    StandInServer(String path, HttpHandler handler) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext(path, handler);
        mServer.start();
    }

    static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The address to give the app as its server. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
