package app.jobs;

import java.util.List;

import app.page.UiComponent;
import app.ui.AppBridge;
import app.icon.Spinner;

/** Default behaviour of a {@link FixedRatioComponent}. */
public abstract class ComponentJobs {

	public static List getResultList(FixedRatioComponent cmp) {
		return null;
	}

	public static Integer getErrorCode(FixedRatioComponent cmp) {
		return null;
	}

	/**
	 * The error goes to AppBridge.showError. The component itself is not used.
	 */
	public static void reportError(FixedRatioComponent cmp, Throwable rt) {
		AppBridge.showError(rt);
	}

	public static boolean isCancelled(FixedRatioComponent cmp) {
		return false;
	}

	public static void resume(FixedRatioComponent cmp) {
		// Removes the Spinner that attach added as a child.
		Spinner spinner = ((UiComponent) cmp).findDescendant(Spinner.class);
		spinner.detach();

	}

	public static void attach(FixedRatioComponent cmp) {
		((UiComponent) cmp).addChild(new Spinner());
	}


}
