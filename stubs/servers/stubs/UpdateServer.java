/*
 * Stand-in for the station list update server, which cannot be reached here: a small HTTP server on
 * 127.0.0.1 that serves the files of a folder of its own (stubs/data/updates: the version line
 * 30000ua.log and the JSON list 30000ua.json) under /wrk/.
 */
package stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer extends StandInServer {

    public UpdateServer(Path folder) throws IOException {
        super("/wrk/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring("/wrk/".length()));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply(exchange, Files.readAllBytes(file));
        });
    }
}
