/*
 * Stores and removes JobRequest objects under string names.
 */
package app.store;

import app.jobrequest.JobRequest;

public interface KeyValueStore {

  public void 	put(String name, JobRequest    dto);
  public void remove(String name);
}
