package ua.rennotro.radioukraine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules the alarm with AlarmManager. When it rings, AlarmReceiver plays its station.
 */
public class AlarmMyManager {

    private static AlarmMyManager sAlarmMyManager;
    private final AlarmManager mAlarmManager;

    public static AlarmMyManager get(Context context) {
        if (sAlarmMyManager == null) {
            sAlarmMyManager = new AlarmMyManager(context);
        }
        return sAlarmMyManager;
    }

    private AlarmMyManager(Context context) {
        mAlarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Schedules the next ring of an enabled alarm, replacing any earlier one. A switched-off alarm
     * is cancelled instead.
     */
    public void setAlarm(Context context, Alarm alarm) {
        if (!alarm.isEnabled()) {
            cancelAlarm(context);
            return;
        }
        long triggerAt = System.currentTimeMillis() + calculateAlarmDay(alarm);
        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, getPendingIntent(context));
    }

    public void cancelAlarm(Context context) {
        mAlarmManager.cancel(getPendingIntent(context));
    }

    /**
     * Milliseconds from now to the next time the alarm rings: today if its time is still ahead,
     * else tomorrow; a repeating alarm then moves on to the first of its repeat days.
     */
    public static long calculateAlarmDay(Alarm alarm) {
        Calendar now = Calendar.getInstance();
        Calendar ring = (Calendar) now.clone();
        ring.set(Calendar.HOUR_OF_DAY, alarm.getTimeHour());
        ring.set(Calendar.MINUTE, alarm.getTimeMinute());
        ring.set(Calendar.SECOND, 0);
        ring.set(Calendar.MILLISECOND, 0);
        if (!ring.after(now)) {
            ring.add(Calendar.DAY_OF_YEAR, 1);
        }
        if (alarm.isRepeating()) {
            // Calendar counts from Sunday = 1; the repeat days count from Monday = 0.
            for (int i = 0; i < 7 && !alarm.getRepeatingDay((ring.get(Calendar.DAY_OF_WEEK) + 5) % 7); i++) {
                ring.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        return ring.getTimeInMillis() - now.getTimeInMillis();
    }

    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
