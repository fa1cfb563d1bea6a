/*
 * Stand-in for the lyrics service, which cannot be reached here: a small HTTP server on 127.0.0.1
 * that answers GET /lyrics?artist=..&title=.. in plain text from a data file of its own
 * (stubs/data/lyrics.txt), and with the service's no-lyrics sentence for an unknown song.
 */
package stubs;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LyricsServer extends StandInServer {

    static final String NO_LYRICS = "Sorry, We don't have lyrics for this song yet.";

    /**
     * The data file holds songs separated by a line "%%"; each song starts with a line
     * "Artist - Title" followed by its lyrics.
     */
    public LyricsServer(Path dataFile) throws IOException {
        this(read(dataFile));
    }

    private LyricsServer(Map<String, String> lyrics) throws IOException {
        super("/lyrics", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            String key = (query.get("artist") + " - " + query.get("title")).toLowerCase();
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            reply(exchange, lyrics.getOrDefault(key, NO_LYRICS).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Map<String, String> read(Path dataFile) throws IOException {
        Map<String, String> lyrics = new HashMap<>();
        for (String song : Files.readString(dataFile).split("\n%%\n")) {
            String[] parts = song.strip().split("\n", 2);
            lyrics.put(parts[0].toLowerCase(), parts[1]);
        }
        return lyrics;
    }
}
