/*
 * Sends messages and errors to the Android log under one tag and to the Crashlytics log.
 * logException builds on logError by adding the time and stack trace as custom keys, then records
 * the throwable as a non-fatal report.
 */
package util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

import app.ui.Platform;

public abstract class AppLog {
	private static final String LOG_TAG = "OBVIFEN";
	
	public static void log(final String message){
		Log.i(LOG_TAG, message);
		FirebaseCrashlytics.getInstance().log(message);
	}
	
	public static void logError(final Throwable ex){
		Log.e(LOG_TAG, "error", ex);
		final String stackTrace = Platform.stackTraceToString(ex);
		FirebaseCrashlytics.getInstance().log(stackTrace);
	}
	
	public static void logException(final Throwable ex){
		logError(ex);
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		
		crashlytics.setCustomKey("time", new Date().toString());
		crashlytics.setCustomKey("stackTrace", Platform.stackTraceToString(ex));
		crashlytics.recordException(ex);
	}
}
