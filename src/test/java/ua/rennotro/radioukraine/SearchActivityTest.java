/*
 * Types queries into SearchActivity's SearchView and checks the result list and the text below it,
 * which shows a hint before any search and a no-result message when nothing matches.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class SearchActivityTest extends AppTest {

    /**
     * Passing submit as false only changes the text, so the results have to come from the
     * query-text listener; idle lets the filtered list lay out.
     */
    private static void search(SearchActivity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, false);
        idle();
    }

    @Test
    public void searchFindsStationsByNameAndBySearchWords() {
        SearchActivity activity = start(SearchActivity.class);
        TextView hint = activity.findViewById(R.id.text_in_empty_search);
        assertEquals(activity.getString(R.string.search_text), hint.getText().toString());

        search(activity, "BOSSANOVA");
        RecyclerView results = activity.findViewById(R.id.recyclerview_in_search);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_in_empty_search).getVisibility());

        // The Cyrillic query finds the same station although its title spells the name only in
        // Latin letters, so the match comes from its search words; the upper-case query above
        // shows that matching ignores case.
        search(activity, "боссанова");
        assertEquals("BossaNova [Обозреватель]", ((TextView) results.getChildAt(0)
                .findViewById(R.id.title_item_radio_list)).getText().toString());
    }

    @Test
    public void searchWithoutMatchShowsTheNoResultText() {
        SearchActivity activity = start(SearchActivity.class);
        search(activity, "no such station");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_in_empty_search).getVisibility());
        assertEquals(activity.getString(R.string.no_result_search), text(activity, R.id.text_in_empty_search));
    }
}
