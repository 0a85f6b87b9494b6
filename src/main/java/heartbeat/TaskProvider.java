/*
 * Single-method supplier of a TaskResult through getTask.
 */
package heartbeat;

import tasks.TaskResult;

public interface TaskProvider {

    TaskResult getTask();

}
