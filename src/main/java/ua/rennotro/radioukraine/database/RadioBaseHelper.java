/*
 * Opens the SQLite database holding the radios and alarm tables, whose columns are built from the
 * schema constants with no declared types except _id. onCreate builds both tables for a new
 * database. An upgrade from below version 20 saves favorite radio ids into
 * RadioLab.saveFavoriteList, rebuilds an empty radios table, creates the alarm table if it is
 * missing and records version 20 in Preferences.
 */
package ua.rennotro.radioukraine.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ua.rennotro.radioukraine.Preferences;
import ua.rennotro.radioukraine.RadioLab;

public class RadioBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "topfmua.db";

    // Database version
    public static final int VERSION = 20;

    /**
     * Kept only for the Preferences call in onUpgrade.
     */
    private final Context mContext;

    public RadioBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns without a declared type get no type affinity in SQLite, so each value is stored
        // as it was inserted.
        String createRadioTable = "create table " + RadioDbSchema.RadioTable.NAME +
                "( _id integer primary key autoincrement, " + RadioDbSchema.RadioTable.Cols.ID + ", " +
                RadioDbSchema.RadioTable.Cols.NAME + ", " + RadioDbSchema.RadioTable.Cols.SEARCH_LOW + ", " +
                RadioDbSchema.RadioTable.Cols.URL + ", " + RadioDbSchema.RadioTable.Cols.URL_LOW + ", " +
                RadioDbSchema.RadioTable.Cols.URL_HIGH + ", " + RadioDbSchema.RadioTable.Cols.IMAGE_NAME + ", " +
                RadioDbSchema.RadioTable.Cols.IMAGE_ID + ", " + RadioDbSchema.RadioTable.Cols.RATING + ", " +
                RadioDbSchema.RadioTable.Cols.DESCRIPTION + ", " + RadioDbSchema.RadioTable.Cols.STYLE + ", " +
                RadioDbSchema.RadioTable.Cols.FAVORITE + ")";
        db.execSQL(createRadioTable);

        // No "if not exists" here, because onCreate runs only on a database that has no tables
        // yet.
        String createAlarmTable = "create table " + AlarmDbSchema.AlarmTable.NAME +
                "( _id integer primary key autoincrement, " + AlarmDbSchema.AlarmTable.Cols.IS_ENABLED +
                ", " + AlarmDbSchema.AlarmTable.Cols.TIME_HOUR + ", " + AlarmDbSchema.AlarmTable.Cols.TIME_MINUTE +
                ", " + AlarmDbSchema.AlarmTable.Cols.REPEAT + ", " + AlarmDbSchema.AlarmTable.Cols.REPEATING_DAYS +
                ", " + AlarmDbSchema.AlarmTable.Cols.RADIO_ID + ")";
        db.execSQL(createAlarmTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("oldVersion", Integer.toString(oldVersion));
        Log.d("newVersion", Integer.toString(newVersion));

        // Only versions below 20 are handled; opening an existing version 20 database at a higher
        // VERSION does nothing here.
        if (oldVersion < 20) {

            // keep the ids of favorite radios before the table is recreated
            try (Cursor cursor = db.query(RadioDbSchema.RadioTable.NAME,
                    new String[]{RadioDbSchema.RadioTable.Cols.ID}, RadioDbSchema.RadioTable.Cols.FAVORITE
                            + " = 1", null, null, null, null)) {

                // On an empty result, moveToFirst fails and isAfterLast is already true, so
                // nothing is added.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    RadioLab.saveFavoriteList.add(id);
                    cursor.moveToNext();
                }

            }

            // Dropping the table deletes every radio row, favorites included, which is why the ids
            // are read before this step.
            db.execSQL("DROP TABLE IF EXISTS " + RadioDbSchema.RadioTable.NAME);
            String createRadioTable = "create table " + RadioDbSchema.RadioTable.NAME +
                    "( _id integer primary key autoincrement, " + RadioDbSchema.RadioTable.Cols.ID + ", " +
                    RadioDbSchema.RadioTable.Cols.NAME + ", " + RadioDbSchema.RadioTable.Cols.SEARCH_LOW + ", " +
                    RadioDbSchema.RadioTable.Cols.URL + ", " + RadioDbSchema.RadioTable.Cols.URL_LOW + ", " +
                    RadioDbSchema.RadioTable.Cols.URL_HIGH + ", " + RadioDbSchema.RadioTable.Cols.IMAGE_NAME + ", " +
                    RadioDbSchema.RadioTable.Cols.IMAGE_ID + ", " + RadioDbSchema.RadioTable.Cols.RATING + ", " +
                    RadioDbSchema.RadioTable.Cols.DESCRIPTION + ", " + RadioDbSchema.RadioTable.Cols.STYLE + ", " +
                    RadioDbSchema.RadioTable.Cols.FAVORITE + ")";
            db.execSQL(createRadioTable);

            // "if not exists" keeps any alarm rows already stored by an older version.
            String createAlarmTable = "create table if not exists " + AlarmDbSchema.AlarmTable.NAME +
                    "( _id integer primary key autoincrement, " + AlarmDbSchema.AlarmTable.Cols.IS_ENABLED +
                    ", " + AlarmDbSchema.AlarmTable.Cols.TIME_HOUR + ", " + AlarmDbSchema.AlarmTable.Cols.TIME_MINUTE +
                    ", " + AlarmDbSchema.AlarmTable.Cols.REPEAT + ", " + AlarmDbSchema.AlarmTable.Cols.REPEATING_DAYS +
                    ", " + AlarmDbSchema.AlarmTable.Cols.RADIO_ID + ")";
            db.execSQL(createAlarmTable);


            // Records in Preferences that the schema was rebuilt to version 20.
            Preferences.setDBVersionInCheck(mContext, 20);
        }

    }

}
