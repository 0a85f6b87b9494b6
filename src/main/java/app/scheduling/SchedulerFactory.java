/*
 * Supplies DefaultScheduler instances for dependency injection from five providers: executor,
 * backend registry, job scheduler, event store and synchronizer. get draws a fresh value from each
 * provider on every call, so each call builds a new DefaultScheduler. The static createScheduler
 * builds one from ready values, and create builds the factory itself.
 */
package app.scheduling;

import internal.Factory;

import inject.Provider;

import backends.BackendRegistry;

import callback.Executor2;

import jobscheduling.JobScheduler;

import app.transport.EventStore;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Factory<DefaultScheduler> {

  private final Provider<Executor> executorProvider;
  private final Provider<BackendRegistry> backendRegistryProvider;
  private final Provider<JobScheduler> jobSchedulerProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<Executor2> synchronizerProvider;

  public SchedulerFactory(
	  Provider<Executor> executor,
      Provider<BackendRegistry> backendRegistry,
      Provider<JobScheduler> jobScheduler,
      Provider<EventStore> eventStore,
      Provider<Executor2> synchronizer) {
    this.executorProvider = executor;
    this.backendRegistryProvider = backendRegistry;
    this.jobSchedulerProvider = jobScheduler;
    this.eventStoreProvider = eventStore;
    this.synchronizerProvider = synchronizer;
  }

  public static SchedulerFactory create(
	  Provider<Executor> executor,
      Provider<BackendRegistry> backendRegistry,
      Provider<JobScheduler> jobScheduler,
      Provider<EventStore> eventStore,
      Provider<Executor2> synchronizer) {
    return new SchedulerFactory(
        executor, backendRegistry, jobScheduler, eventStore, synchronizer);
  }

  /**
   * There is no null check here, unlike the other factories, since a constructor call cannot
   * return null.
   */
  public static DefaultScheduler createScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      JobScheduler jobScheduler,
      EventStore eventStore,
      Executor2 synchronizer) {
    return new DefaultScheduler(executor, backendRegistry, jobScheduler, eventStore, synchronizer);
  }

  @Override
  public DefaultScheduler get() {
    // Argument order must match the DefaultScheduler constructor, where the executor runs the work
    // and the synchronizer wraps persisting the event and scheduling its job.
    return createScheduler(
        executorProvider.get(),
        backendRegistryProvider.get(),
        jobSchedulerProvider.get(),
        eventStoreProvider.get(),
        synchronizerProvider.get());
  }
}
