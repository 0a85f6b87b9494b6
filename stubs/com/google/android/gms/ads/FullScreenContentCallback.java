// Stand-in for the Google Mobile Ads SDK (play-services-ads): FullScreenContentCallback, only the
// members the app overrides. The stand-in never shows an ad, so none of them is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
