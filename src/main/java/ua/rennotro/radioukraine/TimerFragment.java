/*
 * Lists the sleep-timer choices from R.array.array_timer. A tap binds to PlayerService, and once
 * it connects, either starts the timer with the leading number of the chosen text and broadcasts
 * FILTER_PLAY_RADIO, or stops the timer when the text is a single word. timerValue carries the
 * choice from the click to onServiceConnected, and isPlayerServiceBound tells onStop whether to
 * unbind.
 */
package ua.rennotro.radioukraine;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class TimerFragment extends DialogFragment {

    static final String DIALOG_TIMER  = "DialogTimer";
    private static final String TAG = "+++TimerFragment";

    private Context mContext;
    private boolean isPlayerServiceBound = false;

    private String timerValue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the same array given to setItems, so which indexes straight into it.
        final String[] timerArray = getResources().getStringArray(R.array.array_timer);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.timer_title)
                .setItems(R.array.array_timer,
                        (dialog, which) -> {
                            timerValue = timerArray[which];
                            Intent intent = new Intent(mContext,
                                    PlayerService.class);
                            // Binding is asynchronous, and the chosen timer is applied later in
                            // mServiceConnection.
                            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

                        });

        return builder.create();

    }



    @Override
    public void onStop() {
        super.onStop();
        // The flag is reset after unbinding, so a second onStop does not unbind twice.
        if (isPlayerServiceBound) {
            Objects.requireNonNull(mContext).unbindService(mServiceConnection);
            isPlayerServiceBound = false;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayerService mPlayerService = ((PlayerService.MyBinder) iBinder).getService();
            isPlayerServiceBound = true;
            // the first word of the chosen value is the timer number
            String[] stringArr = timerValue.split(" ");
            if (stringArr.length > 1) {
                    int timer = Integer.parseInt(stringArr[0]);
                    mPlayerService.startTimer(timer);
                    Intent intent = new Intent(Preferences.FILTER_PLAY_RADIO);
                    mContext.sendBroadcast(intent);
            }

            else {
                mPlayerService.stopTimer();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection is lost unexpectedly, not when unbindService is called.
            isPlayerServiceBound = false;
        }
    };

}
