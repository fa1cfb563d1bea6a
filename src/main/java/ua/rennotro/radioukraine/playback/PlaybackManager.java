/*
 * Connects media session commands, backend events and the hosting service. Session callbacks and
 * public handle methods drive the current Playback and then notify the ServiceCallback. Backend
 * events come back through the Playback.Callback methods, which publish a PlaybackStateCompat and
 * broadcast refresh intents to the UI and three widget classes. The backend can be swapped while
 * its state is carried over. A random mode walks a shuffled list of station IDs on a static
 * CountDownTimer and starts a new round when the timer finishes. Random state and the mirrored
 * player state are static, so every instance shares them.
 */
package ua.rennotro.radioukraine.playback;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.google.android.exoplayer2.Player;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import ua.rennotro.radioukraine.PlayerTools;
import ua.rennotro.radioukraine.Preferences;
import ua.rennotro.radioukraine.RadioLab;
import ua.rennotro.radioukraine.RandomActivity;
import ua.rennotro.radioukraine.RadioWidget;
import ua.rennotro.radioukraine.RadioWidgetDark;
import ua.rennotro.radioukraine.RadioWidgetSmall;

public class PlaybackManager implements Playback.Callback {

    private static final String TAG = "+++PlaybackManager";

    /**
     * Built once for the class; the three widget intents below are static too but are rebuilt by
     * every constructor call, so the newest manager's context owns them.
     */
    private static Intent intentUpdateUI = new Intent(Preferences.FILTER_UPDATE_UI);
    private static Intent intentUpdateWidget;
    private static Intent intentUpdateWidgetBlack;
    private static Intent intentUpdateWidgetSmall;
    private ServiceCallback mServiceCallback;
    private Context mContext;
    private MyMediaSessionCallback mMediaSessionCallback;
    private boolean isFirstStart = false;
    private Playback mPlayback;

    /**
     * Mirror of the backend state in ExoPlayer Player constants, refreshed only by
     * updatePlaybackStateInService.
     */
    public static int mPlaybackState = Player.STATE_IDLE;

    public static boolean isReconnect = false;
    /**
     * Set by playRandom and cleared by stopRandom; decides whether skip commands step to a
     * neighbour station or start a new random round.
     */
    public static boolean isRandom = false;
    /**
     * Static, so a new round or a stop cancels whichever timer is running, even one started by
     * another instance.
     */
    private static CountDownTimer sRandomTimer;
    private List<Integer> mRadios;

    /**
     * Last station ID chosen by random mode, starting at 0; used to keep a new round from opening
     * with the same station.
     */
    private static int sLastRandomStationID = 0;

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mMediaSessionCallback;
    }

    /**
     * Bitmask published with every state update, so the session always advertises the same set of
     * commands.
     */
    private long getAvailableActions() {
        long actions =
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                        PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                ;
        return actions;
    }

    /**
     * Registers itself as the backend's callback so backend events return here, and targets each
     * widget intent explicitly at one widget class with the UI update action.
     */
    public PlaybackManager(ServiceCallback serviceCallback, Context context, Playback playback) {
        this.mServiceCallback = serviceCallback;
        this.mContext = context;
        mMediaSessionCallback = new MyMediaSessionCallback();
        mPlayback = playback;
        mPlayback.setCallback(this);

        intentUpdateWidget = new Intent(mContext, RadioWidget.class);
        intentUpdateWidget.setAction(Preferences.FILTER_UPDATE_UI);
        intentUpdateWidgetBlack = new Intent(mContext, RadioWidgetDark.class);
        intentUpdateWidgetBlack.setAction(Preferences.FILTER_UPDATE_UI);
        intentUpdateWidgetSmall = new Intent(mContext, RadioWidgetSmall.class);
        intentUpdateWidgetSmall.setAction(Preferences.FILTER_UPDATE_UI);
    }

    /**
     * Play, pause and stop end random mode first. Skip commands in random mode start a new random
     * round instead of moving to a neighbour station.
     */
    public class MyMediaSessionCallback extends MediaSessionCompat.Callback {

        @Override
        public boolean onMediaButtonEvent(Intent intent){
            // Keeps the library's default handling of media button intents.
            return super.onMediaButtonEvent(intent);
        }

        @Override
        public void onPlay() {
            if (isRandom) stopRandom();
            handlePlayRequest();
        }

        @Override
        public void onPause() {
            if (isRandom) stopRandom();
            handlePauseRequest();
        }

        @Override
        public void onSkipToNext() {
            if (!isRandom) {
                // The station selection is changed first, and the play request then starts
                // playback.
                PlayerTools.nextRadio(mContext);
                handlePlayRequest();
            } else {
                playRandom();
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (!isRandom) {
                PlayerTools.previousRadio(mContext);
                handlePlayRequest();
            } else {
                playRandom();
            }
        }

        @Override
        public void onStop() {
            if (isRandom) stopRandom();
            handleStopRequest(null);
        }
    }

    /**
     * The service is told about the start before the backend is asked to play.
     */
    public void handlePlayRequest() {
        mServiceCallback.onPlaybackStart();
        mPlayback.play();
    }

    /**
     * Pauses the backend, then notifies the service with false as its isUser argument.
     */
    public void handlePauseRequest() {
        mPlayback.pause();
        mServiceCallback.onPlaybackPause(false);
    }

    /**
     * Stops the backend, then tells the service; the withError argument is not read.
     */
    public void handleStopRequest(String withError) {
        mPlayback.stop();
        mServiceCallback.onPlaybackStop();
    }

    /**
     * Republishes the session state with no error, then broadcasts the UI refresh to the generic
     * filter and to each widget.
     */
    public void onPlaybackStatusChanged() {
        updatePlaybackStateInService(null);
        mContext.sendBroadcast(intentUpdateUI);
        mContext.sendBroadcast(intentUpdateWidget);
        mContext.sendBroadcast(intentUpdateWidgetBlack);
        mContext.sendBroadcast(intentUpdateWidgetSmall);
    }

    public void onPlaybackMetadataChanged(String data) {
        mServiceCallback.onPlaybackMetadataUpdated(data);
    }

    /**
     * A user pause ends random mode and takes the full pause path. Any other pause only pauses the
     * backend and reports it as temporary, so the random timer keeps running.
     */
    public void onPauseInPlayback(Boolean isUser) {
        if (isUser) {
            stopRandom();
            handlePauseRequest();
        } else {
            mPlayback.pause();
            mServiceCallback.onPlaybackPauseTemporary();
        }
    }

    /**
     * Resumes the backend directly, without notifying the service.
     */
    public void onPlayInPlayback() {
        mPlayback.play();
    }

    /**
     * The mirror is set from the backend state before an error overrides it. Example: backend
     * BUFFERING with error "x" leaves mPlaybackState at Player.STATE_BUFFERING, while the session
     * gets STATE_ERROR with that message. Position is always 0 and speed 1.
     */
    public void updatePlaybackStateInService(String error) {
        int state;
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setActions(
                getAvailableActions());
        state = mPlayback.getState();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            mPlaybackState = Player.STATE_READY;
        } else  if (state == PlaybackStateCompat.STATE_BUFFERING) {
            mPlaybackState = Player.STATE_BUFFERING;
        } else {
            mPlaybackState = Player.STATE_IDLE;
        }
        if (error != null) {
            stateBuilder.setErrorMessage(0, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        stateBuilder.setState(state, 0, 1, SystemClock.elapsedRealtime());
        mServiceCallback.onPlaybackStateUpdated(stateBuilder.build());
    }


    /**
     * Tells the service, then broadcasts the no-internet action to the generic filter and
     * explicitly to each widget class.
     */
    private void noInternet() {
        mServiceCallback.onPlaybackNoInternet();
        Intent intentNoInternet = new Intent(Preferences.FILTER_NO_INTERNET);
        Intent intentNoInternetWidget = new Intent(mContext, RadioWidget.class);
        intentNoInternetWidget.setAction(Preferences.FILTER_NO_INTERNET);
        Intent intentNoInternetWidgetBlack = new Intent(mContext, RadioWidgetDark.class);
        intentNoInternetWidgetBlack.setAction(Preferences.FILTER_NO_INTERNET);
        Intent intentNoInternetWidgetSmall = new Intent(mContext, RadioWidgetSmall.class);
        intentNoInternetWidgetSmall.setAction(Preferences.FILTER_NO_INTERNET);

        mContext.sendBroadcast(intentNoInternet);
        mContext.sendBroadcast(intentNoInternetWidget);
        mContext.sendBroadcast(intentNoInternetWidgetBlack);
        mContext.sendBroadcast(intentNoInternetWidgetSmall);
    }

    /**
     * A null argument throws before the old backend is touched. The old state is read before stop,
     * and the new backend gets this callback and is started before it becomes current. Example:
     * old PLAYING with resumePlaying false leaves the new backend paused.
     */
    public void switchToPlayback(Playback playback, boolean resumePlaying) {
        if (playback == null) {
            throw new IllegalArgumentException("Playback cannot be null");
        }
        final int oldState = mPlayback.getState();
        mPlayback.stop();
        playback.setCallback(this);
        playback.start();
        mPlayback = playback;
        // STATE_NONE carries nothing over; unlisted states are only logged.
        if (oldState != PlaybackStateCompat.STATE_NONE)
            switch (oldState) {
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_CONNECTING:
                case PlaybackStateCompat.STATE_PAUSED:
                    // mPlayback already refers to the new backend here, so the pause applies to
                    // it.
                    mPlayback.pause();
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    if (resumePlaying) {
                        playback.play();
                    } else {
                        playback.pause();
                    }
                    break;
                default:
                    Log.d(TAG, "Default called. Old state is " + oldState);
            }
    }

    /**
     * Same hand-over as switchToPlayback, except the old backend is not stopped.
     */
    public void resumedCastPlayback(Playback playback, boolean resumePlaying) {
        if (playback == null) {
            throw new IllegalArgumentException("Playback cannot be null");
        }
        final int oldState = mPlayback.getState();
        playback.setCallback(this);
        playback.start();
        mPlayback = playback;
        if (oldState != PlaybackStateCompat.STATE_NONE)
            switch (oldState) {
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_CONNECTING:
                case PlaybackStateCompat.STATE_PAUSED:
                    mPlayback.pause();
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    if (resumePlaying) {
                        playback.play();
                    } else {
                        playback.pause();
                    }
                    break;
                default:
                    Log.d(TAG, "Default called. Old state is " + oldState);
            }
    }

    /**
     * Each call reloads the station IDs and reads the interval in minutes. The timer runs one
     * interval per station plus 5000 ms and ticks once per interval. Example: 3 stations at 2
     * minutes gives 365000 ms in total with ticks every 120000 ms.
     */
    public void playRandom() {
        isRandom = true;
        mRadios = RadioLab.get(mContext).getRadiosIdForRandomPlay();
        if (mRadios.size() > 0) {
            int minute;
            String randomInterval = Preferences.getRandomInterval(mContext);
            // The first space-separated token of the preference is the interval in minutes; an
            // empty preference means the default interval.
            if (!randomInterval.equals(""))
                minute = Integer.parseInt(randomInterval.split(" ")[0]);
            else
                minute = RandomActivity.DEFAULT_RANDOM_INTERVAL;
            Collections.shuffle(mRadios, new Random());
            // Reshuffle so the last random station is not played first again
            while (mRadios.get(0) == sLastRandomStationID & mRadios.size() > 1) {
                Collections.shuffle(mRadios);
            }
            // Cancels any earlier round before the static reference is replaced.
            if (sRandomTimer != null) sRandomTimer.cancel();
            sRandomTimer = new CountDownTimer(mRadios.size() * minute * 60 * 1000 + 5000, minute * 60 * 1000) {
                // Counts ticks; it advances even when a tick changes nothing, so a skipped tick
                // also skips that station.
                int i = 0;

                public void onTick(long millisUntilFinished) {
                    // While that flag is set, the tick is spent without changing station.
                    if (!LocalPlayback.sMusicBeforeChangeAudioFocus) {
                        if (i < mRadios.size()) {
                            // When offline, the station is not changed and a no-internet notice
                            // goes out instead.
                            if (PlayerTools.isOnline(mContext)) {
                                sLastRandomStationID = mRadios.get(i);
                                // Stores the station as current and broadcasts the change before
                                // the play request, so the new selection is in place when playback
                                // starts.
                                Preferences.setStationPlay(mContext, sLastRandomStationID);
                                mContext.sendBroadcast(new Intent(Preferences.FILTER_RADIO_CHANGES));
                                handlePlayRequest();

                            } else {
                                noInternet();
                            }
                        }
                    }
                    i++;
                }

                // Starts a new shuffled round, which avoids opening with the station played last,
                // unless the list is empty.
                public void onFinish() {
                    if (mRadios.size() == 0) {
                        stopRandom();
                    } else {
                        playRandom();
                    }
                }
            }.start();
        } else {
            // With no stations to pick from, random mode ends at once.
            stopRandom();
        }
    }

    /**
     * Cancels the timer if one exists, clears the flag and asks listeners to refresh the random
     * icon; it also works when random mode is not running.
     */
    private void stopRandom() {
        if (sRandomTimer != null) sRandomTimer.cancel();
        isRandom = false;
        mContext.sendBroadcast(new Intent(Preferences.ACTION_UPDATE_RANDOM_ICON));
    }


    /**
     * Implemented by the hosting service to receive transport, state, metadata and connectivity
     * notifications from the manager.
     */
    public interface ServiceCallback {
        void onPlaybackStart();

        void onPlaybackStop();

        void onPlaybackNoInternet();

        void onPlaybackStateUpdated(PlaybackStateCompat newState);

        void onPlaybackMetadataUpdated(String data);

        void onPlaybackPauseTemporary();

        void onPlaybackPause(Boolean isUser);
    }
}
