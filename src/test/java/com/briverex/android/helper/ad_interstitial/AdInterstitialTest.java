/*
 * Starts the app, builds MainActivity from the intent that LaunchActivity started and drains the
 * main looper, then checks the log for the consent step and the ad load. With no ad loaded,
 * showInterstitialAd still runs its task. A hand-made InterstitialAd, set straight into the
 * helper, fails to show; the test checks that the task runs anyway and that the helper stops
 * reporting a loaded ad.
 */
package com.briverex.android.helper.ad_interstitial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.ui.AppFacade;

import com.briverex.android.LaunchActivity;
import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import host.PagePlayer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** MainActivity.onCreate: consent is asked, then an interstitial is preloaded; none ever loads. */
@RunWith(RobolectricTestRunner.class)
public class AdInterstitialTest {
    @Test
    public void mainActivityAsksConsentAndPreloadsAdThatNeverLoads() {
        PagePlayer.start();
        // MainActivity is built from the intent the launch started, as it would be in real use.
        Robolectric.buildActivity(MainActivity.class, shadowOf(LaunchActivity.getInstance()).getNextStartedActivity()).setup();
        // Idling runs everything queued on the main thread, so the callbacks have logged before
        // the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("!isConsentFormAvailable"));
        assertTrue(logged("Loading Ad"));
        assertTrue(logged("Ad failed to load, message:No ad: ads are not available in this build"));
        assertFalse(AppFacade.isInterstitialLoaded());

        AtomicBoolean ran = new AtomicBoolean();
        // Nothing is loaded, so the task must still run once the looper drains, or the caller's
        // flow would stop here.
        AppFacade.showInterstitialAd(() -> ran.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());

        // A loaded ad that fails to show still runs the task and is dropped.
        AndroidAdInterstitialHelperImpl helper = (AndroidAdInterstitialHelperImpl) MainApplication.getMainApplication().getAndroidAdInterstitialHelper();
        // Assigning the field directly reaches show without a load; the subclass keeps the
        // callback that the helper registers and reports a show failure at once.
        helper.interstitialAd = new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                callback = fullScreenContentCallback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
            }
        };
        AtomicBoolean afterFailedShow = new AtomicBoolean();
        AppFacade.showInterstitialAd(() -> afterFailedShow.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(afterFailedShow.get());
        // False here means the failure callback cleared the helper's ad.
        assertFalse(AppFacade.isInterstitialLoaded());
    }

    private static boolean logged(String message) {
        // The whole message must match, and logs under any tag count.
        return ShadowLog.getLogs().stream().anyMatch(log -> message.equals(log.msg));
    }
}
