// Stand-in for the Google Mobile Ads SDK (play-services-ads): InterstitialAd, only the members the
// app calls. Ads never load: load reports onAdFailedToLoad at once, so no InterstitialAd exists.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** Error code 3 is AdRequest.ERROR_CODE_NO_FILL in the SDK. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Fails before load returns; the SDK reports the result asynchronously.
        loadCallback.onAdFailedToLoad(new LoadAdError(3, "No ad: ads are not available in this build", "com.google.android.gms.ads"));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(Activity activity);
}
