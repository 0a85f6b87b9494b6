/*
 * Base for maintenance jobs. trigger runs the job on a new thread. run wraps the subclass's doRun
 * with start and finish logging and elapsed-time measurement. An Exception thrown by doRun is
 * passed to AppFacade.reportError instead of ending the thread.
 */
package com.briverex.core.job;

import java.io.Serializable;

import app.ui.AppFacade;

public abstract class ForegroundJob implements Runnable, Serializable {

    private Thread thread;

    @Override
    public final void run() {
        long start = System.currentTimeMillis();

        try {

            AppFacade.log("starting job " + getClass().getSimpleName());

            doRun();

        } catch (Exception e) {
            AppFacade.reportError(e);
        } finally {
            long dt = System.currentTimeMillis() - start;
            AppFacade.log("finished job " + getClass().getSimpleName() + " in " + dt + " ms.");
        }
    }

    public abstract void doRun();

    public final void trigger() {

        // Each instance keeps at most one live thread. A trigger call while the previous run is
        // still alive only logs and returns.
        if ((thread != null && thread.isAlive())) {
            AppFacade.log("Thread " + getClass().getSimpleName() + " is still running!");
            return;
        }

        thread = new Thread(this);
        thread.start();
    }

}
