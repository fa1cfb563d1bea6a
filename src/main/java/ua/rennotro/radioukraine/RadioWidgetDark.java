/*
 * Drives the dark home-screen widget for the current station: station name and icon, a play/pause
 * button, skip buttons, and a status line. onUpdate builds the full views, including every click
 * handler, for each placed widget id. onReceive handles two app broadcasts by merging in only the
 * play/pause button, status text, title and icon, so the onUpdate handlers stay. The no-internet
 * broadcast shows its message at once and schedules a reset to the idle state two seconds later.
 * Both methods read the station from Preferences and the player state from the static fields of
 * PlaybackManager and LocalPlayback.
 */
package ua.rennotro.radioukraine;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.Player;

import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

/**
 *  Implementation of App Widget (dark theme) functionality.
 */
public class RadioWidgetDark extends AppWidgetProvider {

    /**
     * Static so that a later broadcast, possibly handled by another provider instance, can still
     * cancel a pending no-internet reset; holds at most one scheduled reset at a time.
     */
    private static Handler sHandlerRadio;
    private static Runnable sRunnableRadio;
    /**
     * Reassigned at the start of every onReceive and onUpdate; the delayed reset reads it from the
     * instance that scheduled it.
     */
    Radio radio;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Lets AppWidgetProvider dispatch system widget broadcasts first; an update broadcast
        // reaches onUpdate from here, before the action checks below.
        super.onReceive(context, intent);

        int stationPlay = Preferences.getStationPlay(context);
        // Stored values below 1 fall back to station 1; for example, a stored 0 or -1 loads
        // station 1, while 4 loads station 4.
        int stationId = Math.max(stationPlay, 1);
        radio = RadioLab.get(context).getRadio(stationId);

        String action = intent.getAction();

        // Refreshes only the play/pause button, status text, title and icon from the current
        // playback state, and drops a pending no-internet reset that would overwrite it.
        if (Preferences.FILTER_UPDATE_UI.equals(action)) {
            if (sHandlerRadio != null)
                sHandlerRadio.removeCallbacks(sRunnableRadio);
            RemoteViews views =
                    new RemoteViews(context.getPackageName(), R.layout.widget_radio_dark);

            // PlaybackManager state codes: 2 - buffering, 3 - playing
            int playbackState = PlaybackManager.mPlaybackState;
            // Buffering and ready both make the button send pause. They differ only in the text
            // line: buffering shows a fixed string, while ready shows the current stream metadata
            // from LocalPlayback.
            if (playbackState == Player.STATE_BUFFERING) {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_pause);
                views.setTextViewText(R.id.widget_text,
                        context.getString(R.string.state_buffering));
            } else if (playbackState == Player.STATE_READY) {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_pause);
                views.setTextViewText(R.id.widget_text, LocalPlayback.metaData);
            } else {
                // Any other state, such as idle or ended, turns the button into play and shows the
                // app name.
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_play);
                views.setTextViewText(R.id.widget_text,
                        context.getString(R.string.app_name));
            }

            // Title and icon come from the station loaded above, so switching stations updates
            // them on the next broadcast.
            views.setTextViewText(R.id.widget_title, radio.getName());
            views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context,
                    RadioWidgetDark.class);
            // Merges the same views into every placed instance of this widget, not one id, so the
            // handlers set in onUpdate stay.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);

        } else if (Preferences.FILTER_NO_INTERNET.equals(action)) {

            // Shows the no-internet message with a play button right away; the runnable below
            // returns the text to the app name later.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_radio_dark);
            views.setOnClickPendingIntent(R.id.widget_pause,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                            PlaybackStateCompat.ACTION_PLAY));
            views.setImageViewResource(R.id.widget_pause,
                    R.drawable.ic_widget_play);

            // Cancels any earlier reset before the fields are replaced, so repeated broadcasts
            // leave only the newest reset pending.
            if (sHandlerRadio != null)
                sHandlerRadio.removeCallbacks(sRunnableRadio);

            views.setTextViewText(R.id.widget_text,
                    context.getString(R.string.no_internet));

            // Bound to the main looper, so the reset runs on the UI thread even though the
            // receiver's own call has already returned.
            sHandlerRadio = new Handler(Looper.getMainLooper());

            // Builds the same idle views as the final branch of the update path: play button, app
            // name, station title and icon.
            sRunnableRadio = new Runnable() {
                public void run() {
                    RemoteViews widget_views =
                            new RemoteViews(context.getPackageName(), R.layout.widget_radio_dark);
                    widget_views.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                    PlaybackStateCompat.ACTION_PLAY));
                    widget_views.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_play);
                    widget_views.setTextViewText(R.id.widget_text,
                            context.getString(R.string.app_name));

                    // Uses the station read when this broadcast arrived, not one read at the
                    // moment the reset runs.
                    widget_views.setTextViewText(R.id.widget_title, radio.getName());
                    widget_views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

                    // Instruct the widget manager to update the widget
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    ComponentName thisWidget = new ComponentName(context,
                            RadioWidgetDark.class);
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), widget_views);
                }
            };

            // The message stays visible for 2000 ms unless an update-UI broadcast cancels the
            // reset first.
            sHandlerRadio.postDelayed(sRunnableRadio, 2000);

            views.setTextViewText(R.id.widget_title, radio.getName());
            views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context,
                    RadioWidgetDark.class);
            // Pushes the no-internet views now; partial, like the update path, so the skip and
            // activity handlers stay.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
        }
    }

    /**
     * Sets the full set of click handlers for each widget id. The UPDATE_UI and NO_INTERNET paths
     * set only the pause button handler and merge it into these views.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Same station lookup as onReceive; for system update broadcasts, onUpdate runs inside the
        // super.onReceive call there.
        int stationPlay = Preferences.getStationPlay(context);
        int stationId = Math.max(stationPlay, 1);
        radio = RadioLab.get(context).getRadio(stationId);

        // Each id gets its own identical views object and a full update, which replaces anything
        // set earlier by partial updates.
        for (int appWidgetId : appWidgetIds) {

            Intent intentActivity = new Intent(context, RadioListActivity.class);
            int flags;
            // FLAG_IMMUTABLE exists only from API 23; older versions get no extra flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flags = 0;
            }
            // Clear-top brings an existing RadioListActivity forward and drops the activities
            // above it; the intent also carries the update-UI action.
            intentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentActivity.setAction(Preferences.FILTER_UPDATE_UI);
            // Request code 0 and the same intent give the same PendingIntent for every id in the
            // loop.
            PendingIntent pendingIntentActivity = PendingIntent.getActivity(context, 0,
                    intentActivity, flags);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_radio_dark);
            views.setOnClickPendingIntent(R.id.widget_icon, pendingIntentActivity);
            views.setOnClickPendingIntent(R.id.widget_title, pendingIntentActivity);
            // The skip buttons are set only here; the broadcast paths never touch them, so they
            // depend on this full update having run.
            views.setOnClickPendingIntent(R.id.widget_previous,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
            views.setOnClickPendingIntent(R.id.widget_next,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

            // PlaybackManager state codes: 2 - buffering, 3 - playing
            int playbackState = PlaybackManager.mPlaybackState;
            if (playbackState == Player.STATE_BUFFERING) {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_pause);
                views.setTextViewText(R.id.widget_text,
                        context.getString(R.string.state_buffering));
            } else if (playbackState == Player.STATE_READY) {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PAUSE));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_pause);
                views.setTextViewText(R.id.widget_text, LocalPlayback.metaData);
            } else {
                views.setOnClickPendingIntent(R.id.widget_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY));
                views.setImageViewResource(R.id.widget_pause,
                        R.drawable.ic_widget_play);
                views.setTextViewText(R.id.widget_text,
                        context.getString(R.string.app_name));
            }

            // Set last and for every state, so the shown station always matches the stored one
            // after an update.
            views.setTextViewText(R.id.widget_title, radio.getName());
            views.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
