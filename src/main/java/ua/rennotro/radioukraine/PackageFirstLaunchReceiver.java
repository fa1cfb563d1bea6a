/*
 * Responds to the package-first-launch broadcast by connecting to the Play install referrer
 * service with itself as the state listener. When setup finishes with OK it fetches the referrer
 * details and closes the connection. mReferrerClient is the state shared between onReceive and the
 * callback, so the callback depends on onReceive having run on the same instance.
 */
package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class PackageFirstLaunchReceiver extends BroadcastReceiver implements InstallReferrerStateListener {

    private InstallReferrerClient mReferrerClient;
    private static final String LOG = "+++FIRST_LAUNCH_RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_PACKAGE_FIRST_LAUNCH)) {
                // Only ACTION_PACKAGE_FIRST_LAUNCH opens a connection; a null action or any other
                // action does nothing.
                mReferrerClient = InstallReferrerClient.newBuilder(context).build();
                mReferrerClient.startConnection(this);
            }
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // If getInstallReferrer throws RemoteException, endConnection is skipped and the
                // exception is swallowed.
                try {
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    response.getInstallReferrer();
                    response.getReferrerClickTimestampSeconds();
                    response.getInstallBeginTimestampSeconds();
                    mReferrerClient.endConnection();
                } catch (RemoteException e) {
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection could not be established.
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
