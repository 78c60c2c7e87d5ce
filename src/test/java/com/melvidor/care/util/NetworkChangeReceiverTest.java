/*
 * Checks that the login screen reacts to connectivity changes by driving Robolectric's
 * ConnectivityManager shadow. The test swaps the active network for a disconnected Wi-Fi entry,
 * broadcasts CONNECTIVITY_ACTION, fills the form and submits, then expects the network-error
 * snackbar. It then puts the original network entry back, broadcasts again, waits for the snackbar
 * to leave and submits once more. The connectivity shadow is shared by both halves, so every
 * change to it must be followed by a broadcast before the next submit.
 */
package com.melvidor.care.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.view.impl.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Offline, a request is answered 504 from the cache and the screen shows the
 * network error; when the network returns, the receiver's event clears it and requests go through again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    /**
     * Runs once before the first test of the class; the value returned by Backend.server() is not
     * used here.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void networkErrorIsShownOfflineAndClearedWhenTheNetworkReturns() {
        Backend.freshInstall();
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The original entry is kept so that the exact same object can be restored later,
            // rather than building a connected one by hand.
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // The arguments are, in order: detailed state DISCONNECTED, type Wi-Fi, subtype 0,
            // isAvailable false and state DISCONNECTED.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
            // Changing the shadow sends no event by itself, so the broadcast is what lets a
            // registered receiver see the loss before the click.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ((TextView) activity.findViewById(R.id.name)).setText("Asha Rao");
            ((TextView) activity.findViewById(R.id.phone)).setText("9876500701");
            ((TextView) activity.findViewById(R.id.email)).setText("asha7@example.com");
            activity.findViewById(R.id.submit).performClick();
            // This waits for any snackbar to appear, so a snackbar with the wrong message fails at
            // the assertion below instead of hanging here.
            Backend.waitFor(() -> Backend.snackbar(activity) != null);
            assertEquals(activity.getString(R.string.snackbar_network_error), Backend.snackbar(activity));

            shadowOf(connectivity).setActiveNetworkInfo(online);
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The form is resubmitted only after the snackbar is gone, so the second click runs
            // with the restored network.
            Backend.waitForFrames(() -> Backend.snackbar(activity) == null);
            activity.findViewById(R.id.submit).performClick();
            // The OTP field appears only when the request succeeds, so its presence is the test's
            // proof that the submit went through.
            Backend.waitFor(() -> activity.findViewById(R.id.otp) != null);
        }
    }
}
