/*
 * Supplies a JobScheduler from four providers for dependency injection. get reads a fresh value
 * from each provider on every call and passes them to createJobScheduler. createJobScheduler
 * delegates to JobSchedulerModule and rejects a null result through Preconditions.checkNotNull.
 * The static create and createJobScheduler let callers build the factory or the scheduler
 * directly.
 */
package app.scheduling;

import android.content.Context;

import internal.Factory;
import internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import inject.Provider;

import jobscheduling.JobScheduler;

import app.transport.EventStore;

import time.Clock;

public final class JobSchedulerFactory implements Factory<JobScheduler> {
  private final Provider<Context> contextProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<SchedulerConfig> schedulerConfigProvider;
  private final Provider<Clock> clockProvider;

  public JobSchedulerFactory(
      Provider<Context> context,
      Provider<EventStore> eventStore,
      Provider<SchedulerConfig> schedulerConfig,
      Provider<Clock> clock) {
    this.contextProvider = context;
    this.eventStoreProvider = eventStore;
    this.schedulerConfigProvider = schedulerConfig;
    this.clockProvider = clock;
  }

  public static JobSchedulerFactory create(
      Provider<Context> context,
      Provider<EventStore> eventStore,
      Provider<SchedulerConfig> schedulerConfig,
      Provider<Clock> clock) {
    return new JobSchedulerFactory(context, eventStore, schedulerConfig, clock);
  }

  public static JobScheduler createJobScheduler(
      Context context, EventStore eventStore, SchedulerConfig schedulerConfig, Clock clock) {
    // A null scheduler from the module fails here rather than reaching the injected code.
    return Preconditions.checkNotNull(
        JobSchedulerModule.createJobScheduler(context, eventStore, schedulerConfig, clock));
  }

  @Override
  public JobScheduler get() {
    return createJobScheduler(
        contextProvider.get(),
        eventStoreProvider.get(),
        schedulerConfigProvider.get(),
        clockProvider.get());
  }
}
