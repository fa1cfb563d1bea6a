/*
 * Stand-in for the station list update server, which cannot be reached here: a small HTTP server on
 * 127.0.0.1 that serves the files of a folder of its own (stubs/data/updates: the version line
 * 30000ua.log and the JSON list 30000ua.json) under /wrk/.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer implements AutoCloseable {

    private final HttpServer mServer;

    public UpdateServer(Path folder) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/wrk/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring("/wrk/".length()));
            if (!Files.isRegularFile(file) || !file.normalize().startsWith(folder.normalize())) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    /** The address to give the app as its update server. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
