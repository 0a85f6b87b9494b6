/*
 * Handles specs that need any connected network, reading the shared network-state tracker.
 * isConstraintMet returns true, holding the work back, when there is no connection. From API 26
 * on, it also returns true when the connection is not validated.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import trackers.Trackers;
import model.JobSpec;
import executor.TaskExecutor;
import work.constraints.NetworkState;

public class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull JobSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isConstraintMet(@NonNull Object state) {
        return this.isNotConnectedOrValidated((NetworkState) state);
    }

    boolean isNotConnectedOrValidated(@NonNull NetworkState state) {
        // Below API 26 the validated flag is ignored and only connectivity decides.
        if (Build.VERSION.SDK_INT >= 26) {
            return !state.isConnected() || !state.isValidated();
        } else {
            return !state.isConnected();
        }
    }
}
