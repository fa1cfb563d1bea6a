/*
 * Shows the lyrics of one song inside the radio activity, with artist and title taken from the
 * fragment arguments. When its view is created it hides the activity's radio views and asks
 * LyricsLoader for the text. A centre message covers the wait and the failure cases until the
 * loader calls back. mLyrics is filled only by a successful load, and both the share button and
 * the long-press copy read it. onDestroy undoes the visibility changes made in onCreateView, using
 * the additional-line visibility saved there.
 */
package ua.rennotro.radioukraine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LyricsFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores the artist and the song title; onCreate reads
     * them back.
     */
    private static final String LYRICS_KEY_ARTIST = "lyrics_fragment_key_artist";
    private static final String LYRICS_KEY_SONG_TITLE = "lyrics_fragment_key_song";
    private static final String TAG = "++LyricsFragment";

    private String mArtist = "";
    private String mSongTitle = "";
    /**
     * Stays empty until a load succeeds with real lyrics, so share and copy see an empty string
     * before then.
     */
    private String mLyrics = "";
    private Context mContext;
    private TextView mLyricsTextView;
    private TextView mTextViewCentre;
    private ImageView mButtonShare;
    /**
     * Visibility of the activity's additional line, captured before it is hidden so that onDestroy
     * restores the earlier state instead of forcing it visible.
     */
    private int mAdditionalLineVisibility;

    public LyricsFragment() {
    }

    /**
     * Builds a new fragment and leaves the receiver untouched, so any instance can be used to call
     * it; the values go into arguments rather than fields because arguments survive fragment
     * recreation.
     */
    public LyricsFragment newInstance(String artist, String song) {
        LyricsFragment fragmentLyrics = new LyricsFragment();
        Bundle args = new Bundle();
        args.putString(LYRICS_KEY_ARTIST, artist);
        args.putString(LYRICS_KEY_SONG_TITLE, song);
        fragmentLyrics.setArguments(args);
        return fragmentLyrics;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the LyricsLoader request and the clipboard service lookup.
        mContext = context;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty-string defaults; if a key is absent,
        // Bundle.getString yields null.
        if (getArguments() != null) {
            mArtist = getArguments().getString(LYRICS_KEY_ARTIST);
            mSongTitle = getArguments().getString(LYRICS_KEY_SONG_TITLE);
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These activity views are hidden here and shown again in onDestroy, so the two lists have
        // to change together. The additional line gets back the visibility it had.
        mAdditionalLineVisibility = getActivity().findViewById(R.id.additional_line_in_radio).getVisibility();
        getActivity().findViewById(R.id.frame_in_radio).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.title_in_radio).setVisibility(View.GONE);
        getActivity().findViewById(R.id.activity_radio_pager_view_pager).setVisibility(View.GONE);
        getActivity().findViewById(R.id.main_buttons).setVisibility(View.GONE);
        getActivity().findViewById(R.id.additional_line_in_radio).setVisibility(View.GONE);
        getActivity().findViewById(R.id.current_bitrate).setVisibility(View.GONE);
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_lyrics, container, false);

        ImageView buttonBack = view.findViewById(R.id.lyrics_button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's own back handling, as the hardware back key does.
                getActivity().onBackPressed();
            }
        });

        TextView songTitle = view.findViewById(R.id.lyrics_song_title);
        songTitle.setText(mSongTitle);
        TextView artistSong = view.findViewById(R.id.lyrics_artist);
        artistSong.setText(mArtist);

        // Kept in a field because loadLyrics shows it only once lyrics have arrived.
        mButtonShare = view.findViewById(R.id.lyrics_button_share);
        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The lyrics_share format resource takes title, artist and lyrics as its three
                // arguments; before a load succeeds the lyrics part is empty.
                String shareBody = getString(R.string.lyrics_share, mSongTitle, mArtist, mLyrics);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_via));
                startActivity(shareIntent);
            }
        });

        mLyricsTextView = view.findViewById(R.id.lyrics_text);
        mLyricsTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyToClipboard();
                // Returning true consumes the long press, so no further long-click handling runs.
                return true;
            }
        });

        mTextViewCentre = view.findViewById(R.id.lyrics_text_centre);

        // Runs after every view has been found, because the loader callback writes to
        // mTextViewCentre, mLyricsTextView and mButtonShare.
        loadLyrics();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each activity view hidden in onCreateView is made visible here, except the additional
        // line, which gets back its saved visibility.
        getActivity().findViewById(R.id.frame_in_radio).setVisibility(View.GONE);
        getActivity().findViewById(R.id.title_in_radio).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.activity_radio_pager_view_pager).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.main_buttons).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.additional_line_in_radio).setVisibility(mAdditionalLineVisibility);
        getActivity().findViewById(R.id.current_bitrate).setVisibility(View.VISIBLE);
    }

    private void loadLyrics() {
        // While the request runs, the lyrics view is hidden and the centre view shows the wait
        // message.
        mLyricsTextView.setVisibility(View.GONE);
        mTextViewCentre.setVisibility(View.VISIBLE);
        mTextViewCentre.setText(getString(R.string.wait_moment));
        LyricsLoader.getInstance(mContext).getLyrics(mArtist, mSongTitle, new Callback<String>() {
            @Override
            public void success(String lyrics, Response response) {
                // A successful response can still be a placeholder; a body starting with this
                // phrase is shown as no lyrics, mLyrics stays empty and the share button is left
                // as it was.
                if (lyrics.startsWith("Sorry, We don't have lyrics for this song yet")) {
                    mTextViewCentre.setText(R.string.no_lyrics);
                } else {
                    mLyrics = lyrics;
                    mTextViewCentre.setVisibility(View.GONE);
                    mLyricsTextView.setVisibility(View.VISIBLE);
                    mLyricsTextView.setText(mLyrics);
                    mButtonShare.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request ends in the same screen as the placeholder case.
                mLyricsTextView.setVisibility(View.GONE);
                mTextViewCentre.setVisibility(View.VISIBLE);
                mTextViewCentre.setText(R.string.no_lyrics);
            }
        });
    }

    private void copyToClipboard() {
        // Copies only when lyrics are on screen and a load has filled mLyrics; the clip holds the
        // same formatted text the share action sends, under the label "text".
        if (mLyricsTextView.getVisibility() == View.VISIBLE && !mLyrics.equals("")) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", getString(R.string.lyrics_share, mSongTitle, mArtist, mLyrics));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), R.string.lyrics_copy_clipboard, Toast.LENGTH_SHORT).show();
        }
    }
}
