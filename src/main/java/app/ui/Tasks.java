/*
 * Every variant ends in callNamed, which runs the work through AppFacade.runSynchronized with an
 * optional name. A Task or Runnable is wrapped in a ResultTask that returns null, and the unnamed
 * forms pass a null name.
 */
package app.ui;

import future.ResultTask;
import future.Task;

import java.util.concurrent.Callable;

public abstract class Tasks {

	public static void runNamed(final String name, final Task task) {
		callNamed(name, new ResultTask() {
			public Object call() {
				task.call();
				return null;
			}
		});
	}

	public static void run(final Task task) {
		runNamed(null, task);
	}

	public static Object callNamed(final String name, final ResultTask task) {
		return AppFacade.runSynchronized(name, task);
	}

	public static Object call(final ResultTask task) {
		return callNamed(null, task);
	}

	/**
	 * Persistency's form: a checked exception from the callable is rethrown unchecked.
	 */
	public static Object call(final Callable task) {
		return call(new ResultTask() {
			public Object call() {
				try {
					return task.call();
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void run(final Runnable task) {
		run(new Task() {
			public void call() {
				task.run();
			}
		});
	}
}
