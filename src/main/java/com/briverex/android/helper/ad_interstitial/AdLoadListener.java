package com.briverex.android.helper.ad_interstitial;

import app.ads.l_2;

import util.AppLog;

import z3.a_2;
import z3.b_2;

class AdLoadListener extends b_2 {
    final AndroidAdInterstitialHelperImpl helper;
    AdLoadListener(AndroidAdInterstitialHelperImpl helper) {
        this.helper = helper;
    }
    @Override
    public void a(l_2 loadAdError) {
        AppLog.log("Ad failed to load, message:" + loadAdError.c());
        // Clearing the reference lets a later loadAd try again.
        helper.interstitialAd = null;
    }
    @Override
    public void b(Object loaded) {
        // The loaded object is cast to a_2 and stored on the helper.
        onAdLoaded((a_2) loaded);
    }
    public void onAdLoaded(a_2 interstitialAd) {
        helper.interstitialAd = interstitialAd;
        AppLog.log("Ad loaded");
    }
}
