/*
 * Drives RadioActivity, the single-station screen, through Robolectric: moving between stations
 * with previous and next while each newly shown station starts playing, the play/stop button, the
 * popup menu's share, report, timer, alarm and equalizer entries, and a play tap made while
 * PlayerService cannot be bound. Stations 437 and 430 stream different song titles, so
 * waitForPlaying(MORNING) or waitForPlaying(EVENING) confirms which station is actually playing,
 * not just which one is shown.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ua.rennotro.radioukraine.playback.PlaybackManager;

public class RadioActivityTest extends StreamTest {

    /**
     * Returns the resource id that the ImageView's current drawable was created from, read through
     * its Robolectric shadow, so a test can tell which icon a button shows: play or pause, grey or
     * accent arrow.
     */
    private static int image(RadioActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the menu button and returns the menu that the click showed, so each step below picks
     * its item from a freshly opened popup.
     */
    private static Menu popup(RadioActivity activity) {
        activity.findViewById(R.id.button_menu_popup).performClick();
        return Host.popupMenu(activity);
    }

    @Test
    public void previousAndNextMoveThroughTheListPlayingOnSwipeAndPlayStopPlaysThePageStation() {
        // Sorting is pinned to the first order so that radios.get(1) is the station the next
        // button moves to; under another sorting the ABN Radio assertion below would not hold.
        Preferences.setSorting(Host.context(), Preferences.SORT_BY[0]);
        List<Radio> radios = RadioLab.get(Host.context()).getRadios();
        // Opened from the favourites, which lack 109FM, the screen shows the full list.
        RadioActivity activity = start(RadioActivity.class, RadioActivity.newIntent(Host.context(), 437,
                Preferences.FLAG_LIST_FAVORITE_RADIO, 0));
        assertEquals("109FM", text(activity, R.id.title_radio));
        // At the first station of the list the previous arrow is grey; after a move to the next
        // station it turns accent, as checked further down.
        assertEquals(R.drawable.ic_previous_grey, image(activity, R.id.button_previous));

        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.button_playstop).performClick();
        waitForPlaying(MORNING);
        // Playing stores the station, and the stored list flag becomes 0 rather than the
        // favourites flag passed in the intent, which matches the full list the screen fell back
        // to.
        assertEquals(437, Preferences.getStationPlay(activity));
        assertEquals(0, Preferences.getFlagListRadio(activity));
        assertEquals(R.drawable.ic_pause, image(activity, R.id.button_playstop));
        // The bitrate label is filled in later than the playing state, so it is polled with
        // waitUntil rather than read once.
        Host.waitUntil(() -> text(activity, R.id.current_bitrate).equals("128 kbit/s"));

        assertEquals("ABN Radio", radios.get(1).getName());
        // Next changes the page and also switches the stream; waiting for EVENING proves that 430
        // is now playing, not merely shown.
        activity.findViewById(R.id.button_next).performClick();
        waitForPlaying(EVENING);
        assertEquals("ABN Radio", text(activity, R.id.title_radio));
        assertEquals(R.drawable.ic_previous_accent, image(activity, R.id.button_previous));
        activity.findViewById(R.id.button_previous).performClick();
        waitForPlaying(MORNING);
        assertEquals("109FM", text(activity, R.id.title_radio));

        // A second tap stops playback, and idle lets the stop take effect before the state and the
        // icon are read.
        activity.findViewById(R.id.button_playstop).performClick();
        idle();
        assertEquals(1, PlaybackManager.mPlaybackState);
        assertEquals(R.drawable.ic_play, image(activity, R.id.button_playstop));
    }

    @Test
    public void popupMenuSharesReportsAProblemAndOpensTimerAlarmAndEqualizer() {
        RadioActivity activity = start(RadioActivity.class, RadioActivity.newIntent(Host.context(), 437, 0, 0));
        popup(activity).performIdentifierAction(R.id.menu_item_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I am listening to 109FM", share.getStringExtra(Intent.EXTRA_TEXT));

        popup(activity).performIdentifierAction(R.id.menu_item_problem, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Station: 109FM", mail.getStringExtra(Intent.EXTRA_TEXT));

        popup(activity).performIdentifierAction(R.id.menu_item_timer, 0);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DialogTimer") instanceof TimerFragment);

        popup(activity).performIdentifierAction(R.id.menu_item_alarm, 0);
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(437, alarm.getIntExtra("rennotro.radioukraine.radio_id", 0));

        popup(activity).performIdentifierAction(R.id.menu_item_equalizer, 0);
        assertEquals(EqualizerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The lyrics entry is absent from the popup menu, so the screen does not offer it.
        assertEquals(null, Host.popupMenu(activity).findItem(R.id.menu_item_show_lyrics));
    }

    @Test
    public void playTappedBeforeTheMediaBrowserConnectsIsIgnored() {
        // Making PlayerService unbindable keeps the media browser from ever connecting, so the
        // play tap below arrives with nothing connected to receive it.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(Host.context(), PlayerService.class));
        RadioActivity activity = start(RadioActivity.class, RadioActivity.newIntent(Host.context(), 437, 0, 0));
        activity.findViewById(R.id.button_playstop).performClick();
        idle();
        // The state still reads 1, the same value the stop in the first test leaves, which shows
        // that the tap had no effect.
        assertEquals(1, PlaybackManager.mPlaybackState);
    }
}
