/*
 * Checks SettingsActivity's controls against Preferences: the theme and sorting dialogs, the
 * autoplay and headphone switches, the buffer and reconnection seek bars, and the privacy policy
 * link. After the dark theme is chosen, each screen of the app is started anew and textMainColor
 * is resolved from its theme, so the choice must reach every activity and not just the settings
 * screen.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void darkThemeIsChosenKeptAndAppliedToEveryScreen() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().findViewById(R.id.settings_theme_layout).performClick();
        idle();
        // Choosing the second theme stores 1 and also sets isThemeChange on RadioListActivity.
        choose(1);
        assertEquals(1, Preferences.getTheme(Host.context()));
        assertTrue(RadioListActivity.isThemeChange);

        // A newly started settings screen shows the stored theme's name and uses the dark
        // window-animation style.
        SettingsActivity recreated = start(SettingsActivity.class);
        assertEquals("Dark", text(recreated, R.id.settings_theme_text));
        assertEquals(R.style.WindowAnimationTransitionDark, (int) shadowOf(recreated).callGetThemeResId());

        Class<?>[] screens = {RadioListActivity.class, RadioActivity.class, AlarmActivity.class,
                EqualizerActivity.class, RandomActivity.class, SearchActivity.class};
        for (Class<?> screen : screens) {
            // Raw cast from Class<?> so the class fits start's type parameter, which is why
            // unchecked warnings are suppressed.
            Activity activity = start((Class<Activity>) screen);
            TypedValue text = new TypedValue();
            // Resolving textMainColor through each activity's own theme proves that the dark style
            // is applied when each screen is created.
            activity.getTheme().resolveAttribute(R.attr.textMainColor, text, true);
            assertEquals(activity.getColor(R.color.darkText), text.data);
        }
        // The alarm time picker must also open: the latest dialog has to be a TimePickerDialog
        // that is showing.
        start(AlarmActivity.class).findViewById(R.id.alarm_time).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sortingDialogChangesTheSortingAndItsLabel() {
        SettingsActivity activity = start(SettingsActivity.class);
        activity.findViewById(R.id.settings_sort_layout).performClick();
        idle();
        choose(1);
        assertEquals(Preferences.SORT_BY[1], Preferences.getSorting(activity));
        assertEquals("Name Z-A", text(activity, R.id.settings_sort_text));
    }

    @Test
    public void switchesSeekBarsAndPrivacyLinkChangeTheSettings() {
        SettingsActivity activity = start(SettingsActivity.class);
        ((SwitchCompat) activity.findViewById(R.id.settings_autoplay_enabled)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.settings_swipe_autoplay_enabled)).setChecked(false);
        ((SwitchCompat) activity.findViewById(R.id.settings_headphones_unplug)).setChecked(false);
        ((SwitchCompat) activity.findViewById(R.id.settings_headphones_plug_in)).setChecked(true);
        assertTrue(Preferences.getAutoplay(activity));
        assertFalse(Preferences.getAutoplaySwipe(activity));
        assertFalse(Preferences.getHeadphonesUnplug(activity));
        assertTrue(Preferences.getHeadphonesPlug(activity));

        SeekBar buffer = activity.findViewById(R.id.settings_buffer_seek_bar);
        assertEquals(2, buffer.getProgress());
        buffer.setProgress(7);
        // setProgress from code counts as no touch, so the stop-tracking callback is called by
        // hand to save; progress 7 is stored as buffer size 10, and below progress 2 is stored as
        // reconnect time 3, so bar positions are not the stored values themselves.
        shadowOf(buffer).getOnSeekBarChangeListener().onStopTrackingTouch(buffer);
        assertEquals(10, Preferences.getBufferSize(activity));

        // The reconnection-time row stays hidden until the reconnecting switch is turned on.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_reconnection_time).getVisibility());
        ((SwitchCompat) activity.findViewById(R.id.settings_reconnecting_switch)).setChecked(true);
        assertTrue(Preferences.getIsNeedReconnect(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_reconnection_time).getVisibility());
        SeekBar reconnect = activity.findViewById(R.id.settings_reconnect_seek_bar);
        reconnect.setProgress(2);
        shadowOf(reconnect).getOnSeekBarChangeListener().onStopTrackingTouch(reconnect);
        assertEquals(3, Preferences.getReconnectTimeSize(activity));

        // The privacy policy row opens an ACTION_VIEW intent for the policy page.
        activity.findViewById(R.id.layout_privacy_policy).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://developer.example/privacy_policy.html", link.getDataString());
    }
}
