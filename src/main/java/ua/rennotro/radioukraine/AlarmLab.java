/*
 * Reads and writes the alarm through one writable database that is opened when the lab is first
 * created. getAlarm turns the first row of the alarm table into an Alarm, and on an empty table it
 * inserts and returns a default one. updateAlarm writes every column through the same
 * ContentValues mapping. On a fresh database, call getAlarm before updateAlarm: an update on an
 * empty table changes no row.
 */
package ua.rennotro.radioukraine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ua.rennotro.radioukraine.database.AlarmDbSchema.AlarmTable;
import ua.rennotro.radioukraine.database.RadioBaseHelper;

/**
 * Keeps the single alarm in the alarm table of topfmua.db. The first read stores a switched-off
 * alarm at 07:00 without a station, so getAlarm never returns null.
 */
public class AlarmLab {

    /**
     * Created by the first get and kept for the life of the process.
     */
    private static AlarmLab sAlarmLab;
    private final SQLiteDatabase mDatabase;

    /**
     * The Context only matters on the first call; later calls return the same lab whatever context
     * they pass.
     */
    public static AlarmLab get(Context context) {
        if (sAlarmLab == null) {
            sAlarmLab = new AlarmLab(context);
        }
        return sAlarmLab;
    }

    private AlarmLab(Context context) {
        // The application context is used so the lab keeps no reference to the activity or
        // receiver that happened to call first.
        mDatabase = new RadioBaseHelper(context.getApplicationContext()).getWritableDatabase();
    }

    public Alarm getAlarm() {
        // All columns, with no filter or order, and only the first row is read. try-with-resources
        // closes the cursor both on the early return and on the fall-through to the default.
        try (Cursor cursor = mDatabase.query(AlarmTable.NAME, null, null, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                Alarm alarm = new Alarm();
                // Booleans are stored as 1 and 0 by getContentValues, so any other stored value
                // reads as false.
                alarm.setEnabled(cursor.getInt(cursor.getColumnIndex(AlarmTable.Cols.IS_ENABLED)) == 1);
                alarm.setTimeHour(cursor.getInt(cursor.getColumnIndex(AlarmTable.Cols.TIME_HOUR)));
                alarm.setTimeMinute(cursor.getInt(cursor.getColumnIndex(AlarmTable.Cols.TIME_MINUTE)));
                alarm.setRepeating(cursor.getInt(cursor.getColumnIndex(AlarmTable.Cols.REPEAT)) == 1);
                alarm.setRepeatingDays(cursor.getString(cursor.getColumnIndex(AlarmTable.Cols.REPEATING_DAYS)));
                alarm.setRadioID(cursor.getInt(cursor.getColumnIndex(AlarmTable.Cols.RADIO_ID)));
                return alarm;
            }
        }
        // A new Alarm is already disabled, at minute 0, not repeating, with no days and radio ID
        // 0, so only the hour needs setting.
        Alarm alarm = new Alarm();
        alarm.setTimeHour(7);
        mDatabase.insert(AlarmTable.NAME, null, getContentValues(alarm));
        return alarm;
    }

    public void updateAlarm(Alarm alarm) {
        // The null where clause rewrites every row of the table with these values.
        mDatabase.update(AlarmTable.NAME, getContentValues(alarm), null, null);
    }

    /**
     * One column mapping serves both insert and update. The days go in as the seven-character
     * string, e.g. Monday to Friday is 1111100.
     */
    private static ContentValues getContentValues(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put(AlarmTable.Cols.IS_ENABLED, alarm.isEnabled() ? 1 : 0);
        values.put(AlarmTable.Cols.TIME_HOUR, alarm.getTimeHour());
        values.put(AlarmTable.Cols.TIME_MINUTE, alarm.getTimeMinute());
        values.put(AlarmTable.Cols.REPEAT, alarm.isRepeating() ? 1 : 0);
        values.put(AlarmTable.Cols.REPEATING_DAYS, alarm.getRepeatingDaysString());
        values.put(AlarmTable.Cols.RADIO_ID, alarm.getRadioID());
        return values;
    }
}
