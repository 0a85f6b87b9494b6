/*
 * Banner ad view that passes video controller requests to the inherited adManager.
 */
package app.ads;

import android.content.Context;

import validation.Checks;

public final class BannerAdView extends BaseAdView {
   public BannerAdView(Context context) {
      super(context, 0);
      // Java requires super(context, 0) to run first, so BaseAdView gets a null context before
      // this check runs.
      Checks.checkNotNull(context, "Context cannot be null");
   }

   public final VideoController getVideoController() {
      return this.adManager.getVideoController();
   }
}
