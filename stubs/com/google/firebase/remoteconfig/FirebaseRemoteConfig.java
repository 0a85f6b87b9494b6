// Stand-in for the Firebase Remote Config SDK (firebase-config): FirebaseRemoteConfig, only the
// members the app calls. It holds no values: the fetch succeeds with nothing new, and every key
// reads as the empty string, so the app's own defaults apply (unless a test has set testValues).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    /**
     * Test hook, not part of the SDK: the values the keys read. Empty unless a test sets one (and
     * a test that sets one should remove it).
     */
    public static final Map<String, String> testValues = new ConcurrentHashMap<>();

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Completes successfully at once; the result false says no new values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        return testValues.getOrDefault(key, "");
    }
}
