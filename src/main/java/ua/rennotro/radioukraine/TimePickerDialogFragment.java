/*
 * Shows a 24-hour time picker preset to the current time. When the user confirms, it writes the
 * hour and minute into the alarm from AlarmLab, enables that alarm, stores it, schedules it
 * through AlarmMyManager, broadcasts FILTER_UPDATE_ALARM_UI and toasts how long until the alarm
 * rings. The alarm and alarmLab fields are filled in onCreateDialog and used in onTimeSet, so the
 * dialog must be created first.
 */
package ua.rennotro.radioukraine;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private Alarm alarm;
    private AlarmLab alarmLab;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        alarmLab = AlarmLab.get(getActivity());
        alarm = alarmLab.getAlarm();

        // The picker starts at the current clock time, not at the alarm's saved hour and minute.
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // 1 is the dark theme
        if (Preferences.getTheme(getActivity()) == 1) {
            // The final true selects the 24-hour view.
            return new TimePickerDialog(getActivity(), R.style.DialogTheme_DarkTheme, this, hour, minute, true);
        } else {
            return new TimePickerDialog(getActivity(), this, hour, minute, true);
        }

    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        alarm.setTimeHour(hour);
        alarm.setTimeMinute(minute);
        alarm.setEnabled(true);

        alarmLab.updateAlarm(alarm);

        AlarmMyManager.get(getActivity()).setAlarm(getActivity(), alarm);
        Intent intent = new Intent(Preferences.FILTER_UPDATE_ALARM_UI);
        getActivity().sendBroadcast(intent);

        // The toast is shown only while the picker view is still on screen.
        if (timePicker.isShown()) {
            int days;
            int hours;
            int minutes;
            // The divisors treat the duration as milliseconds. For example, 95,400,000 gives
            // 95,400,000/86,400,000 = 1 day, 26 % 24 = 2 hours and 1590 % 60 = 30 minutes.
            int duration = (int) AlarmMyManager.calculateAlarmDay(alarm);
            days = duration / (1000 * 60 * 60 * 24) % 7;
            hours = duration / (1000 * 60 * 60) % 24;
            minutes = duration / (1000 * 60) % 60;

            // Under one whole day, the days part is left out of the message.
            if (days >= 1) {
                Toast.makeText(getActivity(), getString(R.string.alarm_set_days, days, hours, minutes), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.alarm_set_hours_minutes, hours, minutes), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
