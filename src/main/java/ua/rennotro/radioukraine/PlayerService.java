/*
 * Media browser service that owns the MediaSessionCompat and hands its transport callbacks to a
 * PlaybackManager. The manager reports back through the ServiceCallback methods, which update
 * session state, metadata, the control notification and foreground status. The active player lives
 * in a static field and is shared with the audio-effect methods. A Cast session listener switches
 * the manager to a CastPlayback when a session starts and back to a new LocalPlayback when it
 * ends. In-app clients bind through MyBinder to reach the audio-effect, sleep-timer and
 * random-station methods, while media browser clients get the station list from onLoadChildren.
 */
package ua.rennotro.radioukraine;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import ua.rennotro.radioukraine.playback.CastPlayback;
import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.Playback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

public class PlayerService extends MediaBrowserServiceCompat implements PlaybackManager.ServiceCallback {

    private static final String TAG = "+++SERVICE";
    /**
     * Start-command action that makes the playback manager begin playing before media-button
     * handling runs.
     */
    public static final String ACTION_PLAYBACK = "rennotro.radioukraine.ACTION_PLAYBACK";
    /**
     * Session extras key for the connected Cast device's name; it is set when a Cast session
     * starts and removed when it ends.
     */
    public static final String CONNECTED_CAST_DEVICE_NAME = "rennotro.radioukraine.CAST_DEVICE_NAME";

    private MediaSessionCompat mediaSession;
    private ControlNotification mControlNotification;
    private PlaybackStateCompat.Builder mStateBuilder;
    private Bundle mSessionExtras;
    private PlaybackManager mPlaybackManager;
    /**
     * Static, so the player outlives a service instance: onCreate builds a LocalPlayback only when
     * none is stored, and the audio-effect methods call whatever player is here.
     */
    private static Playback playback;
    private IBinder mBinder = new MyBinder();
    /**
     * Lets onPlaybackStart start the service only once until a pause or stop clears the flag.
     */
    private boolean isForegroundService = false;
    /**
     * Last state passed to onPlaybackStateUpdated; onTaskRemoved and the timer's finish read it.
     */
    private int mPlaybackState;
    /**
     * Static sleep timer; startTimer cancels any earlier one before replacing it.
     */
    private static CountDownTimer sCountDownTimer;

    public static boolean isTimer = false;
    public static boolean isCasting = false;
    /**
     * Milliseconds left at the last timer tick, read from outside through the static field.
     */
    public static long timer;

    private SessionManager mSessionManager;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private MediaRouter mMediaRouter;

    /**
     * Returned to binds other than the media browser interface, giving in-app clients this service
     * instance directly.
     */
    class MyBinder extends Binder {
        PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, "rennotro.rennotro");
        // Set an initial PlaybackState with ACTION_PLAY
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Only the advertised actions are set, so the first state published uses the builder's
        // default state.
        mStateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE);

        mediaSession.setPlaybackState(mStateBuilder.build());

        if (playback == null) {
            playback = new LocalPlayback(this);
        }

        // The manager gets this service as its callback plus the current player, and the session
        // sends its callbacks to the manager.
        mPlaybackManager = new PlaybackManager(this, this, playback);
        mediaSession.setCallback(mPlaybackManager.getMediaSessionCallback());
        setSessionToken(mediaSession.getSessionToken());

        // Open internal Radio list activity on tap on media session
        Context context = getApplicationContext();
        Intent intent = new Intent(context, RadioListActivity.class);
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        int pendingIntentFlag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pi = PendingIntent.getActivity(context, 99, intent, pendingIntentFlag);
        mediaSession.setSessionActivity(pi);

        // Set the session active
        mediaSession.setActive(true);
        mControlNotification = new ControlNotification(this);

        mSessionExtras = new Bundle();
        // The Cast listener is registered only when Google Play services reports SUCCESS;
        // otherwise mSessionManager stays null, and onDestroy checks for that.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
            mSessionManagerListener = new SessionManagerListenerImpl();
            mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        mMediaRouter = MediaRouter.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, skips the action check;
        // MediaButtonReceiver.handleIntent then passes any media-button key event in the intent to
        // the session.
        if (intent != null)
            if (ACTION_PLAYBACK.equals(intent.getAction())) {
                mPlaybackManager.onPlayInPlayback();
            }
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        // Started on every start command, whether or not playback began.
        mControlNotification.startNotification(mediaSession.getSessionToken());
        // START_STICKY makes the system recreate the service after it is killed, delivering a null
        // intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Media browser clients bind with SERVICE_INTERFACE and get the MediaBrowserServiceCompat
        // binder; every other bind gets MyBinder.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        } else {
            return mBinder;
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Have onRebind called when clients bind again
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSessionManager != null) {
            mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        // Destroyed without a playback stop, the service still ends its timer, session and
        // notification, as onPlaybackStop does.
        if (isTimer) stopTimer();
        // The isActive check skips the release when onPlaybackStop has already deactivated the
        // session.
        if (mediaSession.isActive()) {
            mediaSession.setActive(false);
            mediaSession.release();
            mControlNotification.stopNotification();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the task stops the service unless the last reported state is playing, so
        // paused, buffering or stopped all end it.
        if (mPlaybackState != PlaybackStateCompat.STATE_PLAYING) {
            stopSelf();
        }
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // One fixed root; onLoadChildren ignores parentMediaId and always returns the full station
        // list.
        return new BrowserRoot("_ROOT_", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentMediaId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        List<Radio> radios = RadioLab.get(this).getRadios();
        // Each station's list index becomes its media id, so the third station gets "2"; the name
        // goes into the description and the now-playing text into the title.
        for (int i = 0; i < radios.size(); i++) {
            Radio radio = radios.get(i);
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setDescription(radio.getName())
                    .setTitle(radio.getNowPlay())
                    .setMediaId(Integer.toString(i))
                    .build();
            mediaItems.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(mediaItems);
    }

    // **************************** Methods from PlaybackManager.ServiceCallback ****************************

    @Override
    public void onPlaybackStart() {
        // Starting the service on itself keeps it alive apart from bound clients, and the flag
        // blocks repeat starts until a pause or stop resets it.
        if (!isForegroundService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent service = new Intent(this, PlayerService.class);
                startForegroundService(service);
            } else {
                Intent service = new Intent(this, PlayerService.class);
                startService(service);
            }
            isForegroundService = true;
        }
    }

    @Override
    public void onPlaybackPause(Boolean removeNotification) {
        if (isTimer) stopTimer();
        // From API 26 the notification is detached and kept; below that, removeNotification
        // decides whether it is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(STOP_FOREGROUND_DETACH);
        } else {
            stopForeground(removeNotification);
        }
        isForegroundService = false;
        mControlNotification.updateNotification(mediaSession.getSessionToken(), false);
    }

    @Override
    public void onPlaybackPauseTemporary() {
        mControlNotification.updateNotification(mediaSession.getSessionToken(), false);
    }

    @Override
    public void onPlaybackStop() {
        if (isTimer) stopTimer();
        // Ends the timer, foreground state, session and notification before stopSelf; the released
        // session makes onDestroy skip its own release.
        stopForeground(true);
        isForegroundService = false;
        RadioListActivity.isAppStart = false;
        mediaSession.setActive(false);
        mediaSession.release();
        if (mControlNotification != null) {
            mControlNotification.stopNotification();
        }
        stopSelf();
    }

    @Override
    public void onPlaybackStateUpdated(PlaybackStateCompat newState) {
        mediaSession.setPlaybackState(newState);
        mControlNotification.updateNotification(mediaSession.getSessionToken(), false);
        mPlaybackState = newState.getState();
    }

    @Override
    public void onPlaybackMetadataUpdated(String nowPlay) {
        // The station comes from the stored play preference, not from the session.
        Radio radio = RadioLab.get(this).getRadio(Preferences.getStationPlay(this));
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

        metadataBuilder
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, radio.getName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1);

        // The value "stop" clears artist and title and leaves out the album art.
        if (nowPlay.equals("stop")) {
            metadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "");
        } else {
            metadataBuilder
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeResource(getResources(), radio.getImageResourceId()));

            // Splits at most once on " - ": "Artist - Song - Live" gives artist "Artist" and title
            // "Song - Live", while text without the separator leaves both empty.
            String[] result = nowPlay.split(" - ", 2);
            if (result.length > 1) {
                metadataBuilder
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, result[0])
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, result[1]);
            } else {
                metadataBuilder
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "");
            }
        }
        mediaSession.setMetadata(metadataBuilder.build());
        mControlNotification.updateNotification(mediaSession.getSessionToken(), false);
    }

    @Override
    public void onPlaybackNoInternet() {
        // Updates only a notification that has already started, as the static flag reports.
        if (ControlNotification.isNotificationStart) {
            mControlNotification.updateNotification(mediaSession.getSessionToken(), true);
        }
    }

    private class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            isCasting = true;
            mSessionExtras.putString(CONNECTED_CAST_DEVICE_NAME, session.getCastDevice().getFriendlyName());
            mediaSession.setExtras(mSessionExtras);
            // This local variable shadows the static field, so the static playback keeps its
            // previous player while casting.
            final Playback playback = new CastPlayback(PlayerService.this);
            // Hands the session to the MediaRouter for the Cast route; onSessionEnded clears it.
            mMediaRouter.setMediaSessionCompat(mediaSession);
            mPlaybackManager.switchToPlayback(playback, true);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            isCasting = false;
            mSessionExtras.remove(CONNECTED_CAST_DEVICE_NAME);
            mediaSession.setExtras(mSessionExtras);
            // Pausing first stops any timer, leaves the foreground and refreshes the notification
            // before the player is swapped.
            onPlaybackPause(false);
            // The new player goes into the static field, so the audio effect calls reach it.
            playback = new LocalPlayback(PlayerService.this);
            mMediaRouter.setMediaSessionCompat(null);
            mPlaybackManager.switchToPlayback(playback, false);
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }
    }

    /**
     * All four audio-effect methods forward to the player held in the static field.
     */
    public void manageAudioEffect(Boolean isEnable) {
        playback.manageAudioEffect(isEnable);
    }

    public void changeEqualizer(short equalizerBand, short equalizerLevel) {
        playback.changeEqualizer(equalizerBand, equalizerLevel);
    }

    public void changeBassBoost(int bassBoostLevel) {
        playback.changeBassBoost(bassBoostLevel);
    }

    public void changePreset(short presetPos) {
        playback.changePreset(presetPos);
    }

    public void startTimer(int min) {
        isTimer = true;
        final Intent intentUpdateTimer = new Intent(Preferences.ACTION_UPDATE_TIMER_ICON);
        if (sCountDownTimer != null) sCountDownTimer.cancel();
        // Runs min minutes in milliseconds with a tick each minute: min = 15 gives 900000 ms. Each
        // tick stores the remaining time in timer and broadcasts the icon update.
        sCountDownTimer = new CountDownTimer(min * 60000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer = millisUntilFinished;
                sendBroadcast(intentUpdateTimer);
            }

            @Override
            public void onFinish() {
                isTimer = false;
                sendBroadcast(intentUpdateTimer);
                // Pauses only if playing or buffering when the time runs out; isTimer is cleared
                // and the broadcast sent in every case.
                if (mPlaybackState == PlaybackStateCompat.STATE_PLAYING || mPlaybackState == PlaybackStateCompat.STATE_BUFFERING) {
                    mPlaybackManager.onPauseInPlayback(true);
                }
            }
        }.start();
    }

    public void stopTimer() {
        isTimer = false;
        if (sCountDownTimer != null) sCountDownTimer.cancel();
        // The broadcast lets listeners refresh the timer icon after cancellation.
        sendBroadcast(new Intent(Preferences.ACTION_UPDATE_TIMER_ICON));
    }

    public void startRandom() {
        mPlaybackManager.playRandom();
    }
}
