// Stand-in for the Google User Messaging Platform SDK (user-messaging-platform): ConsentForm, only
// the members the app calls. The stand-in never has a form to load.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);
}
