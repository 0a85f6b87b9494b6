/*
 * Handles specs that require a metered network type, reading the shared network-state tracker.
 * From API 26 on, isConstraintMet returns true, holding the work back, when the network is
 * disconnected or not metered.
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

public class NetworkMeteredController extends ConstraintController {
    private static final String LOG_TAG = Logger.createTag("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull JobSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isConstraintMet(@NonNull Object state) {
        return this.isNotMeteredOrConnected((NetworkState) state);
    }

    boolean isNotMeteredOrConnected(@NonNull NetworkState state) {
        // Below API 26 the metered flag is ignored, so any connected network passes. Each check
        // also writes a log line.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get()
                    .log(LOG_TAG, "Metered network constraint is not supported " +
                            "before API 26, only checking for connected state.");
            return !state.isConnected();
        } else {
            return !state.isConnected() || !state.isMetered();
        }
    }
}
