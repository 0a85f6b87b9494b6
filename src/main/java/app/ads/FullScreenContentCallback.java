/*
 * Callback for a full-screen ad; implementers must handle clicks and impressions, and the other
 * events do nothing by default.
 */
package app.ads;

public abstract class FullScreenContentCallback {

   public abstract void onAdClicked();

   public void onAdDismissed() {
   }

   public void onAdFailedToShow(AdError error) {
   }

   public abstract void onAdImpressed();

   public void onAdShown() {
   }
}
