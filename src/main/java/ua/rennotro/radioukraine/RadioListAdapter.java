/*
 * Binds a list of Radio objects to a RecyclerView for the station screens. It uses a grid item
 * layout when Preferences sets more than one column and a list item layout otherwise. Playing,
 * pausing and the offline view are handed to the hosting RadioListActivity, to which the context
 * is cast. Before playback starts, the station, list flag and style id are saved in Preferences. A
 * long press flips the favorite flag, stores it through RadioLab and broadcasts FILTER_UPDATE_UI
 * so the open lists rebuild.
 */
package ua.rennotro.radioukraine;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import java.util.List;

import ua.rennotro.radioukraine.playback.PlaybackManager;

public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.MyViewHolder> {

    private Context mContext;
    private List<Radio> mRadios;
    /**
     * mFlagList tells which list these rows belong to and mStyleID which style; both are passed on
     * when a row starts playback or opens RadioActivity. Both fragments here pass 0 as the style.
     */
    private int mFlagList, mStyleID;

    public RadioListAdapter(Context context, List<Radio> radios, int flagList, int styleID) {
        mContext = context;
        mRadios = radios;
        mFlagList = flagList;
        mStyleID = styleID;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;

        // The column count is read each time a holder is created, so a change shows once the
        // fragment sets a new adapter.
        if (Preferences.getColumnsForRadioList(mContext) > 1) {
            view = inflater.inflate(R.layout.item_radio_grid, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_radio_list, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Radio radio = mRadios.get(position);
        holder.mRadio = radio;
        holder.mImageRadio.setImageResource(radio.getImageResourceId());
        holder.mTitle.setText(radio.getName());

        TypedValue colorStatic = new TypedValue();
        // A buffering state is also not idle, so this branch runs for every state except idle. The
        // row of the saved current station then gets the accent title and a pause icon; other rows
        // get the main text color and a grey play icon.
        if (PlaybackManager.mPlaybackState != Player.STATE_IDLE
                | PlaybackManager.mPlaybackState == Player.STATE_BUFFERING) {
            if (radio.getId() == Preferences.getStationPlay(mContext)) {
                mContext.getTheme().resolveAttribute(R.attr.colorAccent, colorStatic, true);
                holder.mTitle.setTextColor(colorStatic.data);
                // mPlayButton exists only in the one-column layout, so grid rows skip the icon.
                if (holder.mPlayButton != null)
                    holder.mPlayButton.setImageResource(R.drawable.ic_pause);
            } else {
                mContext.getTheme().resolveAttribute(R.attr.textMainColor, colorStatic, true);
                holder.mTitle.setTextColor(colorStatic.data);
                if (holder.mPlayButton != null)
                    holder.mPlayButton.setImageResource(R.drawable.ic_play_grey);
            }

        } else {
            mContext.getTheme().resolveAttribute(R.attr.textMainColor, colorStatic, true);
            holder.mTitle.setTextColor(colorStatic.data);
            if (holder.mPlayButton != null)
                holder.mPlayButton.setImageResource(R.drawable.ic_play_grey);
        }

        // In the favorites list the favorite marker is not touched and keeps the layout's own
        // visibility; elsewhere it follows the flag. Rows are recycled, so both branches are
        // needed to clear a marker left over from another station.
        if (mFlagList != Preferences.FLAG_LIST_FAVORITE_RADIO) {
            if (radio.isFavoriteRadio()) {
                holder.mImageForFavoriteRadio.setVisibility(View.VISIBLE);
            } else {
                holder.mImageForFavoriteRadio.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mRadios.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private Radio mRadio;
        private TextView mTitle;
        private ImageView mImageRadio, mImageForFavoriteRadio, mPlayButton;

        /**
         * Looks up the views once per holder. In the one-column layout the play button gets its
         * own click handler, while in a grid the whole item plays or pauses.
         */
        MyViewHolder(View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.title_item_radio_list);
            mImageRadio = itemView.findViewById(R.id.image_item_radio_list);
            mImageForFavoriteRadio = itemView.findViewById(R.id.image_item_radio_is_favorite);

            if (Preferences.getColumnsForRadioList(mContext) == 1) {
                mPlayButton = itemView.findViewById(R.id.image_button_play_list);
                mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Pauses only when the player is ready or buffering and this row is the
                        // saved station; any other tap starts this station if the device is
                        // online.
                        if ((PlaybackManager.mPlaybackState == Player.STATE_READY |
                                PlaybackManager.mPlaybackState == Player.STATE_BUFFERING) &&
                                (mRadio.getId() == Preferences.getStationPlay(mContext))) {
                            ((RadioListActivity) mContext).pauseRadio();

                        } else {
                            if (PlayerTools.isOnline(mContext)) {
                                // The list flag, style id and station id are stored before
                                // playRadio is called.
                                Preferences.setFlagListRadio(mContext, mFlagList);
                                Preferences.setIdGenreForListRadio(mContext, mStyleID);
                                Preferences.setStationPlay(mContext, mRadio.getId());
                                ((RadioListActivity) mContext).playRadio();
                            } else {
                                ((RadioListActivity) mContext).noInternetView();
                            }
                        }
                    }
                });
            }
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // In the list layout a tap opens RadioActivity for this station with the same list
            // flag and style id. In a grid, where there is no play button, the tap plays or pauses
            // as that button would.
            if (Preferences.getColumnsForRadioList(mContext) == 1) {
                Intent intent = RadioActivity.newIntent(mContext,
                        mRadio.getId(), mFlagList, mStyleID);
                mContext.startActivity(intent);

            } else {
                if (((PlaybackManager.mPlaybackState == Player.STATE_READY) |
                        (PlaybackManager.mPlaybackState == Player.STATE_BUFFERING)) &&
                                (mRadio.getId() == Preferences.getStationPlay(mContext))) {
                    ((RadioListActivity) mContext).pauseRadio();

                } else {
                    if(PlayerTools.isOnline(mContext)) {
                        Preferences.setFlagListRadio(mContext, mFlagList);
                        Preferences.setIdGenreForListRadio(mContext, mStyleID);
                        Preferences.setStationPlay(mContext, mRadio.getId());
                        ((RadioListActivity) mContext).playRadio();
                    } else {
                        ((RadioListActivity) mContext).noInternetView();
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Toggles the favorite flag on the object and shows a toast with the station name;
            // only that flag is then saved to the database.
            if (mRadio.isFavoriteRadio()) {
                Toast.makeText(mContext, "\"" + mRadio.getName() + "\" " +
                        mContext.getString(R.string.remove_favorite), Toast.LENGTH_SHORT).show();
                mRadio.setFavoriteRadio(false);

            } else {
                Toast.makeText(mContext, "\"" + mRadio.getName() + "\" " +
                        mContext.getString(R.string.add_favorite), Toast.LENGTH_SHORT).show();
                mRadio.setFavoriteRadio(true);
            }
            RadioLab.get(mContext).updateFavoriteRadio(mRadio);
            // The broadcast makes the list fragments reload, so the favorites list gains or loses
            // this station at once.
            Intent intentUpdate = new Intent(Preferences.FILTER_UPDATE_UI);
            mContext.sendBroadcast(intentUpdate);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
