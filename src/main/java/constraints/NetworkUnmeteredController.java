/*
 * Handles specs that need an unmetered network. From API 30 it also handles specs marked
 * temporarily unmetered; before that, those specs do not match here. isConstraintMet returns true,
 * holding the work back, when there is no connection or the connection is metered.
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

public class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull JobSpec workSpec) {
        if (workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED) {
            return true;
        } else
            return Build.VERSION.SDK_INT >= 30 && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    boolean isConstraintMet(@NonNull Object state) {
        return this.isNotUnmetered((NetworkState) state);
    }

    boolean isNotUnmetered(@NonNull NetworkState state) {
        // A disconnected state blocks the work whatever its metered flag says.
        if (!state.isConnected()) {
            return true;
        }
        return state.isMetered();
    }
}
