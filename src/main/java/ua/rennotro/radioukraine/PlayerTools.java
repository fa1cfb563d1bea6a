/*
 * Checks network connectivity, steps the playing station forward or backward through the station
 * list chosen by the saved list flag, and converts stream addresses between their stored form and
 * plain text. Station stepping reads the current station id and list flag from Preferences,
 * fetches the matching list from RadioLab, writes the neighbouring id back to Preferences and then
 * broadcasts FILTER_RADIO_CHANGES so listeners re-read the stored id. Both directions wrap around
 * the ends of the list. If the current id is missing from the selected list, the full list is
 * searched and the flag is reset to all stations. coding and decodig are inverses: XOR with a
 * repeating key then Base64, and the same steps in reverse order.
 */
package ua.rennotro.radioukraine;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.util.List;

/**
 * Holds only static helpers and constants, so it keeps no per-instance state between calls.
 */
public class PlayerTools {

    /**
     * Joined with the second part in encodeXor to form one key; changing either part makes every
     * previously encoded address decode to different bytes.
     */
    private static final String xorKeyFirstPart = "0eAbD4Sa4sdg6hz3zZda7s0ip2GJvxcg1cbfa";
    private static final String xorKeySecondPart = "p8Ty55obz4dfipGlJvx99jmm0fdo2cg3a0q5v";

    /**
     * Метод для проверки доступности интернета
     */
    public static boolean isOnline(Context context) {
        // getSystemService can return null, so the null check treats a missing service as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, which also counts as
        // offline; a network still connecting counts as online.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * Содержит логику переключения на следующую станицю
     *
     * @param context контекст
     */
    public static void nextRadio(Context context) {
        //в зависимости от флага, получаем список избранных станций, своего жанра или все радио
        List<Radio> radios;
        // Any flag value other than favorites or genres falls through to the full list, including
        // the default of all stations.
        int flagRadio = Preferences.getFlagListRadio(context);
        int radioID = Preferences.getStationPlay(context);
        if (flagRadio == Preferences.FLAG_LIST_FAVORITE_RADIO) {
            radios = RadioLab.get(context).getRadiosFavorite();
        } else if (flagRadio == Preferences.FLAG_LIST_GENRES_RADIO) {
            radios = RadioLab.get(context).getRadiosOfStyle(Preferences.getIdGenreForRadioList(context));
        } else {
            radios = RadioLab.get(context).getRadios();
        }
        // Finds the current id and stores the next one, wrapping at the end: with ids [4, 7, 9],
        // current 7 gives 9, and current 9 (index 2 = size - 1) gives 4.
        for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).getId() == radioID) {
                if (i < radios.size() - 1) {
                    Preferences.setStationPlay(context, radios.get(i + 1).getId());
                } else {
                    Preferences.setStationPlay(context, radios.get(0).getId());
                }
                // The broadcast goes out only after the new id is stored, and the return skips the
                // fallback search below.
                context.sendBroadcast(new Intent(Preferences.FILTER_RADIO_CHANGES));
                return;
            }
        }
        //станция не найдена в текущем списке, поэтому ищем её среди всех радио и переключаемся на общий список
        radios = RadioLab.get(context).getRadios();
        for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).getId() == radioID) {
                // Switching the flag makes later next/previous calls walk the full list, which
                // does contain the current station.
                Preferences.setFlagListRadio(context, Preferences.FLAG_LIST_ALL_RADIO);
                if (i < radios.size() - 1) {
                    Preferences.setStationPlay(context, radios.get(i + 1).getId());
                } else {
                    Preferences.setStationPlay(context, radios.get(0).getId());
                }
            }
        }
        // Sent even if the id was found in neither list; in that case the stored station is
        // unchanged.
        context.sendBroadcast(new Intent(Preferences.FILTER_RADIO_CHANGES));
    }

    /**
     * Содержит логику переключения на предыдущую станицю
     *
     * @param context контекст
     */
    public static void previousRadio(Context context) {
        //в зависимости от флага, получаем список избранных станций, своего жанра или все радио
        List<Radio> radios;
        int flagRadio = Preferences.getFlagListRadio(context);
        int radioID = Preferences.getStationPlay(context);
        if (flagRadio == Preferences.FLAG_LIST_FAVORITE_RADIO) {
            radios = RadioLab.get(context).getRadiosFavorite();
        } else if (flagRadio == Preferences.FLAG_LIST_GENRES_RADIO) {
            radios = RadioLab.get(context).getRadiosOfStyle(Preferences.getIdGenreForRadioList(context));
        } else {
            radios = RadioLab.get(context).getRadios();
        }

        for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).getId() == radioID) {
                // Mirror of nextRadio: with ids [4, 7, 9], current 7 gives 4, and current 4 (index
                // 0) wraps to the last entry, 9.
                if (i == 0) {
                    Preferences.setStationPlay(context, radios.get(radios.size() - 1).getId());
                } else {
                    Preferences.setStationPlay(context, radios.get(i - 1).getId());
                }
                // Returning here keeps the flag unchanged and skips the full-list fallback.
                context.sendBroadcast(new Intent(Preferences.FILTER_RADIO_CHANGES));
                return;
            }
        }
        //станция не найдена в текущем списке, поэтому ищем её среди всех радио и переключаемся на общий список
        radios = RadioLab.get(context).getRadios();
        for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).getId() == radioID) {
                // Resets the list flag to all stations so the next step stays in the list where
                // the station was found.
                Preferences.setFlagListRadio(context, Preferences.FLAG_LIST_ALL_RADIO);
                if (i == 0) {
                    Preferences.setStationPlay(context, radios.get(radios.size() - 1).getId());
                } else {
                    Preferences.setStationPlay(context, radios.get(i - 1).getId());
                }
            }
        }
        // Sent regardless of whether a station was found, like the final broadcast in nextRadio.
        context.sendBroadcast(new Intent(Preferences.FILTER_RADIO_CHANGES));
    }


    /**
     * Шифрование
     *
     * @param text исходная строка
     * @return закодированная строка.
     */
    static String coding(final String text) {
        // getBytes uses the platform default charset, as does new String in decodig, so a round
        // trip relies on both running with the same charset.
        byte[] bb = encodeXor(text.getBytes());
        // Base64.DEFAULT inserts line breaks into longer output; Base64.decode with the same flag
        // accepts them.
        return Base64.encodeToString(bb, Base64.DEFAULT);
    }

    /**
     * Дешифрование
     *
     * @param text закодированная строка
     * @return исходная строка.
     */
    static String decodig(final String text) {
        // Reverses coding in opposite order: Base64 is undone first, then the XOR, which is its
        // own inverse because applying the same key twice restores each byte.
        byte[] bb = encodeXor(Base64.decode(text, Base64.DEFAULT));
        return new String(bb);
    }

    private static byte[] encodeXor(byte[] a) {
        // The key is rebuilt on every call rather than cached.
        byte[] key = (xorKeyFirstPart + xorKeySecondPart).getBytes();
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            // The key repeats over the input: with a key of length L, byte L is XORed with key[0]
            // again, byte L + 1 with key[1], and so on.
            out[i] = (byte) (a[i] ^ key[(i % key.length)]);
        }
        return out;
    }

}
