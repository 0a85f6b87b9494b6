/*
 * Starts the Play in-app review flow from the main activity: it first requests a ReviewInfo
 * asynchronously, and only when that request succeeds launches the review flow with it, logging
 * each step.
 */
package com.briverex.android.helper.rate;

import com.briverex.android.MainActivity;
import com.briverex.android.helper.AndroidHelper;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import util.AppLog;

public class AndroidRateAppHelper extends AndroidHelper {

	public void requestRateApp() {
		AppLog.log("requestRateApp called");

		MainActivity mainActivity = getMainActivity();
		// Both ReviewManagerFactory.create and launchReviewFlow take the activity, so with none
		// nothing is requested.
		if (mainActivity != null) {
			AppLog.log("mainActivity != null");

			ReviewManager reviewManager = ReviewManagerFactory.create(mainActivity);

			reviewManager.requestReviewFlow().addOnCompleteListener(
					task -> {
						// A failed ReviewInfo request is dropped with no log and no retry.
						if (task.isSuccessful()) {
							AppLog.log("Got ReviewInfo");

							ReviewInfo reviewInfo = task.getResult();
							reviewManager
									.launchReviewFlow(mainActivity, reviewInfo)
									.addOnCompleteListener(
											task1 -> {
												AppLog.log("Flow complete");
											}
									);
						}
					});
		}
	}

}
