package util;

import com.briverex.android.MainApplication;

/**
 * Runs work on the main (UI) thread, where WebView, ad and analytics calls must run: it posts to
 * the Handler that MainApplication.onCreate made on the main thread.
 */
public abstract class BackgroundExecutor {

    public static void execute(Runnable runnable) {
        // post queues the work and returns, so it never runs inline, even when called from the
        // main thread.
        MainApplication.getMainApplication().processData.handler.post(runnable);
    }
}
