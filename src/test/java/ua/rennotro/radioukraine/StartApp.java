package ua.rennotro.radioukraine;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric (README): RadioListActivity is launched as Android's
 * launcher would, with PlayerService bound for its media browser, and the texts on the screen are
 * printed. Run with mvn test -Dtest=StartApp; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.resetApp();
        Host.bindPlayerService();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(Host.context(), RadioListActivity.class.getName());
        RadioListActivity activity = Robolectric.buildActivity(RadioListActivity.class, launch).setup().get();
        System.out.println("On the screen of " + activity.getClass().getSimpleName() + ":");
        for (String text : Host.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
