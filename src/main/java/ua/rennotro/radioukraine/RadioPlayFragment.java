/*
 * Shows one station's image and, only while that station is the one playing, its playback status
 * or its now-playing metadata split into a song line and a singer line. The station id arrives in
 * the arguments and is turned into a Radio in onCreate, before onCreateView uses it. Status comes
 * from static fields of PlaybackManager and LocalPlayback. updateUI reads them again on view
 * creation, on resume and on each FILTER_UPDATE_UI broadcast received between onResume and
 * onPause. Long-pressing either text line copies the raw metadata to the clipboard.
 */
package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;

import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

public class RadioPlayFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the station id that onCreate reads back.
     */
    public static final String ARG_RADIO_ID = "rennotro.radioukraine.radio_id";
    private TextView mMetadataSong;
    private TextView mMetadataSinger;
    private Radio mRadio;
    private Context mContext;

    public static RadioPlayFragment newInstance(int radio_id) {
        Bundle args = new Bundle();
        args.putInt(ARG_RADIO_ID, radio_id);

        RadioPlayFragment fragment = new RadioPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on arguments set by newInstance; a missing key reads as 0.
        int radioId = getArguments().getInt(ARG_RADIO_ID);

        mRadio = RadioLab.get(getActivity()).getRadio(radioId);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Unregistered here and registered again in onResume, so broadcasts are handled only while
        // the fragment is in the foreground.
        mContext.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Refreshes first, because any broadcast sent while the fragment was paused was missed.
        updateUI();
        mContext.registerReceiver(mMessageReceiver,
                new IntentFilter(Preferences.FILTER_UPDATE_UI));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_radio, container, false);

        ImageView imageView = view.findViewById(R.id.image_of_radio);
        imageView.setImageResource(mRadio.getImageResourceId());

        mMetadataSong = view.findViewById(R.id.metadata_song);
        mMetadataSong.setSelected(true);
        mMetadataSong.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copying needs non-empty metadata and this fragment's station being the one
                // stored as playing; otherwise the metadata belongs to another station or is
                // absent.
                boolean textInMetaData = LocalPlayback.metaData.length() > 0;
                boolean currentStationPlay = Preferences.getStationPlay(getActivity())
                        == mRadio.getId();

                if(textInMetaData & currentStationPlay){
                    ClipboardManager clipboard = (ClipboardManager)
                            mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData clip = ClipData.newPlainText("text", LocalPlayback.metaData);

                    // The long press counts as handled whenever both conditions hold, even if no
                    // clipboard service was returned and nothing was copied.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), R.string.copy_clipboard,
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        mMetadataSinger = view.findViewById(R.id.metadata_singer);
        mMetadataSinger.setSelected(true);
        mMetadataSinger.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Works the same as the song line, so either line copies the whole metadata
                // string.
                boolean textInMetaData = LocalPlayback.metaData.length() > 0;
                boolean currentStationPlay = Preferences.getStationPlay(getActivity())
                        == mRadio.getId();

                if(textInMetaData & currentStationPlay){
                    ClipboardManager clipboard = (ClipboardManager)
                            mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData clip = ClipData.newPlainText("text", LocalPlayback.metaData);

                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), R.string.copy_clipboard,
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
        // Filled here as well as in onResume, because updateUI uses mMetadataSong and
        // mMetadataSinger and they are only assigned above.
        updateUI();
        return view;
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Preferences.FILTER_UPDATE_UI.equals(intent.getAction())) {
                updateUI();
            }
        }
    };

    /**
     * Checks states in priority order: reconnecting, then buffering, then ready with metadata.
     * Each of these applies only to the station currently playing, and in every other case both
     * lines are cleared.
     */
    private void updateUI(){
        boolean currentStationPlay = Preferences.getStationPlay(getActivity()) == mRadio.getId();
        if(PlaybackManager.isReconnect & currentStationPlay){
            mMetadataSong.setText(getString(R.string.state_reconnecting));
            mMetadataSinger.setText("");
        } else if(PlaybackManager.mPlaybackState==Player.STATE_BUFFERING
                & currentStationPlay) {
            mMetadataSong.setText(getString(R.string.state_buffering));
            mMetadataSinger.setText("");
        } else if(PlaybackManager.mPlaybackState==Player.STATE_READY
                & currentStationPlay){

            // Metadata comes as "singer - song"
            String[] metaDataArray =LocalPlayback.metaData.split(" - ", 2);

            // The limit of 2 splits only at the first separator, so "A - B - C" gives singer "A"
            // and song "B - C". Text without the separator becomes the whole song line, with the
            // singer left blank.
            if(metaDataArray.length>1){
                mMetadataSong.setText(metaDataArray[1]);
                mMetadataSinger.setText(metaDataArray[0]);
            } else if(metaDataArray.length == 1){
                mMetadataSong.setText(metaDataArray[0]);
                mMetadataSinger.setText("");
            } else {
                mMetadataSong.setText(mRadio.getName());
                mMetadataSinger.setText("");
            }
        } else {
            mMetadataSong.setText("");
            mMetadataSinger.setText("");
        }
    }
}
