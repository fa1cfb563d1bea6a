/*
 * Builds one REST client on first use, pointed at the server address read from the settings at
 * that moment. It sends GET /lyrics with artist and title as query parameters. TextConverter reads
 * the response body as UTF-8 text instead of parsing it, so the callback receives the body string
 * unchanged.
 */
package ua.rennotro.radioukraine;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Fetches the plain-text lyrics of a song from the lyrics service, whose address is a setting
 * (Preferences.getLyricsServer).
 */
public class LyricsLoader {

    /**
     * The endpoint is fixed when this is built, so later changes to the lyrics server setting do
     * not reach it.
     */
    private static LyricsLoader sLyricsLoader;
    private final LyricsService mLyricsService;

    /**
     * Retrofit generates the implementation. A void method whose last parameter is a Callback runs
     * asynchronously.
     */
    interface LyricsService {
        @GET("/lyrics")
        void getLyrics(@Query("artist") String artist, @Query("title") String title, Callback<String> callback);
    }

    public static LyricsLoader getInstance(Context context) {
        if (sLyricsLoader == null) {
            // The context is read only on this first call.
            sLyricsLoader = new LyricsLoader(Preferences.getLyricsServer(context));
        }
        return sLyricsLoader;
    }

    private LyricsLoader(String server) {
        mLyricsService = new RestAdapter.Builder()
                .setEndpoint(server)
                .setConverter(new TextConverter())
                .build()
                .create(LyricsService.class);
    }

    /**
     * Asynchronous: the body reaches callback.success on the main thread, and errors reach
     * callback.failure.
     */
    public void getLyrics(String artist, String title, Callback<String> callback) {
        mLyricsService.getLyrics(artist, title, callback);
    }

    /** The service answers plain text, which reaches the callback as it is. */
    private static class TextConverter implements Converter {
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // try-with-resources closes the body stream even when a read fails.
            try (InputStream in = body.in()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream. n is
                // the count actually read, so a short last chunk is written in full.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            } catch (IOException e) {
                // Wrapping the read error lets Retrofit report it as a conversion failure.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // The interface has only a GET, so no request ever has a body. This only satisfies
            // Converter, and it turns any object into its String.valueOf text.
            return new TypedString(String.valueOf(object));
        }
    }
}
