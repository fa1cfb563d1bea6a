/*
 * Exercises RadioListActivity, the three-page station browser, through Robolectric: the starting
 * page, the empty favourites text, opening a style and sorting it, switching between grid and
 * list, the sort menu, the drawer's actions, and a database update fetched from a local
 * UpdateServer. currentList finds whichever RecyclerView is on screen, so every test reads titles
 * and counts the same way whether a page or an opened style is showing. The update tests compare
 * against the seeded 315 stations and database version 20.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.UpdateServer;

public class RadioListActivityTest extends AppTest {

    /**
     * Fragment class for each ViewPager page, indexed by page position: 0 favourites, 1 styles, 2
     * all stations. currentList relies on this order.
     */
    private static final Class<?>[] TABS = {RadioListFavoriteFragment.class, StyleListFragment.class,
            RadioListFragment.class};

    /** The list on the screen: a style's stations when one is open, else the current tab's. */
    private static RecyclerView currentList(RadioListActivity activity) {
        int tab = ((ViewPager) activity.findViewById(R.id.activity_list_view_pager)).getCurrentItem();
        // An opened style is shown in frame_in_list above the pager, so while that frame is
        // visible the style fragment's list is used instead of the current page's.
        Class<?> shown = activity.findViewById(R.id.frame_in_list).getVisibility() == View.VISIBLE
                ? RadioListStyleFragment.class : TABS[tab];
        // Classes are compared with ==, so only a fragment of exactly that class matches; the
        // first match is used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == shown) {
                return fragment.getView().findViewById(R.id.radio_list_recycler_view);
            }
        }
        throw new AssertionError("no list");
    }

    private static String firstTitle(RecyclerView list) {
        // Reads the title of the first laid-out row, which is the top of the list only while it
        // has not been scrolled.
        return ((TextView) list.getChildAt(0).findViewById(R.id.title_item_radio_list)).getText().toString();
    }

    /**
     * Switches the pager and idles, so that page's fragment has built its list before currentList
     * looks for it.
     */
    private static RadioListActivity startOnTab(int tab) {
        RadioListActivity activity = start(RadioListActivity.class);
        ((ViewPager) activity.findViewById(R.id.activity_list_view_pager)).setCurrentItem(tab);
        idle();
        return activity;
    }

    @Test
    public void startOpensOnStylesAndListsTheSeededStationsInAll() {
        RadioListActivity activity = start(RadioListActivity.class);
        ViewPager pager = activity.findViewById(R.id.activity_list_view_pager);
        // The pager opens on page 1, the styles, rather than on page 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Host.visibleTexts(activity.getWindow().getDecorView()).contains("Children"));

        pager.setCurrentItem(2);
        idle();
        RecyclerView list = currentList(activity);
        // 315 is the seeded station count; the update test below expects 314 once one station is
        // deleted.
        assertEquals(315, list.getAdapter().getItemCount());
        assertEquals(RadioLab.get(activity).getRadios().get(0).getName(), firstTitle(list));
        // The banner's text among the visible texts shows that the ad view is laid out on the list
        // screen.
        assertTrue(Host.visibleTexts(activity.getWindow().getDecorView()).contains("Ad (stand-in)"));
    }

    @Test
    public void favoritesTabShowsItsEmptyText() {
        RadioListActivity activity = startOnTab(0);
        TextView empty = (TextView) ((View) currentList(activity).getParent()).findViewById(R.id.empty_view);
        // With no favourites, the empty text takes the list's place: the text is visible and the
        // RecyclerView is gone.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, currentList(activity).getVisibility());
        assertEquals(activity.getString(R.string.empty_favorites), empty.getText().toString());
    }

    @Test
    public void styleShowsItsStationsSortedByItsPopupMenuAndBackReturns() {
        RadioListActivity activity = startOnTab(1);
        RecyclerView styles = currentList(activity);
        View classical = null;
        // Each style row is itself a TextView, so the Classical row is found by comparing row
        // texts.
        for (int i = 0; i < styles.getChildCount(); i++) {
            if (((TextView) styles.getChildAt(i)).getText().toString().equals("Classical")) {
                classical = styles.getChildAt(i);
            }
        }
        classical.performClick();
        idle();
        assertEquals("Classical", text(activity, R.id.styles_title));
        // Opening a style hides the tabs and the pager, which also makes currentList switch to the
        // style fragment.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_and_pager).getVisibility());
        RecyclerView list = currentList(activity);
        assertEquals(5, list.getAdapter().getItemCount());

        activity.findViewById(R.id.button_menu_popup_in_style_list).performClick();
        // The style screen's popup belongs to the fragment in frame_in_list, so the menu is looked
        // up from that fragment and not from the activity.
        Host.popupMenu(activity.getSupportFragmentManager().findFragmentById(R.id.frame_in_list))
               .performIdentifierAction(R.id.menu_item_sort_by_name_za, 0);
        idle();
        // Of the five Classical stations, Z-A puts this Cyrillic title first.
        assertEquals("Классическая музыка [Обозреватель]", firstTitle(currentList(activity)));

        activity.findViewById(R.id.styles_button_back).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_and_pager).getVisibility());
    }

    @Test
    public void gridOfFourColumnsIsEvenlySpacedAndListGoesBackToRows() {
        RadioListActivity activity = startOnTab(2);
        // The grid dialog is opened and answered with choose(1) in each of two rounds; the
        // four-column span checked below is what must hold after both rounds.
        for (int round = 0; round < 2; round++) {
            shadowOf(activity).clickMenuItem(R.id.menu_item_show_as_grid);
            idle();
            choose(1);
        }
        RecyclerView list = currentList(activity);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Grid mode adds exactly one spacing decoration, and list mode removes it again, as
        // checked at the end.
        assertEquals(1, list.getItemDecorationCount());
        int[] widths = new int[4];
        for (int column = 0; column < 4; column++) {
            Rect offsets = new Rect();
            // The decoration is asked directly for the offsets of each of the four children in the
            // first row, using a fresh State.
            list.getItemDecorationAt(0).getItemOffsets(offsets, list.getChildAt(column), list, new RecyclerView.State());
            widths[column] = offsets.left + offsets.right;
            assertTrue(offsets.top > 0);
        }
        // The spacing is even when it mirrors across the row: columns 0 and 3 get the same total
        // side offset, and so do columns 1 and 2.
        assertEquals(widths[0], widths[3]);
        assertEquals(widths[1], widths[2]);

        shadowOf(activity).clickMenuItem(R.id.menu_item_show_as_list);
        idle();
        list = currentList(activity);
        // List mode keeps a GridLayoutManager but with one span, and its rows carry the play
        // button.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(0, list.getItemDecorationCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.image_button_play_list) != null);
    }

    @Test
    public void sortMenuOrdersTheListByNameBothWaysAndByRating() {
        RadioListActivity activity = startOnTab(2);
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_by_name_az);
        idle();
        // A-Z starts with 109FM, Z-A starts with a Cyrillic title, and rating restores the order
        // in which RadioLab returns its stations.
        assertEquals("109FM", firstTitle(currentList(activity)));
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_by_name_za);
        idle();
        assertEquals("Этно [Обозреватель]", firstTitle(currentList(activity)));
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_by_rating);
        idle();
        assertEquals(RadioLab.get(activity).getRadios().get(0).getName(), firstTitle(currentList(activity)));
    }

    @Test
    public void drawerContactShareRateAndExit() {
        RadioListActivity activity = start(RadioListActivity.class);
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_contact_us, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.text_share_app), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_rate, 0);
        assertEquals("market://details?id=ua.rennotro.radioukraine",
                shadowOf(activity).getNextStartedActivity().getDataString());

        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_exit, 0);
        // Exit finishes the activity and clears the static isAppStart flag.
        assertTrue(activity.isFinishing());
        assertFalse(RadioListActivity.isAppStart);
    }

    private static RadioListActivity startAgainst(Path updates) throws Exception {
        // Runs AsyncTasks on the calling thread, so the update's download and database work end
        // inside start and idle, before the server closes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // try-with-resources closes the server when this method returns, so the update must
        // already be applied by then; the tests afterwards read only the database, the preferences
        // and the list.
        try (UpdateServer server = new UpdateServer(updates)) {
            // Points the app's update check at this server's address.
            Preferences.setUpdateServer(Host.context(), server.url());
            RadioListActivity activity = startOnTab(2);
            idle();
            return activity;
        }
    }

    @Test
    public void updateFromTheServerDeletesAStationAndGivesAnotherANewStream() throws Exception {
        RadioListActivity activity = startAgainst(Paths.get("stubs/data/updates"));
        RadioLab radioLab = RadioLab.get(activity);
        // The update deletes station 430 and gives 399 a new URL, while 437 stays; the version in
        // check moves from 20 to 21 and the all-stations list drops from 315 to 314.
        assertNull(radioLab.getRadio(430));
        assertEquals("http://127.0.0.1:9/stand-in/bossanova.mp3", radioLab.getRadio(399).getURL());
        assertTrue(radioLab.getRadio(437) != null);
        assertEquals(21, Preferences.getDBVersionInCheck(activity));
        assertEquals(314, currentList(activity).getAdapter().getItemCount());
    }

    @Test
    public void updateWhoseVersionLineIsNotANumberChangesNothing() throws Exception {
        // A temporary update folder whose log reads "version 21", the non-number version line of
        // the test's name, placed next to the same JSON that the working update uses.
        Path updates = Files.createTempDirectory("updates");
        Files.writeString(updates.resolve("30000ua.log"), "version 21\n");
        Files.copy(Paths.get("stubs/data/updates/30000ua.json"), updates.resolve("30000ua.json"));
        RadioListActivity activity = startAgainst(updates);
        assertTrue(RadioLab.get(activity).getRadio(430) != null);
        // Nothing is applied: 430 is kept, the version in check stays 20 and the list keeps all
        // 315 stations.
        assertEquals(20, Preferences.getDBVersionInCheck(activity));
        assertEquals(315, currentList(activity).getAdapter().getItemCount());
    }
}
