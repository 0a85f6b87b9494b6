/*
 * Exposes a view's video controller and whether the view is loaded or destroyed.
 */
package app.ads;

import com.google.android.gms.internal.ads.jz;

public interface VideoStatus {
    jz getVideoController();

    boolean isLoaded();

    boolean isDestroyed();
}
