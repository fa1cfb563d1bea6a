/*
 * Starts 109FM from the list, sets a sleep timer through the drawer, and checks the time left
 * shown in the drawer item and on the station screen. It then moves the main looper past the
 * timer's end to see playback stop and the timer clear.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.time.Duration;

import ua.rennotro.radioukraine.playback.PlaybackManager;

public class TimerTest extends StreamTest {

    @Test
    public void sleepTimerShowsTheTimeLeftAndPausesAtTheEnd() {
        Preferences.setStationPlay(Host.context(), 437);
        RadioListActivity activity = start(RadioListActivity.class);
        activity.playRadio();
        waitForPlaying(MORNING);

        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_timer, 0);
        idle();
        // The second timer option is picked, and the remaining time may read 00:15 or 00:14
        // depending on whether a minute boundary has already passed, so both are accepted.
        choose(1);
        assertTrue(PlayerService.isTimer);
        assertTrue(drawer.getMenu().getItem(1).getTitle().toString().matches("Sleep timer\n00:1[45]"));

        RadioActivity radio = start(RadioActivity.class, RadioActivity.newIntent(activity, 437, 0, 0));
        assertTrue(text(radio, R.id.timer_time).matches("00:1[45]"));

        // Sixteen minutes of looper time run past the timer's end; afterwards the timer is off,
        // the state is back to 1, and the station screen's timer label is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertFalse(PlayerService.isTimer);
        assertEquals(1, PlaybackManager.mPlaybackState);
        assertEquals("", text(radio, R.id.timer_time));
    }
}
