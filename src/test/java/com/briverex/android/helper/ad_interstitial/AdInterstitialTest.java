package com.briverex.android.helper.ad_interstitial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ui.AppFacade;

import com.briverex.android.LaunchActivity;
import com.briverex.android.MainActivity;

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
        Robolectric.buildActivity(MainActivity.class, shadowOf(LaunchActivity.getInstance()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("!isConsentFormAvailable"));
        assertTrue(logged("Loading Ad"));
        assertTrue(logged("Ad failed to load, message:No ad: ads are not available in this build"));
        assertFalse(AppFacade.isReady());

        AtomicBoolean ran = new AtomicBoolean();
        AppFacade.showInterstitialAd(() -> ran.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> message.equals(log.msg));
    }
}
