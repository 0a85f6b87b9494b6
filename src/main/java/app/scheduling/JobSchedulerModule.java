/*
 * Builds the JobScheduler as a JobSchedulerImpl from the context, event store and scheduler
 * config; JobSchedulerFactory calls it and checks the result for null.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import jobscheduling.JobScheduler;
import jobscheduling.JobSchedulerImpl;

import app.transport.EventStore;

import time.Clock;

public abstract class JobSchedulerModule {

  static JobScheduler createJobScheduler(
      Context context,
      EventStore eventStore,
      SchedulerConfig config,
      Clock clock) {
    return new JobSchedulerImpl(context, eventStore, config);
  }
}
