/*
 * Screen for the audio equalizer: one seek bar per band, a bass-boost bar, a preset picker, a
 * reset button and an enable switch. Band count and level range are read once in onCreate from a
 * temporary Equalizer on audio session 0, which is then released. Every user change is sent to the
 * bound PlayerService when it is connected and is always saved to Preferences. The service is
 * bound between onStart and onStop. The receiver that applies a chosen preset is registered
 * between onResume and onPause.
 */
package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class EqualizerActivity extends MainActivity {

    /**
     * Each band bar spans 0 to 20 steps, so one step is a twentieth of the band level range.
     */
    private static final int STEP_SEEKBAR = 20;
    private static final String TAG_PRESET = "tagforpreset";
    private TextView mButtonPreset, mButtonReset;
    /**
     * The bar at index i controls band i; listeners find their band by scanning this list for the
     * bar itself.
     */
    private List<AppCompatSeekBar> mSeekBarsEQ = new ArrayList<>();
    private SeekBar mSeekBarBassBoost;
    private int bands_number;
    private int min_band_level;
    private int max_band_level;
    /**
     * Saved level of each band in millibels, indexed by band and written to Preferences after each
     * change.
     */
    private ArrayList<Integer> mEQValuesList = new ArrayList<>();
    /**
     * Shared by a band bar's touch callbacks: set when a touch starts, changed while dragging, and
     * stored into the touched band on release.
     */
    private int valueEqualizer;
    private int valueBassBoost;
    private ArrayList<String> mPresetList = new ArrayList<>();
    PlayerService mPlayerService;
    boolean isPlayerServiceBound = false;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which is ignored. The preset is applied to a scratch
            // Equalizer only to read its band levels, which become the saved values and bar
            // positions. These setProgress calls are not from the user, so the listeners do not
            // mark the preset as custom. Example: for a range of -1500 to 1500 and a level of 300,
            // progress is (300 + 1500) / 3000 * 20 = 12.
            short preset = (short) intent.getIntExtra("rennotro.radioukraine.preset", -1);
            if (preset >= 0) {
                Equalizer eq = new Equalizer(0, 1);
                eq.usePreset(preset);
                if (mPlayerService != null) mPlayerService.changePreset(preset);
                for (short band = 0; band < bands_number; band++) {
                    mEQValuesList.set(band, (int) eq.getBandLevel(band));
                    mSeekBarsEQ.get(band).setProgress((int) ((double) (eq.getBandLevel(band) - min_band_level) / (max_band_level - min_band_level) * STEP_SEEKBAR));
                }
                Preferences.setEqualizerValues(EqualizerActivity.this, mEQValuesList);
                mButtonPreset.setText(Preferences.getPresetName(EqualizerActivity.this));
                eq.release();
            }
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayerService.MyBinder binder = (PlayerService.MyBinder) iBinder;
            mPlayerService = binder.getService();
            isPlayerServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The binding stays until onStop unbinds it; only the service object is gone.
            mPlayerService = null;
        }
    };

    public static Intent newInstance(Context context) {
        try {
            // Constructing and releasing an Equalizer tests whether the device supports one; if
            // that throws, null is returned instead of an intent, so callers must check for null.
            new Equalizer(0, 1).release();
            return new Intent(context, EqualizerActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);

        ImageView buttonBack = findViewById(R.id.equalizer_button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EqualizerActivity.this.onBackPressed();
            }
        });

        mSeekBarBassBoost = findViewById(R.id.bass_boost);
        valueBassBoost = Preferences.getBassBoost(this);
        mSeekBarBassBoost.setProgress(valueBassBoost);
        // Bass boost is applied live while dragging but saved only when the touch ends;
        // programmatic setProgress calls skip the service because fromUser is false.
        mSeekBarBassBoost.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    valueBassBoost = progress;
                    if (mPlayerService != null) mPlayerService.changeBassBoost(valueBassBoost);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Preferences.setBassBoost(EqualizerActivity.this, valueBassBoost);
            }
        });

        LinearLayout mLinearLayoutEQ = findViewById(R.id.equalizer_seekbars_layout);
        Equalizer eq = new Equalizer(0, 1);
        bands_number = eq.getNumberOfBands();
        // Band levels and their range are in millibels, and the labels divide by 100 to show
        // decibels; for example, a range of -1500 to 1500 shows -15, 0 and +15.
        min_band_level = eq.getBandLevelRange()[0];
        max_band_level = eq.getBandLevelRange()[1];
        int delta = max_band_level - min_band_level;

        TextView mTextMin = findViewById(R.id.equalizer_text_min);
        TextView mTextCenter = findViewById(R.id.equalizer_text_center);
        TextView mTextMax = findViewById(R.id.equalizer_text_max);
        mTextMin.setText(String.format("%s", (min_band_level / 100)) + getString(R.string.decibel));
        mTextMax.setText(String.format("+%s", (max_band_level / 100)) + getString(R.string.decibel));
        mTextCenter.setText(String.format("%s", ((max_band_level + min_band_level) / 2 / 100)) + getString(R.string.decibel));

        // Names are added in preset-index order, so a position in the list equals the preset
        // index.
        for (short i = 0; i < eq.getNumberOfPresets(); i++) {
            mPresetList.add(i, eq.getPresetName(i));
        }
        mButtonPreset = findViewById(R.id.equalizer_preset);
        mButtonPreset.setText(Preferences.getPresetName(this));
        mButtonPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                PresetDialogFragment presetDialogFragment = PresetDialogFragment.newInstance(mPresetList);
                presetDialogFragment.show(fm, TAG_PRESET);
            }
        });

        mEQValuesList = Preferences.getEqualizerValues(this);
        valueEqualizer = (max_band_level + min_band_level) / 2;

        // With nothing saved yet, every band starts at the midpoint of the range, and the list is
        // stored at once so later reads find one value per band.
        if (mEQValuesList.size() == 0) {
            for (short i = 0; i < bands_number; i++) {
                mEQValuesList.add(i, valueEqualizer);
            }
            Preferences.setEqualizerValues(this, mEQValuesList);
        }

        for (short i = 0; i < bands_number; i++) {
            final int freqLow = eq.getBandFreqRange(i)[0];
            final int freqHi = eq.getBandFreqRange(i)[1];
            final float scale = getResources().getDisplayMetrics().density;
            // Each row holds a frequency label, the bar and an empty spacer, weighted 1, 9 and 1
            // across the width.
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView t = new TextView(this);
            t.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            t.setTextSize(8);
            t.setPadding(0, (int) (14 * scale), 0, 0);
            t.setGravity(Gravity.END);
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.textSecondColor, typedValue, true);
            t.setTextColor(typedValue.data);
            t.setText(mHzToString(freqLow, freqHi));
            linearLayout.addView(t);

            AppCompatSeekBar seekBar = new AppCompatSeekBar(this);
            linearLayout.addView(seekBar);

            TextView v = new TextView(this);
            v.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            linearLayout.addView(v);

            mLinearLayoutEQ.addView(linearLayout);
            // The margins are changed after addView and then applied with requestLayout.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            int padding = (int) (2 * scale);
            lp.setMargins(padding, 0, padding, 0);
            linearLayout.requestLayout();

            seekBar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 9f));
            seekBar.setMax(STEP_SEEKBAR);
            // Converts a saved level to a bar position with (level - min) / delta * 20, computed
            // in double before truncating.
            seekBar.setProgress((int) ((double) (mEQValuesList.get(i) - min_band_level) / delta * STEP_SEEKBAR));
            seekBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_drawable));
            seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.seekbar_rectangle_red));
            seekBar.setContentDescription(getResources().getString(R.string.menu_equalizer) + " " + (i + 1));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        seekBar.setProgress(progress);
                        // Converts a bar position to a level with the integer step delta / 20. For
                        // a range of -1500 to 1500 the step is 150, so progress 10 gives -1500 +
                        // 1500 = 0. Any user move renames the preset to custom.
                        valueEqualizer = min_band_level + ((delta / STEP_SEEKBAR) * progress);
                        for (short j = 0; j < bands_number; j++) {
                            if (mSeekBarsEQ.get(j) == seekBar && mPlayerService != null) {
                                mPlayerService.changeEqualizer(j, (short) valueEqualizer);
                            }
                        }
                        mButtonPreset.setText(R.string.preset_custom);
                        Preferences.setPresetName(EqualizerActivity.this, getString(R.string.preset_custom));
                    }
                }

                // A touch starts from this band's own level, so a release without a drag saves it
                // unchanged.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    valueEqualizer = mEQValuesList.get(mSeekBarsEQ.indexOf(seekBar));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The level built up while dragging is stored only for the bar that was
                    // touched, and then the whole list is saved.
                    for (short j = 0; j < bands_number; j++) {
                        if (mSeekBarsEQ.get(j) == seekBar) {
                            mEQValuesList.set(j, valueEqualizer);
                        }
                    }
                    Preferences.setEqualizerValues(EqualizerActivity.this, mEQValuesList);
                }
            });
            mSeekBarsEQ.add(seekBar);
        }

        // Toggling the switch saves the choice, turns the service's audio effect on or off, and
        // dims or restores the controls.
        SwitchCompat switchCompat = findViewById(R.id.equalizer_enabled);
        switchCompat.setChecked(Preferences.getEqualizerEnable(this));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.setEqualizerEnable(EqualizerActivity.this, isChecked);
                if (mPlayerService != null) mPlayerService.manageAudioEffect(isChecked);
                updateUI(isChecked);
            }
        });

        mButtonReset = findViewById(R.id.equalizer_reset);
        mButtonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flat means every band at the midpoint of the range and zero bass boost. The bars
                // are moved without fromUser, so no listener resends values or renames the preset.
                int valueFlat = (max_band_level + min_band_level) / 2;
                for (short i = 0; i < bands_number; i++) {
                    mEQValuesList.set(i, valueFlat);
                    if (mPlayerService != null) mPlayerService.changeEqualizer(i, (short) valueFlat);
                    mSeekBarsEQ.get(i).setProgress((int) ((double) (valueFlat - min_band_level) / delta * STEP_SEEKBAR));
                }
                Preferences.setEqualizerValues(EqualizerActivity.this, mEQValuesList);
                if (mPlayerService != null) mPlayerService.changeBassBoost(0);
                mSeekBarBassBoost.setProgress(0);
                Preferences.setBassBoost(EqualizerActivity.this, 0);
                mButtonPreset.setText(R.string.preset_flat);
                Preferences.setPresetName(EqualizerActivity.this, getString(R.string.preset_flat));
            }
        });

        // The scratch Equalizer is released once its values are read; the listeners use only the
        // copied fields.
        eq.release();
        updateUI(Preferences.getEqualizerEnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the hardware volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Only this app's preset dialog sends this action.
        IntentFilter filter = new IntentFilter(Preferences.FILTER_UPDATE_EQUALIZER_UI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, PlayerService.class);
        // The bind result is kept so onStop unbinds only after a successful bind. mPlayerService
        // stays null until onServiceConnected runs, which is why every call on it checks for null
        // first.
        isPlayerServiceBound = bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isPlayerServiceBound) {
            unbindService(mServiceConnection);
            isPlayerServiceBound = false;
        }
    }

    /**
     * Disabled controls stay visible but faded: their drawables get alpha 75 of 255, and the two
     * buttons get view alpha 0.34.
     */
    private void updateUI(boolean isEnable) {
        if (isEnable) {
            for (short i = 0; i < bands_number; i++) {
                mSeekBarsEQ.get(i).setEnabled(true);
                mSeekBarsEQ.get(i).getProgressDrawable().setAlpha(255);
                mSeekBarsEQ.get(i).getThumb().setAlpha(255);
            }
            mSeekBarBassBoost.setEnabled(true);
            mSeekBarBassBoost.getProgressDrawable().setAlpha(255);
            mSeekBarBassBoost.getThumb().setAlpha(255);
            mButtonPreset.setEnabled(true);
            mButtonPreset.setAlpha(1f);
            mButtonReset.setEnabled(true);
            mButtonReset.setAlpha(1f);
        } else {
            for (short i = 0; i < bands_number; i++) {
                mSeekBarsEQ.get(i).setEnabled(false);
                mSeekBarsEQ.get(i).getProgressDrawable().setAlpha(75);
                mSeekBarsEQ.get(i).getThumb().setAlpha(75);
            }
            mSeekBarBassBoost.setEnabled(false);
            mSeekBarBassBoost.getProgressDrawable().setAlpha(75);
            mSeekBarBassBoost.getThumb().setAlpha(75);
            mButtonPreset.setEnabled(false);
            mButtonPreset.setAlpha(0.34f);
            mButtonReset.setEnabled(false);
            mButtonReset.setAlpha(0.34f);
        }
    }

    // Band frequencies are given in milliHertz
    public String mHzToString(int freqLow, int freqHi) {
        // Labels use the band centre, or the low edge if the range is reversed. Example: 30000 and
        // 120000 give 75000 mHz, shown as 75Hz. A centre of 3600000 mHz rounds to 36 tenths and
        // shows 3.6kHz. Centres below 1000 mHz give an empty label.
        double mFreq = (freqLow <= freqHi) ? (freqLow + freqHi) / 2 : freqLow;
        if (mFreq < 1000)
            return "";
        else if (mFreq < 1_000_000) {
            return ((int) (mFreq / 1000)) + "Hz";
        } else {
            double x = Math.round(mFreq / 100000);
            return (x / 10) + "kHz";
        }
    }
}
