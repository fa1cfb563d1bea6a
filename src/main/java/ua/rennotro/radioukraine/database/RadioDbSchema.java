/*
 * Holds the radios table name and its column names. These strings are the actual SQL names shared
 * by RadioBaseHelper and RadioCursorWrapper, so changing one means existing databases need an
 * upgrade step.
 */
package ua.rennotro.radioukraine.database;

public class RadioDbSchema {

    public static final class RadioTable {
        public static final String NAME = "radios";

        public static final class Cols {
            public static final String ID = "id";
            public static final String NAME = "name";
            /**
             * Created as a table column, but RadioCursorWrapper does not read it.
             */
            public static final String SEARCH_LOW = "lowsr";
            public static final String URL = "deck";
            public static final String URL_LOW = "ldeck";
            public static final String URL_HIGH = "hdeck";
            public static final String IMAGE_NAME = "imn";
            public static final String IMAGE_ID = "imid";
            public static final String RATING = "rate";
            public static final String DESCRIPTION = "description";
            public static final String STYLE = "st";
            public static final String FAVORITE = "fav";
        }
    }
}
