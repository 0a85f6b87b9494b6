/*
 * Accepts an event under a transport context and reports the outcome through a callback.
 */
package app.scheduling;

import runtime.TransportContext;
import runtime.Event;

import transport.Callback;

/**
 * Schedules events.
 */
public interface Scheduler {

  void schedule(TransportContext transportContext, Event event, Callback callback);
}
