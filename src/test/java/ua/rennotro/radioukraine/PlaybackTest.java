/*
 * Runs end-to-end playback checks over the streams StreamTest supplies. These cover starting a
 * station from the list, transport controls through the media session, falling back to a second
 * stream URL, autoplay at launch, notification and widget buttons, swiping the task away while
 * paused, and widget click handlers surviving updates and rebuilds. Most tests wait for a known
 * title, MORNING on 437 and EVENING on 430, and then inspect the screens, the control
 * notification, the widgets and Preferences.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import ua.rennotro.radioukraine.playback.PlaybackManager;

public class PlaybackTest extends StreamTest {

    @Test
    public void playingFromTheListShowsTheTitleInTheAppTheNotificationAndTheWidgets() {
        // The widgets are created before playback so that the service's updates have views to
        // reach.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.context()));
        int widget = widgets.createWidget(RadioWidget.class, R.layout.widget_radio);
        int darkWidget = widgets.createWidget(RadioWidgetDark.class, R.layout.widget_radio_dark);
        int smallWidget = widgets.createWidget(RadioWidgetSmall.class, R.layout.widget_radio_small);
        // With this sorting, 109FM must be the first row, as asserted below.
        Preferences.setSorting(Host.context(), Preferences.SORT_BY[0]);
        RadioListActivity activity = start(RadioListActivity.class);
        ((ViewPager) activity.findViewById(R.id.activity_list_view_pager)).setCurrentItem(2);
        idle();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RadioListFragment).findFirst().get()
                .getView().findViewById(R.id.radio_list_recycler_view);
        assertEquals("109FM", ((TextView) list.getChildAt(0).findViewById(R.id.title_item_radio_list)).getText().toString());
        list.getChildAt(0).findViewById(R.id.image_button_play_list).performClick();
        waitForPlaying(MORNING);
        deliverServiceStarts();

        assertEquals("109FM", text(activity, R.id.mini_player_title));
        assertEquals(MORNING, text(activity, R.id.mini_player_text));
        assertEquals(MORNING, ((TextView) widgets.getViewFor(widget).findViewById(R.id.widget_text)).getText().toString());
        assertEquals(MORNING, ((TextView) widgets.getViewFor(darkWidget).findViewById(R.id.widget_text)).getText().toString());
        ImageView smallButton = widgets.getViewFor(smallWidget).findViewById(R.id.widget_pause);
        // While playing, the small widget's button shows the pause drawable, which is compared by
        // the resource id it was created from.
        assertEquals(R.drawable.ic_widget_pause, shadowOf(smallButton.getDrawable()).getCreatedFromResId());

        Notification notification = shadowOf((NotificationManager) Host.context()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(ControlNotification.NOTIFICATION_ID);
        assertEquals("109FM", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MORNING, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The three actions are previous, pause and next in that order; index 1 is the one the
        // button test sends.
        assertEquals(3, notification.actions.length);
        assertEquals("Previous", notification.actions[0].title.toString());
        assertEquals("Pause", notification.actions[1].title.toString());
        assertEquals("Next", notification.actions[2].title.toString());
        // The content intent carries radioId 437, and the same intent is used to open
        // RadioActivity as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(437, tap.getIntExtra("radioId", 0));

        RadioActivity radio = start(RadioActivity.class, tap);
        assertEquals("109FM", text(radio, R.id.title_radio));
        // The artist and the song appear as separate views on the station screen.
        assertEquals("Stand-in Artist", text(radio, R.id.metadata_singer));
        assertEquals("Morning Song", text(radio, R.id.metadata_song));
    }

    @Test
    public void pauseNextAndPreviousGoThroughTheMediaSessionInsideTheFavorites() {
        // With only 437 and 430 marked and the favorites list selected, skipping moves within
        // them: 437, then next gives 430, next wraps back to 437, and previous gives 430 again.
        markFavorites(437, 430);
        Preferences.setSorting(Host.context(), Preferences.SORT_BY[0]);
        Preferences.setFlagListRadio(Host.context(), Preferences.FLAG_LIST_FAVORITE_RADIO);
        Preferences.setStationPlay(Host.context(), 437);
        RadioListActivity activity = start(RadioListActivity.class);
        MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(activity)
                .getTransportControls();

        controls.play();
        waitForPlaying(MORNING);
        controls.pause();
        idle();
        // After pause the shared state reads 1, the same value resetApp starts from.
        assertEquals(1, PlaybackManager.mPlaybackState);

        controls.skipToNext();
        waitForPlaying(EVENING);
        assertEquals(430, Preferences.getStationPlay(activity));
        controls.skipToNext();
        waitForPlaying(MORNING);
        controls.skipToPrevious();
        waitForPlaying(EVENING);
        assertEquals("ABN Radio", text(activity, R.id.mini_player_title));
    }

    @Test
    public void stationWhoseFirstStreamFailsPlaysFromItsSecond() {
        // Two URLs are joined with "@"; the /error path fails, so playback must reach the second
        // URL, which plays EVENING.
        RadioLab.get(Host.context()).updateURLRadio(mMorning.url("/error") + "@" + mEvening.url("/live"), "437");
        Preferences.setStationPlay(Host.context(), 437);
        RadioListActivity activity = start(RadioListActivity.class);
        activity.playRadio();
        waitForPlaying(EVENING);
    }

    @Test
    public void autoplayAtStartPlaysTheLastStation() {
        Preferences.setAutoplay(Host.context(), true);
        Preferences.setStationPlay(Host.context(), 430);
        start(RadioListActivity.class);
        waitForPlaying(EVENING);
        // resetApp clears this flag, so a true value here means the launch with autoplay set it.
        assertTrue(RadioListActivity.isAppStart);
    }

    @Test
    public void notificationAndWidgetButtonsPauseSkipAndStopThroughTheMediaSession() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.context()));
        int widget = widgets.createWidget(RadioWidget.class, R.layout.widget_radio);
        Preferences.setSorting(Host.context(), Preferences.SORT_BY[0]);
        RadioListActivity activity = playMorningFromTheList();
        NotificationManager notifications = (NotificationManager) Host.context()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Sending the Pause action's PendingIntent pauses playback, and the rebuilt notification
        // relabels that button Play.
        shadowOf(notifications).getNotification(ControlNotification.NOTIFICATION_ID).actions[1].actionIntent.send();
        idle();
        deliverServiceStarts();
        assertEquals(1, PlaybackManager.mPlaybackState);
        assertEquals("Play", shadowOf(notifications).getNotification(ControlNotification.NOTIFICATION_ID)
                .actions[1].title.toString());

        // The widget's next button moves from 437 to the following station in this sort order,
        // 430.
        widgets.getViewFor(widget).findViewById(R.id.widget_next).performClick();
        idle();
        deliverServiceStarts();
        waitForPlaying(EVENING);
        assertEquals(430, Preferences.getStationPlay(activity));

        // The delete intent, fired when the notification is dismissed, must make the service stop
        // itself and remove the notification.
        shadowOf(notifications).getNotification(ControlNotification.NOTIFICATION_ID).deleteIntent.send();
        idle();
        deliverServiceStarts();
        assertTrue(shadowOf(mService).isStoppedBySelf());
        assertEquals(null, shadowOf(notifications).getNotification(ControlNotification.NOTIFICATION_ID));
    }

    @Test
    public void swipingTheAppAwayWhilePausedEndsTheSessionAndItsNotification() {
        RadioListActivity activity = playMorningFromTheList();
        activity.pauseRadio();
        idle();
        NotificationManager notifications = (NotificationManager) Host.context()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getNotification(ControlNotification.NOTIFICATION_ID) != null);

        // The service must stop itself on task removal while paused, and onDestroy is then called
        // by the test itself to reach the teardown.
        mService.onTaskRemoved(new Intent());
        assertTrue(shadowOf(mService).isStoppedBySelf());
        mService.onDestroy();
        assertEquals(null, shadowOf(notifications).getNotification(ControlNotification.NOTIFICATION_ID));
        // The media session must be inactive once the service is destroyed.
        assertFalse(((MediaSessionCompat) ReflectionHelpers.getField(mService, "mediaSession")).isActive());
    }

    @Test
    public void widgetControlsOutlastStateAndNoInternetUpdates() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.context()));
        int widget = widgets.createWidget(RadioWidget.class, R.layout.widget_radio);
        int darkWidget = widgets.createWidget(RadioWidgetDark.class, R.layout.widget_radio_dark);
        // Each action is sent to both widget providers, and the controls are checked after each
        // one, because either update could replace the views without their click intents.
        for (String action : List.of("rennotro.radioukraine.UPDATE_UI", "rennotro.radioukraine.NO_INTERNET")) {
            Host.context().sendBroadcast(new Intent(Host.context(), RadioWidget.class).setAction(action));
            Host.context().sendBroadcast(new Intent(Host.context(), RadioWidgetDark.class).setAction(action));
            idle();
            assertControlsRespondAfterRotation(widgets, widget, darkWidget);
        }
        // Two seconds of looper time let any delayed widget update run before the final check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertControlsRespondAfterRotation(widgets, widget, darkWidget);
    }

    /** A launcher builds a widget again from the views it keeps, e.g. when the phone turns. */
    private static void assertControlsRespondAfterRotation(ShadowAppWidgetManager widgets, int... ids) {
        // Every listed widget is rebuilt from its kept views, and each of the four controls must
        // still have a click listener afterwards.
        for (int id : ids) {
            widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
            for (int control : new int[] {R.id.widget_previous, R.id.widget_next, R.id.widget_icon, R.id.widget_title}) {
                assertTrue(widgets.getViewFor(id).findViewById(control).hasOnClickListeners());
            }
        }
    }
}
