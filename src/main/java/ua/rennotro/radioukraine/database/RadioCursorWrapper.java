/*
 * Turns the current row of a radios-table cursor into a Radio. Columns are looked up by name on
 * each call, so their order in the query does not matter, but the row must hold every column that
 * getRadio reads.
 */
package ua.rennotro.radioukraine.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import ua.rennotro.radioukraine.Radio;

public class RadioCursorWrapper extends CursorWrapper {

    public RadioCursorWrapper(Cursor cursor) {
        super(cursor);
    }


    /**
     * Reads the row at the cursor's current position, so the caller must move the cursor onto a
     * valid row first; eleven columns are read, all but lowsr.
     */
    public Radio getRadio(){
        final int id = getInt(getColumnIndex(RadioDbSchema.RadioTable.Cols.ID));
        final String name = getString(getColumnIndex(RadioDbSchema.RadioTable.Cols.NAME));
        final String url = getString(getColumnIndex(RadioDbSchema.RadioTable.Cols.URL));
        final String url_low = getString(getColumnIndex(RadioDbSchema.RadioTable.Cols.URL_LOW));
        final String url_high = getString(getColumnIndex(RadioDbSchema.RadioTable.Cols.URL_HIGH));
        final String imageName = getString(getColumnIndex(RadioDbSchema.RadioTable.Cols.IMAGE_NAME));
        final int imageId = getInt(getColumnIndex(RadioDbSchema.RadioTable.Cols.IMAGE_ID));
        final int rating = getInt(getColumnIndex(RadioDbSchema.RadioTable.Cols.RATING));
        final String nowPlay = getString(getColumnIndex(RadioDbSchema.RadioTable.Cols.DESCRIPTION));
        final String style = getString(getColumnIndex(RadioDbSchema.RadioTable.Cols.STYLE));
        final int favorite = getInt(getColumnIndex(RadioDbSchema.RadioTable.Cols.FAVORITE));

        Radio radio = new Radio(id);
        radio.setName(name);
        radio.setURL(url);
        radio.setmURL_low(url_low);
        radio.setmURL_high(url_high);
        radio.setImageName(imageName);
        radio.setImageResourceId(imageId);
        radio.setRating(rating);
        radio.setNowPlay(nowPlay);
        radio.setStyle(style);
        // The fav column is stored as an integer, and any non-zero value marks the radio as a
        // favorite.
        radio.setFavoriteRadio(favorite != 0);

        return radio;
    }

    /**
     * Reads only the id column, for callers that need the id without building a full Radio.
     */
    public int getRadioId(){
        return getInt(getColumnIndex(RadioDbSchema.RadioTable.Cols.ID));
    }

}
