/*
 * Settings screen that shows each stored preference and writes changes back to Preferences as soon
 * as a control changes. Switches save on every toggle. The two seek bars map their progress to
 * seconds or minutes by adding a fixed minimum, and they save only when the finger lifts. Theme
 * and sorting open dialog fragments. updateUI re-reads the theme, sort order and reconnect flag to
 * refresh their labels and to show or hide the reconnect-time row. It runs in onCreate, when the
 * reconnect switch changes, and when an ACTION_UPDATE_SETTING_UI broadcast arrives while the
 * screen is started.
 */
package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

public class SettingsActivity extends MainActivity {
    /**
     * Fragment-manager tags for the dialogs opened below.
     */
    private static final String DIALOG_THEME = "radioukraine.dialogTheme";
    private static final String DIALOG_BITRATE = "radioukraine.dialogBitrate";
    private static final String DIALOG_SORTING = "radioukraine.dialogSorting";
    /**
     * Buffer seek bar: progress 0 to 12 maps to 3 to 15 seconds by adding 3.
     */
    private static final int MIN_SEC_BUFFER_SIZE = 3;
    private static final int MAX_STEPS_BUFFER_SIZE = 12;
    /**
     * Reconnect seek bar: progress 0 to 14 maps to 1 to 15 minutes by adding 1.
     */
    private static final int MAX_RECONNECT_TIME = 14;
    private static final int MIN_RECONNECT_TIME = 1;

    /**
     * These start from the stored values, and the seek bar listeners overwrite them with raw
     * progress. Saving reads the seek bar's progress directly, not these fields.
     */
    private int valueBufferSize;
    private int valueReconnectSizeMinutes;

    private LinearLayout layoutReconnectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme 0 picks the light style and any other value picks the dark one. setTheme runs
        // before setContentView so the views inflate with it.
        super.onCreate(savedInstanceState);

        // set theme Dark or Light
        if(Preferences.getTheme(SettingsActivity.this) == 0)
            setTheme(R.style.WindowAnimationTransition);
        else
            setTheme(R.style.WindowAnimationTransitionDark);

        // set layout from xml
        setContentView(R.layout.activity_settings);

        // init Button back
        ImageView buttonBack = findViewById(R.id.settings_button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // init Theme
        LinearLayout layoutTheme = findViewById(R.id.settings_theme_layout);
        layoutTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                ThemeDialogFragment dialog = ThemeDialogFragment.newInstance();
                dialog.show(fragmentManager, DIALOG_THEME);
            }
        });


        // init Sorting
        LinearLayout layoutSorting= findViewById(R.id.settings_sort_layout);
        layoutSorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                SortingDialogFragment dialog = SortingDialogFragment.newInstance();
                dialog.show(fragmentManager, DIALOG_SORTING);
            }
        });

        // init switch autostart
        SwitchCompat switchAutoplay = findViewById(R.id.settings_autoplay_enabled);
        // Each switch starts from its stored value and saves on every toggle, with no confirmation
        // step.
        switchAutoplay.setChecked(Preferences.getAutoplay(SettingsActivity.this));
        switchAutoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.setAutoplay(SettingsActivity.this, isChecked);
            }
        });
        // init switch autoplay by swipe
        SwitchCompat switchAutoplayBySwipe = findViewById(R.id.settings_swipe_autoplay_enabled);
        switchAutoplayBySwipe.setChecked(Preferences.getAutoplaySwipe(SettingsActivity.this));
        switchAutoplayBySwipe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.setAutoplaySwipe(SettingsActivity.this, isChecked);
            }
        });
        // init SwitchHeadsetsUnplug
        SwitchCompat switchHeadsetsUnplug = findViewById(R.id.settings_headphones_unplug);
        switchHeadsetsUnplug.setChecked(Preferences.getHeadphonesUnplug(SettingsActivity.this));
        switchHeadsetsUnplug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.setHeadphonesUnplug(SettingsActivity.this, isChecked);
            }
        });
        // init SwitchHeadsetsPlug
        SwitchCompat switchHeadsetsPlug = findViewById(R.id.settings_headphones_plug_in);
        switchHeadsetsPlug.setChecked(Preferences.getHeadphonesPlug(SettingsActivity.this));
        switchHeadsetsPlug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.setHeadphonesPlug(SettingsActivity.this, isChecked);
            }
        });
        // init bufferSize
        valueBufferSize = Preferences.getBufferSize(SettingsActivity.this);
        final TextView textViewBufferSec = findViewById(R.id.settings_buffer_size_sec_text);
        // The label starts at the stored seconds. The seek bar holds that value minus the minimum,
        // so 8 seconds puts the thumb at progress 5.
        textViewBufferSec.setText(String.format("%s", valueBufferSize));
        SeekBar seekBarBufferSize = findViewById(R.id.settings_buffer_seek_bar);
        seekBarBufferSize.setMax(MAX_STEPS_BUFFER_SIZE);
        seekBarBufferSize.setProgress(valueBufferSize - MIN_SEC_BUFFER_SIZE);
        seekBarBufferSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
                // Only user drags (b is the fromUser flag) update the label. The label shows
                // progress plus 3, so progress 9 reads 12.
                if(b){
                    valueBufferSize = value;
                    textViewBufferSec.setText(String.format("%s", value + MIN_SEC_BUFFER_SIZE));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves once per drag, on release, rather than on every step. Progress 0 stores 3
                // seconds and 12 stores 15.
                Preferences.setBufferSize(SettingsActivity.this, seekBar.getProgress() + MIN_SEC_BUFFER_SIZE);
            }
        });
        // init autostart reconnection
        SwitchCompat switchReconnect = findViewById(R.id.settings_reconnecting_switch);
        switchReconnect.setChecked(Preferences.getIsNeedReconnect(SettingsActivity.this));
        switchReconnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saving first matters, because updateUI reads the flag back from Preferences to
                // decide whether the reconnect-time row is visible.
                Preferences.setIsNeedReconnect(SettingsActivity.this, isChecked);
                updateUI();
            }
        });
        // init reconnection time
        layoutReconnectTime = findViewById(R.id.layout_reconnection_time);
        valueReconnectSizeMinutes = Preferences.getReconnectTimeSize(SettingsActivity.this);
        final TextView textViewReconnectMinutes = findViewById(R.id.settings_reconnect_min_text);
        textViewReconnectMinutes.setText(String.format("%s", valueReconnectSizeMinutes));
        SeekBar seekBarReconnect = findViewById(R.id.settings_reconnect_seek_bar);
        seekBarReconnect.setMax(MAX_RECONNECT_TIME);
        // A stored 5 minutes puts the thumb at progress 4.
        seekBarReconnect.setProgress(valueReconnectSizeMinutes - MIN_RECONNECT_TIME);
        seekBarReconnect.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
                if(b){
                    valueReconnectSizeMinutes = value;
                    textViewReconnectMinutes.setText(String.format("%s", value + MIN_RECONNECT_TIME));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release saves progress plus 1, so progress 0 stores 1 minute and 14 stores 15.
                Preferences.setReconnectTimeSize(
                    SettingsActivity.this, seekBar.getProgress() + MIN_RECONNECT_TIME);
            }
        });

        // init open web site "Privacy Policy"
        LinearLayout layoutPrivacyPolicy = findViewById(R.id.layout_privacy_policy);
        layoutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the page to whichever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://developer.example/privacy_policy.html"));
                startActivity(intent);
            }
        });

        // update UI
        updateUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only while the screen is started. A sort change from
        // SortingDialogFragment refreshes the label through this path.
        registerReceiver(mBroadcastReceiver,
            new IntentFilter(Preferences.ACTION_UPDATE_SETTING_UI));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so the receiver is never unregistered twice or
        // left registered after the screen stops.
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            String intentAction = i.getAction();
            // Checks the action, although the registered filter lets only this one through.
            if (Preferences.ACTION_UPDATE_SETTING_UI.equals(intentAction)) {
                updateUI();
            }
        }
    };

    /**
     * Reads every value from Preferences rather than from the widgets, so it shows whatever was
     * saved, including changes made in the dialogs.
     */
    private void updateUI() {

        // init selected Theme
        TextView themeText = findViewById(R.id.settings_theme_text);
        if(Preferences.getTheme(SettingsActivity.this) == 0)
            themeText.setText(getResources().getString(R.string.theme_light));
        else
            themeText.setText(getResources().getString(R.string.theme_dark));

        // init selected sorting
        TextView sortText = findViewById(R.id.settings_sort_text);
        String sortSelect = Preferences.getSorting(SettingsActivity.this);
        // The label comes from matching the stored value against SORT_BY entries 0 and 1, and any
        // other value shows the rating label. This order follows the item order in
        // SortingDialogFragment.
        if(sortSelect.equals(Preferences.SORT_BY[0]))
            sortText.setText(getResources().getString(R.string.sort_by_name_az));
        else if(sortSelect.equals(Preferences.SORT_BY[1]))
            sortText.setText(getResources().getString(R.string.sort_by_name_za));
        else
            sortText.setText(getResources().getString(R.string.sort_by_rating));

        // The reconnect-time row is shown only while reconnecting is enabled.
        if(Preferences.getIsNeedReconnect(SettingsActivity.this)) {
            layoutReconnectTime.setVisibility(View.VISIBLE);
        } else {
            layoutReconnectTime.setVisibility(View.GONE);
        }
    }
}
