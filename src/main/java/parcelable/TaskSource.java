/*
 * Interface returning a TaskResult from getTask; ConsentStoreFactory hands out one.
 */
package parcelable;

import tasks.TaskResult;

public interface TaskSource {

    TaskResult getTask();

}
