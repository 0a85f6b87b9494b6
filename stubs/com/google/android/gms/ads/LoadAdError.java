// Stand-in for the Google Mobile Ads SDK (play-services-ads): LoadAdError, the error every ad load
// of the stand-in reports.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
