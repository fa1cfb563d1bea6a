/*
 * Stand-in for the lyrics service, which cannot be reached here: a small HTTP server on 127.0.0.1
 * that answers GET /lyrics?artist=..&title=.. in plain text from a data file of its own
 * (stubs/data/lyrics.txt), and with the service's no-lyrics sentence for an unknown song.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LyricsServer implements AutoCloseable {

    static final String NO_LYRICS = "Sorry, We don't have lyrics for this song yet.";

    private final HttpServer mServer;
    private final Map<String, String> mLyrics = new HashMap<>();

    /**
     * The data file holds songs separated by a line "%%"; each song starts with a line
     * "Artist - Title" followed by its lyrics.
     */
    public LyricsServer(Path dataFile) throws IOException {
        for (String song : Files.readString(dataFile).split("\n%%\n")) {
            String[] parts = song.strip().split("\n", 2);
            mLyrics.put(parts[0].toLowerCase(), parts[1]);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/lyrics", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            String key = (query.get("artist") + " - " + query.get("title")).toLowerCase();
            byte[] body = mLyrics.getOrDefault(key, NO_LYRICS).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    /** The address to give the app as its lyrics server. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
