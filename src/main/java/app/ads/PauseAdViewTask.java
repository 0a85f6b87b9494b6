/*
 * Runnable that pauses a BaseAdView's adManager. An IllegalStateException is caught and handed to
 * kc0 under "BaseAdView.pause" instead of leaving run().
 */
package app.ads;

import com.google.android.gms.internal.ads.kc0;

public final class PauseAdViewTask implements Runnable {
   public final BaseAdView view;

   public PauseAdViewTask(BaseAdView view) {
      this.view = view;
   }

   public final void run() {
      BaseAdView view = this.view;

      try {
         view.adManager.pause();
      } catch (IllegalStateException e) {
         kc0.c(view.getContext()).a(e, "BaseAdView.pause");
      }

   }
}
