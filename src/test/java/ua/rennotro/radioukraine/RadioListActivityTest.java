package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioListActivityTest {

    @Before
    public void setUp() {
        Host.resetApp();
        Host.bindPlayerService();
    }

    @Test
    public void startOpensOnStylesAndListsTheSeededStationsInAll() {
        RadioListActivity activity = Robolectric.buildActivity(RadioListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.activity_list_view_pager);
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.radio_list_recycler_view);
        List<Radio> radios = RadioLab.get(activity).getRadios();
        assertEquals(315, list.getAdapter().getItemCount());
        List<String> texts = Host.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.contains(radios.get(0).getName()));
    }
}
