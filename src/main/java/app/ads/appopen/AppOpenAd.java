/*
 * Starts loading an app-open ad. load checks its arguments and that it runs on the main thread,
 * then either hands the work to a background executor through AppOpenAdLoadTask or runs the same
 * load directly on the calling thread, depending on two boolean flags. Subclasses supply show and
 * getAdLoader.
 */
package app.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.bx;
import com.google.android.gms.internal.ads.cv;

import app.ads.AdConfig;
import app.ads.AdLoader;
import app.common.Checks;
import app.executors.AppExecutors;
import app.flags.FlagStore;

public abstract class AppOpenAd {

	public static abstract class LoadCallback extends app.ads.LoadCallback {
	}

	public static void load(Context context, String adUnitId, AdConfig adConfig, int orientation,
			LoadCallback callback) {
		Checks.checkNotNull(context, "Context cannot be null.");
		Checks.checkNotNull(adUnitId, "adUnitId cannot be null.");
		Checks.checkNotNull(adConfig, "AdRequest cannot be null.");
		Checks.checkMainThread("#008 Must be called on the main UI thread.");
		cv.a(context);
		// Both flags must read true for the background path; if either is false, the load runs
		// synchronously here on the main thread.
		if (((Boolean) bx.d.e()).booleanValue() && ((Boolean) FlagStore.getInstance().read(cv.bb)).booleanValue()) {
			// Only this path catches IllegalStateException from the load, inside
			// AppOpenAdLoadTask.run.
			AppExecutors.background.execute(new AppOpenAdLoadTask(context, adUnitId, adConfig, orientation, callback));
		} else {
			new aq(context, adUnitId, adConfig.getConfig(), orientation, callback).a();
		}
	}

	public abstract void show(Activity activity);

	public abstract AdLoader getAdLoader();

}
