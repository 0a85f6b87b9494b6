/*
 * Deletes session messages whose timestamp lies below now minus NUMBER_OF_DAYS days. Each message
 * is deleted one by one, and the count is logged.
 */
package com.briverex.core.job.foreground;

import app.ui.AppFacade;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.SessionMessage;

import filter.RangeFilter;

import java.util.List;

import support.util.Durations;

public class ChatMessagesCleanup extends ForegroundJob {

    public static final int NUMBER_OF_DAYS = 28;

    public ChatMessagesCleanup() {
    }

    @Override
    public void doRun() {

        final Persistency persistency = AppFacade.getPersistency();
        // The bound is the current time minus Durations.daysToMillis(28). The same list supplies
        // both the deletes and the logged count.
        final List<SessionMessage> list = AppFacade.getPersistency().findAll(SessionMessage.class, new RangeFilter("timestamp", System.currentTimeMillis() - Durations.daysToMillis(NUMBER_OF_DAYS)));
        for (SessionMessage entity : list) {
            persistency.delete(entity);
        }
        AppFacade.log("ChatMessagesCleanup: cleaned " + list.size() + " sessionMessages.");

    }
}
