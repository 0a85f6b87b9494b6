// Stand-in for the Firebase Crashlytics SDK (firebase-crashlytics): FirebaseCrashlytics, only the
// members the app calls. Nothing is recorded or sent; the app logs to logcat itself.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void recordException(Throwable throwable) {
    }
}
