package ua.rennotro.radioukraine.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * Keeps a list of ints under one key of the app's default SharedPreferences, joined by commas.
 */
public class TinyDB {

    private final SharedPreferences mPreferences;

    public TinyDB(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The list in the order it was stored, or an empty list when nothing is stored.
     */
    public ArrayList<Integer> getListInt(String key) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String item : TextUtils.split(mPreferences.getString(key, ""), ",")) {
            list.add(Integer.parseInt(item));
        }
        return list;
    }

    public void putListInt(String key, ArrayList<Integer> list) {
        mPreferences.edit().putString(key, TextUtils.join(",", list)).apply();
    }
}
