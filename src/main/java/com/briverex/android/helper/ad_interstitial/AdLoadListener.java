/*
 * Receives the result of an interstitial load and stores it in the helper's shared interstitialAd
 * field: the ad on success, null on failure. isAdLoaded and show read that field, and a null lets
 * a later loadAd try again.
 */
package com.briverex.android.helper.ad_interstitial;

import com.google.android.gms.ads.LoadAdError;

import util.AppLog;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdLoadListener extends InterstitialAdLoadCallback {
    final AndroidAdInterstitialHelperImpl helper;
    AdLoadListener(AndroidAdInterstitialHelperImpl helper) {
        this.helper = helper;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AppLog.log("Ad failed to load, message:" + loadAdError.getMessage());
        helper.interstitialAd = null;
    }
    public void onAdLoaded(InterstitialAd interstitialAd) {
        helper.interstitialAd = interstitialAd;
        AppLog.log("Ad loaded");
    }
}
