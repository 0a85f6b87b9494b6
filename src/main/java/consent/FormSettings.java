package consent;

import consentsdk.DebugMode;
import consentsdk.DeviceIds;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     Settings for the consent form. Ads count as allowed when the debug check passes, the device
 *     is one of the listed test devices or the force flag is set.
 * </p>
 */
public class FormSettings {

    private final boolean adsAllowed;

    @SuppressWarnings("FieldCanBeLocal")
    private final int delay;

    FormSettings(
            boolean adsAllowed,
            Builder formSettings
    ) {
        this.adsAllowed = adsAllowed;
        // The delay is taken from the builder when it builds and defaults to 0.
        this.delay = formSettings.delay;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isAdsAllowed() {
        return adsAllowed;
    }

    public static class Builder {
        private final Context context;
        private final List testDevices = new ArrayList();
        private int delay = 0;

        @SuppressWarnings("unused")
        public Builder(
                Context context
        ) {
            // The application context is kept so that the builder does not hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        public FormSettings build() {
            // Any one check is enough, and the first that passes skips the rest. The hashed id of
            // this device is compared with the listed test devices.
            boolean adsAllowed = DebugMode.isActive(true) || testDevices.contains(DeviceIds.hashedId(context)) || forceEnabled;
            return new FormSettings(adsAllowed, this);
        }

        private boolean forceEnabled;
    }

}
