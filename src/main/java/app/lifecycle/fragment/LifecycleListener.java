/*
 * Listener for an int state change and a create event carrying a Bundle.
 */
package app.lifecycle.fragment;

import android.os.Bundle;

public interface LifecycleListener {

	void onStateChanged(int i);

	void onCreate(Bundle bundle);

}
