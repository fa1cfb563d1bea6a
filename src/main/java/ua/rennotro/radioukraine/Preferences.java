/*
 * Wraps the app's default SharedPreferences: each setting has a private key constant, a static
 * getter that supplies a fallback default when nothing is saved, and a setter that writes with
 * apply(). apply() updates the in-memory values at once and writes to disk in the background, so a
 * read right after a set already sees the new value. The class also holds the broadcast action
 * strings the player and UI share and the SQL ordering fragments used for sorting. Equalizer band
 * values are the exception, stored as a list through TinyDB rather than a single preference.
 */
package ua.rennotro.radioukraine;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import ua.rennotro.radioukraine.database.TinyDB;

/**
 * Класс для доступа к Shared Preferences по их ключам
 */
public class Preferences {


    /**
     * Ключи для интентов, что бы следить в плеере за действиями
     */
    public static final String FILTER_RADIO_CHANGES = "rennotro.radioukraine.RADIO_CHANGES";
    public static final String FILTER_UPDATE_UI = "rennotro.radioukraine.UPDATE_UI";
    public static final String FILTER_NO_INTERNET = "rennotro.radioukraine.NO_INTERNET";
    /**
     * Package-private actions can only be referenced from classes in this package; the public ones
     * are also used from other packages.
     */
    static final String FILTER_PLAY_RADIO = "rennotro.radioukraine.PLAY_RADIO";
    static final String FILTER_UPDATE_ALARM_UI = "rennotro.radioukraine.UPDATE_ALARM_UI";
    static final String ACTION_UPDATE_SETTING_UI = "rennotro.radioukraine.UPDATE_SETTING_UI";
    static final String FILTER_UPDATE_EQUALIZER_UI = "rennotro.radioukraine.UPDATE_EQUALIZER_UI";
    public static final String ACTION_UPDATE_GRID_LIST = "rennotro.radioukraine.GRID_LIST";
    static final String ACTION_UPDATE_TIMER_ICON = "rennotro.radioukraine.TIMER_ICON";
    public static final String ACTION_UPDATE_RANDOM_ICON = "rennotro.radioukraine.RANDOM_ICON";
    static final String ACTION_UPDATE_RANDOM_UI = "rennotro.radioukraine.UPDATE_RANDOM_UI";
    /**
     * Ключи настроек
     */
    private static final String BITRATEID = "rennotro.radioukraine.bitrateid";
    private static final String DB_VERSION = "rennotro.radioukraine.DB_VERSION";
    private static final String SORTING = "rennotro.radioukraine.sortby";
    private static final String RECONNECTSIZE = "reconnectsize";
    private static final String ID_GENRE_FOR_LIST_RADIO = "idGenreForListRadio";
    /**
     * Holds one of the FLAG_LIST_* values declared below; PlayerTools reads it to pick which
     * station list to step through.
     */
    private static final String FLAG_LIST_RADIO = "flagListRadio";
    private static final String IS_ALARM = "isAlarm";
    private static final String RANDOM_INTERVAL = "randomInterval";
    private static final String RANDOM_STATIONS = "randomStations";
    private static final String AUTOPLAY = "autoplay";
    private static final String HEADPHONESUNPLUG = "headphonesunplug";
    private static final String HEADPHONESPLUG = "headphonesplug";
    private static final String IS_EQUALIZER = "isEqualizer";
    private static final String PRESET = "presetequalizer";
    private static final String BASSBOOST = "bassboost";
    private static final String EQUALIZER = "equalizer";
    /**
     * Despite the key name, the stored value is an int type code, read by getEqualizerType.
     */
    private static final String IS_EXTERNAL_EQUALIZER = "rennotro.radioukraine.isexternaleq";
    private static final String PREF_RADIO_PLAY = "stationPlay";
    private static final String TIME_LAST_CHECK_SERVER = "TimeLastCheckServer";
    private static final String BUFFERSIZE = "buffersize";
    private static final String IS_RECONNECT = "radiodeutschland.isreconnect";
    private static final String GROUPFAVORITES = "rennotro.radioukraine.groupfavorites";
    private static final String REK = "rennotro.radioukraine.r";
    private static final String AUTOPLAY_SWIPE = "autoplay_swipe";
    private static final String GRID_STYLE = "rennotro.radioukraine.grid";
    private static final String STYLE_ID = "rennotro.radioukraine.style_id";
    private static final String STYLE_NAME = "rennotro.radioukraine.style_name";
    private static final String THEME_NAME = "rennotro.radioukraine.theme_name";
    private static final String UPDATE_SERVER = "rennotro.radioukraine.update_server";
    private static final String LYRICS_SERVER = "rennotro.radioukraine.lyrics_server";

    /**
     * Варианты сортировки радио
     */
    static final String[] SORT_BY = {"name COLLATE NOCASE;", "name COLLATE NOCASE DESC;", "CAST (rate AS INTEGER) ASC;"};

    public static int getStationPlay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_RADIO_PLAY, 1); // если не задано, то по умолчанию играет радио с ид 1
    }

    /**
     * Because apply() updates memory immediately, the FILTER_RADIO_CHANGES broadcast sent right
     * after this call lets receivers read the new id.
     */
    public static void setStationPlay(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_RADIO_PLAY, id)
                .apply();
    }

    /**
     * Only 1 and 2 are checked in PlayerTools; 0 and any other stored value select the full list.
     */
    static final int FLAG_LIST_ALL_RADIO = 0;
    static final int FLAG_LIST_FAVORITE_RADIO = 1;
    static final int FLAG_LIST_GENRES_RADIO = 2;
    static int getFlagListRadio(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(FLAG_LIST_RADIO, FLAG_LIST_ALL_RADIO);
    }

    static void setFlagListRadio(Context context, int flag) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(FLAG_LIST_RADIO, flag)
                .apply();
    }

    /**
     * Only consulted when the list flag is FLAG_LIST_GENRES_RADIO; 0 is returned when no genre was
     * saved.
     */
    static int getIdGenreForRadioList(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(ID_GENRE_FOR_LIST_RADIO, 0);
    }

    static void setIdGenreForListRadio(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(ID_GENRE_FOR_LIST_RADIO, id)
                .apply();
    }

    /**
     * Stored as a string, with an empty string when unset; callers must handle that before
     * parsing.
     */
    public static String getRandomInterval(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(RANDOM_INTERVAL, "");
    }

    static void setRandomInterval(Context context, String interval) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(RANDOM_INTERVAL, interval)
                .apply();
    }

    static int getRandomStationsID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(RANDOM_STATIONS, 0);
    }

    static void setRandomStationsID(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(RANDOM_STATIONS, id)
                .apply();
    }

    static boolean getIsAlarm(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(IS_ALARM, false);
    }

    static void setIsAlarm(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(IS_ALARM, enable)
                .apply();
    }

    static boolean getAutoplay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(AUTOPLAY, false);
    }

    static void setAutoplay(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AUTOPLAY, enable)
                .apply();
    }

    /**
     * Unlike the other switches here, this one defaults to true when never set.
     */
    public static boolean getHeadphonesUnplug(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(HEADPHONESUNPLUG, true);
    }

    static void setHeadphonesUnplug(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(HEADPHONESUNPLUG, enable)
                .apply();
    }

    public static boolean getHeadphonesPlug(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(HEADPHONESPLUG, false);
    }

    static void setHeadphonesPlug(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(HEADPHONESPLUG, enable)
                .apply();
    }

    public static boolean getEqualizerEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(IS_EQUALIZER, false);
    }

    static void setEqualizerEnable(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(IS_EQUALIZER, enable)
                .apply();
    }

    public static int getBassBoost(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(BASSBOOST, 0);
    }

    static void setBassBoost(Context context, int bassboost) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(BASSBOOST, bassboost)
                .apply();
    }

    /**
     * The default comes from a string resource, so an unset preset reads as the localized flat
     * preset name; PresetDialogFragment saves the tapped item's text here.
     */
    static String getPresetName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PRESET, context.getString(R.string.preset_flat));
    }

    static void setPresetName(Context context, String presetName) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PRESET, presetName)
                .apply();
    }

    /**
     * A new TinyDB is created on each call and the whole list is stored under the EQUALIZER key
     * rather than one preference per band.
     */
    public static ArrayList<Integer> getEqualizerValues(Context context) {
        return new TinyDB(context).getListInt(EQUALIZER);
    }

    static void setEqualizerValues(Context context, ArrayList<Integer> equalizerValues) {
        new TinyDB(context).putListInt(EQUALIZER, equalizerValues);
    }

    public static int getBufferSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(BUFFERSIZE, 5);
    }

    static void setBufferSize(Context context, int bufferSize) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(BUFFERSIZE, bufferSize)
                .apply();
    }

    /**
     * A long timestamp; 0 when no check has been recorded.
     */
    static long getTimeLastCheckServer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(TIME_LAST_CHECK_SERVER, 0);
    }

    static void setTimeLastCheckServer(Context context, long timeLastCheckServer) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(TIME_LAST_CHECK_SERVER, timeLastCheckServer)
                .apply();
    }

    /**
     * Returns 20 when no version has been stored yet.
     */
    static int getDBVersionInCheck(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(DB_VERSION, 20);
    }

    public static void setDBVersionInCheck(Context context, int DBVersionInCheck) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(DB_VERSION, DBVersionInCheck).apply();
    }

    static boolean isGroupFavoritesRadioByGenre(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GROUPFAVORITES, false);
    }

    static void setGroupFavoritesRadioByGenre(Context context, boolean groupFavorites) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(GROUPFAVORITES, groupFavorites).apply();
    }

    static boolean isAdsBuyed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(REK, false);
    }

    static void setAdsBuyed(Context context, boolean adsBuyed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(REK, adsBuyed).apply();
    }

    public static int getEqualizerType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(IS_EXTERNAL_EQUALIZER, 0);
    }

    static void setEqualizerType(Context context, int type) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(IS_EXTERNAL_EQUALIZER, type).apply();
    }

    /**
     * Stores the SQL fragment text itself rather than an index into SORT_BY; when unset it returns
     * the rating ordering, SORT_BY[2].
     */
    static String getSorting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SORTING, SORT_BY[2]);
    }

    static void setSorting(Context context, String settingValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SORTING, settingValue).apply();
    }

    /**
     * An index, defaulting to 1, rather than a bitrate value.
     */
    public static int getBitrate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(BITRATEID, 1);
    }

    static void setBitrate(Context context, int bitrateIndex) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(BITRATEID, bitrateIndex).apply();
    }

    static boolean getAutoplaySwipe(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AUTOPLAY_SWIPE, true);
    }

    static void setAutoplaySwipe(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(AUTOPLAY_SWIPE, enable).apply();
    }

    /**
     * Defaults to 1 column when unset.
     */
    static int getColumnsForRadioList(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(GRID_STYLE, 1);
    }

    static void setColumnsForRadioList(Context context, int grid_style) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(GRID_STYLE, grid_style).apply();
    }

    static int getStyleIdForRadioListStyleFragment(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(STYLE_ID, 0);
    }

    static void setStyleIdForRadioListStyleFragment(Context context, int styleId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(STYLE_ID, styleId).apply();
    }

    /**
     * Paired with the style id above; an unset name reads as an empty string.
     */
    static String getStyleNameForRadioListStyleFragment(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(STYLE_NAME, "");
    }

    static void setStyleNameForRadioListStyleFragment(Context context, String styleName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(STYLE_NAME, styleName).apply();
    }

    /**
     * A theme index, 0 when unset.
     */
    static int getTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(THEME_NAME, 0);
    }

    static void setTheme(Context context, int themeIndex) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(THEME_NAME, themeIndex).apply();
    }

    public static boolean getIsNeedReconnect(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_RECONNECT, false);
    }

    public static void setIsNeedReconnect(Context context, boolean isReconnect) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_RECONNECT, isReconnect).apply();
    }

    /**
     * Defaults to 5, the same default as the buffer size.
     */
    public static int getReconnectTimeSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(RECONNECTSIZE, 5);
    }

    static void setReconnectTimeSize(Context context, int reconnectTimeSize) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(RECONNECTSIZE, reconnectTimeSize).apply();
    }

    /**
     * Address of the server with the station list updates; a run may point it at another host.
     */
    static String getUpdateServer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(UPDATE_SERVER, "https://radio-updates.example");
    }

    static void setUpdateServer(Context context, String server) {
        // Stores the given string as is; the getter's default applies only until some value has
        // been saved.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(UPDATE_SERVER, server).apply();
    }

    /**
     * Address of the lyrics service; a run may point it at another host.
     */
    static String getLyricsServer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LYRICS_SERVER, "https://makeitpersonal.co");
    }

    static void setLyricsServer(Context context, String server) {
        // Like setUpdateServer, the string is stored as given with no checks.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LYRICS_SERVER, server).apply();
    }
}
