/*
 * Handles specs that require a network that is not roaming, reading the shared network-state
 * tracker. isConstraintMet returns true when the network is connected and, from API 24 on, also
 * not roaming.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import work.Logger;
import trackers.Trackers;
import model.JobSpec;
import executor.TaskExecutor;
import work.constraints.NetworkState;

public class NetworkNotRoamingController extends ConstraintController {
    private static final String LOG_TAG = Logger.createTag("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull JobSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isConstraintMet(@NonNull Object state) {
        return this.isNotRoamingOrConnected((NetworkState) state);
    }

    boolean isNotRoamingOrConnected(@NonNull NetworkState state) {
        // Before API 24 the roaming flag is ignored, only connectivity decides, and each call
        // writes a log line.
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get()
                    .log(LOG_TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return state.isConnected();
        } else {
            return state.isConnected() && !state.isRoaming();
        }
    }
}
