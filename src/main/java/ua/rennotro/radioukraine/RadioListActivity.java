/*
 * Shows the main screen: radio stations in three swipeable tabs (favorites, styles, all), plus a
 * navigation drawer, a toolbar menu, a mini player, a banner ad and a Cast button. In onStart it
 * connects to PlayerService through a MediaBrowserCompat, and in onStop it disconnects. The
 * MediaControllerCompat built on connection is what playRadio, pauseRadio and the drawer's exit
 * item drive. While the activity is started, broadcasts sent elsewhere in the app reach
 * mBroadcastReceiver, which routes them to updateUI, updateMenu, updateMenuTimer or
 * noInternetView. Also in onStart, at most once per five minutes, a background task reads a
 * version number from the update server; when it is higher than the stored one, it applies a
 * downloaded JSON list of station deletions and URL changes to RadioLab and refreshes the screen.
 */
package ua.rennotro.radioukraine;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

public class RadioListActivity extends MainActivity {

    /** Dialog tag for querying grid layout column numbers */
    public static final String DIALOG_GRID_COLUMNS = "radioukraine.dialog_grid";

    private static final String TAG = "+++RadioList";

    /** Paths on the update server, whose address is a setting (Preferences.getUpdateServer). */
    private static final String URL_CHECK_SERVER = "/wrk/30000ua.log";
    /**
     * The check path serves a version number whose first line is read by GetRadioInfoFromServer;
     * the JSON path serves the array of change records that downloadJSON hands to parseJSONtoDB.
     */
    private static final String URL_JSON_RADIOS = "/wrk/30000ua.json";

    /** Ad unit id for the banner. */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Google Cast framework.
     */
    private CastContext mCastContext;
    /**
     * Created in onCreate, then added in onResume and removed in onPause, but only when
     * mCastContext is non-null.
     */
    private CastStateListener mCastStateListener;
    /**
     * Set in onCreateOptionsMenu only when Cast is available and stays null otherwise;
     * showIntroductoryOverlay checks it before building anything.
     */
    private MenuItem mMediaRouteMenuItem;
    /**
     * Holds the overlay being shown, so a new call can remove it first; the dismiss listener
     * resets it to null.
     */
    private IntroductoryOverlay mIntroductoryOverlay;

    /** The BannerView to display. */
    private AdView mAdView;
    /** Flag that indicates of startup application */
    public static Boolean isAppStart = false;
    /** Flag that indicates that need to changing theme and recreating activity */
    public static boolean isThemeChange = false;

    /** The Interval time for check server */
    private static final long INTERVAL_CHECK_SERVER = 300_000;
    /** Flag that indicates status of check network connection background */
    public static Boolean isCheckingInet = false;

    /**
     * Kept in step with the drawer by syncState in onPostCreate and by onConfigurationChanged, so
     * the toolbar icon matches the drawer state.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    /**
     * Drawer menu whose items updateMenu and updateMenuTimer address by position: 0 alarm, 1
     * timer, 2 shuffle, 3 equalizer. Reordering the menu resource changes which item receives
     * which title and icon.
     */
    private Menu mMenu;

    /**
     * Notice that noInternetView shows for five seconds and that updateUI hides at once.
     */
    private LinearLayout mLayoutNoInternet;
    /**
     * Mini player views are filled and wired by updateUI only when a station id greater than zero
     * is saved.
     */
    private LinearLayout mMiniPlayer;
    private TextView mMiniPlayerTitle;
    private TextView mMiniPlayerText;
    private ImageView mMiniPlayerButton;

    /**
     * Receives the banner built by loadBanner; its laid-out width decides the ad width.
     */
    private FrameLayout mAdContainerView;

    /**
     * Tab titles indexed by page position, added in the same order as the fragments returned by
     * the adapter's getItem.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();

    /**
     * Hold the pending hide of the no-internet notice so a later call can cancel it before
     * scheduling a new one; being static, they are shared by every instance of this screen.
     */
    static Handler sHandler;
    static Runnable sRunnable;

    /*****************************************************************************************/
    // MUSIC PLAYER

    private MediaBrowserCompat mMediaBrowser;
    /**
     * Null until the browser connects; playRadio, pauseRadio, the exit item and updateUI all check
     * for null before using it.
     */
    private MediaControllerCompat mMediaController;

    /**
     * Registered when the browser connects and unregistered in onStop. Both methods are empty, so
     * screen refreshes come from broadcasts rather than from session callbacks.
     */
    private final MediaControllerCompat.Callback mCallback =
        new MediaControllerCompat.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {}

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {}
        };

    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
        new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                // The session token from PlayerService is what lets this activity build a
                // controller for the service's media session.
                MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();
                mMediaController = new MediaControllerCompat(RadioListActivity.this, token);
                // Attaching the controller to the activity makes it reachable through
                // MediaControllerCompat.getMediaController from this activity's context.
                MediaControllerCompat.setMediaController(RadioListActivity.this, mMediaController);
                mMediaController.registerCallback(mCallback);

                // Read once here, only to decide on autoplay below.
                PlaybackStateCompat state = mMediaController.getPlaybackState();

                // Subscribes to the browser root, but the callback only hands the children to the
                // superclass, so no items are used on this screen.
                mMediaBrowser.subscribe(mMediaBrowser.getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
                    @Override
                    public void onChildrenLoaded(@NonNull String parentId,
                                                 @NonNull List<MediaBrowserCompat.MediaItem> children) {
                        super.onChildrenLoaded(parentId, children);
                    }
                });

                // isAppStart is static, so autoplay is considered only on the first connection
                // after the process starts, or after the exit item resets it; reconnections on
                // later onStart calls skip this block.
                if (!isAppStart) {
                    // Autoplay needs three things together: a saved station id that is not zero,
                    // the autoplay setting on, and a session that is not already playing.
                    if (Preferences.getStationPlay(RadioListActivity.this) != 0
                        & Preferences.getAutoplay(RadioListActivity.this)
                        & state.getState() != PlaybackStateCompat.STATE_PLAYING) playRadio();
                    // Set whether or not playback was started, so coming back to this screen never
                    // triggers autoplay again.
                    isAppStart = true;
                }
            }
        };

    /**
     * Receives broadcasts that refresh the screen and the drawer menu
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action or any action outside the four registered filters is ignored.
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case Preferences.FILTER_UPDATE_UI:
                        updateUI();
                        break;
                    case Preferences.ACTION_UPDATE_RANDOM_ICON:
                        updateMenu();
                        break;
                    case Preferences.ACTION_UPDATE_TIMER_ICON:
                        updateMenuTimer();
                        break;
                    case Preferences.FILTER_NO_INTERNET:
                        noInternetView();
                        break;
                }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Without Play services mCastContext is null, the route item is not set up and
        // mMediaRouteMenuItem stays null.
        if (mCastContext != null) {
            mMediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                    menu, R.id.menu_media_route_item);
        }

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fm;
        // Pop any fragment from the back stack
        getSupportFragmentManager().popBackStack();

        // Before any item is handled, including those passed to the superclass, the top back-stack
        // entry is popped.
        switch (item.getItemId()) {
            case R.id.menu_item_show_as_grid:

                // Request grid layout options from user
                fm = getSupportFragmentManager();
                GridColumnDialogFragment dialogGrid = GridColumnDialogFragment.newInstance();
                // The tag lets the dialog be found again by DIALOG_GRID_COLUMNS.
                dialogGrid.show(fm, DIALOG_GRID_COLUMNS);

                return true;

            case R.id.menu_item_show_as_list:

                // Show radio list as one column grid
                Preferences.setColumnsForRadioList(this,1);

                // Stores one column as the layout, then broadcasts ACTION_UPDATE_GRID_LIST for
                // listeners that rebuild their layout; this activity's receiver does not register
                // for that action.
                Intent intent = new Intent(Preferences.ACTION_UPDATE_GRID_LIST);
                sendBroadcast(intent);

                return true;

            case R.id.menu_item_sort_by_name_az:

                // Sort radio list by A-Z
                Preferences.setSorting(this,Preferences.SORT_BY[0]);

                // FILTER_UPDATE_UI also reaches this activity's own receiver, which calls
                // updateUI; the three sort cases differ only in the SORT_BY index 0, 1 or 2.
                sendBroadcast(new Intent(Preferences.FILTER_UPDATE_UI));

                return true;

            case R.id.menu_item_sort_by_name_za:

                // Sort radio list by Z-A
                Preferences.setSorting(this,Preferences.SORT_BY[1]);

                sendBroadcast(new Intent(Preferences.FILTER_UPDATE_UI));

                return true;

            case R.id.menu_item_sort_by_rating:

                // Sort radio list by rating
                Preferences.setSorting(this,Preferences.SORT_BY[2]);

                sendBroadcast(new Intent(Preferences.FILTER_UPDATE_UI));

                return true;

            case R.id.menu_item_search:

                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);

                return true;

                default:
                    // Any other id goes to MainActivity's handling.
                    return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The browser is only created here; it connects in onStart and disconnects in onStop.
        mMediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, PlayerService.class),
            mConnectionCallback, null);

        // Initialize the Google AdMob SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Load the banner once the container has been laid out
        mAdContainerView = findViewById(R.id.ad_view_container_in_list);
        // Posting defers loadBanner until after the container's layout pass, so getAdSize can
        // usually read a real width instead of zero.
        mAdContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar_list);
        // The empty title leaves the toolbar showing only its icons and menu; the three content
        // descriptions give screen readers the menu label.
        toolbar.setTitle("");
        toolbar.setContentDescription(getResources().getString(R.string.menu));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.menu));
        toolbar.setCollapseContentDescription(getResources().getString(R.string.menu));
        setSupportActionBar(toolbar);

        final DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
            0, 0);

        // The toggle listens to drawer slides so the toolbar icon animates with the drawer.
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        mNavigationView = findViewById(R.id.navigation_view);
        // A null tint list leaves the drawer icons in their own colors, which the accent and
        // normal icon variants in updateMenu rely on.
        mNavigationView.setItemIconTintList(null);
        mMenu = mNavigationView.getMenu();
        // Each handled item opens a screen, dialog or chooser, clears checkable so the item stays
        // unhighlighted, and closes the drawer; exit instead stops playback and finishes.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                Intent intent;
                switch (menuItem.getItemId()) {
                    case R.id.menu_drawer_alarm:
                        // A saved station id below 1 (for example 0 when nothing has been played)
                        // becomes 1, so the alarm screen always receives a positive id.
                        int playedRadio = Preferences.getStationPlay(RadioListActivity.this);
                        if (playedRadio < 1) {
                            playedRadio = 1;
                        }
                        intent = AlarmActivity.newInstance(RadioListActivity.this,
                                playedRadio);
                        startActivity(intent);
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return true;
                    case R.id.menu_drawer_shuffle:
                        intent = new Intent(RadioListActivity.this, RandomActivity.class);
                        startActivity(intent);
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return true;
                    case R.id.menu_drawer_equalizer:
                        // newInstance can return null, in which case a toast is shown instead of
                        // starting an activity.
                        intent = EqualizerActivity.newInstance(RadioListActivity.this);
                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(RadioListActivity.this, R.string.equalizer_error,
                                    Toast.LENGTH_SHORT).show();
                        }
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return true;
                    case R.id.menu_drawer_timer:
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        TimerFragment dialog = new TimerFragment();
                        dialog.show(fragmentManager, TimerFragment.DIALOG_TIMER);
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return true;
                    case R.id.menu_drawer_settings:
                        mDrawerLayout.closeDrawers();
                        intent = new Intent(RadioListActivity.this, SettingsActivity.class);
                        startActivity(intent);
                        menuItem.setCheckable(false);
                        return true;
                    case R.id.menu_drawer_contact_us:
                        // ACTION_SENDTO with a bare mailto: URI limits the targets to email apps;
                        // when none is installed, startActivity throws ActivityNotFoundException
                        // and a toast is shown.
                        intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, RadioActivity.EMAIL_ADDRESSES);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(RadioListActivity.this, R.string.message_no_email_app,Toast.LENGTH_SHORT).show();
                        }
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return true;
                    case R.id.menu_drawer_rate:
                        // The market: URI needs a store app to handle it; any exception from
                        // startActivity falls back to a toast.
                        Intent intentRate = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(intentRate);
                        } catch (Exception e) {
                            Toast.makeText(RadioListActivity.this,
                                    R.string.no_google_play, Toast.LENGTH_SHORT).show();
                        }
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return true;
                    case R.id.menu_drawer_share:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                getString(R.string.text_share_app));
                        // Wrapping the send intent in a chooser lets the user pick the sharing app
                        // each time.
                        intent = Intent.createChooser(shareIntent,
                                getString(R.string.share_via));
                        startActivity(intent);
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return true;
                    case R.id.menu_drawer_exit:
                        // Stops playback through the session when connected, finishes the
                        // activity, and resets isAppStart so the next start in the same process
                        // considers autoplay again.
                        if (mMediaController != null){
                            mMediaController.getTransportControls().stop();
                        }
                        finish();
                        isAppStart = false;
                        return true;
                    default:
                        // Returning false means the tapped item is not shown as selected.
                        return false;
                }
            }
        });

        // Getting the ViewPager
        ViewPager viewPager = findViewById(R.id.activity_list_view_pager);

        //Setting the fragment titles
        mFragmentTitleList.add(getString(R.string.title_favorites));
        mFragmentTitleList.add(getString(R.string.title_styles));
        mFragmentTitleList.add(getString(R.string.title_all));

        //Creating our pager adapter
        FragmentManager fm = getSupportFragmentManager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the neighbouring pages the adapter keeps stay started.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(fm,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @NonNull
            @Override
            public Fragment getItem(int i) {
                //Returning the current tabs
                switch (i) {
                    // Positions 0, 1 and 2 match the order of mFragmentTitleList and the count of
                    // 3 below.
                    case 0:
                        return new RadioListFavoriteFragment();
                    case 1:
                        return new StyleListFragment();
                    case 2:
                        return new RadioListFragment();
                    default:
                        return null;
                }
            }

            //Get fragment title
            @Override
            public CharSequence getPageTitle(int position) {
                return mFragmentTitleList.get(position);
            }

            @Override
            public int getCount() {
                //Number of page
                return 3;
            }
        };
        viewPager.setAdapter(adapter);

        //Binding the tabs to the ViewPager
        TabLayout tabLayout = findViewById(R.id.activity_list_tabs);
        // The tabs take their labels from getPageTitle and follow the pager's current page.
        tabLayout.setupWithViewPager(viewPager);

        // With no favorites the Favorites tab would be empty, so the screen opens on the Styles
        // tab at index 1 instead.
        if (RadioLab.get(this).getRadiosFavorite().isEmpty()) {
            viewPager.setCurrentItem(1);
        }

        mLayoutNoInternet = findViewById(R.id.no_internet);
        mMiniPlayer = findViewById(R.id.mini_player);
        mMiniPlayerTitle = findViewById(R.id.mini_player_title);
        mMiniPlayerText = findViewById(R.id.mini_player_text);
        mMiniPlayerButton = findViewById(R.id.mini_player_button);

        Alarm alarm = AlarmLab.get(this).getAlarm();
        // Если будильник был включен
        if (alarm != null) {
            if (alarm.isEnabled()) {
                // Hands the enabled alarm to AlarmMyManager each time this screen is created.
                AlarmMyManager.get(this).setAlarm(this, alarm);
            }
        }

        // Check for existence of all components for using Google Cast
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS leaves mCastContext null, and every Cast step in this
        // class is then skipped.
        if (result == ConnectionResult.SUCCESS) {
            mCastContext = CastContext.getSharedInstance(this);
        }

        // CastStateListener
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                // Any state other than NO_DEVICES_AVAILABLE, that is a device can be reached or is
                // connected, asks for the introductory overlay.
                if (newState != CastState.NO_DEVICES_AVAILABLE) {
                    showIntroductoryOverlay();
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Регистрируем ресивер
        registerReceiver(mBroadcastReceiver, new IntentFilter(Preferences.FILTER_UPDATE_UI));
        // The same receiver is registered with four filters; the single unregisterReceiver in
        // onStop removes all of them.
        registerReceiver(mBroadcastReceiver, new IntentFilter(Preferences.FILTER_NO_INTERNET));
        registerReceiver(mBroadcastReceiver, new IntentFilter(Preferences.ACTION_UPDATE_TIMER_ICON));
        registerReceiver(mBroadcastReceiver, new IntentFilter(Preferences.ACTION_UPDATE_RANDOM_ICON));

        // Connecting leads to onConnected, which builds mMediaController.
        if (mMediaBrowser != null) mMediaBrowser.connect();

        // Check server if it is required
        if (System.currentTimeMillis() - Preferences.getTimeLastCheckServer(this)
                > INTERVAL_CHECK_SERVER) {
            // The time is saved before the task runs, so even a failed check waits five minutes.
            // Example: last check at t, onStart at t+200000 skips; onStart at t+300001 runs.
            Preferences.setTimeLastCheckServer(this, System.currentTimeMillis());
            new GetRadioInfoFromServer().execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the registrations in onStart, so broadcasts sent while the activity is
        // stopped are not received here; onResume refreshes the screen instead.
        unregisterReceiver(mBroadcastReceiver);

        if (mMediaBrowser != null) mMediaBrowser.disconnect();
        // The callback is removed so the controller no longer calls into this activity while it is
        // stopped.
        if (mMediaController != null) mMediaController.unregisterCallback(mCallback);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncing after restore sets the toggle icon to match a drawer that was open before
        // recreation.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            // Resumes the banner that onPause paused.
            mAdView.resume();
        }

        // The flag is cleared before recreate() so the new instance's onResume does not recreate
        // again.
        if (isThemeChange) {
            isThemeChange = false;
            recreate();
        }

        // Управление громкостью с помощью физических кнопок
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Refreshes the mini player and drawer items, since broadcasts sent while the activity was
        // stopped were not received.
        updateUI();
        updateMenu();
        updateMenuTimer();

        // Added here and removed in onPause, so overlays are requested only while the screen is in
        // the foreground.
        if (mCastContext != null) mCastContext.addCastStateListener(mCastStateListener);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // The banner is paused before the superclass pause.
            mAdView.pause();
        }

        super.onPause();

        if (mCastContext != null) mCastContext.removeCastStateListener(mCastStateListener);
    }

    @Override
    public void onDestroy()
    {
        if (mAdView != null) {
            // Destroys the banner before the activity is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private void updateUI() {
        RadioLab radioLab = RadioLab.get(this);

        // Rebuilds the toolbar menu so it reflects the current state.
        invalidateOptionsMenu();

        // Hides the no-internet notice right away; a pending hide from noInternetView still runs
        // later and finds it already hidden.
        mLayoutNoInternet.setVisibility(View.GONE);

        int stationId = Preferences.getStationPlay(this);
        // With no saved station (id 0 or below) the mini player is neither filled nor hidden; its
        // visibility stays as it was.
        if (stationId > 0) {
            // Fall back to the first radio if the saved one can't be found
            if (radioLab.getRadio(stationId) == null) {
                // A saved id missing from RadioLab is replaced by 1 and stored, so the lookups
                // below and in the click listener find a radio.
                stationId = 1;
                Preferences.setStationPlay(this, stationId);
            }

            mMiniPlayer.setVisibility(View.VISIBLE);
            mMiniPlayerTitle.setText(radioLab.getRadio(stationId).getName());
            // Status text in priority order: checking the connection, reconnecting, buffering,
            // then the Cast device name or the stream metadata. For example, reconnecting while
            // buffering shows the reconnecting text.
            if (isCheckingInet) {
                mMiniPlayerText.setText(getString(R.string.progress_message));
            } else if (PlaybackManager.isReconnect) {
                mMiniPlayerText.setText(getString(R.string.state_reconnecting));
            } else if (PlaybackManager.mPlaybackState == Player.STATE_BUFFERING){
                mMiniPlayerText.setText(getString(R.string.state_buffering));
            } else {
                if (PlayerService.isCasting) {
                    // While casting, the text changes only when the session extras hold a device
                    // name; otherwise the previous text stays.
                    if (mMediaController != null && mMediaController.getExtras() != null) {
                        String castName = mMediaController.getExtras()
                                .getString(PlayerService.CONNECTED_CAST_DEVICE_NAME);
                        if (castName != null) {
                            mMiniPlayerText.setText(getResources()
                                    .getString(R.string.casting_to_device, castName));
                        }
                    }
                } else {
                    mMiniPlayerText.setText(LocalPlayback.metaData);
                }
            }
            // READY and BUFFERING both show pause, since playback is active or about to be; any
            // other state shows play.
            if (PlaybackManager.mPlaybackState == Player.STATE_READY
                    || PlaybackManager.mPlaybackState == Player.STATE_BUFFERING) {
                mMiniPlayerButton.setImageResource(R.drawable.ic_pause);
            } else {
                mMiniPlayerButton.setImageResource(R.drawable.ic_play);
            }

            // Listeners are set again on every update; the click reads the saved station when
            // tapped rather than the stationId computed above.
            mMiniPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the radio screen for the playing station
                    Intent intent = RadioActivity.newIntent(RadioListActivity.this,
                            radioLab.getRadio(Preferences.getStationPlay(RadioListActivity.this)).getId(),
                            Preferences.getFlagListRadio(RadioListActivity.this),
                            Preferences.getIdGenreForRadioList(RadioListActivity.this));
                    startActivity(intent);
                }
            });
            mMiniPlayerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play is requested only from STATE_IDLE and only when PlayerTools reports a
                    // connection; every other state sends pause.
                    if (PlaybackManager.mPlaybackState == Player.STATE_IDLE) {
                        // Check internet connection
                        if (PlayerTools.isOnline(RadioListActivity.this)) {
                            playRadio();
                        } else {
                            noInternetView();
                        }
                    } else {
                        pauseRadio();
                    }
                }
            });
        }
    }

    private void updateMenu() {
        // The title is reset to the plain string first, so repeated calls do not append the time
        // twice.
        mMenu.getItem(0).setTitle(R.string.menu_alarm);

        Alarm alarm = AlarmLab.get(this).getAlarm();
        if (alarm != null && alarm.isEnabled()) {
            // Zero-pads the hour and the minute, for example 7 and 5 give "\n07:05" and 14 and 30
            // give "\n14:30".
            String timeAlarm = "\n" + (alarm.getTimeHour() < 10 ? "0" :"") + alarm.getTimeHour()
                + ":" + (alarm.getTimeMinute() < 10 ? "0" + alarm.getTimeMinute() :
                    alarm.getTimeMinute());
            String newTitle = (String) mMenu.getItem(0).getTitle();

            // Both spans run from the end of the plain title to the end of the text, so only the
            // appended time line is recoloured and shrunk to 80%.
            SpannableString spannableString = new SpannableString(newTitle + timeAlarm);
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            // textSecondColor is resolved from the current theme, so the time line follows the
            // active theme.
            theme.resolveAttribute(R.attr.textSecondColor, typedValue, true);
            spannableString.setSpan(new ForegroundColorSpan(typedValue.data),
                newTitle.length(), spannableString.length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),
                newTitle.length(), spannableString.length(), 0);
            mMenu.getItem(0).setTitle(spannableString);
            mMenu.getItem(0).setIcon(R.drawable.ic_navmenu_alarm_accent);
        } else {
            mMenu.getItem(0).setIcon(R.drawable.ic_navmenu_alarm);
        }
        // Shuffle at index 2 uses the accent icon while random mode is on.
        if (PlaybackManager.isRandom) {
            mMenu.getItem(2).setIcon(R.drawable.ic_shuffle_accent);
        } else {
            mMenu.getItem(2).setIcon(R.drawable.ic_shuffle);
        }
        // Equalizer at index 3 uses the accent icon while the stored equalizer setting is enabled.
        if (Preferences.getEqualizerEnable(this)) {
            mMenu.getItem(3).setIcon(R.drawable.ic_navmenu_equalizer_accent);
        } else {
            mMenu.getItem(3).setIcon(R.drawable.ic_navmenu_equalizer);
        }
    }

    private void updateMenuTimer() {
        // Reset first, like the alarm title, so repeated calls do not stack timer text.
        mMenu.getItem(1).setTitle(R.string.menu_timer);

        if (PlayerService.isTimer) {
            int hour;
            int minute;
            // Converts the remaining milliseconds to whole seconds, then hours and minutes,
            // dropping leftover seconds. Example: 5430000 ms is 5430 s, hour 1, remainder 1830 s,
            // minute 30, text "\n01:30".
            long second = PlayerService.timer / 1000;
            hour = (int) (second / 3600);
            second = (second - (hour * 3600));
            minute = (int) (second / 60);

            CharSequence newTitle = mMenu.getItem(1).getTitle();
            String timerText = "\n0" + Integer.toString(hour) + ":";
            // Minutes below 10 get a leading zero, so 5 minutes shows as 05.
            if (minute < 10) {
                timerText += "0" + Integer.toString(minute);
            } else {
                timerText += Integer.toString(minute);
            }
            // Same spans as updateMenu: only the appended timer line is coloured and set at 80%
            // size.
            SpannableString spannableString = new SpannableString(newTitle + timerText);
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            theme.resolveAttribute(R.attr.textSecondColor, typedValue, true);
            spannableString.setSpan(new ForegroundColorSpan(typedValue.data),
                newTitle.length(), spannableString.length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),
                newTitle.length(), spannableString.length(), 0);
            mMenu.getItem(1).setTitle(spannableString);
            mMenu.getItem(1).setIcon(R.drawable.ic_navmenu_timer_accent);
        } else {
            mMenu.getItem(1).setIcon(R.drawable.ic_navmenu_timer);
        }
    }

    // PLAY / PAUSE

    public void playRadio() {
        // Does nothing until the browser has connected; otherwise the play request goes to
        // PlayerService's session.
        if (mMediaController != null) {
            mMediaController.getTransportControls().play();
        }
    }

    public void pauseRadio(){
        // Like playRadio, this is a no-op before the controller exists.
        if (mMediaController != null) {
            mMediaController.getTransportControls().pause();
        }
    }

    /** Displays overlay for introducing item */
    private void showIntroductoryOverlay() {
        // Removing the previous overlay keeps at most one on screen when the Cast state changes
        // several times.
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        // Only a route item that exists and is visible can anchor the overlay.
        if ((mMediaRouteMenuItem != null) && mMediaRouteMenuItem.isVisible()) {
            // Building and showing run in a runnable posted to the main looper, after the current
            // callback returns.
            new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        // setSingleTime asks the Cast framework to show this overlay only once.
                        mIntroductoryOverlay = new IntroductoryOverlay.Builder(
                            RadioListActivity.this, mMediaRouteMenuItem)
                            .setTitleText(getResources().getString(R.string.touch_to_cast))
                            .setOverlayColor(R.color.IconColor)
                            .setSingleTime()
                            .setOnOverlayDismissedListener(
                                new IntroductoryOverlay.OnOverlayDismissedListener() {
                                    @Override
                                    public void onOverlayDismissed() {
                                        // Clearing the field lets a later state change build a new
                                        // overlay.
                                        mIntroductoryOverlay = null;
                                    }
                                })
                            .build();
                        mIntroductoryOverlay.show();
                    }
                });
        }
    }

    private void loadBanner() {
        // Create an ad view
        mAdView = new AdView(this);
        mAdView.setAdUnitId(AD_UNIT_ID);
        mAdContainerView.removeAllViews();
        mAdContainerView.addView(mAdView);

        // The size has to be set on the view before loadAd.
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Density converts the pixel width below into the density-independent width the adaptive
        // size expects.
        float density = outMetrics.density;

        // Container width in pixels, zero if it has not been laid out yet.
        float adWidthPixels = mAdContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels to dp, truncated. Example: 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void noInternetView() {
        // Cancels any hide still pending, so repeated calls within five seconds keep the notice up
        // for a full five seconds after the last call.
        if (sHandler != null) sHandler.removeCallbacks(sRunnable);
        mLayoutNoInternet.setVisibility(View.VISIBLE);
        sHandler = new Handler(Looper.getMainLooper());
        sRunnable = new Runnable() {
            @Override
            public void run() {
                mLayoutNoInternet.setVisibility(View.GONE);
            }
        };
        // Hides the notice after 5000 ms.
        sHandler.postDelayed(sRunnable, 5000);
    }

    // Download JSON file from server and write in the database
    private boolean downloadJSON() {
        URL url;
        // Declared outside the try so the finally block can close whatever was opened.
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        boolean isChange = false;
        try {
            // The address is the update server setting followed by the JSON path.
            url = new URL(Preferences.getUpdateServer(this) + URL_JSON_RADIOS);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at eight seconds.
            connection.setConnectTimeout(8000);
            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            // Lines are joined without separators, which does not change the meaning of the JSON.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            // The result is whatever parseJSONtoDB reports: true only when at least one record
            // changed the database.
            isChange = parseJSONtoDB(result.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A bad address or any I/O error yields false, so the caller does not store the new
            // version.
            isChange = false;
        } catch (IOException e) {
            e.printStackTrace();
            isChange = false;
        } finally {
            // Runs on success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isChange;
    }

    private boolean parseJSONtoDB(String strJSON) {
        boolean isChanges = false;
        // Version already applied; records at or below it are skipped. Example: stored 12 and
        // records with v 11, 12, 13 apply only the 13 record.
        int dbVersion = Preferences.getDBVersionInCheck(this);
        JSONArray jRadios;
        try {
            jRadios = new JSONArray(strJSON);
            for (int i = 0; i < jRadios.length(); i++) {
                JSONObject jRadio = jRadios.getJSONObject(i);
                if (jRadio.getInt("v") <= dbVersion) {
                    continue;
                }
                // Field wt picks the action: 0 deletes the radio with id i, 1 replaces its direct
                // URL with dk, and any other value is ignored. optString yields an empty string
                // for a missing field.
                int writeType = jRadio.getInt("wt");
                String idRadio = jRadio.optString("i");
                if (writeType == 0) {
                    if (RadioLab.get(this).deleteRadio(idRadio)) {
                        isChanges = true;
                    }
                } else if (writeType == 1) {
                    String stationDirectUrl = jRadio.optString("dk");
                    if (RadioLab.get(this).updateURLRadio(stationDirectUrl, idRadio)) {
                        isChanges = true;
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed record stops the loop, but changes already written stay, and isChanges
            // still reports them.
            e.printStackTrace();
        }
        return isChanges;
    }

    /**
     * doInBackground runs on a worker thread; onPostExecute runs on the main thread, where
     * touching views is allowed.
     */
    public class GetRadioInfoFromServer extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Offline devices skip the request and return false.
            if (PlayerTools.isOnline(RadioListActivity.this)) {
                URL url;
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    url = new URL(Preferences.getUpdateServer(RadioListActivity.this) + URL_CHECK_SERVER);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(8000);
                    InputStream inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    // Only the first line is read; it must be a plain integer, or the task returns
                    // false.
                    String line = reader.readLine();
                    if (line != null) {
                        int pageSiteVersion;
                        try {
                            pageSiteVersion = Integer.parseInt(line);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        int dbVersion = Preferences.getDBVersionInCheck(RadioListActivity.this);
                        // If there are new radios needed to write in the database
                        if (pageSiteVersion > 0 && pageSiteVersion > dbVersion){
                            // The new version is stored only when the download changed at least
                            // one record, so an empty or failed download is retried on the next
                            // check.
                            if (downloadJSON()) {
                                Preferences.setDBVersionInCheck(RadioListActivity.this,
                                        pageSiteVersion);
                                // The broadcast refreshes any registered screen; returning true
                                // also makes onPostExecute call updateUI here.
                                Intent intent = new Intent(Preferences.FILTER_UPDATE_UI);
                                sendBroadcast(intent);
                                return true;
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                } catch (IOException e) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException closeEx) {
                        }
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread only after a successful update, so views can be refreshed.
            if (result) {
                updateUI();
            }
        }
    }
}
