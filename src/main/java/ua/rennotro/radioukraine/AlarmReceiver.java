package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Rings the alarm: opens RadioActivity over the lock screen on the alarm's station and starts its
 * playback, then schedules the next ring of a repeating alarm or switches a one-time alarm off.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmLab alarmLab = AlarmLab.get(context);
        Alarm alarm = alarmLab.getAlarm();

        Preferences.setStationPlay(context, alarm.getRadioID());
        Preferences.setIsAlarm(context, true);
        Intent radioIntent = RadioActivity.newIntent(context, alarm.getRadioID(), Preferences.FLAG_LIST_ALL_RADIO, 0);
        radioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(radioIntent);

        Intent playIntent = new Intent(context, PlayerService.class);
        playIntent.setAction(PlayerService.ACTION_PLAYBACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(playIntent);
        } else {
            context.startService(playIntent);
        }

        if (alarm.isRepeating()) {
            AlarmMyManager.get(context).setAlarm(context, alarm);
        } else {
            alarm.setEnabled(false);
            alarmLab.updateAlarm(alarm);
        }
    }
}
