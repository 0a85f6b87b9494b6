/*
 * Abstract Fragment base implementing LifecycleHost, with a static WeakHashMap of instances and a
 * static get taking an activity.
 */
package app.lifecycle.fragment;

import androidx.fragment.app.Fragment;

import java.util.WeakHashMap;

public abstract class LifecycleFragment extends Fragment implements LifecycleHost {

	private static final WeakHashMap instances = new WeakHashMap();

	public static LifecycleFragment get(androidx.fragment.app.a_2 fragmentActivity) {
		throw null;
	}

}
