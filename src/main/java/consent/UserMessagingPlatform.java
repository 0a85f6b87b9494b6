package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

import consentsdk.ConsentComponents;

@SuppressWarnings("unused")
public abstract class UserMessagingPlatform {

    /**
     * Callback for a failed update of the consent information.
     */
    public interface ConsentUpdateListener {

        /**
         * Receives the FormError from the consent updater.
         */
        void onFailed(
                FormError error
        );
    }

    /**
     * <p>
     * Requests an update of the consent information.
     * </p>
     *
     * @see FormLoadCallback for loading form callback.
     * @see ConsentInformation for checking the consent state.
     */
    @SuppressWarnings("JavadocReference")
    public static void requestConsentUpdate(
            Context context,
            FormLoadCallback formLoadCallback,
            ConsentUpdateListener updateCallback
    ) {
        // The work goes to the updater of the ConsentComponents for this context. Results come
        // only through the two callbacks, and nothing is returned.
        ConsentComponents.get(context).consentUpdater().requestUpdate(formLoadCallback, updateCallback);
    }

    /**
     * <p>
     * Returns {@link ConsentInformation} for the given context.
     * </p>
     *
     * @return ConsentInformation
     */
    public static ConsentInformation getConsentInformation(
            Context context
    ) {
        // Gives the ConsentInformation that ConsentComponents holds for this context.
        return ConsentComponents.get(context).consentInformation();
    }

    public interface FormLoadCallback {

        /**
         * Receives the form, which can then be loaded for an activity.
         */
        void onLoad(
                ConsentFormCallback form
        );
    }
}
