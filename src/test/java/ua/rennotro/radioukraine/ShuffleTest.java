/*
 * Sets RandomActivity to shuffle the favourites 437 and 430 every five minutes, then checks that
 * one starts playing and that, after five minutes of main-looper time, the other takes over; each
 * station is confirmed by the song title its stream sends.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;
import java.util.Set;

import ua.rennotro.radioukraine.playback.PlaybackManager;

public class ShuffleTest extends StreamTest {

    @Test
    public void shufflePlaysTheChosenStationsInTurnAtTheChosenInterval() {
        markFavorites(437, 430);
        RandomActivity activity = start(RandomActivity.class);
        activity.findViewById(R.id.random_button_interval).performClick();
        idle();
        choose(0);
        assertEquals("5 minutes", text(activity, R.id.random_button_interval));
        activity.findViewById(R.id.random_button_stations).performClick();
        idle();
        choose(0);
        assertEquals("Favorites", text(activity, R.id.random_button_stations));

        activity.findViewById(R.id.random_button_playstop).performClick();
        Host.waitUntil(() -> PlaybackManager.mPlaybackState == 3);
        assertTrue(PlaybackManager.isRandom);
        // Which favourite plays first is not fixed, so the first station is read back and the
        // expected title is chosen from it.
        int first = Preferences.getStationPlay(activity);
        waitForPlaying(first == 437 ? MORNING : EVENING);

        // Advancing the main looper five minutes fires the interval; the set check then rules out
        // any station other than the two favourites.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        int second = Preferences.getStationPlay(activity);
        assertNotEquals(first, second);
        assertEquals(Set.of(437, 430), Set.of(first, second));
        waitForPlaying(second == 437 ? MORNING : EVENING);
    }
}
