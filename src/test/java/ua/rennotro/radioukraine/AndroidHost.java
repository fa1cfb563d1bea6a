/*
 * Robolectric shadows that reach framework private fields by reflection. The session shadow
 * records the most recently constructed MediaSession in a static field. The transport and
 * media-button shadows send each call to that session's callback stub, as if it came from this
 * app's own package, pid and uid. The widget shadow reads its parent's widget records to find the
 * views each widget last showed. A transport or media-button call therefore needs a MediaSession
 * to have been built earlier in the run.
 */
package ua.rennotro.radioukraine;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

/**
 * The parts of Android's system services that Robolectric leaves out and the app relies on,
 * installed for every run in robolectric.properties: the media session service hands a
 * controller's transport commands and media buttons to the app's media session (the newest one
 * made), the widget service applies an update sent for a provider to each of its widgets and
 * merges a partial update into the views it keeps, and the equalizer has a phone's band level
 * range (-15 to +15 dB) and two presets, where Robolectric's has none.
 */
public final class AndroidHost {

    /**
     * The last MediaSession built, which sendToSession targets. Being static, it stays in place
     * between tests until a newer session replaces it.
     */
    private static MediaSession sSession;

    private AndroidHost() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession mRealSession;

        /**
         * Both constructor forms record the real session, so whichever one the app uses is
         * covered.
         */
        @Override
        @Implementation
        protected void __constructor__(Context context, String tag) {
            super.__constructor__(context, tag);
            sSession = mRealSession;
        }

        @Implementation
        protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
            // Runs the real three-argument constructor, so the session is fully built before it is
            // recorded.
            Shadow.invokeConstructor(MediaSession.class, mRealSession,
                    ClassParameter.from(Context.class, context), ClassParameter.from(String.class, tag),
                    ClassParameter.from(Bundle.class, sessionInfo));
            sSession = mRealSession;
        }
    }

    /**
     * These methods replace the framework's TransportControls methods, and each one names the
     * callback stub method it invokes.
     */
    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @Implementation
        protected void play() {
            sendToSession("onPlay");
        }

        @Implementation
        protected void pause() {
            sendToSession("onPause");
        }

        @Implementation
        protected void stop() {
            sendToSession("onStop");
        }

        @Implementation
        protected void skipToNext() {
            sendToSession("onNext");
        }

        @Implementation
        protected void skipToPrevious() {
            sendToSession("onPrevious");
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            // The stub's onMediaButton takes, after the caller triple, an ACTION_MEDIA_BUTTON
            // intent carrying the key event, the int 0 and a null ResultReceiver.
            sendToSession("onMediaButton",
                    ClassParameter.from(Intent.class, new Intent(Intent.ACTION_MEDIA_BUTTON)
                            .putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(ResultReceiver.class, null));
            // Reports the key event as handled.
            return true;
        }
    }

    private static void sendToSession(String command, ClassParameter<?>... arguments) {
        // mCbStub is the session's stub object that receives calls from controllers.
        Object callbackStub = ReflectionHelpers.getField(sSession, "mCbStub");
        // Every stub method called here takes the caller's package, pid and uid first, and this
        // process's own values are passed.
        ClassParameter<?>[] caller = {
                ClassParameter.from(String.class, "ua.rennotro.radioukraine"),
                ClassParameter.from(int.class, Process.myPid()),
                ClassParameter.from(int.class, Process.myUid())};
        // Puts the caller triple first and the command's own arguments after it, e.g. onPlay gets
        // 3 parameters and onMediaButton 6.
        ClassParameter<?>[] all = Arrays.copyOf(caller, caller.length + arguments.length);
        System.arraycopy(arguments, 0, all, caller.length, arguments.length);
        ReflectionHelpers.callInstanceMethod(callbackStub, command, all);
    }

    @Implements(AppWidgetManager.class)
    public static class Widgets extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // An update by provider goes out to each widget ID registered for that provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        /** Merges a partial update into the views kept for each widget, then shows them. */
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            // widgetInfos is the parent shadow's private map from widget ID to its record, and
            // lastRemoteViews is the views that widget last showed.
            Map<Integer, Object> widgetInfos = ReflectionHelpers.getField(this, "widgetInfos");
            for (int id : appWidgetIds) {
                RemoteViews kept = ReflectionHelpers.getField(widgetInfos.get(id), "lastRemoteViews");
                // The partial update's actions are added onto the kept views, and the merged whole
                // is then shown as a full update.
                kept.mergeRemoteViews(views);
                updateAppWidget(id, kept);
            }
        }
    }

    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        private static final String[] PRESETS = {"Normal", "Rock"};
        /**
         * Levels are in millibels, one per band, e.g. Rock's 500 is +5 dB on band 0.
         */
        private static final short[][] PRESET_LEVELS = {{0, 0, 0, 0, 0}, {500, 300, -100, 300, 500}};
        /** A phone's five bands, lowest and highest frequency in milliHertz. */
        private static final int[][] BAND_FREQ_RANGES = {{30000, 120000}, {120001, 460000},
                {460001, 1800000}, {1800001, 7000000}, {7000001, 20000000}};

        private static ByteBuffer buffer(int size) {
            // Native byte order, the order in which every parameter and value buffer here is
            // packed and read.
            return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // duplicate leaves the caller's position and limit untouched. The absolute reads take
            // the parameter ID at byte 0 and its argument at byte 4.
            ByteBuffer request = parameter.duplicate().order(ByteOrder.nativeOrder());
            int id = request.getInt(0);
            if (id == Equalizer.PARAM_LEVEL_RANGE) {
                // Two shorts in millibels, -1500 and 1500, which give the ±15 dB range.
                return Optional.of(buffer(4).putShort(0, (short) -1500).putShort(2, (short) 1500));
            } else if (id == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                return Optional.of(buffer(2).putShort(0, (short) PRESETS.length));
            } else if (id == Equalizer.PARAM_GET_PRESET_NAME) {
                int preset = request.getInt(4);
                // The preset index picks the name, which is returned as ISO-8859-1 bytes ending in
                // a NUL terminator.
                return Optional.of(ByteBuffer.wrap((PRESETS[preset] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            } else if (id == Equalizer.PARAM_BAND_FREQ_RANGE) {
                // The band index picks the row, and an index above 4 throws
                // ArrayIndexOutOfBoundsException.
                int[] range = BAND_FREQ_RANGES[request.getInt(4)];
                return Optional.of(buffer(8).putInt(0, range[0]).putInt(4, range[1]));
            }
            // Any other parameter gets Robolectric's default.
            return super.getDefaultParameter(parameter);
        }

        /** Choosing a preset sets the band levels of that preset. */
        @Override
        @Implementation
        protected int native_setParameter(int paramSize, byte[] param, int valueSize, byte[] value) {
            // The parent stores the preset first. Its result is returned whatever the band writes
            // below give.
            int result = super.native_setParameter(paramSize, param, valueSize, value);
            if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
                // The preset index is the first short of the value, e.g. 1 picks Rock and writes
                // 500, 300, -100, 300 and 500 to bands 0 to 4.
                short[] levels = PRESET_LEVELS[ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0)];
                for (int band = 0; band < levels.length; band++) {
                    // Each band level goes through the parent as its own write: an 8-byte param of
                    // PARAM_BAND_LEVEL and the band, and a 2-byte level.
                    super.native_setParameter(8, buffer(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(),
                            2, buffer(2).putShort(levels[band]).array());
                }
            }
            return result;
        }
    }
}
