/*
 * Search screen that filters the station list as the user types, and lets each result be played,
 * paused, opened or marked as a favourite. Query edits, playback changes, resumes and favourite
 * toggles all lead to updateUI. updateUI rebuilds the RecyclerView adapter from RadioLab's matches
 * for the stored query, and sets the empty-state panel to a hint or a no-results message. A
 * MediaBrowserCompat connects to PlayerService in onStart and disconnects in onStop. Once
 * connected, the MediaControllerCompat it yields runs play and pause from each row and sends state
 * changes back into updateUI. Rows tell which station is active from the saved station id in
 * Preferences and the playback state held in PlaybackManager.
 */
package ua.rennotro.radioukraine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import java.util.List;

import ua.rennotro.radioukraine.playback.PlaybackManager;

public class SearchActivity extends MainActivity {
    private static final String TAG = "+++SearchActivity";

    private RecyclerView mRecyclerView;

    /**
     * Scroll position of the list's layout manager. It is captured in onPause and before each
     * adapter swap in updateUI, so a rebuilt list keeps its place.
     */
    private Parcelable recyclerViewState;
    private LinearLayout layoutInEmptySearch;
    private TextView textViewInSearch;

    private RadioLab radioLab;

    /**
     * Last query passed to updateUI. It is static, so it is shared by every instance of this
     * activity in the process. This lets callbacks, onResume and long clicks rerun the same search
     * without reading the SearchView.
     */
    private static String searchText = "";

    private SearchView mSearchView;

    // hides the "no internet" view after a delay
    private Handler sHandlerRadio;
    /**
     * Kept next to the handler so that a later offline tap can cancel the pending hide before
     * posting a new one.
     */
    private Runnable sRunnableRadio;

    // MUSIC SERVICE
    private MediaBrowserCompat mMediaBrowser;
    /**
     * Null until the browser connects. Row play buttons do nothing while it is null.
     */
    private MediaControllerCompat mMediaController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout from xml
        setContentView(R.layout.activity_search);

        // define viewSearch and set property
        mSearchView = findViewById(R.id.search_view);
        // With iconified-by-default off, the query field shows expanded instead of collapsing to a
        // search icon.
        mSearchView.setIconifiedByDefault(false);

        // open view search and set focus
        mSearchView.onActionViewExpanded();

        // customise searchView
        EditText editText = mSearchView.findViewById(R.id.search_src_text);
        ImageView imageView = mSearchView.findViewById(R.id.search_close_btn);

        // search_src_text and search_close_btn are the SearchView's inner views. The text colour
        // comes from the theme's textMainColor attribute, resolved with references followed so
        // that typedValue.data holds the colour itself.
        TypedValue typedValue = new TypedValue();
        SearchActivity.this.getTheme().resolveAttribute(R.attr.textMainColor, typedValue, true);
        int textMainColor = typedValue.data;

        editText.setTextColor(textMainColor);
        // The hint uses a fixed grey whatever the theme.
        editText.setHintTextColor(Color.parseColor("#888888"));
        imageView.setImageResource(R.drawable.ic_close_button);

        // open keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced up when the screen opens. It is hidden again on submit, on any
        // focus change of the query field, and in onPause.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // onQueryTextListener
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // close keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                // Returning true marks the submit as handled, so the SearchView takes no default
                // action. Filtering has already happened on each text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke reruns the search. Clearing the field to an empty string
                // switches the panel back to the hint.
                updateUI(newText);
                return false;
            }
        });

        // hasFocus is ignored, so both gaining and losing focus hide the keyboard.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // close keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
        });

        // Source of the matches that updateUI shows for a query.
        radioLab = RadioLab.get(SearchActivity.this);
        layoutInEmptySearch = findViewById(R.id.layout_in_empty_search);

        mRecyclerView = findViewById(R.id.recyclerview_in_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        textViewInSearch = findViewById(R.id.text_in_empty_search);

        // The browser is only built here. connect runs in onStart, and mConnectionCallback creates
        // the controller once the link to PlayerService is up. The null passes no root hints.
        mMediaBrowser = new MediaBrowserCompat(this,
            new ComponentName(this, PlayerService.class),
            mConnectionCallback,
            null);

        // update UI
        updateUI("");

        // Button back
        ImageView buttonBack = findViewById(R.id.search_button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // MUSIC SERVICE
    @Override
    protected void onStart() {
        super.onStart();

        // Connects each time the activity becomes visible, paired with the disconnect in onStop.
        if (mMediaBrowser != null) {
            mMediaBrowser.connect();
        }
    }

    /**
     * Registered on the controller after each connection. Every playback state change rebuilds the
     * list, so the active row's accent colour and pause icon follow the player.
     */
    private final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updateUI(searchText);
        }

        @Override
        public void onMetadataChanged(final MediaMetadataCompat metadata) {
        }
    };

    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
        new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                // The session token only exists after the connection succeeds, which is why the
                // controller is created here and not in onCreate.
                MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();

                mMediaController = new MediaControllerCompat(SearchActivity.this, token);
                // Attaching the controller to the activity makes it available through
                // MediaControllerCompat.getMediaController for this activity.
                MediaControllerCompat.setMediaController(SearchActivity.this, mMediaController);
                mMediaController.registerCallback(mCallback);

                // Refresh now that the controller exists, because playback may have changed while
                // the screen was disconnected.
                updateUI(searchText);

                MediaBrowserCompat.SubscriptionCallback subscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {
                    @Override
                    public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                        super.onChildrenLoaded(parentId, children);
                    }
                };
                // Subscribes to the browser root. The loaded children only reach the superclass,
                // so the list shown here still comes from RadioLab.
                mMediaBrowser.subscribe(mMediaBrowser.getRoot(), subscriptionCallback);
            }
        };

    @Override
    public void onResume() {
        super.onResume();

        // allow control volume by buttons
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Reruns the stored query, so the list reflects favourite or playback changes made while
        // the activity was paused.
        updateUI(searchText);
    }

    @Override
    public void onPause() {
        super.onPause();

        // if onPause is called, we save current position in recyclerview
        recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

        // close keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
        // Each onConnected builds a new controller and registers the callback again, so removing
        // it here keeps the registrations balanced across start and stop.
        if (mMediaController != null) {
            mMediaController.unregisterCallback(mCallback);
        }
    }

    // main method UPDATE UI
    private void updateUI(String search) {
        // The query is stored first, so later refreshes from callbacks, onResume and long clicks
        // repeat this same search.
        searchText = search;
        if (searchText.length() > 0) {
            List<Radio> radiosList = radioLab.getRadiosBySearch(searchText);

            // The scroll position is saved just before the adapter swap, because a new adapter
            // resets the list. Restoring it right after stops the list from jumping to the top
            // when playback or a favourite change triggers a rebuild.
            recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
            RadioAdapter radioAdapter = new RadioAdapter(radiosList);
            mRecyclerView.setAdapter(radioAdapter);
            if (recyclerViewState != null) {
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            }

            // Zero matches reuses the same panel as the hint, showing the no-results text instead.
            if (radiosList.size() == 0) {
                layoutInEmptySearch.setVisibility(View.VISIBLE);
                textViewInSearch.setText(R.string.no_result_search);
            } else {
                layoutInEmptySearch.setVisibility(View.GONE);
            }
        } else {
            // An empty query shows only the hint. It does not list every station.
            layoutInEmptySearch.setVisibility(View.VISIBLE);
            textViewInSearch.setText(R.string.search_text);
        }
    }

    // ViewHolder for RecyclerView
    private class RadioHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
        private TextView mTitle;
        private ImageView mImageRadio;
        private ImageView mPlayButton;
        /**
         * Station set by bindRadio. The click handlers read it, so they act on whatever station
         * the recycled holder shows at that moment.
         */
        private Radio mRadio;
        private ImageView mImageForFavoriteRadio;

        // initialisation ImageView and TextView from item_radio_list.xml
        RadioHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title_item_radio_list);
            mImageRadio = itemView.findViewById(R.id.image_item_radio_list);
            mImageForFavoriteRadio = itemView.findViewById(R.id.image_item_radio_is_favorite);
            mPlayButton = itemView.findViewById(R.id.image_button_play_list);

            // Listener for play/pause button in every item
            mPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Taps made before the browser connects are ignored.
                    if (mMediaController != null) {
                        // Pause runs only when the player is playing or buffering and the tapped
                        // row's id equals the saved current station. Any other case, such as a
                        // different row while something plays, starts this row's station instead.
                        int status = mMediaController.getPlaybackState().getState();

                        // if radio play -> push pause
                        if (((status == PlaybackStateCompat.STATE_PLAYING)
                            | (status == PlaybackStateCompat.STATE_BUFFERING))
                            && mRadio.getId() == Preferences.getStationPlay(SearchActivity.this)) {
                            mMediaController.getTransportControls().pause();
                        } else {
                            // Check network connection
                            if (PlayerTools.isOnline(SearchActivity.this)) {
                                // if radio not play -> push play
                                if (mMediaController != null) {
                                    // play() takes no station argument. So, before calling it, the
                                    // full-list flag, genre 0 and this station's id are written to
                                    // Preferences.
                                    Preferences.setFlagListRadio(SearchActivity.this, Preferences.FLAG_LIST_ALL_RADIO);
                                    Preferences.setIdGenreForListRadio(SearchActivity.this, 0);
                                    Preferences.setStationPlay(SearchActivity.this, mRadio.getId());

                                    mMediaController.getTransportControls().play();
                                }
                            } else {
                                // An earlier offline tap may have left a hide pending. Cancelling
                                // it restarts the timer from this tap, so an older timer can't
                                // close the banner early.
                                if (sHandlerRadio != null) {
                                    sHandlerRadio.removeCallbacks(sRunnableRadio);
                                }

                                // show view "no internet" for 5 sec
                                LinearLayout mLayoutNoInet = findViewById(R.id.no_internet_in_search);

                                mLayoutNoInet.setVisibility(View.VISIBLE);
                                // The handler uses the main looper because the runnable changes a
                                // view.
                                sHandlerRadio = new Handler(Looper.getMainLooper());
                                sRunnableRadio = new Runnable() {
                                    @Override
                                    public void run() {
                                        mLayoutNoInet.setVisibility(View.GONE);
                                    }
                                };
                                // 5000 ms, so the banner stays for five seconds after the latest
                                // offline tap.
                                sHandlerRadio.postDelayed(sRunnableRadio, 5000);
                            }
                        }
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        //bind ImageView and TextView
        void bindRadio(Radio radio) {
            // Holders are reused, so each bind sets both branches for the title colour, the play
            // icon and the favourite marker. Otherwise a row could show the previous station's
            // state.
            mRadio = radio;
            mImageRadio.setImageResource(mRadio.getImageResourceId());
            mTitle.setText(mRadio.getName());

            // take color for themes
            TypedValue typedValue = new TypedValue();

            // if radio play or buffering
            if (((PlaybackManager.mPlaybackState == Player.STATE_READY)
                | (PlaybackManager.mPlaybackState == Player.STATE_BUFFERING))
                && radio.getId() == Preferences.getStationPlay(SearchActivity.this)) {
                // The active row gets the accent colour and a pause icon. This check reads
                // ExoPlayer's Player states (READY or BUFFERING) from PlaybackManager's static
                // field, not the controller's PlaybackStateCompat.
                SearchActivity.this.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                int accentColor = typedValue.data;
                mTitle.setTextColor(accentColor);
                mPlayButton.setImageResource(R.drawable.ic_pause);
            } else {
                // if radio stop
                SearchActivity.this.getTheme().resolveAttribute(R.attr.textMainColor, typedValue, true);
                int textMainColor = typedValue.data;
                mTitle.setTextColor(textMainColor);
                mPlayButton.setImageResource(R.drawable.ic_play_grey);
            }
            // The favourite marker is shown or removed on every bind, following the station's
            // current flag.
            if (mRadio.isFavoriteRadio()) mImageForFavoriteRadio.setVisibility(View.VISIBLE);
            else mImageForFavoriteRadio.setVisibility(View.GONE);
        }

        // Click on radio from RecyclerView-> activity for radio
        @Override
        public void onClick(View view) {
            // Opens the station screen in the all-stations list with genre 0, the same list
            // context the play button stores.
            Intent intent = RadioActivity.newIntent(SearchActivity.this, mRadio.getId(), Preferences.FLAG_LIST_ALL_RADIO, 0);
            startActivity(intent);
        }

        //long click on radio from RecyclerView -> toggle favorite
        @Override
        public boolean onLongClick(View view) {
            // Flips the favourite flag and shows a toast naming the station, then saves the new
            // flag through RadioLab.
            if (mRadio.isFavoriteRadio()) {
                Toast.makeText(SearchActivity.this, "\"" + mRadio.getName() + "\" "
                    + SearchActivity.this.getString(R.string.remove_favorite), Toast.LENGTH_SHORT).show();
                mRadio.setFavoriteRadio(false);
            } else {
                Toast.makeText(SearchActivity.this, "\"" + mRadio.getName() + "\" "
                    + SearchActivity.this.getString(R.string.add_favorite), Toast.LENGTH_SHORT).show();
                mRadio.setFavoriteRadio(true);
            }
            // update DB
            RadioLab.get(SearchActivity.this).updateFavoriteRadio(mRadio);

            // send Broadcast so other screens refresh their UI
            Intent intent = new Intent(Preferences.FILTER_UPDATE_UI);
            sendBroadcast(intent);

            // update UI
            updateUI(searchText);
            // Returning true consumes the long press, so the normal click that opens the station
            // does not also fire.
            return true;
        }
    }

    // Adapter for RecyclerView
    private class RadioAdapter extends RecyclerView.Adapter<RadioHolder> {
        /**
         * Holds the list passed in by updateUI. Each search creates a new adapter rather than
         * changing this one.
         */
        private List<Radio> mRadios;

        RadioAdapter(List<Radio> radios) {
            mRadios = radios;
        }

        @NonNull
        @Override
        public RadioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(SearchActivity.this);

            // attachToRoot is false because the RecyclerView adds the row itself. parent still
            // supplies the layout params.
            View view = layoutInflater.inflate(R.layout.item_radio_list, parent, false);
            return new RadioHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RadioHolder holder, int position) {
            Radio radio = mRadios.get(position);
            holder.bindRadio(radio);
        }

        @Override
        public int getItemCount() {
            return mRadios.size();
        }
    }

    private void updatePlaybackState(PlaybackStateCompat playbackState) {

    }
}
