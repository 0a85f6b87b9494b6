/*
 * Marks work that asks for storage that is not low. The shared storage tracker supplies a Boolean,
 * and isConstraintMet returns true, which holds the work back, while that Boolean is false.
 */
package constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import trackers.Trackers;
import model.JobSpec;
import executor.TaskExecutor;

public class StorageNotLowController extends ConstraintController {
    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getStorageNotLowTracker());
    }

    @Override
    boolean matchesWorkSpec(JobSpec workSpec) {
        return workSpec.constraints.isStorageNotLow();
    }

    @Override
    boolean isConstraintMet(@NonNull Object state) {
        // The tracker's state must be a Boolean, or this cast throws ClassCastException.
        return this.invert((Boolean) state);
    }

    boolean invert(@NonNull Boolean isStorageNotLow) {
        return !isStorageNotLow;
    }
}
