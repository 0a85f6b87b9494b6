/*
 * Marks work that asks for a battery that is not low. The shared battery tracker supplies a
 * Boolean, and isConstraintMet returns true, which holds the work back, while that Boolean is
 * false.
 */
package constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import trackers.Trackers;
import model.JobSpec;
import executor.TaskExecutor;

public class BatteryNotLowController extends ConstraintController {
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBatteryNotLowTracker());
    }

    @Override
    boolean matchesWorkSpec(JobSpec workSpec) {
        return workSpec.constraints.isBatteryNotLow();
    }

    @Override
    boolean isConstraintMet(@NonNull Object state) {
        // The tracker's state must be a Boolean, or this cast throws ClassCastException.
        return this.invert((Boolean) state);
    }

    boolean invert(@NonNull Boolean isBatteryNotLow) {
        return !isBatteryNotLow;
    }
}
