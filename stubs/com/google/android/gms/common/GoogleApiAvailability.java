// Stand-in for Google Play services base (play-services-base): GoogleApiAvailability, only the
// members the app calls. Play services always report available (ConnectionResult.SUCCESS = 0).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        // Done at once; the library may prompt the user first.
        return Tasks.forResult(null);
    }
}
