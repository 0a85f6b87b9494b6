// Stand-in for the Google Mobile Ads SDK (play-services-ads): AdapterStatus, only the members the
// app calls.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State {
        NOT_READY,
        READY
    }

    State getInitializationState();

    String getDescription();
}
