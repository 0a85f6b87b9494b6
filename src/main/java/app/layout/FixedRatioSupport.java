/*
 * Static defaults a FixedRatioComponent can delegate to: no extra components, no size ratio, not
 * delegated, and errors shown through AppBridge. load and markFinished work as a pair.
 */
package app.layout;

import java.util.List;

import app.page.UiComponent;
import app.ui.AppBridge;
import app.icon.Spinner;

/** Default behaviour of a {@link FixedRatioComponent}. */
public abstract class FixedRatioSupport {

	public static List getAdditionalComponents(FixedRatioComponent cmp) {
		return null;
	}

	public static Integer getSizeRatio(FixedRatioComponent cmp) {
		return null;
	}

	public static void handleError(FixedRatioComponent cmp, Throwable rt) {
		AppBridge.showError(rt);
	}

	public static boolean isDelegated(FixedRatioComponent cmp) {
		return false;
	}

	public static void markFinished(FixedRatioComponent cmp) {
		// Call only after load, which adds the Spinner that this method finds and detaches.
		Spinner spinner = (Spinner) ((UiComponent) cmp).findDescendant(Spinner.class);
		spinner.detach();

	}

	public static void load(FixedRatioComponent cmp) {
		((UiComponent) cmp).addChild(new Spinner());
	}


}
