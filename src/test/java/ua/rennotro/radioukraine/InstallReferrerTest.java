/*
 * Checks that the manifest routes PACKAGE_FIRST_LAUNCH for this package to
 * PackageFirstLaunchReceiver. The test then delivers that broadcast directly and checks that the
 * receiver has created an install-referrer client that is still not ready after the looper idles.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.android.installreferrer.api.InstallReferrerClient;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class InstallReferrerTest extends AppTest {

    @Test
    public void firstLaunchOpensAnInstallReferrerConnection() {
        Intent firstLaunch = new Intent("android.intent.action.PACKAGE_FIRST_LAUNCH").setPackage(Host.context().getPackageName());
        List<ResolveInfo> receivers = Host.context().getPackageManager().queryBroadcastReceivers(firstLaunch, 0);
        // Only the first resolved receiver is checked, so any other receiver declared for this
        // action could change the result.
        assertEquals(PackageFirstLaunchReceiver.class.getName(), receivers.get(0).activityInfo.name);

        PackageFirstLaunchReceiver receiver = new PackageFirstLaunchReceiver();
        // onReceive is called directly and not through sendBroadcast, so the receiver instance is
        // kept for reading its field afterwards.
        receiver.onReceive(Host.context(), firstLaunch);
        idle();
        InstallReferrerClient client = ReflectionHelpers.getField(receiver, "mReferrerClient");
        assertFalse(client.isReady());
    }
}
