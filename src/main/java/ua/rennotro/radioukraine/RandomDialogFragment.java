/*
 * Shows one of two pick lists for random play, chosen by an id in the fragment arguments, and
 * saves the picked item to Preferences. After each pick it broadcasts ACTION_UPDATE_RANDOM_UI so
 * RandomActivity refreshes its button labels. The interval list saves the item's text; the station
 * list saves the item's position.
 */
package ua.rennotro.radioukraine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/**
 * One dialog class serves both choices; DIALOG_ID decides which list it shows.
 */
public class RandomDialogFragment extends DialogFragment {

    /**
     * Holds RandomActivity.DIALOG_ID_INTERVAL or DIALOG_ID_STATION.
     */
    private static final String DIALOG_ID = "icon_id";
    private static final String TITLE = "title";
    /**
     * Set in onAttach and used for the dialog builder, preference writes, and broadcasts.
     */
    private Context mContext;

    public static RandomDialogFragment newInstance(int dialogId, String title) {
        Bundle args = new Bundle();

        // Kept in the arguments bundle so the id and title survive when the fragment is recreated.
        args.putInt(DIALOG_ID, dialogId);
        args.putString(TITLE, title);

        RandomDialogFragment fragment = new RandomDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int dialogId = getArguments().getInt(DIALOG_ID);
        String title = getArguments().getString(TITLE);

        AlertDialog.Builder builder;

        // Any id other than the interval id shows the station list.
        if(dialogId==RandomActivity.DIALOG_ID_INTERVAL) {

            final String[] intervalArray = getResources().getStringArray(R.array.array_random_interval);

            builder = new AlertDialog.Builder(mContext);

            builder.setTitle(title)
                    .setItems(R.array.array_random_interval, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int listItemPosition) {
                            // Saves the chosen string itself, which RandomActivity then shows
                            // directly as the button label.
                            Preferences.setRandomInterval(mContext,intervalArray[listItemPosition]);

                            Intent i = new Intent(Preferences.ACTION_UPDATE_RANDOM_UI);
                            mContext.sendBroadcast(i);
                        }
                    });
        }
        else {

            List<Style> styles = RadioLab.get(mContext).getStyles();

            // Position 0 is favorites and 1 is all stations; style n sits at position n + 2. For
            // example, with three styles the array has five items.
            String[] stylesArray = new String[styles.size()+2];
            stylesArray[0] = getString(R.string.title_favorites);
            stylesArray[1] = getString(R.string.title_all);

            for (int n=0; n<styles.size(); n++) {
                Style style = styles.get(n);
                String name = style.getStyleName();
                stylesArray[n+2] = name;
            }

            builder = new AlertDialog.Builder(mContext);

            builder.setTitle(title)
                    .setItems(stylesArray, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int listItemPosition) {
                            // The list position becomes the saved choice, matching the n - 2 style
                            // lookup in RandomActivity; for example, position 3 means
                            // styles.get(1).
                            Preferences.setRandomStationsID(mContext,listItemPosition);

                            Intent i = new Intent(Preferences.ACTION_UPDATE_RANDOM_UI);
                            // A plain broadcast with only an action; RandomActivity's receiver
                            // matches on that action and refreshes its labels.
                            mContext.sendBroadcast(i);
                        }
                    });
        }

        return builder.create();
    }
}
