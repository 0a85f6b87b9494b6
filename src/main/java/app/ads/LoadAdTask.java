/*
 * Runnable that loads the given AdConfig's RequestParams through the view's adManager.
 */
package app.ads;

import com.google.android.gms.internal.ads.kc0;

public final class LoadAdTask implements Runnable {
   public final BaseAdView view;
   public final AdConfig request;

   public LoadAdTask(BaseAdView view, AdConfig request) {
      this.view = view;
      this.request = request;
   }

   public final void run() {
      BaseAdView view = this.view;
      AdConfig request = this.request;

      try {
         // An IllegalStateException is caught and handed to kc0 with the label "BaseAdView.loadAd"
         // instead of leaving run(); other exceptions still propagate.
         view.adManager.loadAd(request.config);
      } catch (IllegalStateException e) {
         kc0.c(view.getContext()).a(e, "BaseAdView.loadAd");
      }

   }
}
