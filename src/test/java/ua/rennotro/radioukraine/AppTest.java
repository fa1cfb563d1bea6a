package ua.rennotro.radioukraine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ua.rennotro.radioukraine.playback.Playback;

/** Every test starts from a fresh app with PlayerService bound, as the host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected PlayerService mService;

    @Before
    public void setUpApp() {
        Host.resetApp();
        mService = Host.bindPlayerService();
    }

    /** Releases the player while its threads still run; resetApp clears it for the next test. */
    @After
    public void tearDownApp() {
        Playback playback = ReflectionHelpers.getStaticField(PlayerService.class, "playback");
        if (playback != null) {
            playback.stop();
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(Host.context(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The system's part: the service starts that the app asked for reach PlayerService. */
    protected void deliverServiceStarts() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            mService.onStartCommand(intent, 0, 1);
        }
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps an item of the list dialog on the screen. */
    protected static void choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(item), item, item);
        idle();
    }

    protected static void markFavorites(int... ids) {
        for (int id : ids) {
            Radio radio = RadioLab.get(Host.context()).getRadio(id);
            radio.setFavoriteRadio(true);
            RadioLab.get(Host.context()).updateFavoriteRadio(radio);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
