/*
 * Dialog offering three sort orders. A tap saves the SORT_BY entry at the tapped index and
 * broadcasts ACTION_UPDATE_SETTING_UI, so a started settings screen refreshes its sort label.
 */
package ua.rennotro.radioukraine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SortingDialogFragment extends DialogFragment {
    private Context mContext;

    public static SortingDialogFragment newInstance(){
        return new SortingDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context kept here is later used to build the dialog and to send the broadcast.
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog
            .Builder(mContext);

        // The item order must match SORT_BY, because the tapped index is used directly as the
        // array index.
        final CharSequence[] items = {getResources().getString(R.string.sort_by_name_az),
            getResources().getString(R.string.sort_by_name_za),
            getResources().getString(R.string.sort_by_rating)
        };

        builder.setTitle(R.string.radio_sorting)
            .setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Preferences.setSorting(getActivity(), Preferences.SORT_BY[which]);
                    // Send broadcast for UpdateUI
                    Intent intent = new Intent(Preferences.ACTION_UPDATE_SETTING_UI);
                    mContext.sendBroadcast(intent);
                }
            });

        return builder.create();
    }
}
