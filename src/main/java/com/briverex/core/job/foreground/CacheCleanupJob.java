/*
 * Deletes cache elements whose validUntil lies below now minus Durations.secondsToMillis(60). Each
 * one is deleted separately, and then the number found is logged.
 */
package com.briverex.core.job.foreground;

import app.ui.AppFacade;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.CacheElement;

import filter.RangeFilter;

import java.util.List;

import support.util.Durations;

public class CacheCleanupJob extends ForegroundJob {

    public CacheCleanupJob() {
    }

    @Override
    public void doRun() {

        final Persistency persistency = AppFacade.getPersistency();
        // The bound is taken once. Entries that expired only within the last 60-second margin are
        // kept until a later run.
        final List<CacheElement> list = AppFacade.getPersistency().findAll(CacheElement.class, new RangeFilter("validUntil", System.currentTimeMillis() - Durations.secondsToMillis(60)));
        for (CacheElement entity : list) {
            persistency.delete(entity);
        }
        AppFacade.log("CacheCleanupJob: cleaned " + list.size() + " cacheElements.");

    }
}
