/*
 * Keeps the ids of the work specs that depend on one tracked condition, and tells a single
 * listener whether that condition lets them run. updateWorkSpecs picks the ids and attaches this
 * controller to the tracker or detaches it. The tracker then pushes new states through
 * onConstraintChanged. A state change, a new id set or a new callback each call notifyListener.
 * Subclasses decide which specs count, and isConstraintMet returns true when the state holds the
 * work back.
 */
package constraints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;

import trackers.ConstraintTracker;
import model.JobSpec;
import state.TrackerListener;

public abstract class ConstraintController implements TrackerListener {
    /**
     * Ids are kept in the order updateWorkSpecs saw them, and a spec listed twice is stored twice.
     * The listener receives this list itself.
     */
    private final List<String> constrainedWorkSpecs = new ArrayList();
    private ConstraintListener callback;
    private ConstraintTracker tracker;
    /**
     * Last state pushed by the tracker. It stays null until the first push, and notifyListener
     * treats null as not met.
     */
    private Object state;

    ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    abstract boolean matchesWorkSpec(@NonNull JobSpec workSpec);

    abstract boolean isConstraintMet(@NonNull Object state);

    /**
     * Nothing is sent while no spec is tracked or no listener is set. A null state or a true from
     * isConstraintMet yields onConstraintsNotMet.
     */
    private void notifyListener(ConstraintListener listener, Object state) {
        if (!this.constrainedWorkSpecs.isEmpty() && listener != null) {
            if (state != null && !this.isConstraintMet(state)) {
                listener.onConstraintsMet(this.constrainedWorkSpecs);
            } else {
                listener.onConstraintsNotMet(this.constrainedWorkSpecs);
            }
        }
    }

    @Override
    public void onConstraintChanged(Object state) {
        this.state = state;
        this.notifyListener(this.callback, state);
    }

    /**
     * True only when a state has arrived, that state holds work back, and the id is among the
     * tracked ones.
     */
    public boolean isConstrained(String workSpecId) {
        return this.state != null && this.isConstraintMet(this.state) && this.constrainedWorkSpecs.contains(workSpecId);
    }

    public void updateWorkSpecs(Iterable<JobSpec> workSpecs) {
        this.constrainedWorkSpecs.clear();
        Iterator iterator = workSpecs.iterator();

        while (iterator.hasNext()) {
            JobSpec spec = (JobSpec) iterator.next();
            if (this.matchesWorkSpec(spec)) {
                this.constrainedWorkSpecs.add(spec.id);
            }
        }

        // The tracker is listened to only while at least one spec depends on it.
        if (this.constrainedWorkSpecs.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            this.tracker.addListener(this);
        }

        this.notifyListener(this.callback, this.state);
    }

    public void reset() {
        if (!this.constrainedWorkSpecs.isEmpty()) {
            this.constrainedWorkSpecs.clear();
            this.tracker.removeListener(this);
        }
    }

    public void setCallback(ConstraintListener callback) {
        if (this.callback != callback) {
            this.callback = callback;
            this.notifyListener(this.callback, this.state);
        }
    }

    public interface ConstraintListener {
        void onConstraintsMet(@NonNull List<String> workSpecIds);

        void onConstraintsNotMet(@NonNull List<String> workSpecIds);
    }
}
