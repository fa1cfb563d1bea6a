/*
 * Plays a radio station's stream with ExoPlayer on Android and reports state changes to a playback
 * manager callback. play() requests audio focus, builds a fresh player whose start buffer comes
 * from preferences, splits the station URL into fallback URLs and calls prepareExoPlayer, which
 * picks an HLS or progressive source, applies audio effects and holds a Wi-Fi lock. The inner
 * player listener copies player state into shared fields. On errors it either retries the same URL
 * within a reconnect window when offline, or moves to the next fallback URL when online. Audio
 * focus changes and becoming-noisy and headset-plug broadcasts pause playback through the
 * callback, or resume it by starting PlayerService. The player, URL list, effects, metadata and
 * bitrate are static, so every instance shares them.
 */
package ua.rennotro.radioukraine.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import ua.rennotro.radioukraine.PlayerService;
import ua.rennotro.radioukraine.PlayerTools;
import ua.rennotro.radioukraine.Preferences;
import ua.rennotro.radioukraine.R;
import ua.rennotro.radioukraine.Radio;
import ua.rennotro.radioukraine.RadioLab;
import ua.rennotro.radioukraine.RadioWidget;
import ua.rennotro.radioukraine.RadioWidgetDark;
import ua.rennotro.radioukraine.RadioWidgetSmall;

public class LocalPlayback implements Playback, AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "+++LocalPlayback";

    /**
     * Sent as the HTTP User-Agent header on every stream request made through mDataSourceFactory.
     */
    private static final String USER_AGENT = "BASS/2.4";
    private final Context mContext;
    private WifiManager.WifiLock mWifiLock;
    /**
     * Last player state seen by the listener, reset to STATE_IDLE by releaseResources; the
     * headset-plug receiver reads it so that plugging in starts playback only when nothing is
     * playing.
     */
    private static int mRadioState = Player.STATE_IDLE;
    /**
     * The listener, focus handler and receivers call this without a null check, so setCallback
     * must run before play().
     */
    private static Callback mCallbackPlaybackManager;
    private final ExoPlayerEventListener mEventListener = new ExoPlayerEventListener();
    private final MyAnalyticsListener mAnalyticsListener = new MyAnalyticsListener();
    /**
     * Wall-clock deadline in milliseconds after which offline retries give up; set by the first
     * failure of a reconnect sequence.
     */
    private long mStopReconnectTime = 0;
    /**
     * Lets getState tell a player released by releaseResources(true) (STOPPED) apart from one
     * never created (NONE).
     */
    private boolean mExoPlayerNullAndStopped = false;
    /**
     * True while buffering or ready; isPlaying depends on it, and it gates ducking, focus pauses,
     * unplug pauses and bass boost changes.
     */
    private boolean mExoPlayerStateIsPlayOrBuffering = false;
    /**
     * Set once the stream reached STATE_READY; offline reconnects are tried only if playback had
     * really started.
     */
    private boolean mExoPlayerStateIsPlaying = false;
    private DataSource.Factory mDataSourceFactory;
    private boolean mIsReceiversRegistered;
    /**
     * Fallback stream URLs of the current station; urlRadioIndex is the one being tried, and
     * onPlayerError advances it.
     */
    private static String[] urlsRadio;
    private static int urlRadioIndex;
    private static AudioManager mAudioManager;
    /**
     * Current stream title; empty when there is none or when the title starts with '{'.
     */
    public static String metaData = "";
    /**
     * Text such as "128 kbit/s", built from a format bitrate of 128000 bps.
     */
    public static String mCurrentBitrate = "";
    private static ExoPlayer mExoPlayer;
    private static Equalizer sEqualizer;
    private static BassBoost sBassBoost;
    /**
     * Records that playback was active when focus was lost for a while, so a later AUDIOFOCUS_GAIN
     * resumes it; cleared on unplug so regaining focus does not restart audio.
     */
    public static boolean sMusicBeforeChangeAudioFocus;
    /**
     * False until the headset-plug receiver has handled its first broadcast.
     */
    private boolean isFirstStart = false;
    /**
     * True when a focus loss was handled by lowering the volume instead of pausing, so the next
     * gain restores volume rather than restarting the service.
     */
    private boolean sIsDuck = false;
    private boolean isPlugReceiver = false;

    /**
     * Keeps the application context, so the instance holds no reference to an activity; the Wi-Fi
     * lock is created only if the Wi-Fi service exists.
     */
    public LocalPlayback(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "rennotro_lock");
            // prepareExoPlayer may acquire several times on retries; a single release must free the lock
            mWifiLock.setReferenceCounted(false);
        }
    }

    /**
     * Turns the bitrate of each new downstream format into display text in mCurrentBitrate.
     */
    private static class MyAnalyticsListener implements AnalyticsListener {
        @Override
        public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
            if (mediaLoadData.trackFormat != null) {
                // Bitrates outside 1..999999 bps are ignored and the old text is kept; e.g. 320000
                // gives "320 kbit/s", while the unset value -1 is skipped.
                if ((mediaLoadData.trackFormat.bitrate > 0) && (mediaLoadData.trackFormat.bitrate < 1000000)) {
                    mCurrentBitrate = (mediaLoadData.trackFormat.bitrate / 1000) + " kbit/s";
                }
            }
        }
    }

    /**
     * Does nothing; playback begins only with play().
     */
    @Override
    public void start() {
    }

    /**
     * Full teardown: player, Wi-Fi lock, receivers, audio focus and effects are all given up.
     */
    @Override
    public void stop() {
        mExoPlayerStateIsPlayOrBuffering = false;
        // With releasePlayer true mExoPlayer becomes null, so getState then reports STATE_STOPPED.
        releaseResources(true);
        // One unregister call removes the noisy receiver from both filters it was registered with.
        unregisterReceiverBecomingNoisy();
        // The plug receiver is registered on its own path, so its flag is checked here;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (isPlugReceiver) {
            mContext.unregisterReceiver(mHeadsetPlugReceiver);
            isPlugReceiver = false;
        }
        if (mAudioManager != null)
            mAudioManager.abandonAudioFocus(this);
        if (sEqualizer != null) sEqualizer.release();
        if (sBassBoost != null) sBassBoost.release();
    }

    @Override
    public void setCallback(Callback callback) {
        mCallbackPlaybackManager = callback;
    }

    @Override
    public long getCurrentStreamPosition() {
        return (mExoPlayer != null ? mExoPlayer.getCurrentPosition() : 0);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public int getState() {
        // With no player the answer depends on whether one was released (STOPPED) or never built
        // (NONE).
        if (mExoPlayer == null) {
            return (mExoPlayerNullAndStopped) ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_NONE;
        }
        int playbackState = mExoPlayer.getPlaybackState();
        // IDLE and ENDED both map to PAUSED, and READY maps to PLAYING only while playWhenReady is
        // set; e.g. READY after pause-by-playWhenReady gives PAUSED.
        switch (playbackState) {
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Player.STATE_READY:
                return mExoPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    @Override
    public boolean isPlaying() {
        // Also true while buffering, since the flag is set in both BUFFERING and READY.
        return mExoPlayer != null && mExoPlayerStateIsPlayOrBuffering;
    }

    @Override
    public void play() {
        // The station comes from the saved selection in preferences.
        Radio radio = RadioLab.get(mContext).getRadio(Preferences.getStationPlay(mContext));
        registerReceiverHeadsetPlugUnplugAndBluetooth();
        // If focus is not granted nothing else runs: the receivers stay registered but no player
        // is built.
        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Clears the Wi-Fi lock, metadata and state flags first; the old player is then
            // released directly and replaced, so each play() starts from a new player.
            releaseResources(false);
            if (mExoPlayer != null) mExoPlayer.release();
            // The buffer preference is in seconds and becomes the buffer needed before playback
            // starts, e.g. 3 gives 3000 ms; the other durations keep library defaults.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                            DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                            Preferences.getBufferSize(mContext) * 1000,
                            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                    .build();
            mExoPlayer = new ExoPlayer.Builder(mContext).setLoadControl(loadControl).build();
            mExoPlayer.addListener(mEventListener);
            mExoPlayer.addAnalyticsListener(mAnalyticsListener);
            // A station may list several fallback stream URLs separated by '@'
            urlsRadio = radio.getURL().split("@");
            // e.g. "A@B" gives two URLs, tried in order from index 0.
            urlRadioIndex = 0;
            // A single URL keeps the library's default connect timeout, since there is nothing to
            // fall back to.
            if (urlsRadio.length == 1) {
                mDataSourceFactory =
                        new DefaultDataSource.Factory(
                                mContext,
                                new DefaultHttpDataSource.Factory()
                                        .setUserAgent(USER_AGENT)
                                        .setAllowCrossProtocolRedirects(true));
            } else {
                // Short connect timeout so that the next fallback URL is tried quickly
                mDataSourceFactory =
                        new DefaultDataSource.Factory(
                                mContext,
                                new DefaultHttpDataSource.Factory()
                                        .setUserAgent(USER_AGENT)
                                        .setConnectTimeoutMs(1000)
                                        .setAllowCrossProtocolRedirects(true));
            }
            // Needs urlsRadio, urlRadioIndex and mDataSourceFactory set above; error retries reuse
            // them.
            prepareExoPlayer();
        }
    }

    /**
     * Stops the player but keeps the instance, so getState reports PAUSED; audio focus and
     * receivers are kept, and the next play() builds a new player anyway.
     */
    @Override
    public void pause() {
        mExoPlayerStateIsPlayOrBuffering = false;
        if (mExoPlayer != null) mExoPlayer.stop();
        releaseResources(false);
    }

    /**
     * Loads urlsRadio[urlRadioIndex] into the current player and starts it; play() and every retry
     * in onPlayerError come through here.
     */
    private void prepareExoPlayer() {
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(urlsRadio[urlRadioIndex]));
        BaseMediaSource mediaSource;
        // Any URL containing "m3u8" is treated as HLS; all others as one progressive stream.
        if (urlsRadio[urlRadioIndex].contains("m3u8")) {
            mediaSource =
                    new HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(mediaItem);
        } else {
            mediaSource =
                    new ProgressiveMediaSource.Factory(mDataSourceFactory).createMediaSource(mediaItem);
        }
        if (mExoPlayer != null) {
            // Built-in effects are used when the equalizer is enabled; otherwise type 1 opens an
            // effect session for the system panel, but only if some activity can show that panel.
            if (Preferences.getEqualizerEnable(mContext)) {
                manageAudioEffect(true);
            } else if (Preferences.getEqualizerType(mContext) == 1) {
                Intent effectIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                ResolveInfo info = mContext.getPackageManager().resolveActivity(effectIntent, 0);
                if (info != null) {
                    effectIntent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
                    int sessionId = mExoPlayer.getAudioSessionId();
                    effectIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, sessionId);
                    effectIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, mContext.getPackageName());
                    effectIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
                    mContext.sendBroadcast(effectIntent);
                }
            }
            mExoPlayer.setMediaSource(mediaSource);
            mExoPlayer.prepare();
            mExoPlayer.play();
        }
        // The lock is not reference counted, so the repeated acquires made on retries still need
        // only one release.
        mWifiLock.acquire();
    }

    /**
     * Returns true only when the saved bass strength was applied; false when there is no effect,
     * strength is unsupported, or setStrength throws.
     */
    private Boolean checkEffectAndIfOkChangeBassBoost() {
        if (sBassBoost != null && sBassBoost.getStrengthSupported()) {
            try {
                sBassBoost.setStrength((short) Preferences.getBassBoost(mContext));
            } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void changeBassBoost(int bassBoostValues) {
        // Changes apply only while playing or buffering; otherwise the value takes effect when
        // manageAudioEffect next reads preferences.
        if (isPlaying()) {
            if (sBassBoost != null && sBassBoost.getStrengthSupported()) {
                try {
                    sBassBoost.setStrength((short) bassBoostValues);
                } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void changeEqualizer(short band, short level) {
        // Session id 0 means the player has no audio session yet; the band is set on the Equalizer
        // made for that session by manageAudioEffect.
        if (mExoPlayer != null && mExoPlayer.getAudioSessionId() != 0) {
            try {
                sEqualizer.setBandLevel(band, level);
            } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void changePreset(short preset) {
        // The preset index refers to the Equalizer's own preset list; errors are logged and
        // ignored.
        if (sEqualizer != null) {
            try {
                sEqualizer.usePreset(preset);
            } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void manageAudioEffect(Boolean enableEqualizer) {
        // Does nothing until the player has an audio session, because effects attach to that
        // session id.
        if (mExoPlayer != null && mExoPlayer.getAudioSessionId() != 0) {
            // Effects are released and rebuilt on each enable so they attach to the current
            // player's session rather than an old one.
            if (enableEqualizer) {
                if (sEqualizer != null) sEqualizer.release();
                if (sBassBoost != null) sBassBoost.release();
                sEqualizer = new Equalizer(0, mExoPlayer.getAudioSessionId());
                sEqualizer.setEnabled(true);
                sBassBoost = new BassBoost(0, mExoPlayer.getAudioSessionId());
                sBassBoost.setEnabled(true);
                // Saved band levels are applied only when bass boost worked; otherwise the system
                // effect session is closed instead.
                if (checkEffectAndIfOkChangeBassBoost()) {
                    ArrayList<Integer> deviceGain = Preferences.getEqualizerValues(mContext);
                    // The list position is used as the band number, e.g. entry 2 sets band 2.
                    for (short i = 0; i < deviceGain.size(); i++) {
                        int level = deviceGain.get(i);
                        changeEqualizer(i, (short) level);
                    }
                } else {
                    Intent close = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
                    close.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, mExoPlayer.getAudioSessionId());
                    close.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, mContext.getPackageName());
                    mContext.sendBroadcast(close);
                }

            } else {
                if (sEqualizer != null) sEqualizer.release();
                if (sBassBoost != null) sBassBoost.release();
            }
        }
    }

    /**
     * Always drops the Wi-Fi lock and resets the state, metadata, bitrate and reconnect flags,
     * including static fields of PlaybackManager; with releasePlayer true it also closes the
     * external effect session and discards the player.
     */
    private void releaseResources(boolean releasePlayer) {
        if (releasePlayer && mExoPlayer != null) {
            if (Preferences.getEqualizerType(mContext) == 1) {
                Intent closeAudioEffect = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
                // The session id is read before release, since the close broadcast needs it.
                closeAudioEffect.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, mExoPlayer.getAudioSessionId());
                closeAudioEffect.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, mContext.getPackageName());
                mContext.sendBroadcast(closeAudioEffect);
            }
            mExoPlayer.stop();
            mExoPlayer.release();
            mExoPlayer.removeListener(mEventListener);
            mExoPlayer.removeAnalyticsListener(mAnalyticsListener);
            mExoPlayer = null;
            mExoPlayerNullAndStopped = true;
        }
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        mRadioState = Player.STATE_IDLE;
        PlaybackManager.mPlaybackState = Player.STATE_IDLE;
        metaData = "";
        mCurrentBitrate = "";
        mExoPlayerStateIsPlaying = false;
        // Clearing this means the next offline failure starts a new reconnect window.
        PlaybackManager.isReconnect = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // After a duck the volume is restored; after a pause playback restarts through
                // PlayerService, started in the foreground on Android O and later.
                if (sMusicBeforeChangeAudioFocus) {
                    sMusicBeforeChangeAudioFocus = false;
                    if (sIsDuck) {
                        sIsDuck = false;
                        mExoPlayer.setVolume(1.0f);
                    } else {
                        Intent intent = new Intent(mContext, PlayerService.class);
                        intent.setAction(PlayerService.ACTION_PLAYBACK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            mContext.startForegroundService(intent);
                        else mContext.startService(intent);
                    }
                }
                break;
            // Lowers volume to 10% instead of pausing, and remembers to restore it on gain.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    sMusicBeforeChangeAudioFocus = true;
                    sIsDuck = true;
                    mExoPlayer.setVolume(0.1f);
                }
                break;
            // A short loss pauses without a full stop (false) and sets the flag so the next gain
            // resumes.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) {
                    sMusicBeforeChangeAudioFocus = true;
                    mCallbackPlaybackManager.onPauseInPlayback(false);
                }
                break;
            // A permanent loss pauses with true and leaves the flag unset, so a later gain does
            // not resume.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isPlaying()) {
                    mCallbackPlaybackManager.onPauseInPlayback(true);
                }
                break;
        }
    }

    private final class ExoPlayerEventListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            // The state is stored before the callback, so code reacting to it sees the new value.
            mRadioState = state;
            mCallbackPlaybackManager.onPlaybackStatusChanged();
            switch (state) {
                // On IDLE the effects are released and the marker "stop" is sent in place of a
                // title.
                case Player.STATE_IDLE:
                    if (sEqualizer != null) sEqualizer.release();
                    if (sBassBoost != null) sBassBoost.release();
                    mExoPlayerStateIsPlayOrBuffering = false;
                    metaData = "";
                    mCurrentBitrate = "";
                    mCallbackPlaybackManager.onPlaybackMetadataChanged("stop");
                    break;
                case Player.STATE_BUFFERING:
                    mExoPlayerStateIsPlayOrBuffering = true;
                    mCallbackPlaybackManager.onPlaybackMetadataChanged("");
                    break;
                // READY ends any reconnect sequence and repeats the current title to the manager.
                case Player.STATE_READY:
                    mExoPlayerStateIsPlayOrBuffering = true;
                    mExoPlayerStateIsPlaying = true;
                    PlaybackManager.isReconnect = false;
                    mCallbackPlaybackManager.onPlaybackMetadataChanged(metaData);
                // READY falls through to default, which only breaks.
                default:
                    break;
            }
        }
        @Override
        public void onPlayerError(final PlaybackException e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Log.d(TAG, "onPlayerError == " + sw.toString());
            Log.d(TAG, "onPlayerError! error.type = " + e.getErrorCodeName());
            if (!PlayerTools.isOnline(mContext)) {
                // Offline retries need playback to have reached READY and reconnect enabled;
                // otherwise it gives up at once.
                if (mExoPlayerStateIsPlaying && Preferences.getIsNeedReconnect(mContext)) {
                    if (!PlaybackManager.isReconnect) {
                        PlaybackManager.isReconnect = true;
                        // The reconnect preference is in minutes, hence 60000 ms per unit.
                        mStopReconnectTime = System.currentTimeMillis() + (Preferences.getReconnectTimeSize(mContext) * 60000L);
                        prepareExoPlayer();
                    } else {
                        if (System.currentTimeMillis() < mStopReconnectTime) {
                            prepareExoPlayer();
                        } else {
                            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                            mCallbackPlaybackManager.onPauseInPlayback(true);
                            mCallbackPlaybackManager.onPlaybackStatusChanged();
                            // Each give-up path pauses through the callback, refreshes status and
                            // then fully releases the player.
                            releaseResources(true);
                        }
                    }
                } else {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    mCallbackPlaybackManager.onPauseInPlayback(true);
                    mCallbackPlaybackManager.onPlaybackStatusChanged();
                    releaseResources(true);
                }
            } else {
                // Online but the stream failed: try the next fallback URL
                urlRadioIndex++;
                if (urlRadioIndex < urlsRadio.length) {
                    prepareExoPlayer();
                } else {
                    Toast.makeText(mContext, R.string.server_unavailable, Toast.LENGTH_SHORT).show();
                    mCallbackPlaybackManager.onPauseInPlayback(true);
                    mCallbackPlaybackManager.onPlaybackStatusChanged();
                    releaseResources(true);
                }
            }
        }
        @Override
        public void onMetadata(final Metadata metadata) {
            for (int i = 0; i < metadata.length(); i++) {
                final Metadata.Entry entry = metadata.get(i);
                if (entry instanceof IcyInfo) {
                    IcyInfo icyInfo = (IcyInfo) entry;
                    if ((icyInfo.title != null) && !icyInfo.title.startsWith("{")) {
                        metaData = icyInfo.title;
                    } else metaData = "";
                    mCallbackPlaybackManager.onPlaybackMetadataChanged(metaData);
                    // UI refresh broadcasts, to the app and to each of the three widget providers,
                    // are sent only when PlaybackManager reports READY.
                    if (PlaybackManager.mPlaybackState == Player.STATE_READY) {
                        Intent intent = new Intent(Preferences.FILTER_UPDATE_UI);
                        mContext.sendBroadcast(intent);
                        intent = new Intent(mContext, RadioWidget.class);
                        intent.setAction(Preferences.FILTER_UPDATE_UI);
                        mContext.sendBroadcast(intent);
                        intent = new Intent(mContext, RadioWidgetDark.class);
                        intent.setAction(Preferences.FILTER_UPDATE_UI);
                        mContext.sendBroadcast(intent);
                        intent = new Intent(mContext, RadioWidgetSmall.class);
                        intent.setAction(Preferences.FILTER_UPDATE_UI);
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        }
    }

    /**
     * Registers one receiver for both noisy and close-session actions, only once; the plug
     * receiver is considered only on that first registration and only if its preference is on.
     */
    private void registerReceiverHeadsetPlugUnplugAndBluetooth() {
        if (!mIsReceiversRegistered) {
            mContext.registerReceiver(mBecomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            mContext.registerReceiver(mBecomingNoisyReceiver, new IntentFilter(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION));
            mIsReceiversRegistered = true;
            if (Preferences.getHeadphonesPlug(mContext) && !isPlugReceiver) {
                mContext.registerReceiver(mHeadsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
                isPlugReceiver = true;
            }
        }
    }

    /**
     * Only the noisy receiver is removed here; stop() removes the plug receiver.
     */
    private void unregisterReceiverBecomingNoisy() {
        if (mIsReceiversRegistered) {
            mIsReceiversRegistered = false;
            mContext.unregisterReceiver(mBecomingNoisyReceiver);
        }
    }

    private final BroadcastReceiver mBecomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The non-short-circuit & evaluates the preference on every broadcast; a pause happens
            // only for the noisy action with unplug pausing enabled.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) & Preferences.getHeadphonesUnplug(mContext)) {
                // Cleared so that a later focus gain does not restart audio after an unplug.
                sMusicBeforeChangeAudioFocus = false;
                if (isPlaying()) {
                    mCallbackPlaybackManager.onPauseInPlayback(true);
                }
            } else if (AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION.equals(intent.getAction())) {
                // Another app closed the effect session: recreate our own effects
                if (sEqualizer != null) sEqualizer.release();
                if (sBassBoost != null) sBassBoost.release();
                // Effects are rebuilt only when the player has a session; saved bass and band
                // levels are then reapplied, bass only while playing.
                if (mExoPlayer != null && mExoPlayer.getAudioSessionId() != 0) {
                    sEqualizer = new Equalizer(0, mExoPlayer.getAudioSessionId());
                    sEqualizer.setEnabled(true);
                    sBassBoost = new BassBoost(0, mExoPlayer.getAudioSessionId());
                    sBassBoost.setEnabled(true);
                }
                changeBassBoost(Preferences.getBassBoost(mContext));
                ArrayList<Integer> deviceGain = Preferences.getEqualizerValues(mContext);
                for (short i = 0; i < deviceGain.size(); i++) {
                    int level = deviceGain.get(i);
                    changeEqualizer(i, (short) level);
                }
            }
        }
    };

    private final BroadcastReceiver mHeadsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // State extra 1 means plugged in; playback starts only with the preference on,
                // nothing playing, and the first broadcast already handled.
                if (intent.getIntExtra("state", -1) == 1) {
                    if (Preferences.getHeadphonesPlug(context) && (mRadioState == Player.STATE_IDLE) && isFirstStart) {
                        Intent plug = new Intent(context, PlayerService.class);
                        plug.setAction(PlayerService.ACTION_PLAYBACK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(plug);
                        else context.startService(plug);
                    }
                }
            }
            // The sticky broadcast delivered on registration is skipped
            isFirstStart = true;
        }
    };
}
