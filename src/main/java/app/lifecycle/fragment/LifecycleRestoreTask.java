/*
 * Replays on a callback added late each lifecycle step its manager has already passed, in order.
 */
package app.lifecycle.fragment;

import android.os.Bundle;

import java.util.Objects;

final class LifecycleRestoreTask implements Runnable {

	final LifecycleCallback callback;

	final String tag;

	final LifecycleCallbackManager manager;

	LifecycleRestoreTask(LifecycleCallbackManager manager, LifecycleCallback callback, String tag) {
		this.callback = callback;
		this.tag = tag;
		Objects.requireNonNull(manager);
		this.manager = manager;
	}

	@Override
	public final void run() {
		final LifecycleCallbackManager manager = this.manager;
		// The state is read when the task runs, not when it is posted; state 3 gives onCreate,
		// onStart and onResume, and state 5 gives all five calls.
		if (manager.getState() > 0) {
			// Uses the bundle kept from onCreate, so the callback sees its own saved sub-bundle as
			// if it had registered early.
			this.callback.onCreate(manager.getSavedState() != null ? manager.getSavedState().getBundle(this.tag) : null);
		}
		if (manager.getState() >= 2) {
			this.callback.onStart();
		}
		if (manager.getState() >= 3) {
			this.callback.onResume();
		}
		if (manager.getState() >= 4) {
			this.callback.onStop();
		}
		if (manager.getState() >= 5) {
			this.callback.onDestroy();
		}
	}
}
