/*
 * Runnable that, when it runs, cancels a future that is still pending and then runs an optional
 * follow-up action.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.a3_2;

import java.util.concurrent.Future;

public final class FutureTimeoutTask implements Runnable {
    public final Future future;
    public final Runnable timeoutAction;

    public FutureTimeoutTask(Future future, Runnable runnable) {
        this.future = future;
        this.timeoutAction = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Future future = this.future;
        Runnable runnable = this.timeoutAction;
        // An already finished or cancelled future leaves everything untouched, and the action does
        // not run.
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        // Passing true interrupts the thread running the task, if one is.
        future.cancel(true);
        a3_2.j("BillingClient", "Async task is taking too long, cancel it!");
        // A null action is allowed; then only the cancel and the log happen.
        if (runnable != null) {
            runnable.run();
        }
    }
}
