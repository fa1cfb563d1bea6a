/*
 * Toggles a station's favorite flag from three places: a long press in the all-stations list and
 * in the favorites tab, a long press on a search result, and the checkbox on the station screen.
 * Each result is read back through RadioLab rather than from the views.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavoritesTest extends AppTest {

    @Test
    public void longPressInTheListAddsTheStationToFavoritesAndAgainRemovesIt() {
        RadioListActivity activity = start(RadioListActivity.class);
        ViewPager pager = activity.findViewById(R.id.activity_list_view_pager);
        // Page 2 holds RadioListFragment; the fragment is found by its type because the pager
        // creates it, and idle lets it lay out its rows.
        pager.setCurrentItem(2);
        idle();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RadioListFragment).findFirst().get()
                .getView().findViewById(R.id.radio_list_recycler_view);
        // Row 0 is assumed to show the first station RadioLab returns, in whatever sort order is
        // currently stored.
        Radio first = RadioLab.get(activity).getRadios().get(0);

        list.getChildAt(0).performLongClick();
        idle();
        assertTrue(RadioLab.get(activity).getRadio(first.getId()).isFavoriteRadio());
        // The toast wraps the station name in double quotes.
        assertEquals("\"" + first.getName() + "\" added to favorites", ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(0);
        idle();
        RecyclerView favorites = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RadioListFavoriteFragment).findFirst().get()
                .getView().findViewById(R.id.radio_list_recycler_view);
        // The favorites tab on page 0 must list only the station just added, and its row 0 is the
        // one long-pressed below.
        assertEquals(1, favorites.getAdapter().getItemCount());

        // A second long press, this time in the favorites tab, must clear the same flag.
        favorites.getChildAt(0).performLongClick();
        idle();
        assertFalse(RadioLab.get(activity).getRadio(first.getId()).isFavoriteRadio());
    }

    @Test
    public void longPressInSearchTogglesTheFavorite() {
        SearchActivity activity = start(SearchActivity.class);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("109", false);
        idle();
        RecyclerView results = activity.findViewById(R.id.recyclerview_in_search);
        results.getChildAt(0).performLongClick();
        idle();
        assertTrue(RadioLab.get(activity).getRadio(437).isFavoriteRadio());
    }

    @Test
    public void checkboxOnTheStationScreenKeepsTheFavorite() {
        // The station screen opens on 437, with both remaining newIntent arguments set to 0.
        RadioActivity activity = start(RadioActivity.class, RadioActivity.newIntent(Host.context(), 437, 0, 0));
        assertEquals("109FM", text(activity, R.id.title_radio));
        ((CheckBox) activity.findViewById(R.id.checkbox_favorite_radio)).setChecked(true);
        assertTrue(RadioLab.get(activity).getRadio(437).isFavoriteRadio());
        assertEquals(437, RadioLab.get(activity).getRadiosFavorite().get(0).getId());
    }
}
