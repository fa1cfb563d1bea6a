/*
 * Keeps one shared access point to the stations table in SQLite. The first get() opens the
 * database and seeds it from ListRadios when it is empty; later calls query, update or delete rows
 * through it. Every read goes through queryRadios, which wraps the cursor in RadioCursorWrapper
 * and orders rows by the sorting saved in Preferences; the caller then copies the rows into a
 * fresh list and closes the cursor. Favorites are kept as a 0/1 column, and the static
 * saveFavoriteList lets favorite ids be carried into a seeding, since insertDB sets the flag for
 * any id it holds.
 */
package ua.rennotro.radioukraine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ua.rennotro.radioukraine.database.RadioBaseHelper;
import ua.rennotro.radioukraine.database.RadioCursorWrapper;
import ua.rennotro.radioukraine.database.RadioDbSchema.RadioTable;

public class RadioLab {

    private static final String TAG = "+++" + RadioLab.class.getSimpleName();
    /**
     * Ids to mark as favorite during insertDB; read only there, and only when the list is
     * non-empty.
     */
    public static List<Integer> saveFavoriteList = new ArrayList<>();
    /**
     * Created on the first get() and reused after that, so the database is opened once per
     * process.
     */
    private static RadioLab sRadioLab;
    private Context mContext;
    private SQLiteDatabase mDatabase;

    /**
     * Later calls ignore their context and return the instance built by the first call.
     */
    public static RadioLab get(Context context) {
        if (sRadioLab == null) {
            sRadioLab = new RadioLab(context);
        }
        return sRadioLab;
    }

    /**
     * Keeps the application context rather than the caller's, since the singleton outlives any
     * activity that first asked for it. Opens the writable database and fills the table from
     * ListRadios if it has no rows; a SQLiteException is only logged and shown as a toast.
     */
    private RadioLab(Context context) {
        mContext = context.getApplicationContext();
        try {
            mDatabase = new RadioBaseHelper(mContext).getWritableDatabase();

            // Whole-table query used only to count rows and decide whether seeding is needed.
            Cursor c = mDatabase.query(RadioTable.NAME,
                    null, null, null, null, null, null);
            if (c.getCount() == 0) {
                Log.d("++getCount() = ", Integer.toString(c.getCount()));
                insertRadiosInTable();
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.database_unavailable, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Every station in the current sort order. An empty table gives an empty list, because
     * moveToFirst on an empty cursor leaves it after the last row.
     */
    public List<Radio> getRadios() {
        List<Radio> radios = new ArrayList<>();

        RadioCursorWrapper cursor = queryRadios(null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                radios.add(cursor.getRadio());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return radios;
    }

    /**
     * Builds styles from a string array laid out as id, name pairs: for ["3","Rock","1","Jazz"] it
     * makes (3, Rock) and (1, Jazz). An id that fails to parse is logged and left unset on that
     * Style, but the name is still stored.
     */
    public List<Style> getStyles() {
        List<Style> mStyles = new ArrayList<Style>();

        Resources resources = mContext.getResources();
        String[] array = resources.getStringArray(R.array.array_styles);
        for (int i = 0; i < array.length; i += 2) {
            Style style = new Style();
            try {
                int styleid = Integer.parseInt(array[i]);
                style.setStyleId(styleid);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            String stylename = array[i + 1];
            style.setStyleName(stylename);
            mStyles.add(style);
        }
        // Sorted by name, so in the example Jazz comes first; getRadiosIdForRandomPlay indexes
        // this position, not the id.
        if (mStyles.size() > 0)
            Collections.sort(mStyles, new Comparator<Style>() {
                @Override
                public int compare(Style left, Style right) {
                    return left.getStyleName().compareTo(right.getStyleName());
                }
            });
        return mStyles;
    }

    /**
     * Returns the station whose ID column equals id, or null when no row matches. The id is
     * written into the where clause itself rather than bound as an argument.
     */
    public Radio getRadio(int id) {

        RadioCursorWrapper cursor = queryRadios(RadioTable.Cols.ID + "=" + id, null);

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getRadio();
        } finally {
            cursor.close();
        }
    }

    /**
     * Stations whose FAVORITE column is 1, in the saved sort order.
     */
    public List<Radio> getRadiosFavorite() {
        List<Radio> radios = new ArrayList<>();
        RadioCursorWrapper cursor = queryRadios(RadioTable.Cols.FAVORITE + " = 1", null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                radios.add(cursor.getRadio());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return radios;
    }

    /**
     * Writes only the favorite flag of the radio into its row, 1 for favorite and 0 otherwise;
     * other fields of the object are not saved. An id with no row updates nothing.
     */
    public void updateFavoriteRadio(Radio radio) {
        int id = radio.getId();
        ContentValues values = new ContentValues();
        values.put(RadioTable.Cols.FAVORITE, (radio.isFavoriteRadio() ? 1 : 0));

        mDatabase.update(RadioTable.NAME, values,
                RadioTable.Cols.ID + "=" + Integer.toString(id), null);

    }

    /**
     * Matches rows whose STYLE text contains the decimal form of styleId anywhere, not only as the
     * whole value; the pattern is bound as an argument.
     */
    public List<Radio> getRadiosOfStyle(int styleId) {
        List<Radio> radios = new ArrayList<>();

        RadioCursorWrapper cursor = queryRadios(
                RadioTable.Cols.STYLE + " LIKE ?",
                new String[]{"%" + styleId + "%"}
        );

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                radios.add(cursor.getRadio());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return radios;
    }

    /**
     * Case-insensitive search: the query is lowercased and matched as a substring of SEARCH_LOW,
     * which insertDB fills with the lowercased name and location, so "lviv" finds a station
     * located in Lviv.
     */
    public List<Radio> getRadiosBySearch(String query) {
        List<Radio> radios = new ArrayList<>();

         RadioCursorWrapper cursor = queryRadios(
                RadioTable.Cols.SEARCH_LOW + " LIKE ?",
                new String[] {"%" + query.toLowerCase() + "%"}
        );

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                radios.add(cursor.getRadio());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return radios;
    }

    /**
     * Picks the pool for random play from the saved option. 0 means favorites, 1 means every
     * station, and 2 or more selects a style by its position in the name-sorted getStyles list, so
     * option 2 is the first style by name. Only the ids are collected.
     */
    public List<Integer> getRadiosIdForRandomPlay() {
        List<Integer> ids = new ArrayList<>();

        int option = Preferences.getRandomStationsID(mContext);

        RadioCursorWrapper cursor;
        if (option == 0) {
            cursor = queryRadios(RadioTable.Cols.FAVORITE + " = 1", null);
        } else if (option == 1) {
            cursor = queryRadios(null, null);
        } else {
            List<Style> mStyles = getStyles();
            cursor = queryRadios(
                    RadioTable.Cols.STYLE + " LIKE ?",
                    new String[]{"%" + mStyles.get(option - 2).getStyleId() + "%"}
            );
        }
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ids.add(cursor.getRadioId());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return ids;
    }

    /**
     * Single query path for all reads here; a null where clause selects every row. The order is
     * read from Preferences on each call, so a changed sorting applies to the next query.
     */
    private RadioCursorWrapper queryRadios(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                RadioTable.NAME,
                null, // columns - Null selects all columns
                whereClause,
                whereArgs,
                null, // groupBy
                null, // having
                Preferences.getSorting(mContext) // orderBy
        );
        return new RadioCursorWrapper(cursor);
    }

    /**
     * Linear scan of saveFavoriteList for the given id.
     */
    private boolean containInFavorite(int id) {
        for (int item : saveFavoriteList) {
            if (item == id) return true;
        }
        return false;
    }

    /**
     * Seeds the table with the rows that ListRadios supplies.
     */
    private void insertRadiosInTable() {
        ListRadios listRadios = new ListRadios();
        ArrayList<String[]> itemsOfList = listRadios.getRadioList();
        insertDB(itemsOfList);
    }

    /**
     * Inserts every row inside one transaction so the batch is committed together. Each row is a
     * string array read by position: 0 id, 1 name, 2 location, 3 to 5 the three deck strings
     * passed through PlayerTools.coding, 6 image name, 7 rating, 8 description, 9 style.
     */
    private void insertDB(ArrayList<String[]> listItems) {
        mDatabase.beginTransaction();

        try {
            for (int i = 0; i < listItems.size(); i++) {

                String[] mRadio = listItems.get(i);

                int id = Integer.parseInt(mRadio[0]);
                String name = mRadio[1];
                String location = mRadio[2];
                String deck = PlayerTools.coding(mRadio[3]);
                String ldeck = PlayerTools.coding(mRadio[4]);
                String hdeck = PlayerTools.coding(mRadio[5]);
                String imageName = mRadio[6];
                String rate = mRadio[7];
                String description = mRadio[8];
                String style = mRadio[9];

                ContentValues values = new ContentValues();
                // FAVORITE is only put when the id is in saveFavoriteList; otherwise the column is
                // left out of the insert and takes the table's default.
                if (saveFavoriteList.size() > 0) {
                    if (containInFavorite(id)) {
                        values.put(RadioTable.Cols.FAVORITE, 1);
                    }
                }

                values.put(RadioTable.Cols.ID, id);
                values.put(RadioTable.Cols.NAME, name);
                // Search text is the name and location lowercased and joined by a space, e.g.
                // "Station One" in "Lviv" becomes "station one lviv".
                String lowercase = name.toLowerCase() + " " + location.toLowerCase();
                values.put(RadioTable.Cols.SEARCH_LOW, lowercase);
                values.put(RadioTable.Cols.URL, deck);
                values.put(RadioTable.Cols.URL_LOW, ldeck);
                values.put(RadioTable.Cols.URL_HIGH, hdeck);
                values.put(RadioTable.Cols.IMAGE_NAME, imageName);
                // Resolves the drawable resource id from its name once, at insert time;
                // getIdentifier gives 0 when no drawable has that name.
                values.put(RadioTable.Cols.IMAGE_ID,
                        mContext.getResources().getIdentifier(imageName,
                                "drawable", mContext.getPackageName()));
                values.put(RadioTable.Cols.RATING, rate);
                values.put(RadioTable.Cols.DESCRIPTION, description);
                values.put(RadioTable.Cols.STYLE, style);

                // A failed row is logged and skipped, so the rest of the batch still goes in.
                try {
                    mDatabase.insert(RadioTable.NAME, null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Tells open lists to reload through FILTER_UPDATE_UI.
            Intent intentUpdate = new Intent(Preferences.FILTER_UPDATE_UI);
            mContext.sendBroadcast(intentUpdate);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Replaces the URL column of the row with the given id by the coded deck string. Returns true
     * when at least one row changed and false when the id is absent.
     */
    boolean updateURLRadio(String deck, String id) {
        ContentValues newValues = new ContentValues();
        newValues.put(RadioTable.Cols.URL, PlayerTools.coding(deck));
        return mDatabase.update(RadioTable.NAME, newValues, RadioTable.Cols.ID + "=" + id, null) > 0;
    }

    /**
     * Deletes the row with the given id; returns true when a row was removed.
     */
    boolean deleteRadio(String id) {
        return mDatabase.delete(RadioTable.NAME, RadioTable.Cols.ID + "=" + id, null) > 0;
    }
}
