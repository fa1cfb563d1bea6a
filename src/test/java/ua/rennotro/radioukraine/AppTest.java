package ua.rennotro.radioukraine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every test starts from a fresh app with PlayerService bound, as the host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected PlayerService mService;

    @Before
    public void setUpApp() {
        Host.resetApp();
        mService = Host.bindPlayerService();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(Host.context(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
