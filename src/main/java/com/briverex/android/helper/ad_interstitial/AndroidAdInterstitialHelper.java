/*
 * Declares the interstitial ad operations. Each one throws IllegalStateException here, and
 * AndroidAdInterstitialHelperImpl overrides all three.
 */
package com.briverex.android.helper.ad_interstitial;

import com.briverex.android.helper.AndroidHelper;

import future.Task;

public class AndroidAdInterstitialHelper extends AndroidHelper {

    public void loadAd() {
        throw new IllegalStateException();
    }
    public boolean isAdLoaded() {
        throw new IllegalStateException();
    }
    public void show(final Task task) {
        throw new IllegalStateException();
    }
}
