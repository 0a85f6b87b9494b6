/*
 * Combines seven constraint controllers to decide whether each work spec may run. Controllers
 * report through this listener; a met report is rechecked against every controller and only ids
 * that none constrains reach the callback, while not-met reports pass straight through. replace
 * swaps the tracked work specs and reset resets every controller. Every public method holds one
 * lock, so no check sees a replacement half done.
 */
package work.constraints;

import android.content.Context;

import app.jobrequest.Logger2;

import constraints.BatteryChargingController;
import constraints.BatteryNotLowController;
import constraints.ConstraintController;
import constraints.NetworkConnectedController;
import constraints.NetworkMeteredController;
import constraints.NetworkNotRoamingController;
import constraints.NetworkUnmeteredController;
import constraints.StorageNotLowController;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Tracks all constraints that would prevent us from scheduling work. This is just a
 * simple wrapper around all the {@link ConstraintController}s.
 * </p>
 */
public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {

    private static final String TAG = Logger2.createTag("WorkConstraintsTracker");

    private final ConstraintController[] constraintControllers;
    /**
     * May be null, in which case reports are dropped.
     */
    private final WorkConstraintsCallback callback;
    private final Object lock;

    public WorkConstraintsTracker(
            Context context,
            TaskExecutor taskExecutor,
            WorkConstraintsCallback callback
    ) {
        // Using the application context keeps the controllers from holding the caller's possibly
        // shorter-lived context.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        this.constraintControllers = new ConstraintController[] {
                new BatteryNotLowController(appContext, taskExecutor),
                new BatteryChargingController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor),
        };
        lock = new Object();
    }

    @Override
    public void onConstraintsMet(
            List workSpecIds
    ) {
        synchronized (lock) {
            List<String> constraintsMet = new ArrayList<>();
            // One controller reporting met says nothing of the others, so each id is rechecked
            // against all; with ids {a, b} and only b blocked by storage, the callback gets {a}.
            for (String workSpecId : (List<String>) workSpecIds) {
                // areConstraintsMet takes the same lock again, which Java's reentrant monitors
                // allow.
                if (areConstraintsMet(workSpecId)) {
                    Logger2.get().debug(
                            TAG,
                            String.format("Constraints met for %s", workSpecId));
                    constraintsMet.add(workSpecId);
                }
            }
            // The callback runs even when the filtered list is empty.
            if (callback != null) {
                callback.onAllConstraintsMet(constraintsMet);
            }
        }
    }

    @Override
    public void onConstraintsNotMet(
            List workSpecIds
    ) {
        synchronized (lock) {
            if (callback != null) {
                // Ids are forwarded unchecked, since one unmet controller is enough to block the
                // work.
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    public boolean areConstraintsMet(
            String workSpecId
    ) {
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                // The first constraining controller decides; later ones are not asked.
                if (controller.isConstrained(workSpecId)) {
                    Logger2.get().debug(
                            TAG,
                            String.format("Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }
            // No constraints blocking it.
            return true;
        }
    }

    /**
     * Unregisters the {@link ConstraintController}s, hands them the given work specs and
     * registers them again.
     */
    public void replace(
            Iterable workSpecs
    ) {
        synchronized (lock) {
            // Callbacks are cleared before any update, so no controller reports back while others
            // still hold the old work specs; they are attached again only after every controller
            // is updated.
            for (ConstraintController controller : constraintControllers) {
                controller.setCallback(null);
            }
            for (ConstraintController controller : constraintControllers) {
                controller.updateWorkSpecs(workSpecs);
            }
            for (ConstraintController controller : constraintControllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets all {@link ConstraintController}s.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                controller.reset();
            }
        }
    }
}
