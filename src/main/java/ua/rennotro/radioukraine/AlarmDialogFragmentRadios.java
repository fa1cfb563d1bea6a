/*
 * Shows a list dialog of favorite stations for the alarm. The station passed to newInstance is put
 * at the top when it is not already a favorite. Choosing an entry stores that station's id in the
 * alarm through AlarmLab and broadcasts FILTER_UPDATE_ALARM_UI so AlarmActivity redraws. The
 * context saved in onAttach builds the dialog and sends the broadcast.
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

public class AlarmDialogFragmentRadios extends DialogFragment {
    private Context mContext;
    private static final String RADIO_ID = "radio_id";

    public static AlarmDialogFragmentRadios newInstance(int radio_id) {
        Bundle args = new Bundle();
        args.putInt(RADIO_ID, radio_id);
        AlarmDialogFragmentRadios fragment = new AlarmDialogFragmentRadios();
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
        // Reads the id that newInstance stored, so the fragment must be created through
        // newInstance.
        int radio_id = getArguments().getInt(RADIO_ID);
        RadioLab radioLab = RadioLab.get(getActivity());
        final List<Radio> radios = radioLab.getRadiosFavorite();

        boolean contains = false;

        // Matches favorites against the passed station by comparing ids.
        for (Radio radio : radios) {
            if (radio.getId() == radioLab.getRadio(radio_id).getId()) {
                contains = true;
            }
        }
        if (!contains) {
            // Adds the passed station at index 0 only when no favorite has its id, so it is never
            // listed twice.
            radios.add(0, radioLab.getRadio(radio_id));
        }
        // The names keep the same order as radios, so the clicked index "which" maps straight back
        // to its Radio.
        CharSequence[] aNames = new CharSequence[radios.size()];

        for (int i = 0; i < radios.size(); i++) {
            aNames[i] = radios.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.station)
                .setItems(aNames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Alarm alarm = AlarmLab.get(getActivity()).getAlarm();
                        // Saves the chosen station's id, then broadcasts FILTER_UPDATE_ALARM_UI so
                        // the open alarm screen shows the new name.
                        alarm.setRadioID(radios.get(which).getId());
                        AlarmLab.get(getActivity()).updateAlarm(alarm);
                        Intent intent = new Intent(Preferences.FILTER_UPDATE_ALARM_UI);
                        mContext.sendBroadcast(intent);
                    }
                });
        return builder.create();
    }
}
