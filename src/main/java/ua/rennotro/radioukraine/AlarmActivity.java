/*
 * Screen for editing the one alarm that AlarmLab returns: its time, its on/off state, its repeat
 * days and its station. Each control writes its change into the Alarm object, saves it with
 * AlarmLab.updateAlarm, schedules or cancels it through AlarmMyManager, and then calls updateUI.
 * updateUI reloads the alarm from AlarmLab and redraws every view. The station dialog changes the
 * stored alarm and broadcasts FILTER_UPDATE_ALARM_UI, which the receiver turns into another
 * updateUI while the screen is resumed. The station id from the launching intent is used as the
 * station when the alarm has none.
 */
package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

public class AlarmActivity extends MainActivity {
    private static final String ARG_PARAM = "rennotro.radioukraine.radio_id";
    private static final String TAG = "+++AlarmActivity";
    private static int mRadioID;
    private static final String DIALOG_ALARM = "AlarmDialog";
    TextView mAlarmTime;
    LinearLayout mLinearLayoutDays, mLinearLayoutHideShow;
    SwitchCompat mSwitchAlarmEnabled;
    CheckBox mCheckBoxAlarmRepeat;
    TextView mButtonStation;
    private AlarmLab alarmLab;
    private Alarm alarm;

    /**
     * Builds the intent that opens this screen, with the station id stored under ARG_PARAM so
     * onCreate can read it.
     */
    public static Intent newInstance(Context packageContext, int radio_id) {
        Intent intent = new Intent(packageContext, AlarmActivity.class);
        intent.putExtra(ARG_PARAM, radio_id);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Station 1 is used when the intent carries no id. The field is static, so each new screen
        // overwrites the value for all instances.
        mRadioID = getIntent().getIntExtra(ARG_PARAM, 1);
        setContentView(R.layout.activity_alarm);

        alarmLab = AlarmLab.get(this);
        alarm = alarmLab.getAlarm();
        mAlarmTime = findViewById(R.id.alarm_time);
        mLinearLayoutDays = findViewById(R.id.alarm_days);
        mLinearLayoutHideShow = findViewById(R.id.alarm_hide_show);
        mSwitchAlarmEnabled = findViewById(R.id.alarm_enabled);
        mCheckBoxAlarmRepeat = findViewById(R.id.alarm_repeat);
        mButtonStation = findViewById(R.id.alarm_button_station);
        ImageView button_back = findViewById(R.id.alarm_button_back);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fills the views from the stored alarm before any listener exists, so this first redraw
        // cannot trigger a reschedule.
        updateUI();

        mAlarmTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getSupportFragmentManager();
                TimePickerDialogFragment dialog = new TimePickerDialogFragment();
                dialog.show(manager, "timePicker");
            }
        });
        // The switch state is set before its listener is attached, so it does not fire
        // onCheckedChanged, show a toast or reschedule.
        mSwitchAlarmEnabled.setChecked(alarm.isEnabled());
        mSwitchAlarmEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                alarm.setEnabled(b);
                alarmLab.updateAlarm(alarm);
                if (alarm.isEnabled()) {
                    // The divisions below read this value as milliseconds until the alarm.
                    // Example: 93,780,000 gives 93,780,000/86,400,000 = 1 day,
                    // 93,780,000/3,600,000 = 26 % 24 = 2 hours, and 93,780,000/60,000 = 1563 % 60
                    // = 3 minutes.
                    int totalTime = (int) AlarmMyManager.calculateAlarmDay(alarm);

                    int totalTimeInDays = totalTime / (24 * 60 * 60 * 1000) % 7;
                    int totalTimeInHours = totalTime / (60 * 60 * 1000) % 24;
                    int totalTimeInMinutes = totalTime / (60 * 1000) % 60;
                    // With a whole day or more, the message with days is shown. Otherwise only
                    // hours and minutes are shown.
                    if (totalTimeInDays >= 1) {
                        Toast.makeText(AlarmActivity.this, getString(R.string.alarm_set_days, totalTimeInDays, totalTimeInHours, totalTimeInMinutes), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AlarmActivity.this, getString(R.string.alarm_set_hours_minutes, totalTimeInHours, totalTimeInMinutes), Toast.LENGTH_SHORT).show();
                    }
                    AlarmMyManager alarmMyManager = AlarmMyManager.get(AlarmActivity.this);
                    // Scheduling happens after updateAlarm, so the manager works from the state
                    // that was just saved.
                    alarmMyManager.setAlarm(AlarmActivity.this, alarm);

                } else {
                    AlarmMyManager alarmMyManager = AlarmMyManager.get(AlarmActivity.this);
                    alarmMyManager.cancelAlarm(AlarmActivity.this);
                }

                updateUI();
            }
        });
        // The station button and the station title open the same dialog. Both pass mRadioID so the
        // dialog can list that station even when it is not a favorite.
        mButtonStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getSupportFragmentManager();
                AlarmDialogFragmentRadios dialogFavorite = AlarmDialogFragmentRadios.newInstance(mRadioID);
                dialogFavorite.show(manager, DIALOG_ALARM);
            }
        });
        TextView alarm_station_title = findViewById(R.id.alarm_station_title);
        alarm_station_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getSupportFragmentManager();
                AlarmDialogFragmentRadios dialogFavorite = AlarmDialogFragmentRadios.newInstance(mRadioID);
                dialogFavorite.show(manager, DIALOG_ALARM);
            }
        });
        mCheckBoxAlarmRepeat.setChecked(alarm.isRepeating());
        mCheckBoxAlarmRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                alarm.setRepeating(b);
                // Turning repeat on with no day selected sets the pattern "1111100", one character
                // per day, so a repeating alarm always has at least one day.
                if ((alarm.getRepeatingDaysString().equals("0000000")) & (alarm.isRepeating())) {
                    alarm.setRepeatingDays("1111100");
                }
                alarmLab.updateAlarm(alarm);

                AlarmMyManager alarmMyManager = AlarmMyManager.get(AlarmActivity.this);
                alarmMyManager.setAlarm(AlarmActivity.this, alarm);
                updateUI();
            }
        });
        // Each child of the days layout is bound to its own index as the day number. The child
        // order must therefore match the day order used by getRepeatingDay and setRepeatingDay.
        for (int i = 0; i < mLinearLayoutDays.getChildCount(); i++) {
            final int day = i;
            mLinearLayoutDays.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a day turns repeating on, then toggles that day. If the toggle
                    // clears the last day and leaves "0000000", repeating is switched off again.
                    // Example: with only day 2 set, tapping day 2 leaves no day set, so repeat
                    // turns off.
                    if (!alarm.isRepeating()) {
                        alarm.setRepeating(true);
                    }
                    alarm.setRepeatingDay(day, !alarm.getRepeatingDay(day));

                    if (alarm.getRepeatingDaysString().equals("0000000")) {
                        alarm.setRepeating(false);
                    }
                    alarmLab.updateAlarm(alarm);

                    AlarmMyManager alarmMyManager = AlarmMyManager.get(AlarmActivity.this);
                    alarmMyManager.setAlarm(AlarmActivity.this, alarm);
                    updateUI();
                }
            });
        }
    }

    /**
     * Redraws the screen when the station dialog broadcasts FILTER_UPDATE_ALARM_UI after saving a
     * new station. Other actions are ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Preferences.FILTER_UPDATE_ALARM_UI)) {
                    updateUI();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is unregistered here and registered in onResume, so each registration is
        // paired with one removal and broadcasts are handled only while the screen is resumed.
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(mMessageReceiver, new IntentFilter(Preferences.FILTER_UPDATE_ALARM_UI));
    }

    private void updateUI() {
        // Reloads the alarm so that changes saved elsewhere are picked up. This also replaces the
        // object that the listeners edit.
        alarm = alarmLab.getAlarm();
        // Pads the hour and minute to two digits: hour 7 and minute 5 give "07:05".
        String timeHours = "";
        if (alarm.getTimeHour() < 10)
            timeHours = "0";
        timeHours += alarm.getTimeHour();
        String timeMinutes = "";
        if (alarm.getTimeMinute() < 10)
            timeMinutes = "0";
        timeMinutes += alarm.getTimeMinute();
        mAlarmTime.setText(timeHours + ":" + timeMinutes);
        mSwitchAlarmEnabled.setChecked(alarm.isEnabled());
        mCheckBoxAlarmRepeat.setChecked(alarm.isRepeating());
        // The section holding the repeat, station and day controls is hidden while the alarm is
        // off.
        if (alarm.isEnabled()) {
            mLinearLayoutHideShow.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutHideShow.setVisibility(View.GONE);
        }
        // A station id below 1 means none is set. The screen's station is shown in that case and
        // saved into the alarm.
        if (alarm.getRadioID() < 1) {
            mButtonStation.setText(RadioLab.get(this).getRadio(mRadioID).getName());
            alarm.setRadioID(mRadioID);
            alarmLab.updateAlarm(alarm);
        } else {
            mButtonStation.setText(RadioLab.get(this).getRadio(alarm.getRadioID()).getName());
        }
        TypedValue typedValue = new TypedValue();

        // Selected days are drawn in the accent color when repeating and in colorNearPrimary when
        // not. Unselected days always use colorPrimary.
        if (alarm.isRepeating()) {
            getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        } else {
            getTheme().resolveAttribute(R.attr.colorNearPrimary, typedValue, true);
        }
        for (int i = 0; i < mLinearLayoutDays.getChildCount(); i++) {
            if (alarm.getRepeatingDay(i)) {
                mLinearLayoutDays.getChildAt(i).setBackgroundColor(typedValue.data);
            } else {
                TypedValue typedValueTmp = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrimary, typedValueTmp, true);

                mLinearLayoutDays.getChildAt(i).setBackgroundColor(typedValueTmp.data);
            }
        }
    }
}
