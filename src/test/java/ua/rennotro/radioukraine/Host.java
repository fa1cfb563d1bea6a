/*
 * bindPlayerService creates one PlayerService and registers its binder for the media-browser
 * intent and for a plain explicit intent, so that either kind of bind reaches the same instance.
 * resetApp must run between tests so that singletons and static flags start from known values. The
 * other helpers read a screen's popup menu, gather on-screen texts, register an MP3 decoder with
 * the codec shadows, and pump the main looper with its clock until a condition holds.
 */
package ua.rennotro.radioukraine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

/**
 * The host's part that Android does and Robolectric does not: PlayerService is bound for the
 * media browser clients and for the screens that bind it directly. Also clears the app's static
 * state, which Robolectric keeps from one test to the next.
 */
final class Host {

    private Host() {
    }

    static PlayerService bindPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, PlayerService.class);
        // create() runs onCreate, and this same service object then backs both bind registrations
        // below.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        ShadowApplication shadowApp = shadowOf(app);
        Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component);
        // Each intent that a screen or MediaBrowserCompat binds with is mapped to the binder that
        // onBind returns for that intent.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(browse, component, service.onBind(browse));
        Intent direct = new Intent(app, PlayerService.class);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(direct, component, service.onBind(direct));
        return service;
    }

    static void resetApp() {
        // A null singleton makes the next get call build a fresh instance against the current
        // application.
        ReflectionHelpers.setStaticField(RadioLab.class, "sRadioLab", null);
        ReflectionHelpers.setStaticField(AlarmLab.class, "sAlarmLab", null);
        ReflectionHelpers.setStaticField(AlarmMyManager.class, "sAlarmMyManager", null);
        ReflectionHelpers.setStaticField(LyricsLoader.class, "sLyricsLoader", null);
        ReflectionHelpers.setStaticField(PlayerService.class, "playback", null);
        ReflectionHelpers.setStaticField(LocalPlayback.class, "mExoPlayer", null);
        RadioLab.saveFavoriteList.clear();
        RadioListActivity.isAppStart = false;
        // 1 is the value PlaybackTest expects after a pause.
        PlaybackManager.mPlaybackState = 1;
        PlaybackManager.isRandom = false;
        PlaybackManager.isReconnect = false;
        PlayerService.isTimer = false;
        // Metadata text left over from an earlier test's stream is cleared.
        LocalPlayback.metaData = "";
    }

    /** The menu of the popup that a screen keeps in its field mPopupMenu. */
    static Menu popupMenu(Object screen) {
        // Call this only after the screen has shown its popup; while the field is still null the
        // reflective call fails.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(screen, "mPopupMenu"), "getMenu");
    }

    /** The texts a person sees on the screen, in the order of the views. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks ancestors, so one hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and views whose global visible rect is empty, such as those
        // clipped away, are skipped too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Robolectric has no audio decoder: one that turns each MP3 frame into silent PCM. */
    static void addMp3Decoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_MPEG);
        // The codec list has to advertise MPEG audio under this name so that a player querying it
        // finds a decoder, and addDecoder then attaches behaviour to the same name.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("stand-in.mp3.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).build())
                .build());
        ShadowMediaCodec.addDecoder("stand-in.mp3.decoder", new ShadowMediaCodec.CodecConfig(8192, 8192,
                (in, out) -> {
                    // Moving the position to the limit marks all input as consumed, and each call
                    // writes a fixed block of zero bytes as output.
                    in.position(in.limit());
                    out.put(new byte[4608]);
                }));
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        // The limit is 30 seconds of wall-clock time, not looper time, because streaming runs on
        // real threads.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the looper clock 20 ms, which runs delayed messages, and the short
            // real sleep lets background work progress before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the last satisfied check left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
