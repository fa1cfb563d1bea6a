/*
 * Tests the alarm from the screen to the ring. Setting the time, repeat days and station on
 * AlarmActivity stores the alarm and schedules it in Robolectric's AlarmManager. Switching the
 * alarm off cancels it. Sending the scheduled PendingIntent runs AlarmReceiver, which opens the
 * station and starts playback. calculateAlarmDay is checked for later today, tomorrow and the next
 * repeat day. Every time is built from now, so checks in minutes allow one minute either way.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class AlarmTest extends AppTest {

    private static ShadowAlarmManager alarmManager() {
        // Robolectric's AlarmManager records scheduled and cancelled alarms, so a schedule can be
        // read back without waiting for it.
        return shadowOf((AlarmManager) Host.context().getSystemService(Context.ALARM_SERVICE));
    }

    /** An alarm at now + the given minutes, with the seconds of now left out. */
    private static Alarm alarmIn(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        Alarm alarm = new Alarm();
        alarm.setTimeHour(time.get(Calendar.HOUR_OF_DAY));
        alarm.setTimeMinute(time.get(Calendar.MINUTE));
        return alarm;
    }

    /** The seconds of now are left out of an alarm's time, so a minute either way. */
    private static void assertMinutes(long expected, long millis) {
        // The third argument is the allowed difference, e.g. expected 180 passes for 179.2 or
        // 180.9 minutes.
        assertEquals(expected, millis / 60_000.0, 1.0);
    }

    @Test
    public void settingTheTimeRepeatDaysAndStationStoresAndSchedulesTheAlarmAndSwitchingItOffCancelsIt() {
        // Station 437 comes in the intent. A fresh database gives the default 07:00 alarm.
        AlarmActivity activity = start(AlarmActivity.class, AlarmActivity.newInstance(Host.context(), 437));
        assertEquals("07:00", text(activity, R.id.alarm_time));
        assertEquals("109FM", text(activity, R.id.alarm_button_station));

        activity.findViewById(R.id.alarm_time).performClick();
        idle();
        // Three hours ahead. If that crosses midnight, calculateAlarmDay moves the ring to
        // tomorrow, so the delay is still 180 minutes.
        Calendar ring = Calendar.getInstance();
        ring.add(Calendar.HOUR_OF_DAY, 3);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(ring.get(Calendar.HOUR_OF_DAY), ring.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Alarm alarm = AlarmLab.get(activity).getAlarm();
        // Confirming the time picker also switches the alarm on.
        assertTrue(alarm.isEnabled());
        assertEquals(ring.get(Calendar.HOUR_OF_DAY), alarm.getTimeHour());
        assertEquals(437, alarm.getRadioID());
        ShadowAlarmManager.ScheduledAlarm scheduled = alarmManager().getNextScheduledAlarm();
        // The seconds are dropped from the ring time, so the delay falls between 179 and 180
        // minutes. The toast can therefore read either 2 h 59 min or 3 h 0 min.
        assertMinutes(180, scheduled.getTriggerAtMs() - System.currentTimeMillis());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The alarm rings in 2 h 59 min")
                || ShadowToast.getTextOfLatestToast().startsWith("The alarm rings in 3 h 0 min"));

        ((CheckBox) activity.findViewById(R.id.alarm_repeat)).setChecked(true);
        // Ticking repeat turns on Monday to Friday.
        assertEquals("1111100", AlarmLab.get(activity).getAlarm().getRepeatingDaysString());
        ((ViewGroup) activity.findViewById(R.id.alarm_days)).getChildAt(6).performClick();
        // Child 6 is Sunday, the last flag.
        assertEquals("1111101", AlarmLab.get(activity).getAlarm().getRepeatingDaysString());
        // Toggling the day of the next ring moves it, and the scheduled alarm moves with it.
        ((ViewGroup) activity.findViewById(R.id.alarm_days)).getChildAt((ring.get(Calendar.DAY_OF_WEEK) + 5) % 7).performClick();
        // The expected delay comes from calculateAlarmDay on the stored alarm, so the check holds
        // on whatever weekday the test runs.
        assertMinutes(AlarmMyManager.calculateAlarmDay(AlarmLab.get(activity).getAlarm()) / 60_000,
                alarmManager().getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis());

        markFavorites(430);
        activity.findViewById(R.id.alarm_button_station).performClick();
        idle();
        // Taps the second item of the station list dialog, which the next asserts expect to be
        // station 430.
        choose(1);
        assertEquals(430, AlarmLab.get(activity).getAlarm().getRadioID());
        assertEquals("ABN Radio", text(activity, R.id.alarm_button_station));

        ((SwitchCompat) activity.findViewById(R.id.alarm_enabled)).setChecked(false);
        // Switching off stores the alarm as disabled and cancels its PendingIntent, so nothing is
        // left scheduled.
        assertFalse(AlarmLab.get(activity).getAlarm().isEnabled());
        assertNull(alarmManager().getNextScheduledAlarm());
    }

    @Test
    public void firingTheAlarmOpensTheStationAndStartsItsPlayback() throws Exception {
        // Half an hour ahead, so the ring is later today.
        Alarm alarm = alarmIn(30);
        alarm.setEnabled(true);
        alarm.setRadioID(399);
        // This getAlarm inserts the row. updateAlarm only rewrites existing rows, so without this
        // call the alarm would not be stored.
        AlarmLab.get(Host.context()).getAlarm();
        AlarmLab.get(Host.context()).updateAlarm(alarm);
        AlarmMyManager.get(Host.context()).setAlarm(Host.context(), alarm);

        // Sending the scheduled PendingIntent delivers the broadcast to AlarmReceiver, as the
        // system would at the trigger time.
        alarmManager().getNextScheduledAlarm().operation.send();
        idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(399, Preferences.getStationPlay(Host.context()));
        assertTrue(Preferences.getIsAlarm(Host.context()));
        Intent playback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.ACTION_PLAYBACK, playback.getAction());
        // The alarm does not repeat, so it switched itself off after ringing.
        assertFalse(AlarmLab.get(Host.context()).getAlarm().isEnabled());

        RadioActivity radio = start(RadioActivity.class, opened);
        assertEquals("BossaNova [Обозреватель]", text(radio, R.id.title_radio));
        // Opening RadioActivity clears the alarm flag that AlarmReceiver set.
        assertFalse(Preferences.getIsAlarm(Host.context()));
    }

    @Test
    public void nextRingIsLaterTodayTomorrowOrOnTheNextRepeatDay() {
        assertMinutes(120, AlarmMyManager.calculateAlarmDay(alarmIn(120)));
        // An hour ago has passed today, so the ring moves to tomorrow, 23 hours ahead.
        assertMinutes(24 * 60 - 60, AlarmMyManager.calculateAlarmDay(alarmIn(-60)));

        Alarm repeating = alarmIn(-60);
        repeating.setRepeating(true);
        Calendar inThreeDays = Calendar.getInstance();
        inThreeDays.add(Calendar.MINUTE, -60);
        inThreeDays.add(Calendar.DAY_OF_YEAR, 3);
        // Converts Calendar's Sunday = 1 to the alarm's Monday = 0 the same way calculateAlarmDay
        // does, e.g. Wednesday is 4, and (4 + 5) % 7 = 2.
        repeating.setRepeatingDay((inThreeDays.get(Calendar.DAY_OF_WEEK) + 5) % 7, true);
        // Tomorrow and the day after are off, so the ring skips to the third day: three days minus
        // an hour.
        assertMinutes(3 * 24 * 60 - 60, AlarmMyManager.calculateAlarmDay(repeating));

        repeating.setRepeatingDays("1111111");
        // With every day on, no day is skipped and the ring stays tomorrow.
        assertMinutes(24 * 60 - 60, AlarmMyManager.calculateAlarmDay(repeating));
    }
}
