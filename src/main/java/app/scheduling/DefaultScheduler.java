/*
 * Hands events to a transport backend for encoding and queues them for later upload. schedule
 * returns at once, and the work runs on the executor. There the backend is looked up by the
 * context's name, the event is encoded, and the encoded event is persisted and a job scheduled
 * inside the synchronizer. The callback then receives null on success or the exception that
 * stopped the work.
 */
package app.scheduling;

import runtime.TransportContext;
import runtime.Event;
import runtime.TransportRuntime;

import backends.BackendRegistry;
import backends.TransportBackend;

import callback.Executor2;

import jobscheduling.JobScheduler;

import app.transport.EventStore;

import transport.Callback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements Scheduler {

  private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  private final Executor executor;
  private final BackendRegistry backendRegistry;
  private final JobScheduler jobScheduler;
  private final EventStore eventStore;
  private final Executor2 synchronizer;

  public DefaultScheduler(
          Executor executor,
          BackendRegistry backendRegistry,
          JobScheduler jobScheduler,
          EventStore eventStore,
          Executor2 synchronizer) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.jobScheduler = jobScheduler;
    this.eventStore = eventStore;
    this.synchronizer = synchronizer;
  }

  @Override
  public void schedule(
          TransportContext transportContext, Event event, Callback callback) {
    executor.execute(
            () -> {
              try {
                TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
                // An unknown backend name is reported through the callback as an
                // IllegalArgumentException rather than thrown, since this code runs on the
                // executor.
                if (backend == null) {
                  String message =
                          String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                  logger.warning(message);
                  callback.onResult(new IllegalArgumentException(message));
                  return;
                }

                Event encodedEvent = backend.encode(event);
                synchronizer.execute(
                        () -> {
                          eventStore.persist(transportContext, encodedEvent);
                          // Persisting and scheduling run in one synchronizer call, in that order,
                          // so the job is scheduled only after the event is stored.
                          jobScheduler.schedule(transportContext, 1);
                          return null;
                        });
                callback.onResult(null);

              } catch (Exception e) {
                logger.warning("Error scheduling event " + e.getMessage());
                callback.onResult(e);
              }
            });
  }
}
