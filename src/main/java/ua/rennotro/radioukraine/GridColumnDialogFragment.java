/*
 * Offers a list of column counts for the radio grid. The chosen count is saved to Preferences and
 * announced with an ACTION_UPDATE_GRID_LIST broadcast.
 */
package ua.rennotro.radioukraine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class GridColumnDialogFragment extends DialogFragment {

    /**
     * Captured in onAttach, so it is set before onCreateDialog builds the dialog.
     */
    private Context mContext;

    public static GridColumnDialogFragment newInstance() {
        return new GridColumnDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final CharSequence[] items = { "3", "4", "5", "6" };

        builder.setTitle(R.string.columns_number).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The clicked position indexes this array, which must stay parallel to items; for
                // example, position 0 gives 3 columns.
                final int[] cols = {3, 4, 5, 6};
                Preferences.setColumnsForRadioList(getActivity(), cols[item]);
                mContext.sendBroadcast(new Intent(Preferences.ACTION_UPDATE_GRID_LIST));
            }
        });
        return builder.create();
    }
}
