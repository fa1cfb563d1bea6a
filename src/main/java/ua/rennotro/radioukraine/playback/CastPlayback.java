/*
 * Drives radio playback on a Cast receiver through the current Cast session's RemoteMediaClient.
 * The play and pause methods load a live MP3 stream built from the station saved in preferences.
 * The start method registers a listener whose status updates turn remote player states into
 * PlaybackStateCompat values, and each such change is reported to one callback shared by all
 * instances. Call start before relying on remote updates; stop unregisters the listener. The
 * equalizer, preset, bass and effect methods have empty bodies here.
 */
package ua.rennotro.radioukraine.playback;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import ua.rennotro.radioukraine.Preferences;
import ua.rennotro.radioukraine.R;
import ua.rennotro.radioukraine.Radio;
import ua.rennotro.radioukraine.RadioLab;

public class CastPlayback implements Playback {
    private static final String TAG = "+++CastPlayback";
    /**
     * Static, so a setCallback call on any instance replaces the callback that every instance
     * notifies.
     */
    private static Callback mCallbackPlaybackManager;

    private final Context mContext;
    private final RemoteMediaClient mRemoteMediaClient;
    private final RemoteMediaClient.Callback mRemoteMediaClientListener;

    /**
     * Holds a PlaybackStateCompat constant and stays 0 (STATE_NONE) until play, stop or a status
     * update sets it.
     */
    private int mCastPlaybackState;

    public CastPlayback(final Context context) {
        mContext = context.getApplicationContext();
        final CastSession castSession =
                CastContext.getSharedInstance(mContext).getSessionManager().getCurrentCastSession();
        // The constructor needs a current Cast session to exist; with none, getCurrentCastSession
        // returns null and this line throws a NullPointerException.
        mRemoteMediaClient = castSession.getRemoteMediaClient();
        mRemoteMediaClientListener = new RemoteMediaClientCallbackImpl();
    }

    @Override
    public void start() {
        mRemoteMediaClient.registerCallback(mRemoteMediaClientListener);
    }

    @Override
    public void stop() {
        mRemoteMediaClient.unregisterCallback(mRemoteMediaClientListener);
        // Unregistering before setting STOPPED means a later remote status update cannot overwrite
        // the stopped state this instance reports.
        mCastPlaybackState = PlaybackStateCompat.STATE_STOPPED;

        if (mCallbackPlaybackManager != null) {
            mCallbackPlaybackManager.onPlaybackStatusChanged();
        }
    }

    @Override
    public void play() {
        loadRemoteMedia(true);
        // BUFFERING is reported as soon as the load request is sent, before the receiver confirms;
        // a later status update replaces it with PLAYING or PAUSED.
        mCastPlaybackState = PlaybackStateCompat.STATE_BUFFERING;

        if (mCallbackPlaybackManager != null) {
            mCallbackPlaybackManager.onPlaybackStatusChanged();
        }
    }

    @Override
    public void pause() {
        // With no media session on the receiver, the stream is loaded with autoplay off, so the
        // receiver holds the station loaded but not playing. The local state is not changed here
        // and only follows the next status update.
        if (mRemoteMediaClient.hasMediaSession()) {
            mRemoteMediaClient.pause();
        } else {
            loadRemoteMedia(false);
        }
    }

    @Override
    public void manageAudioEffect(final Boolean disableEqualizer) {
    }

    @Override
    public void changeEqualizer(short bandNumber, short bandLevel) {

    }

    @Override
    public void changePreset(short numberPreset) {

    }

    @Override
    public void changeBassBoost(int level) {

    }

    @Override
    public void setCallback(final Callback callback) {
        mCallbackPlaybackManager = callback;
    }

    @Override
    public int getState() {
        return mCastPlaybackState;
    }

    @Override
    public boolean isConnected() {
        final CastSession castSession = CastContext.getSharedInstance(mContext).getSessionManager().getCurrentCastSession();
        return castSession != null && castSession.isConnected();
    }

    @Override
    public boolean isPlaying() {
        // Returns false whenever the session is gone, even if the client still reports playing.
        return isConnected() && (mRemoteMediaClient.isPlaying());
    }

    @Override
    public long getCurrentStreamPosition() {
        // Always 0, since the stream is live and has no position to track.
        return 0;
    }

    private void loadRemoteMedia(final boolean autoPlay) {
        mRemoteMediaClient.load(buildMediaInfo(), new MediaLoadOptions.Builder().setAutoplay(autoPlay).build());
    }

    private MediaInfo buildMediaInfo() {
        // The station is read from preferences on each load, so calling play after the saved
        // station changes loads the new one.
        final Radio currentRadio = RadioLab.get(mContext).getRadio(Preferences.getStationPlay(mContext));
        final MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        mediaMetadata.putString(MediaMetadata.KEY_ALBUM_TITLE, mContext.getString(R.string.app_name));
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, currentRadio.getName());
        // The image URL is the station's image name plus a .webp suffix; an image name of abc
        // gives .../topfmukr/abc.webp.
        final String URL_images = "https://stations.example/pic/topfmukr/" + currentRadio.getImageName() + ".webp";
        mediaMetadata.addImage(new WebImage(Uri.parse(URL_images)));
        return new MediaInfo.Builder(currentRadio.getURL())
                .setContentType("audio/mpeg")
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(mediaMetadata)
                .build();
    }

    private class RemoteMediaClientCallbackImpl extends RemoteMediaClient.Callback {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            // Each receiver status update runs the state mapping below, which keeps
            // mCastPlaybackState in step with the remote player.
            updatePlaybackState();
        }

        @Override
        public void onMetadataUpdated() {
            super.onMetadataUpdated();
        }
    }

    // Maps the remote player's state onto the local playback state; idle is ignored.
    private void updatePlaybackState() {
        // For example, PLAYER_STATE_PAUSED sets STATE_PAUSED and notifies the callback. IDLE and
        // unknown states keep the previous value and send no notification.
        int state = mRemoteMediaClient.getPlayerState();
        mRemoteMediaClient.getIdleReason();

        switch (state) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                mCastPlaybackState = PlaybackStateCompat.STATE_PLAYING;
                if (mCallbackPlaybackManager != null) {
                    mCallbackPlaybackManager.onPlaybackStatusChanged();
                }
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                mCastPlaybackState = PlaybackStateCompat.STATE_PAUSED;
                if (mCallbackPlaybackManager != null) {
                    mCallbackPlaybackManager.onPlaybackStatusChanged();
                }
                break;
            case MediaStatus.PLAYER_STATE_IDLE:
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                mCastPlaybackState = PlaybackStateCompat.STATE_BUFFERING;
                if (mCallbackPlaybackManager != null) {
                    mCallbackPlaybackManager.onPlaybackStatusChanged();
                }
                break;

            default:
                break;
        }
    }
}
