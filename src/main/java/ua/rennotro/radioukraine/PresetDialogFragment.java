/*
 * Shows the equalizer preset names passed to newInstance as a tappable list; a tap saves the
 * chosen name through Preferences.setPresetName and broadcasts FILTER_UPDATE_EQUALIZER_UI carrying
 * the tapped position. The names travel in the fragment's argument bundle, so the fragment has to
 * be built through newInstance for onCreateDialog to find them. The context saved in onAttach
 * builds the dialog and is used again inside the click handler.
 */
package ua.rennotro.radioukraine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class PresetDialogFragment extends DialogFragment {

    /**
     * Argument key used both when storing the names in newInstance and when reading them in
     * onCreateDialog.
     */
    private static final String PRESETS = "presetsequalizer";
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog, so it is available
     * when the dialog and its click handler use it.
     */
    private Context mContext;

    /**
     * @param presetsNames Передаем массив названий пресетов
     */
    public static PresetDialogFragment newInstance(ArrayList<String> presetsNames) {
        // Arguments stored in a Bundle are restored when the system recreates the fragment, unlike
        // fields set through a constructor.
        Bundle args = new Bundle();
        args.putStringArrayList(PRESETS, presetsNames);
        PresetDialogFragment fragment = new PresetDialogFragment();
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
        // getArguments returns null if the fragment was created without newInstance, and this line
        // would then throw.
        ArrayList<String> presetsNames = getArguments().getStringArrayList(PRESETS);
        // setItems takes an array, so the list is copied into one of the same size and order.
        final CharSequence[] items = new CharSequence[presetsNames.size()];
        for (int i = 0; i < presetsNames.size(); i++) {
            items[i] = presetsNames.get(i);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.equalizer_preset)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which indexes the same items array shown in the dialog, so the saved
                        // name matches the tapped entry.
                        Preferences.setPresetName(mContext, (String) items[which]);
                        Intent intent = new Intent(Preferences.FILTER_UPDATE_EQUALIZER_UI);
                        // The position is sent alongside the saved name so the receiver gets the
                        // chosen preset's index directly.
                        intent.putExtra("rennotro.radioukraine.preset", which);
                        mContext.sendBroadcast(intent);
                    }
                });
        return builder.create();
    }
}
