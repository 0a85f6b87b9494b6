/*
 * Holds the arguments of AppOpenAd.load so the same load can run later on an executor thread. run
 * performs the load and passes any IllegalStateException to kc0.c(context), tagged
 * "AppOpenAd.load", instead of letting it escape.
 */
package app.ads.appopen;

import android.content.Context;

import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.kc0;

import app.ads.AdConfig;

public final class AppOpenAdLoadTask implements Runnable {

	public final Context context;
	public final String adUnitId;
	public final AdConfig adConfig;
	public final int orientation;
	public final AppOpenAd.LoadCallback callback;

	public AppOpenAdLoadTask(Context context, String adUnitId, AdConfig adConfig, int orientation,
			AppOpenAd.LoadCallback callback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adConfig = adConfig;
		this.orientation = orientation;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final Context context = this.context;
		final int orientation = this.orientation;
		final String adUnitId = this.adUnitId;
		final AdConfig adConfig = this.adConfig;
		final AppOpenAd.LoadCallback callback = this.callback;
		try {
			new aq(context, adUnitId, adConfig.getConfig(), orientation, callback).a();
		} catch (IllegalStateException e) {
			kc0.c(context).a(e, "AppOpenAd.load");
		}
	}
}
