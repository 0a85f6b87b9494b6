package com.briverex.android.helper.ad_interstitial;

import app.ads.b_2;
import app.ads.k_2;

import future.Task;

import util.AppLog;

class FullScreenListener extends k_2 {
    final AndroidAdInterstitialHelperImpl helper;
    final Task task;
    FullScreenListener(AndroidAdInterstitialHelperImpl helper, Task task) {
        this.helper = helper;
        this.task = task;
    }
    @Override
    public void b() {
        AppLog.log("onAdDismissedFullScreenContent");
    }
    @Override
    public void c(b_2 adError) {
        // On a failed show the task is not called and the ad is kept.
        AppLog.log("Ad failed to show, message:" + adError.c());
    }
    @Override
    public void e() {
        AppLog.log("onAdShowedFullScreenContent");
        // The task runs when the ad appears, not when it is dismissed.
        if (task != null) task.call();
        helper.interstitialAd = null;
    }
}
