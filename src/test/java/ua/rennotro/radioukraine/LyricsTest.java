/*
 * Plays a station from its own screen, opens the lyrics through the popup menu, and reads what
 * LyricsServer returns for the current song. The server is built from stubs/data/lyrics.txt before
 * each test, its URL is stored in Preferences, and it is closed after the test. The first test
 * checks the lyrics text, the title, the clipboard copy, the share intent and the extra line after
 * back. The second plays a one-off RadioStation whose song has no entry and checks the no-lyrics
 * state.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.List;

import stubs.LyricsServer;
import stubs.RadioStation;

public class LyricsTest extends StreamTest {

    private LyricsServer mLyricsServer;

    @Before
    public void setUpLyrics() throws Exception {
        mLyricsServer = new LyricsServer(Paths.get("stubs/data/lyrics.txt"));
        // The URL is stored before any screen starts, so lyrics requests go to this server.
        Preferences.setLyricsServer(Host.context(), mLyricsServer.url());
    }

    @After
    public void tearDownLyrics() {
        mLyricsServer.close();
    }

    private static RadioActivity play(int station, String title) {
        RadioActivity activity = start(RadioActivity.class, RadioActivity.newIntent(Host.context(), station, 0, 0));
        // The play/stop button starts playback, and waitForPlaying then holds until the given
        // title comes through.
        activity.findViewById(R.id.button_playstop).performClick();
        waitForPlaying(title);
        return activity;
    }

    private static void openLyrics(RadioActivity activity) {
        activity.findViewById(R.id.button_menu_popup).performClick();
        // The popup menu exists only after the menu button has been clicked, so the click must
        // come first.
        Host.popupMenu(activity).performIdentifierAction(R.id.menu_item_show_lyrics, 0);
    }

    private static void waitForLyrics(RadioActivity activity) {
        idle();
        TextView centre = activity.findViewById(R.id.lyrics_text_centre);
        // Waiting ends when the centre view is hidden, as when lyrics are found, or when its text
        // is no longer the wait message, as when there are none.
        Host.waitUntil(() -> centre.getVisibility() == View.GONE
                || !centre.getText().toString().equals(activity.getString(R.string.wait_moment)));
    }

    @Test
    public void lyricsOfThePlayingSongAreShownCopiedAndShared() {
        RadioActivity activity = play(437, MORNING);
        openLyrics(activity);
        // Random play finds no connection as the lyrics open, and the screen's extra line says so.
        ReflectionHelpers.<BroadcastReceiver>getField(activity, "mBroadcastReceiver")
                .onReceive(activity, new Intent("rennotro.radioukraine.NO_INTERNET"));
        // The lyrics view is added through a fragment transaction, and running pending
        // transactions makes its views exist before they are checked.
        activity.getSupportFragmentManager().executePendingTransactions();
        waitForLyrics(activity);
        String lyrics = "The sun comes up over the river,\nthe radio plays on the windowsill.";
        TextView text = activity.findViewById(R.id.lyrics_text);
        assertEquals(lyrics, text.getText().toString());
        assertEquals("Morning Song", text(activity, R.id.lyrics_song_title));
        // While lyrics show, the station pager is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_radio_pager_view_pager).getVisibility());

        // The copy and the share both use "artist - title", a blank line, and then the lyrics.
        String shared = "Stand-in Artist - Morning Song\n\n" + lyrics;
        text.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shared, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.lyrics_button_share).performClick();
        // The share intent is wrapped in a chooser, so the text is read from the intent held in
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shared, share.getStringExtra(Intent.EXTRA_TEXT));

        // Back closes the lyrics, and the extra line is visible because of the NO_INTERNET
        // broadcast delivered earlier.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.additional_line_in_radio).getVisibility());
    }

    @Test
    public void songWithoutLyricsShowsTheNoLyricsText() throws Exception {
        // try-with-resources closes this station's server when the test ends.
        try (RadioStation unknown = new RadioStation(List.of("Nobody - Unknown Song"))) {
            // Station 399's stream URL now points at this server's /live path.
            RadioLab.get(Host.context()).updateURLRadio(unknown.url("/live"), "399");
            RadioActivity activity = play(399, "Nobody - Unknown Song");
            openLyrics(activity);
            waitForLyrics(activity);
            assertEquals(activity.getString(R.string.no_lyrics), text(activity, R.id.lyrics_text_centre));
            assertEquals(View.GONE, activity.findViewById(R.id.lyrics_text).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.lyrics_button_share).getVisibility());
        }
    }
}
