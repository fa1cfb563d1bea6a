/*
 * Holds the alarm table name and its column names. RadioBaseHelper uses them to build the alarm
 * create statements, so these strings are the real SQL names.
 */
package ua.rennotro.radioukraine.database;

public class AlarmDbSchema {

    public static final class AlarmTable {
        public static final String NAME = "alarm";

        public static final class Cols {
            public static final String IS_ENABLED = "is_enabled";
            public static final String TIME_HOUR = "time_hour";
            public static final String TIME_MINUTE = "time_minute";
            public static final String REPEAT = "repeat";
            public static final String REPEATING_DAYS = "repeating_days";
            public static final String RADIO_ID = "radio_id";
        }
    }
}
