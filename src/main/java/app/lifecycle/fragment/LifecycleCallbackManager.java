/*
 * Keeps lifecycle callbacks by tag and forwards each lifecycle event to all of them, recording the
 * last stage reached as a state from 0 to 5. A callback added after onCreate is replayed through
 * LifecycleRestoreTask on the main looper. Saved state is kept as one sub-bundle per tag:
 * onSaveInstanceState writes them, and onCreate hands each callback its own.
 */
package app.lifecycle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.collection.CompactMap;
import app.os.LooperHandler;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

final class LifecycleCallbackManager {

	/**
	 * Wrapped with Collections.synchronizedMap, so single get, put and containsKey calls are
	 * synchronized.
	 */
	private final Map callbacks = Collections.synchronizedMap(new CompactMap());
	/**
	 * 0 before onCreate; onCreate, onStart, onResume, onStop and onDestroy set it to 1, 2, 3, 4
	 * and 5. An onResume after onStop sets it back to 3.
	 */
	private int state = 0;
	private Bundle savedState;

	final LifecycleCallback getCallback(String tag, Class cls) {
		// Returns null when no callback has the tag; throws ClassCastException if the stored
		// callback is not a cls.
		return (LifecycleCallback) cls.cast(this.callbacks.get(tag));
	}

	final void addCallback(String tag, LifecycleCallback callback) {
		final Map callbacks = this.callbacks;
		// Duplicate tags are rejected; adding tag "x" twice throws on the second call.
		if (callbacks.containsKey(tag))
			throw new IllegalArgumentException(
					new StringBuilder(String.valueOf(tag).length() + 59).append("LifecycleCallback with tag ").append(tag)
							.append(" already added to this fragment.").toString());
		callbacks.put(tag, callback);
		if (this.state > 0) {
			// late registrations replay the lifecycle steps already passed
			new LooperHandler(Looper.getMainLooper()).post(new LifecycleRestoreTask(this, callback, tag));
		}
	}

	final void onCreate(Bundle bundle) {
		this.state = 1;
		// Kept so a late callback can still get its sub-bundle in LifecycleRestoreTask.
		this.savedState = bundle;
		final Set entrySet = this.callbacks.entrySet();
		for (final Object next : entrySet) {
			// Each callback gets the sub-bundle stored under its own tag, or null when there is no
			// saved bundle.
			final Map.Entry entry = (Map.Entry) next;
			((LifecycleCallback) entry.getValue())
					.onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
		}
	}

	final void onStart() {
		this.state = 2;
		final Collection values = this.callbacks.values();
		for (final Object next : values) {
			((LifecycleCallback) next).onStart();
		}
	}

	final void onResume() {
		this.state = 3;
		final Collection values = this.callbacks.values();
		for (final Object next : values) {
			((LifecycleCallback) next).onResume();
		}
	}

	final void onActivityResult(int i, int i2, Intent intent) {
		final Collection values = this.callbacks.values();
		for (final Object next : values) {
			((LifecycleCallback) next).onActivityResult(i, i2, intent);
		}
	}

	final void onSaveInstanceState(Bundle bundle) {
		// With a null bundle, nothing is saved and no callback is asked.
		if (bundle != null) {
			for (final Object next : this.callbacks.entrySet()) {
				Map.Entry entry = (Map.Entry) next;
				// A fresh bundle for each callback keeps their keys apart; it is stored under the
				// tag even if left empty.
				final Bundle childBundle = new Bundle();
				((LifecycleCallback) entry.getValue()).onSaveInstanceState(childBundle);
				bundle.putBundle((String) entry.getKey(), childBundle);
			}
		}
	}

	final void onStop() {
		this.state = 4;
		final Collection values = this.callbacks.values();
		for (final Object next : values) {
			((LifecycleCallback) next).onStop();
		}
	}

	final void onDestroy() {
		this.state = 5;
		final Collection values = this.callbacks.values();
		for (final Object next : values) {
			((LifecycleCallback) next).onDestroy();
		}
	}

	final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
		final Collection values = this.callbacks.values();
		for (final Object next : values) {
			((LifecycleCallback) next).dump(str, fileDescriptor, printWriter, strArr);
		}
	}

	final int getState() {
		return this.state;
	}

	final Bundle getSavedState() {
		return this.savedState;
	}
}
