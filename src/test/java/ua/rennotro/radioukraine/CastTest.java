/*
 * Checks the Cast setup in two ways. First, the options provider class named in the manifest
 * metadata is built by reflection and must point at the default media receiver. Second, a started
 * list screen must leave its Cast context and the service's session manager null and must report
 * no casting.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Menu;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.OptionsProvider;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class CastTest extends AppTest {

    @Test
    public void optionsProviderNamedInTheManifestCastsToTheDefaultReceiver() throws Exception {
        // GET_META_DATA is required here, because without that flag ApplicationInfo.metaData is
        // null and the lookup on the next line throws.
        ApplicationInfo info = Host.context().getPackageManager()
                .getApplicationInfo(Host.context().getPackageName(), PackageManager.GET_META_DATA);
        String name = info.metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // The provider is created through its no-argument constructor, so the named class must
        // have one or the test fails before any assertion.
        OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID,
                provider.getCastOptions(Host.context()).getReceiverApplicationId());
    }

    @Test
    public void withoutPlayServicesTheAppStartsWithoutCast() {
        RadioListActivity activity = start(RadioListActivity.class);
        // Both fields are read by reflection, so renaming either field breaks this test even when
        // the behaviour stays the same.
        assertEquals(null, ReflectionHelpers.getField(activity, "mCastContext"));
        assertEquals(null, ReflectionHelpers.getField(mService, "mSessionManager"));
        assertFalse(PlayerService.isCasting);
    }
}
