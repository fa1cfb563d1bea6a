/*
 * Shows one radio station per page in a swipeable pager and controls playback of the shown station
 * through a media controller connected to PlayerService, with previous/next, play/pause, favorite,
 * timer and popup-menu actions, plus an adaptive banner ad. newIntent stores the starting station,
 * list type and genre in static fields, and onCreate reads them to build the station list and pick
 * the first page. The browser connects in onStart and disconnects in onStop, and play commands are
 * skipped until onConnected has built the controller. Broadcasts, page changes, onResume and the
 * no-internet timeout all call updateUI and updatePlaybackState, which keep the title, arrows,
 * favorite box, play icon, bitrate and the additional status line in step with the shared playback
 * state.
 */
package ua.rennotro.radioukraine;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

public class RadioActivity extends MainActivity {

    private static final String TAG = "++++RadioActivity";
    /**
     * Page index of the shown station. It is static, so it survives between instances; onCreate's
     * lookup and every page selection rewrite it, and updateUI greys the arrows from it.
     */
    private static int currentPositionViewPager = 0;

    /**
     * Recipients put into EXTRA_EMAIL when the user reports a problem from the popup menu.
     */
    public static final String[] EMAIL_ADDRESSES = {"support@mail.example"};

    /**
     * Stations the pager shows, in page order. onCreate chooses favorites, one genre or all
     * stations, and the adapter, the arrows and the radio-change broadcast all read this list.
     */
    private List<Radio> mRadios;
    /**
     * Station of the current page. Each page selection replaces it, and the play, favorite, share,
     * alarm and report actions use it.
     */
    private Radio mRadio;
    private CheckBox mCheckBoxFavorite;
    private ViewPager mViewPager;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private TextView mTitleRadio;
    private TextView mCurrentBitrateTextView;
    private LinearLayout mLayoutAdditionalLine;
    private TextView mTextAdditionalLine;
    /**
     * Station id of the shown page. newIntent sets it before the activity starts, a notification
     * launch overrides it, and page selection keeps it in step with mRadio.
     */
    private static int idRadioInFragmentNow;
    /**
     * List type the pager was built from. onCreate compares it with the favorite and genre flags,
     * and any other value selects all stations; it is saved to preferences before each play
     * command.
     */
    private static int mFlagListRadios;
    /**
     * Genre id used when the list type is the genre list; it is also saved before each play
     * command.
     */
    private static int mStyleID;
    /**
     * Kept so onStop can dismiss a menu that is still open.
     */
    private PopupMenu mPopupMenu;

    private ImageView mButtonPlayStop;
    private ImageView mButtonPrevious;
    private ImageView mButtonNext;
    private TextView mTimerTime;
    private MediaBrowserCompat mMediaBrowser;

    private MediaControllerCompat mMediaController;
    /**
     * Both methods only forward to the base class. The play icon and bitrate are refreshed from
     * broadcasts, page selection, onResume, onConnected and the no-internet timeout, not from
     * these callbacks.
     */
    private final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
        }
    };

    /**
     * Builds the controller once the browser reaches PlayerService and registers it with the
     * activity so media buttons reach the session. It then applies autoplay-on-swipe when the
     * shown station differs from one still playing or buffering.
     */
    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                        @Override
                        public void onConnected() {
                            MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();

                            mMediaController = new MediaControllerCompat(RadioActivity.this, token);
                            MediaControllerCompat.setMediaController(RadioActivity.this, mMediaController);
                            mMediaController.registerCallback(mCallback);

                            PlaybackStateCompat state = mMediaController.getPlaybackState();

                            // This check uses the session's state, not PlaybackManager's static
                            // one; a swipe made before connecting only moved the page, so the
                            // switch happens here. Example: the service plays station 7 and the
                            // user opens station 12 with autoplay-on-swipe on, so the list type,
                            // genre and 12 are saved and play is sent.
                            if (Preferences.getAutoplaySwipe(RadioActivity.this)) {
                                int id = Preferences.getStationPlay(RadioActivity.this);
                                int playState = state.getState();
                                if (mViewPager.getVisibility() == View.VISIBLE
                                        && (playState == PlaybackStateCompat.STATE_PLAYING
                                        || playState == PlaybackStateCompat.STATE_BUFFERING)
                                        && id != idRadioInFragmentNow) {
                                    if (PlayerTools.isOnline(RadioActivity.this)) {
                                        // Every play path in this activity saves the list type,
                                        // genre and station id before play(), so the stored
                                        // station is already the shown one when the command goes
                                        // out.
                                        Preferences.setFlagListRadio(RadioActivity.this, mFlagListRadios);
                                        Preferences.setIdGenreForListRadio(RadioActivity.this, mStyleID);
                                        Preferences.setStationPlay(RadioActivity.this, mRadio.getId());
                                        mMediaController.getTransportControls().play();
                                    } else {
                                        noInternetView();
                                    }
                                }
                            }

                            // Draws the icon from the state read at connection time, because the
                            // controller callback does not redraw it.
                            updatePlaybackState(state);
                            mMediaController.getMetadata();

                            // Subscribes to the root with a callback that adds nothing to the base
                            // class; the child list is not used here.
                            mMediaBrowser.subscribe(mMediaBrowser.getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
                                        @Override
                                        public void onChildrenLoaded(@NonNull String parentId,
                                                                     @NonNull List<MediaBrowserCompat.MediaItem> children) {
                                            super.onChildrenLoaded(parentId, children);
                                        }
                                    });
                        }
                    };

    /**
     * Handles the five actions registered in onStart and ignores an intent without an action.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case Preferences.FILTER_UPDATE_UI:
                        // The additional line is hidden first; updatePlaybackState shows it again
                        // when casting to a device with a known name.
                        mLayoutAdditionalLine.setVisibility(View.GONE);
                        updateUI();
                        if (mMediaController != null) {
                            updatePlaybackState(mMediaController.getPlaybackState());
                        }
                        break;

                    case Preferences.FILTER_NO_INTERNET:
                        noInternetView();
                        break;

                    case Preferences.ACTION_UPDATE_TIMER_ICON:
                        updateTimer();
                        break;

                    // Starts the shown station only when the session is not already playing;
                    // buffering, paused or stopped states all lead to play.
                    case Preferences.FILTER_PLAY_RADIO:
                        if (mMediaController != null) {
                            if (mMediaController.getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING) {
                                Preferences.setFlagListRadio(RadioActivity.this, mFlagListRadios);
                                Preferences.setIdGenreForListRadio(RadioActivity.this, mStyleID);
                                Preferences.setStationPlay(RadioActivity.this, mRadio.getId());
                                mMediaController.getTransportControls().play();
                            }
                        }
                        break;

                    // Moves the pager to the station now stored as playing. The loop does not stop
                    // at a match, so with duplicate ids the last one wins, and no match leaves the
                    // page as it is. Moving to a new index fires onPageSelected, which updates
                    // mRadio and the UI.
                    case Preferences.FILTER_RADIO_CHANGES:
                        int playingRadio = Preferences.getStationPlay(RadioActivity.this);
                        int i = 0;
                        for (Radio radio : mRadios) {
                            if (radio.getId() == playingRadio) {
                                mViewPager.setCurrentItem(i);
                            }
                            i++;
                        }
                        break;
                }
            }
        }
    };

    /**
     * Call this before starting the returned intent. It stores the station, list type and genre in
     * static fields rather than intent extras, and onCreate reads them from there.
     */
    public static Intent newIntent(Context context, int idRadio, int flagListRadios, int styleID) {
        idRadioInFragmentNow = idRadio;
        mFlagListRadios = flagListRadios;
        mStyleID = styleID;
        return new Intent(context, RadioActivity.class);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        // Initialization completes in the background with an empty listener; the banner itself is
        // loaded later, after layout.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdContainerView = findViewById(R.id.ad_view_container);
        // The container has not been laid out yet, so getAdSize falls back to the screen width.
        // The container height is fixed to the banner height converted from dp to pixels; for
        // example, 50 dp at density 3.0 gives 150 px.
        AdSize adSize = getAdSize();
        float density = getResources().getDisplayMetrics().density;
        mAdContainerView.getLayoutParams().height = (int) (adSize.getHeight() * density);
        // Posting defers loading until the container has a measured width, which getAdSize then
        // uses.
        mAdContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // The connection is opened in onStart, not here; the callback runs when PlayerService
        // accepts it.
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, PlayerService.class),
                mConnectionCallback,
                null);

        // A launch flagged as an alarm wakes the screen and shows over the lock screen. API 27 and
        // up use the activity methods, older versions the window flags. The flag is then cleared
        // so later launches behave normally.
        if (Preferences.getIsAlarm(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
            Preferences.setIsAlarm(this, false);
        }

        Bundle bundle = getIntent().getExtras();
        // A launch from the notification restores the list type and genre from preferences and
        // takes the station from the "radioId" extra, replacing the static values.
        if (bundle != null && bundle.getBoolean("notification")) {
            mFlagListRadios = Preferences.getFlagListRadio(this);
            mStyleID = Preferences.getIdGenreForRadioList(this);
            idRadioInFragmentNow = bundle.getInt("radioId");
        }

        if (mFlagListRadios == Preferences.FLAG_LIST_FAVORITE_RADIO) {
            mRadios = RadioLab.get(this).getRadiosFavorite();
        } else if (mFlagListRadios == Preferences.FLAG_LIST_GENRES_RADIO) {
            mRadios = RadioLab.get(this).getRadiosOfStyle(mStyleID);
        } else {
            mRadios = RadioLab.get(this).getRadios();
        }

        // Finds the page of the requested station. Example: with list ids [4, 9, 15] and requested
        // id 9, the page is 1.
        boolean radioFind = false;
        for (int i = 0; i < mRadios.size(); i++) {
            int radioId = mRadios.get(i).getId();
            if (radioId == idRadioInFragmentNow) {
                currentPositionViewPager = i;
                radioFind = true;
                break;
            }
        }
        // Fall back to the full list when the station is not in the selected one
        if (!radioFind) {
            mRadios = RadioLab.get(this).getRadios();
            for (int i = 0; i < mRadios.size(); i++) {
                int radioId = mRadios.get(i).getId();
                if (radioId == idRadioInFragmentNow) {
                    currentPositionViewPager = i;
                    // Flag 0 is stored, and kept for later play taps, so the saved list type
                    // matches the full list that is now shown.
                    Preferences.setFlagListRadio(this, Preferences.FLAG_LIST_ALL_RADIO);
                    mFlagListRadios = Preferences.FLAG_LIST_ALL_RADIO;
                    break;
                }
            }
        }
        mRadio = mRadios.get(currentPositionViewPager);

        ImageView buttonBack = findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleRadio = findViewById(R.id.title_radio);
        mCurrentBitrateTextView = findViewById(R.id.current_bitrate);

        mLayoutAdditionalLine = findViewById(R.id.additional_line_in_radio);
        mLayoutAdditionalLine.setVisibility(View.GONE);
        mTextAdditionalLine = findViewById(R.id.text_additional_line_in_radio);

        mButtonPrevious = findViewById(R.id.button_previous);
        mButtonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPositionViewPager > 0) {
                    mViewPager.setCurrentItem(currentPositionViewPager - 1);
                }
            }
        });

        mButtonNext = findViewById(R.id.button_next);
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps an index past the last page, so on the last page this press
                // leaves the page unchanged.
                mViewPager.setCurrentItem(currentPositionViewPager + 1);
            }
        });

        mButtonPlayStop = findViewById(R.id.button_playstop);
        mButtonPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes. A different station from the stored one switches
                // playback to the shown station. For the same station, a playing or buffering
                // state sends pause. Any other state (paused, stopped, none, error) sends play again.
                // Until the media browser connects there is no controller to send a command to.
                if (mMediaController == null) {
                    return;
                }
                if (Preferences.getStationPlay(RadioActivity.this) != mRadio.getId()) {
                    if (PlayerTools.isOnline(RadioActivity.this)) {
                        Preferences.setFlagListRadio(RadioActivity.this, mFlagListRadios);
                        Preferences.setIdGenreForListRadio(RadioActivity.this, mStyleID);
                        Preferences.setStationPlay(RadioActivity.this, mRadio.getId());
                        mMediaController.getTransportControls().play();
                    } else {
                        noInternetView();
                    }

                } else if (PlaybackManager.mPlaybackState == Player.STATE_READY
                        || PlaybackManager.mPlaybackState == Player.STATE_BUFFERING) {
                    // This branch reads the static ExoPlayer-style state kept in PlaybackManager,
                    // not the session state that updatePlaybackState uses.
                    mMediaController.getTransportControls().pause();
                } else {
                    if (PlayerTools.isOnline(RadioActivity.this)) {
                        mMediaController.getTransportControls().play();
                    } else {
                        noInternetView();
                    }
                }
            }
        });

        mCheckBoxFavorite = findViewById(R.id.checkbox_favorite_radio);
        mCheckBoxFavorite.setChecked(mRadio.isFavoriteRadio());
        // The listener also fires when updateUI calls setChecked with a value different from the
        // box's current one. In that case it writes the shown station's own flag back to RadioLab.
        mCheckBoxFavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRadio.setFavoriteRadio(isChecked);
                RadioLab.get(RadioActivity.this).updateFavoriteRadio(mRadio);
            }
        });

        ImageView buttonMenuPopup = findViewById(R.id.button_menu_popup);
        buttonMenuPopup.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                // A new menu is built on each tap. The lyrics item is removed unless the player
                // state is READY and metadata is non-empty, so lyrics are offered only while a
                // track title is known.
                mPopupMenu = new PopupMenu(RadioActivity.this, buttonMenuPopup);
                MenuInflater menuInflater = mPopupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_popup, mPopupMenu.getMenu());
                if (PlaybackManager.mPlaybackState != Player.STATE_READY
                        || LocalPlayback.metaData.equals("")) {
                    mPopupMenu.getMenu().removeItem(mPopupMenu.getMenu()
                            .findItem(R.id.menu_item_show_lyrics)
                            .getItemId());
                }
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.menu_item_share:
                                Intent intentShare = new Intent(Intent.ACTION_SEND);
                                intentShare.setType("text/plain");
                                intentShare.putExtra(Intent.EXTRA_TEXT, getRadioShare());
                                Intent intentChooser = Intent.createChooser(
                                        intentShare,
                                        getString(R.string.share_via));
                                startActivity(intentChooser);
                                return true;

                            case R.id.menu_item_show_lyrics:
                                if (PlayerTools.isOnline(RadioActivity.this)) {
                                    // Splits at the first " - " only; for example, "Artist - Song
                                    // - Live" gives "Artist" and "Song - Live". A title without
                                    // that separator shows the no-lyrics toast.
                                    String[] metaSplit = LocalPlayback.metaData.split(" - ", 2);

                                    if (metaSplit.length > 1) {
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        // Pops the top back-stack entry, such as an earlier lyrics
                                        // view, before adding the new one into frame_in_radio. The
                                        // added fragment goes on the back stack, so Back closes
                                        // it.
                                        fragmentManager.popBackStack();
                                        LyricsFragment lyricsFragment = new LyricsFragment().newInstance(metaSplit[0], metaSplit[1]);
                                        fragmentManager.beginTransaction()
                                                .add(R.id.frame_in_radio, lyricsFragment)
                                                .addToBackStack(null)
                                                .commit();
                                    } else {
                                        Toast.makeText(RadioActivity.this,
                                                R.string.no_lyrics,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    noInternetView();
                                }
                                return true;

                            case R.id.menu_item_equalizer:
                                // newInstance can return null, and the equalizer error toast is
                                // shown instead.
                                Intent intent = EqualizerActivity.newInstance(RadioActivity.this);
                                if (intent != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(RadioActivity.this,
                                            R.string.equalizer_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                                return true;

                            case R.id.menu_item_timer:
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                new TimerFragment().show(fragmentManager, TimerFragment.DIALOG_TIMER);
                                return true;

                            case R.id.menu_item_alarm:
                                Intent intentAlarm = AlarmActivity.newInstance(RadioActivity.this, mRadio.getId());
                                startActivity(intentAlarm);
                                return true;

                            case R.id.menu_item_problem:
                                // ACTION_SENDTO with a bare mailto: URI limits the targets to
                                // email apps. The subject joins the app name and the report title,
                                // and the body names the station; without an email app, the
                                // exception becomes a toast.
                                Intent intentEmail = new Intent(Intent.ACTION_SENDTO);
                                intentEmail.setData(Uri.parse("mailto:"));
                                intentEmail.putExtra(Intent.EXTRA_EMAIL, EMAIL_ADDRESSES);
                                intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)
                                        + ". "
                                        + getString(R.string.title_email_problem));
                                intentEmail.putExtra(Intent.EXTRA_TEXT, getString(R.string.station)
                                        + ": " + mRadio.getName());
                                try {
                                    startActivity(intentEmail);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(RadioActivity.this,
                                            R.string.message_no_email_app,
                                            Toast.LENGTH_SHORT).show();
                                }
                                return true;
                        }
                        // Unknown items are still reported as handled.
                        return true;
                    }
                });
                mPopupMenu.show();
            }
        });

        mTimerTime = findViewById(R.id.timer_time);

        mViewPager = findViewById(R.id.activity_radio_pager_view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible station's fragment; each
        // page is created from the station id at its position in mRadios.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Radio radio = mRadios.get(position);
                return RadioPlayFragment.newInstance(radio.getId());
            }

            @Override
            public int getCount() {
                return mRadios.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                Radio radio = mRadios.get(position);
                return radio.getName();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The shared index, id and station are updated first, because both the autoplay
                // check and updateUI read them.
                currentPositionViewPager = position;
                idRadioInFragmentNow = mRadios.get(position).getId();
                mRadio = mRadios.get(position);

                // Autoplay-on-swipe only takes over when the service is playing or buffering on
                // another station. Without a controller or a connection, the swipe only changes
                // the page.
                if (Preferences.getAutoplaySwipe(RadioActivity.this)) {
                    int id = Preferences.getStationPlay(RadioActivity.this);
                    if ((PlaybackManager.mPlaybackState == Player.STATE_READY
                            || PlaybackManager.mPlaybackState == Player.STATE_BUFFERING)
                            && id != idRadioInFragmentNow) {
                        if (mMediaController != null &&
                                PlayerTools.isOnline(RadioActivity.this)) {
                            Preferences.setFlagListRadio(RadioActivity.this, mFlagListRadios);
                            Preferences.setIdGenreForListRadio(RadioActivity.this, mStyleID);
                            Preferences.setStationPlay(RadioActivity.this, mRadio.getId());
                            mMediaController.getTransportControls().play();
                        }
                    }
                }

                updateUI();
                if (mMediaController != null) {
                    updatePlaybackState(mMediaController.getPlaybackState());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens the page found by the lookup above.
        mViewPager.setCurrentItem(currentPositionViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The same receiver is registered once per action, and the single unregisterReceiver call
        // in onStop removes every registration.
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                Preferences.FILTER_UPDATE_UI));
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                Preferences.FILTER_NO_INTERNET));
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                Preferences.ACTION_UPDATE_TIMER_ICON));
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                Preferences.FILTER_PLAY_RADIO));
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                Preferences.FILTER_RADIO_CHANGES));

        // Paired with disconnect in onStop, so the controller exists only while the activity is
        // started.
        if (mMediaBrowser != null) {
            mMediaBrowser.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        unregisterReceiver(mBroadcastReceiver);

        if (mPopupMenu != null) {
            // Closes any open menu so it is not left showing while the activity is stopped.
            mPopupMenu.dismiss();
        }
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
        if (mMediaController != null) {
            // The callback is removed after disconnecting; onConnected builds a new controller on
            // the next start.
            mMediaController.unregisterCallback(mCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Redraws the page, timer and play icon, because broadcasts sent while the activity was
        // stopped were not received.
        updateUI();
        updateTimer();

        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (mMediaController != null) {
            updatePlaybackState(mMediaController.getPlaybackState());
        }
    }

    @Override
    public void onPause() {
        // The ad view follows the activity lifecycle: it is paused before super.onPause and
        // destroyed before super.onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void updatePlaybackState(PlaybackStateCompat state) {
        // The bitrate text is cleared first, so it stays only for the shown station while playing.
        // A null state leaves the icon as it is.
        mCurrentBitrateTextView.setText("");
        if (state == null) {
            return;
        }

        // While casting, the additional line names the device from the controller extras on the
        // primary colour; without a name, the line is left as it is.
        if (PlayerService.isCasting && mMediaController != null && mMediaController.getExtras() != null) {
            String castName = mMediaController.getExtras().getString(PlayerService.CONNECTED_CAST_DEVICE_NAME);
            if (castName != null) {
                String castingTo = getResources().getString(R.string.casting_to_device, castName);
                mTextAdditionalLine.setText(castingTo);

                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                mLayoutAdditionalLine.setBackgroundColor(typedValue.data);
                mLayoutAdditionalLine.setVisibility(View.VISIBLE);
            }
        }

        // The session plays one station, so when the shown page is a different one, playing and
        // buffering still show the play icon and a tap switches stations.
        boolean isCurrentStation = (Preferences.getStationPlay(RadioActivity.this) == mRadio.getId());

        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                if (isCurrentStation) {
                    mButtonPlayStop.setImageResource(R.drawable.ic_pause);
                    String bitrate = LocalPlayback.mCurrentBitrate;
                    if (bitrate != null) {
                        mCurrentBitrateTextView.setText(bitrate);
                    }
                } else {
                    mButtonPlayStop.setImageResource(R.drawable.ic_play);
                }
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                if (isCurrentStation) {
                    mButtonPlayStop.setImageResource(R.drawable.ic_pause);
                } else {
                    mButtonPlayStop.setImageResource(R.drawable.ic_play);
                }
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                mButtonPlayStop.setImageResource(R.drawable.ic_play);
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                mButtonPlayStop.setImageResource(R.drawable.ic_play);
                break;
            case PlaybackStateCompat.STATE_NONE:
                mButtonPlayStop.setImageResource(R.drawable.ic_play);
                break;

            // Error and transitional states keep whatever icon is already shown.
            case PlaybackStateCompat.STATE_ERROR:
            case PlaybackStateCompat.STATE_REWINDING:
            case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
            case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
            case PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM:
            case PlaybackStateCompat.STATE_FAST_FORWARDING:
            case PlaybackStateCompat.STATE_CONNECTING:
                break;

            // Any other state code gets the play icon and is logged.
            default:
                mButtonPlayStop.setImageResource(R.drawable.ic_play);
                Log.d(TAG, "Unhandled state " + Integer.toString(state.getState()));
        }
    }

    private void updateUI() {
        // Arrows turn grey at the ends. Example: with five stations, page 0 greys previous and
        // page 4 greys next.
        if (currentPositionViewPager == 0) {
            mButtonPrevious.setImageResource(R.drawable.ic_previous_grey);
        } else {
            mButtonPrevious.setImageResource(R.drawable.ic_previous_accent);
        }
        if (currentPositionViewPager == (mRadios.size() - 1)) {
            mButtonNext.setImageResource(R.drawable.ic_next_grey);
        } else {
            mButtonNext.setImageResource(R.drawable.ic_next_accent);
        }
        mTitleRadio.setText(mRadio.getName());
        mCheckBoxFavorite.setChecked(mRadio.isFavoriteRadio());
    }

    /**
     * Converts PlayerService.timer from milliseconds to hours and minutes and drops the seconds.
     * Example: 5,430,000 ms gives 5430 s, 1 hour, 1830 s left and 30 minutes, shown as "01:30";
     * 300,000 ms gives "00:05". With no timer set, the text is cleared.
     */
    private void updateTimer() {
        if (PlayerService.isTimer) {
            long totalSeconds = PlayerService.timer / 1000;
            int hours = (int) (totalSeconds / 3600);
            long seconds = totalSeconds - hours * 3600;
            int minutes = (int) (seconds / 60);
            if (minutes < 10) {
                String remaining = "0" + hours + ":" + "0" + minutes;
                mTimerTime.setText(remaining);
            } else {
                String remaining = "0" + hours + ":" + minutes;
                mTimerTime.setText(remaining);
            }
        } else {
            mTimerTime.setText("");
        }
    }

    /**
     * Static, so the next call also cancels a hide still pending from an earlier instance.
     */
    static Handler sHandlerRadio;
    static Runnable sRunnableRadio;

    // Shows the "no internet" line and hides it again after five seconds
    private void noInternetView() {
        // Cancels a pending hide so that each call restarts the five-second countdown.
        if (sHandlerRadio != null) {
            sHandlerRadio.removeCallbacks(sRunnableRadio);
        }
        mTextAdditionalLine.setText(R.string.no_internet);

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        mLayoutAdditionalLine.setBackgroundColor(typedValue.data);
        mLayoutAdditionalLine.setVisibility(View.VISIBLE);

        // Runs on the main looper because it touches views. After 5000 ms the line is emptied, set
        // back to the primary colour and hidden, and then updatePlaybackState may show the cast
        // line again.
        sHandlerRadio = new Handler(Looper.getMainLooper());
        sRunnableRadio = new Runnable() {
            public void run() {
                mTextAdditionalLine.setText("");
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                mLayoutAdditionalLine.setBackgroundColor(typedValue.data);
                mLayoutAdditionalLine.setVisibility(View.GONE);
                if (mMediaController != null) {
                    updatePlaybackState(mMediaController.getPlaybackState());
                }
            }
        };
        sHandlerRadio.postDelayed(sRunnableRadio, 5000);
    }

    /**
     * Uses the share text with metadata when a track title is known, otherwise the text with only
     * the station name.
     */
    private String getRadioShare() {
        String shoutText;
        if (LocalPlayback.metaData != null && LocalPlayback.metaData.length() > 0) {
            shoutText = getString(R.string.text_share_meta, LocalPlayback.metaData, mRadio.getName());
        } else {
            shoutText = getString(R.string.text_share, mRadio.getName());
        }
        return shoutText;
    }

    private FrameLayout mAdContainerView;
    private AdView mAdView;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private void loadBanner() {
        // A new AdView replaces any earlier one in the container, and its size is computed now
        // that the container has been laid out.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(AD_UNIT_ID);
        mAdContainerView.removeAllViews();
        mAdContainerView.addView(mAdView);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts pixels to dp for the adaptive banner. Example: a 1080 px wide container at
        // density 2.625 gives 411 dp. A container not yet measured reports 0, and the full screen
        // width is used instead.
        float density = outMetrics.density;
        float adWidthPixels = mAdContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
