/*
 * Deletes sessions whose lastContact is more than SESSION_TIMEOUT_IN_MS before now. Every session
 * is loaded, the age check is made in memory, and each stale one is deleted individually.
 */
package com.briverex.core.job.foreground;

import app.ui.AppFacade;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Session;

import java.util.List;

public class SessionCleanup extends ForegroundJob {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. It is computed in int, which holds this value.
     */
    public static final long SESSION_TIMEOUT_IN_MS = 24 * 60 * 60 * 1000;

    @Override
    public void doRun() {

        // The cleanup runs only when AppFacade.isDevelopment() is false; in development the job
        // does nothing and logs nothing.
        if (!AppFacade.isDevelopment()) {

            final Persistency persistency = AppFacade.getPersistency();
            final List<Session> sessions = persistency.findAll(Session.class, null);
            int count = 0;

            for (Session session : sessions) {
                final Long lastContact = session.lastContact;

                // A session with no lastContact is never deleted by this job.
                if (lastContact != null) {
                    long dt = System.currentTimeMillis() - lastContact;

                    // The test is strictly greater, so a session exactly 86,400,000 ms old
                    // survives this run.
                    if (dt > SESSION_TIMEOUT_IN_MS) {
                        count++;
                        persistency.delete(session);

                    }
                }
            }
            AppFacade.log("SessionCleanup: cleaned " + count + " sessions.");
        }
    }

}
