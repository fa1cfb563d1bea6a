/*
 * Drives the small home-screen widget: a station icon plus a play/pause button, both of which
 * toggle playback. onUpdate and the two app broadcasts build the whole views object each time and
 * replace it, because this widget keeps no handlers that must survive between updates. The
 * no-internet broadcast, unlike the update-UI one, always shows the play state and also schedules
 * a second identical replace two seconds later. The station comes from Preferences and the player
 * state from PlaybackManager.
 */
package ua.rennotro.radioukraine;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.Player;

import ua.rennotro.radioukraine.playback.PlaybackManager;

/**
 * Implementation of App Widget (small size) functionality.
 */
public class RadioWidgetSmall extends AppWidgetProvider {

    /**
     * Static so that a later broadcast handled by another instance can cancel the scheduled reset;
     * at most one reset is pending at a time.
     */
    private static Handler sHandlerRadio;
    private static Runnable sRunnableRadio;
    /**
     * Set at the start of every onReceive and onUpdate; the delayed reset reads it from the
     * instance that posted it.
     */
    Radio radio;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // System widget broadcasts are handled here first, and an update broadcast reaches
        // onUpdate through this call.
        super.onReceive(context, intent);

        int stationPlay = Preferences.getStationPlay(context);
        // Values below 1 fall back to station 1; for example, 0 maps to 1 and 5 stays 5.
        int stationId = Math.max(stationPlay, 1);
        radio = RadioLab.get(context).getRadio(stationId);

        String action = intent.getAction();

        if (Preferences.FILTER_UPDATE_UI.equals(action)) {
            // A pending no-internet reset would overwrite this state.
            if (sHandlerRadio != null)
                sHandlerRadio.removeCallbacks(sRunnableRadio);
            RemoteViews views =
                    new RemoteViews(context.getPackageName(), R.layout.widget_radio_small);

            // PlaybackManager state codes: 2 - buffering, 3 - playing
            int playbackState = PlaybackManager.mPlaybackState;
            // Any state other than buffering or ready (for example, idle) shows play. Buffering
            // and ready both show pause, so a buffering stream can still be stopped.
            if (playbackState != Player.STATE_BUFFERING && playbackState != Player.STATE_READY) {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY));
                // The icon gets the same action as the button, so tapping the icon toggles
                // playback too.
                views.setOnClickPendingIntent(R.id.widget_icon,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_play);
            } else {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setOnClickPendingIntent(R.id.widget_icon,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_pause);
            }

            // The small layout shows no title or status text; only the icon reflects the station.
            views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context,
                    RadioWidgetSmall.class);
            // The update by component replaces the views of every placed instance, so each handler
            // this widget needs must be set above.
            appWidgetManager.updateAppWidget(thisWidget, views);

        } else if (Preferences.FILTER_NO_INTERNET.equals(action)) {

            // No connection: both the button and the icon are set to play.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_radio_small);
            views.setOnClickPendingIntent(R.id.widget_pause,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                            PlaybackStateCompat.ACTION_PLAY));
            views.setOnClickPendingIntent(R.id.widget_icon,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                            PlaybackStateCompat.ACTION_PLAY));
            views.setImageViewResource(R.id.widget_pause,
                    R.drawable.ic_widget_play);

            // Clears the previous reset before the static fields are reassigned, so only the
            // newest one stays scheduled.
            if (sHandlerRadio != null)
                sHandlerRadio.removeCallbacks(sRunnableRadio);

            // The main looper runs the reset on the UI thread after this broadcast has finished.
            sHandlerRadio = new Handler(Looper.getMainLooper());

            // Rebuilds the same play-state views as the immediate update below; the small layout
            // has no text to restore.
            sRunnableRadio = new Runnable() {
                public void run() {
                    RemoteViews widget_views =
                            new RemoteViews(context.getPackageName(), R.layout.widget_radio_small);
                    widget_views.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                    PlaybackStateCompat.ACTION_PLAY));
                    widget_views.setOnClickPendingIntent(R.id.widget_icon,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                    PlaybackStateCompat.ACTION_PLAY));
                    widget_views.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_play);

                    widget_views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

                    // Instruct the widget manager to update the widget
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    ComponentName thisWidget = new ComponentName(context,
                            RadioWidgetSmall.class);
                    appWidgetManager.updateAppWidget(thisWidget, widget_views);
                }
            };

            // Runs after 2000 ms unless an update-UI broadcast removes it first.
            sHandlerRadio.postDelayed(sRunnableRadio, 2000);

            views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context,
                    RadioWidgetSmall.class);
            // Applies the play state to every instance at once.
            appWidgetManager.updateAppWidget(thisWidget, views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Same lookup and fallback to station 1 as in onReceive.
        int stationPlay = Preferences.getStationPlay(context);
        int stationId = Math.max(stationPlay, 1);
        radio = RadioLab.get(context).getRadio(stationId);

        for (int appWidgetId : appWidgetIds) {

            // Builds a fresh views object per id with the same click actions as the update-UI
            // path.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_radio_small);

            // PlaybackManager state codes: 2 - buffering, 3 - playing
            int playbackState = PlaybackManager.mPlaybackState;
            if (playbackState != Player.STATE_BUFFERING && playbackState != Player.STATE_READY) {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY));
                views.setOnClickPendingIntent(R.id.widget_icon,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_play);
            } else {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setOnClickPendingIntent(R.id.widget_icon,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_pause);
            }

            views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
