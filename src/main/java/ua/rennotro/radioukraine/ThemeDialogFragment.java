/*
 * Offers a light or dark theme in a list dialog. The tapped index is saved with
 * Preferences.setTheme, RadioListActivity.isThemeChange is flagged, and the activity is recreated
 * so the theme takes effect.
 */
package ua.rennotro.radioukraine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ThemeDialogFragment extends DialogFragment {

    private Context mContext;

    public static ThemeDialogFragment newInstance(){
        return new ThemeDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // The array order sets the stored value: which is 0 for light and 1 for dark, which
        // matches the "1 is the dark theme" check in TimePickerDialogFragment.
        CharSequence[] themes = {getResources().getString(R.string.theme_light), getResources().getString(R.string.theme_dark)};

        builder.setTitle(R.string.theme)
                .setItems(themes,
                        (dialog, which) -> {
                            // Picking the theme that is already saved changes nothing; the list
                            // dialog still closes by itself after the tap.
                            if (Preferences.getTheme(mContext) != which){
                                Preferences.setTheme(mContext, which);
                                RadioListActivity.isThemeChange = true;
                                // The dialog is dismissed before recreate so it is not restored
                                // over the new activity.
                                dismiss();
                                getActivity().recreate();
                            }
                        });
        return builder.create();
    }
}
