/*
 * Declares loading a consent form for an Activity, with the outcome reported to a listener that
 * receives a FormError.
 */
package consent;

import android.app.Activity;

public interface ConsentFormCallback {

    interface FormLoadListener {

        void onLoaded(
                FormError error
        );
    }

    void load(
            Activity activity,
            FormLoadListener callback
    );

}
