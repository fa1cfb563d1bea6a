/*
 * Drives the home-screen widget from the shared playback state. onUpdate builds the full view for
 * each widget instance: the icon and title open RadioListActivity, and the previous, play/pause
 * and next buttons send media button intents. onReceive first lets the base class dispatch the
 * standard widget callbacks. It then answers FILTER_UPDATE_UI with a partial update of the play
 * button, status text, title and icon, and FILTER_NO_INTERNET with a short-lived message that a
 * delayed task replaces with the idle state. The static handler and runnable let a later broadcast
 * cancel a restore that is still pending.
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

public class RadioWidget extends AppWidgetProvider {
    /**
     * Static because the system may create a new provider object for each broadcast, and an
     * instance field would not reach a restore posted by an earlier one.
     */
    private static Handler sHandlerRadio;
    private static Runnable sRunnableRadio;

    /**
     * The station shown, looked up again at the start of onReceive and onUpdate; the delayed
     * restore reads it from the instance that posted it.
     */
    Radio radio;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget actions such as update to onUpdate; the custom
        // actions handled below are not among them.
        super.onReceive(context, intent);

        int radioId = Preferences.getStationPlay(context);
        // A stored id below 1 falls back to station 1, so 0 or -1 becomes 1 and the widget always
        // has a station to show.
        radioId = (radioId < 1) ? 1 : radioId;
        radio = RadioLab.get(context).getRadio(radioId);
        String action = intent.getAction();

        if (Preferences.FILTER_UPDATE_UI.equals(action)) {

            RemoteViews widgetView = new RemoteViews(context.getPackageName(),
                    R.layout.widget_radio);

            // Only the play button, status text, title and icon are set here. The views are merged
            // into every instance, so the handlers set in onUpdate stay. A pending no-internet
            // restore is dropped, so it cannot overwrite this state.
            if (sHandlerRadio != null) {
                sHandlerRadio.removeCallbacks(sRunnableRadio);
            }
            // Ready and buffering both show a pause button, with the metadata for ready and a
            // status string for buffering. Every other state shows a play button and the app name.
            switch (PlaybackManager.mPlaybackState) {
                case Player.STATE_READY:
                    widgetView.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    context, PlaybackStateCompat.ACTION_PAUSE));
                    widgetView.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_pause);
                    widgetView.setTextViewText(R.id.widget_text, LocalPlayback.metaData);
                    break;
                case Player.STATE_BUFFERING:
                    widgetView.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    context, PlaybackStateCompat.ACTION_PAUSE));
                    widgetView.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_pause);
                    widgetView.setTextViewText(R.id.widget_text,
                            context.getString(R.string.state_buffering));
                    break;
                default:
                    widgetView.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    context, PlaybackStateCompat.ACTION_PLAY));
                    widgetView.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_play);
                    widgetView.setTextViewText(R.id.widget_text,
                            context.getString(R.string.app_name));
                    break;
            }

            widgetView.setTextViewText(R.id.widget_title, radio.getName());
            widgetView.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());
            ComponentName thisWidget = new ComponentName(context, RadioWidget.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Applies to all ids of this provider at once; with no widget placed, the id array is
            // empty.
            manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), widgetView);
        } else if(Preferences.FILTER_NO_INTERNET.equals(action)) {

            RemoteViews widgetView = new RemoteViews(context.getPackageName(),
                    R.layout.widget_radio);

            // Loss of connectivity shows a play button at once, whatever the playback state is.
            widgetView.setOnClickPendingIntent(R.id.widget_pause,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                            context, PlaybackStateCompat.ACTION_PLAY));
            widgetView.setImageViewResource(R.id.widget_pause,
                    R.drawable.ic_widget_play);

            // Cancels an earlier restore, so two no-internet broadcasts in a row leave only one
            // pending, timed from the latest.
            if (sHandlerRadio != null) {
                sHandlerRadio.removeCallbacks(sRunnableRadio);
            }
            widgetView.setTextViewText(R.id.widget_text,
                    context.getString(R.string.no_internet));

            // Restore the default widget text after a short delay
            sHandlerRadio = new Handler(Looper.getMainLooper());
            // Builds its own RemoteViews, because the outer one has already been sent; it sets the
            // same idle state as the default branch for playback.
            sRunnableRadio = new Runnable() {
                @Override
                public void run() {

                    RemoteViews widgetView = new RemoteViews(context.getPackageName(),
                            R.layout.widget_radio);

                    widgetView.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    context, PlaybackStateCompat.ACTION_PLAY));
                    widgetView.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_play);
                    widgetView.setTextViewText(R.id.widget_text,
                            context.getString(R.string.app_name));
                    
                    widgetView.setTextViewText(R.id.widget_title, radio.getName());
                    widgetView.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());
                    ComponentName thisWidget = new ComponentName(context, RadioWidget.class);
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                    manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), widgetView);
                }
            };
            // Runs 2000 ms later on the main thread; a FILTER_UPDATE_UI broadcast arriving first
            // removes it, so the real playback state is not replaced by the idle view.
            sHandlerRadio.postDelayed(sRunnableRadio, 2000);

            widgetView.setTextViewText(R.id.widget_title, radio.getName());
            widgetView.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());
            ComponentName thisWidget = new ComponentName(context, RadioWidget.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // The no-internet message itself goes out now, before the delayed restore runs.
            manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), widgetView);
        }
    }

    /**
     * Receives the ids to refresh from the base onReceive. Each id gets a full updateAppWidget,
     * which replaces whatever views earlier partial updates set.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        int radioId = Preferences.getStationPlay(context);
        radioId = (radioId < 1) ? 1 : radioId;
        radio = RadioLab.get(context).getRadio(radioId);

        for (int appWidgetId : appWidgetIds) {
            // Tapping the icon or title opens RadioListActivity with FILTER_UPDATE_UI as its
            // action; CLEAR_TOP removes activities above an existing instance of it in the task.
            Intent intent = new Intent(context, RadioListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Preferences.FILTER_UPDATE_UI);
            // FLAG_IMMUTABLE exists only from Android M; older versions get no flags.
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            }
            // Request code 0 and an equal intent for every id mean that all instances share one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);

            RemoteViews widgetView = new RemoteViews(context.getPackageName(),
                    R.layout.widget_radio);

            widgetView.setOnClickPendingIntent(R.id.widget_icon, pendingIntent);
            widgetView.setOnClickPendingIntent(R.id.widget_title, pendingIntent);

            // Previous and next are set only here, because the partial updates in onReceive leave
            // them untouched.
            widgetView.setOnClickPendingIntent(R.id.widget_previous,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                            context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
            widgetView.setOnClickPendingIntent(R.id.widget_next,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                            context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

            // Same state mapping as the FILTER_UPDATE_UI branch of onReceive; a change to one
            // needs the same change in the other.
            switch (PlaybackManager.mPlaybackState) {
                case Player.STATE_READY:
                    widgetView.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    context, PlaybackStateCompat.ACTION_PAUSE));
                    widgetView.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_pause);
                    widgetView.setTextViewText(R.id.widget_text, LocalPlayback.metaData);
                    break;
                case Player.STATE_BUFFERING:
                    widgetView.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    context, PlaybackStateCompat.ACTION_PAUSE));
                    widgetView.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_pause);
                    widgetView.setTextViewText(R.id.widget_text,
                            context.getString(R.string.state_buffering));
                    break;
                default:
                    widgetView.setOnClickPendingIntent(R.id.widget_pause,
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    context, PlaybackStateCompat.ACTION_PLAY));
                    widgetView.setImageViewResource(R.id.widget_pause,
                            R.drawable.ic_widget_play);
                    widgetView.setTextViewText(R.id.widget_text,
                            context.getString(R.string.app_name));
                    break;
            }

            widgetView.setTextViewText(R.id.widget_title, radio.getName());
            widgetView.setImageViewResource(R.id.widget_icon, radio.getImageResourceId());

            // Full update of this instance, replacing whatever layout it showed before.
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }
    }
}
