/*
 * Stand-in for a radio station's stream server, which cannot be reached here: a small HTTP server
 * on 127.0.0.1 that streams audio/mpeg made of valid MPEG-1 Layer III frames (silent: empty main
 * data, made here, no audio file) with ICY metadata, StreamTitle='...' taken in turn from the list
 * it is given, one title for each stream that is opened. Paths under /error answer 503, so the
 * fallback URLs of a station can be tried. It sends the frames' bitrate as icy-br, as stations do.
 * It writes HTTP itself, since players match the header name icy-metaint in lower case.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class RadioStation implements AutoCloseable {

    /** 128 kbit/s, 44.1 kHz, stereo, no CRC, no padding: 144 * 128000 / 44100 = 417 bytes. */
    private static final byte[] FRAME = new byte[417];
    /** The frames' bitrate in kbit/s, sent as icy-br. */
    private static final int BITRATE = 128;
    /** Audio bytes between two metadata blocks. */
    private static final int META_INT = 256;
    /** Frames sent at once before the stream goes on at about its real pace (10 s). */
    private static final int BURST_FRAMES = 383;
    /** The stream ends after about ten minutes. */
    private static final int MAX_FRAMES = 23000;

    static {
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0x00;
    }

    private final ServerSocket mServerSocket;
    private final List<String> mTitles;
    private int mNextTitle;

    public RadioStation(List<String> titles) throws IOException {
        mTitles = titles;
        mServerSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = mServerSocket.accept();
                    daemon(() -> stream(socket));
                }
            } catch (IOException e) {
                // Closed.
            }
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "stand-in radio station");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address of a stream; a path under /error answers with an error. */
    public String url(String path) {
        return "http://127.0.0.1:" + mServerSocket.getLocalPort() + path;
    }

    private void stream(Socket socket) {
        try (Socket connection = socket; OutputStream out = connection.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.ISO_8859_1));
            String path = in.readLine().split(" ")[1];
            boolean icy = false;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                icy |= line.equalsIgnoreCase("Icy-MetaData: 1");
            }
            if (path.startsWith("/error")) {
                out.write("HTTP/1.0 503 Service Unavailable\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-br: " + BITRATE + "\r\n"
                    + (icy ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] metadata = metadataBlock();
            int untilMeta = META_INT;
            for (int frame = 0; frame < MAX_FRAMES; frame++) {
                int offset = 0;
                while (offset < FRAME.length) {
                    int length = icy ? Math.min(untilMeta, FRAME.length - offset) : FRAME.length - offset;
                    out.write(FRAME, offset, length);
                    offset += length;
                    untilMeta -= length;
                    if (icy && untilMeta == 0) {
                        out.write(metadata);
                        untilMeta = META_INT;
                    }
                }
                if (frame >= BURST_FRAMES) {
                    out.flush();
                    Thread.sleep(26);
                }
            }
        } catch (IOException | InterruptedException e) {
            // The player closed the connection.
        }
    }

    private synchronized byte[] metadataBlock() {
        String title = mTitles.get(mNextTitle);
        mNextTitle = (mNextTitle + 1) % mTitles.size();
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    @Override
    public void close() throws IOException {
        mServerSocket.close();
    }
}
