/*
 * Receives ad lifecycle events; subclasses must handle onAdFailedToLoad, and every other event
 * does nothing by default.
 */
package app.ads;

public abstract class AdEventListener {
    public void onAdClosed() {}

    public abstract void onAdFailedToLoad(ResponseAdError error);

    public void onAdImpression() {}

    public void onAdLeftApplication() {}

    public void onAdOpened() {}

    public void onAdSwipeGestureClicked() {}

    public void onAdLoaded() {}
}
