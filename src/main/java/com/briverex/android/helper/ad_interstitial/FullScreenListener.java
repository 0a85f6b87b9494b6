/*
 * Follows the display of one interstitial ad. Once the ad shows, or fails to show, it runs the
 * caller's task if there is one and clears the helper's cached ad, so loadAdInternal may load a
 * new one. Dismissal is only logged.
 */
package com.briverex.android.helper.ad_interstitial;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import future.Task;

import util.AppLog;

class FullScreenListener extends FullScreenContentCallback {
    final AndroidAdInterstitialHelperImpl helper;
    final Task task;
    FullScreenListener(AndroidAdInterstitialHelperImpl helper, Task task) {
        this.helper = helper;
        this.task = task;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        AppLog.log("onAdDismissedFullScreenContent");
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a failed show the task still runs and the ad is dropped, so the next loadAd fetches one.
        AppLog.log("Ad failed to show, message:" + adError.getMessage());
        if (task != null) task.call();
        helper.interstitialAd = null;
    }
    @Override
    public void onAdShowedFullScreenContent() {
        AppLog.log("onAdShowedFullScreenContent");
        // The task runs as soon as the ad appears on screen, not when the user closes it.
        if (task != null) task.call();
        helper.interstitialAd = null;
    }
}
