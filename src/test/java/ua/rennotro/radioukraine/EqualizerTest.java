/*
 * Drives the equalizer screen through its seek-bar listeners, preset dialog, bass-boost bar and
 * reset button. Each change is checked in Preferences and, once a station plays, in
 * LocalPlayback's static Equalizer. A separate Equalizer instance supplies the band count and
 * level range, so the expected numbers follow whatever range the shadow reports. The second test
 * makes PlayerService unbindable and checks that the bass boost is still saved.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.media.audiofx.Equalizer;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import ua.rennotro.radioukraine.playback.LocalPlayback;

public class EqualizerTest extends StreamTest {

    /**
     * Each band row is a LinearLayout whose child 0 is the frequency label and whose child 1 is
     * the seek bar; the helper breaks if that row layout changes.
     */
    private static SeekBar band(EqualizerActivity activity, int band) {
        LinearLayout bands = activity.findViewById(R.id.equalizer_seekbars_layout);
        return (SeekBar) ((LinearLayout) bands.getChildAt(band)).getChildAt(1);
    }

    @Test
    public void bandsPresetsBassBoostAndResetAreKeptAndTheEqualizerIsAppliedToTheStream() {
        EqualizerActivity activity = start(EqualizerActivity.class);
        // This instance is only read for band data and is released at the end of the test.
        Equalizer probe = new Equalizer(0, 1);
        int bands = probe.getNumberOfBands();
        assertEquals(bands, ((LinearLayout) activity.findViewById(R.id.equalizer_seekbars_layout)).getChildCount());
        assertTrue(bands > 0);
        // Child 4 assumes at least five bands, and the label of that band must read 13.5kHz.
        LinearLayout lastBand = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.equalizer_seekbars_layout)).getChildAt(4);
        assertEquals("13.5kHz", ((TextView) lastBand.getChildAt(0)).getText().toString());

        ((SwitchCompat) activity.findViewById(R.id.equalizer_enabled)).setChecked(true);
        assertTrue(Preferences.getEqualizerEnable(activity));
        assertTrue(band(activity, 0).isEnabled());

        short min = probe.getBandLevelRange()[0];
        short max = probe.getBandLevelRange()[1];
        SeekBar first = band(activity, 0);
        // The listener is called directly with fromUser true and is followed by stop-tracking, the
        // same pair of calls a finished drag produces.
        shadowOf(first).getOnSeekBarChangeListener().onProgressChanged(first, 20, true);
        shadowOf(first).getOnSeekBarChangeListener().onStopTrackingTouch(first);
        // The step is (max - min) / 20 with integer division, and progress 20 maps to min + step *
        // 20; for a range of -1500 to 1500 the step is 150, so top is 1500, but a range that does
        // not divide by 20 leaves top below max.
        int top = min + (max - min) / 20 * 20;
        assertEquals(top, (int) Preferences.getEqualizerValues(activity).get(0));
        // A manual band change switches the preset label to the custom entry.
        assertEquals(activity.getString(R.string.preset_custom), text(activity, R.id.equalizer_preset));

        SeekBar second = band(activity, 1);
        // Start and stop with no progress change save the bar's resting level, the midpoint (min +
        // max) / 2, which is 0 for -1500 to 1500.
        shadowOf(second).getOnSeekBarChangeListener().onStartTrackingTouch(second);
        shadowOf(second).getOnSeekBarChangeListener().onStopTrackingTouch(second);
        assertEquals((min + max) / 2, (int) Preferences.getEqualizerValues(activity).get(1));

        // Android hands other apps' broadcasts only to exported receivers.
        for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            // Only receivers that filter on FILTER_UPDATE_EQUALIZER_UI are checked, and masking
            // the flags tests the not-exported bit alone, whatever other flags are set.
            if (receiver.getIntentFilter().hasAction(Preferences.FILTER_UPDATE_EQUALIZER_UI)) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }

        activity.findViewById(R.id.equalizer_preset).performClick();
        idle();
        // Entry 1 in the preset dialog must be Rock, whose five levels are checked next.
        choose(1);
        assertEquals("Rock", text(activity, R.id.equalizer_preset));
        assertEquals(List.of(500, 300, -100, 300, 500), Preferences.getEqualizerValues(activity));
        // Progress 13 holds only for the level range the shadow reports, because it is mapped back
        // from Rock's first level of 500.
        assertEquals(13, band(activity, 0).getProgress());

        // Band 0 goes back to the top, so both the reopened screen and the playing stream must
        // show top and not Rock's value.
        shadowOf(first).getOnSeekBarChangeListener().onProgressChanged(first, 20, true);
        shadowOf(first).getOnSeekBarChangeListener().onStopTrackingTouch(first);

        SeekBar bass = activity.findViewById(R.id.bass_boost);
        shadowOf(bass).getOnSeekBarChangeListener().onProgressChanged(bass, 600, true);
        shadowOf(bass).getOnSeekBarChangeListener().onStopTrackingTouch(bass);
        assertEquals(600, Preferences.getBassBoost(activity));

        // A fresh screen instance must read its band positions back from Preferences.
        EqualizerActivity reopened = start(EqualizerActivity.class);
        assertEquals(20, band(reopened, 0).getProgress());

        Preferences.setStationPlay(activity, 437);
        RadioListActivity list = start(RadioListActivity.class);
        list.playRadio();
        waitForPlaying(MORNING);
        // The equalizer actually attached to the player is held in a static field and is read here
        // by reflection.
        Equalizer applied = ReflectionHelpers.getStaticField(LocalPlayback.class, "sEqualizer");
        assertEquals(top, applied.getBandLevel((short) 0));

        // Reset is pressed on the second screen, yet the loop checks both the stored values and
        // the live equalizer, and the bass boost drops to 0.
        reopened.findViewById(R.id.equalizer_reset).performClick();
        idle();
        int flat = (min + max) / 2;
        for (short i = 0; i < bands; i++) {
            assertEquals(flat, (int) Preferences.getEqualizerValues(activity).get(i));
            assertEquals(flat, applied.getBandLevel(i));
        }
        assertEquals(0, Preferences.getBassBoost(activity));
        probe.release();
    }

    @Test
    public void controlsUsedBeforeTheServiceConnectsAreSavedWithoutACrash() {
        // Binding to PlayerService now fails, so the screen never receives its service and the
        // bass-boost change must be saved without it.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(Host.context(), PlayerService.class));
        EqualizerActivity activity = start(EqualizerActivity.class);
        SeekBar bass = activity.findViewById(R.id.bass_boost);
        shadowOf(bass).getOnSeekBarChangeListener().onProgressChanged(bass, 300, true);
        shadowOf(bass).getOnSeekBarChangeListener().onStopTrackingTouch(bass);
        assertEquals(300, Preferences.getBassBoost(activity));
    }
}
