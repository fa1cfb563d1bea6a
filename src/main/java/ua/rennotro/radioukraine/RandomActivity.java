/*
 * Runs the screen where the user picks the interval and the station list for random play, then
 * starts it. The two buttons open a RandomDialogFragment, which saves the choice in Preferences
 * and broadcasts an update, and this screen's receiver then refreshes the labels. The start button
 * turns the saved station choice into list and genre preferences, binds PlayerService, starts
 * random play once it connects, and leaves the screen. The saved station choice encodes 0 as
 * favorites, 1 as all stations, and n > 1 as the style at index n - 2.
 */
package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public class RandomActivity extends MainActivity {

    /**
     * In the shown code, used only to build the interval label when no interval has been saved.
     */
    public static final int DEFAULT_RANDOM_INTERVAL = 10;

    public static final String DIALOG_RANDOM = "DialogRandom";
    /**
     * Passed to RandomDialogFragment.newInstance to choose between the interval list and the
     * station list.
     */
    public static final int DIALOG_ID_INTERVAL = 0;
    public static final int DIALOG_ID_STATION = 1;

    private Button mRandomButtonInterval, mRandomButtonStations;
    /**
     * Set only after the connection callback fires; onStop unbinds only when it is true.
     */
    private boolean isPlayerServiceBound = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder must be PlayerService.MyBinder, or this cast throws.
            PlayerService playerService = ((PlayerService.MyBinder)service).getService();
            isPlayerServiceBound = true;

            // Random play starts as soon as the binding completes, not when the button is pressed.
            playerService.startRandom();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            isPlayerServiceBound = false;
        }
    };

    /**
     * Refreshes the two labels whenever the dialog saves a choice.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Preferences.ACTION_UPDATE_RANDOM_UI.equals(action)) {
                updateUI();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // register BroadcastReceiver for handling random settings updates
        IntentFilter filter = new IntentFilter(Preferences.ACTION_UPDATE_RANDOM_UI);
        // Registered before the first updateUI; it stays registered until onDestroy, so labels
        // also refresh while the screen is stopped.
        registerReceiver(mMessageReceiver, filter);

        setContentView(R.layout.activity_random);

        ImageView imageButtonBack = findViewById(R.id.random_button_back);
        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        mRandomButtonInterval = findViewById(R.id.random_button_interval);
        mRandomButtonInterval.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentManager manager = getSupportFragmentManager();
                RandomDialogFragment dialog =
                        RandomDialogFragment.newInstance(DIALOG_ID_INTERVAL, getString(R.string.shuffle_interval));
                dialog.show(manager, DIALOG_RANDOM);
            }
        });

        mRandomButtonStations = findViewById(R.id.random_button_stations);
        mRandomButtonStations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentManager manager = getSupportFragmentManager();
                RandomDialogFragment dialog =
                        RandomDialogFragment.newInstance(DIALOG_ID_STATION, getString(R.string.shuffle_stations));
                dialog.show(manager, DIALOG_RANDOM);
            }
        });

        ImageView imageButtonStart = findViewById(R.id.random_button_playstop);
        imageButtonStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Maps the saved choice to list preferences: 0 is favorites, 1 is all stations,
                // and higher values select a genre. Negative values leave the list preferences
                // unchanged but still start the service.
                int randomStationsId = Preferences.getRandomStationsID(RandomActivity.this);
                switch (randomStationsId) {
                    case 0:
                        Preferences.setFlagListRadio(RandomActivity.this,Preferences.FLAG_LIST_FAVORITE_RADIO);
                        Preferences.setIdGenreForListRadio(RandomActivity.this,0);

                        // An empty favorites list stops here with a toast, so the service is not
                        // bound. The list flag and genre 0 have already been saved by this point.
                        List<Radio> favoriteList = RadioLab.get(RandomActivity.this).getRadiosFavorite();
                        int size = favoriteList.size();
                        // Is the list empty?
                        if (size == 0) {
                            Toast mToast = Toast.makeText(RandomActivity.this,getString(R.string.empty_favorite_list), Toast.LENGTH_SHORT);
                            mToast.show();
                            return;
                        }
                        break;
                    case 1:
                        Preferences.setFlagListRadio(RandomActivity.this,Preferences.FLAG_LIST_ALL_RADIO);
                        Preferences.setIdGenreForListRadio(RandomActivity.this,0);
                        break;
                    default:
                        if (randomStationsId > 1) {
                            Preferences.setFlagListRadio(RandomActivity.this,Preferences.FLAG_LIST_GENRES_RADIO);
                            List<Style> styles = RadioLab.get(RandomActivity.this).getStyles();
                            // The style index is the choice minus the two fixed entries; for
                            // example, a choice of 2 picks styles.get(0) and 4 picks
                            // styles.get(2). A value past the end of the list throws.
                            Style style = styles.get(randomStationsId-2);
                            int idGenre = style.getStyleId();
                            Preferences.setIdGenreForListRadio(RandomActivity.this,idGenre);
                        }
                        break;
                }

                Intent intentService = new Intent(RandomActivity.this, PlayerService.class);
                // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected
                // then starts random play.
                bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);

                // Leaves right after requesting the bind, so the connection callback may arrive
                // after this screen has started closing.
                onBackPressed();
            }
        });

        updateUI();
    }

    public void onStop(){
        super.onStop();

        // Unbinds only when the connection has already been reported; otherwise the flag is still
        // false and unbindService is skipped.
        if (isPlayerServiceBound){
            unbindService(mServiceConnection);
            isPlayerServiceBound = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the receiver is registered once in onCreate
        unregisterReceiver(mMessageReceiver);
    }

    private void updateUI(){
        // The saved interval is the displayed string itself, from the dialog's array. An empty
        // value shows the default, for example "10" followed by the minutes string.
        String randomInterval = Preferences.getRandomInterval(this);
        if(!randomInterval.equals("")) {
            mRandomButtonInterval.setText(randomInterval);
        } else {
            String defaultInterval = String.valueOf(DEFAULT_RANDOM_INTERVAL) + " " + getString(R.string.minutes);
            mRandomButtonInterval.setText(defaultInterval);
        }

        int randomStationsID = Preferences.getRandomStationsID(this);

        // Uses the same encoding as the start button. For a negative value, the label keeps its
        // previous text.
        if(randomStationsID==0) {
            mRandomButtonStations.setText(getString(R.string.title_favorites));
        } else if(randomStationsID==1) {
            mRandomButtonStations.setText(getString(R.string.title_all));
        } else if(randomStationsID>1) {
            RadioLab radioLab = RadioLab.get(this);
            mRandomButtonStations.setText(radioLab.getStyles().get(randomStationsID-2).getStyleName());
        }
    }

}
