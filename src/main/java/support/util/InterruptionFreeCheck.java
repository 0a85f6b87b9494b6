/*
 * Decides whether the interruption-free window after the session's first use has ended. The window
 * counts as ended at once when isResumeApp holds or the app is App.HEART_RATE.
 */
package support.util;

import com.briverex.core.framework.App;
import com.briverex.core.persistency.beans.Session;

import app.ui.AppFacade;

public class InterruptionFreeCheck {
    public boolean isInterruptionFreeOver() {
        if (AppFacade.getApp().isResumeApp() ||
            AppFacade.getApp() == App.HEART_RATE) {
            return true;
        }
        final Session session = AppFacade.getSession();
        final long interruptionFreePeriod = Durations.minutesToMillis(AppFacade.getRemoteInt("interruption_free_period_in_minutes", 5).intValue());
        long interruptionFreeEnd = session.firstUseTimestamp + interruptionFreePeriod;
        final long now = System.currentTimeMillis();
        boolean over = interruptionFreeEnd < now;
        if (!over) {
            // With the fallback of 5 minutes the window is 300000 ms; if first use was 120000 ms
            // ago, this logs 180 seconds remaining.
            AppFacade.log((interruptionFreeEnd - now) / 1000 + " seconds remaining in interruption free period");
        }
        return over;
    }
}
