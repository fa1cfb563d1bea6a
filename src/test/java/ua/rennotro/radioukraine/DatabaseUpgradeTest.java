/*
 * Writes a version-19 database file by hand with three stations, two of them favorites and all
 * named with an "old" prefix. RadioLab is then allowed to open the file. The test checks that the
 * upgrade replaces the station rows with the full list of 315 while the favorite flags of 437 and
 * 399 survive. It also checks that the database ends at RadioBaseHelper.VERSION.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ua.rennotro.radioukraine.database.RadioBaseHelper;

public class DatabaseUpgradeTest extends AppTest {

    @Test
    public void upgradeRebuildsTheStationsAndKeepsTheFavorites() {
        // RadioLab's singleton is cleared first, so that RadioLab.get below opens and upgrades
        // this file instead of reusing an instance from an earlier test.
        Host.resetApp();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(Host.context().getDatabasePath("topfmua.db"), null);
        old.execSQL("create table radios (_id integer primary key autoincrement, id, name, fav)");
        old.execSQL("insert into radios (id, name, fav) values (437, 'old 109FM', 1), (430, 'old ABN', 0), (399, 'old Bossa', 1)");
        old.setVersion(19);
        old.close();
        // The stored check version starts at 25, so reading 20 at the end shows that the upgrade
        // path wrote it.
        Preferences.setDBVersionInCheck(Host.context(), 25);

        RadioLab radioLab = RadioLab.get(Host.context());

        List<Integer> favorites = new ArrayList<>();
        for (Radio radio : radioLab.getRadiosFavorite()) {
            favorites.add(radio.getId());
        }
        // Sorting in natural order makes the check independent of the order the favorites query
        // returns.
        favorites.sort(null);
        assertEquals(List.of(399, 437), favorites);
        assertEquals(315, radioLab.getRadios().size());
        // The name lost its "old " prefix, so the row was rebuilt and not merely kept.
        assertEquals("109FM", radioLab.getRadio(437).getName());
        assertEquals(20, Preferences.getDBVersionInCheck(Host.context()));
        assertEquals(RadioBaseHelper.VERSION, new RadioBaseHelper(Host.context()).getReadableDatabase().getVersion());
    }
}
