/*
 * Keeps one pending delayed runnable per spec id in map c. Method a replaces any earlier runnable
 * for that id, and method b removes one; both hand the removed runnable to b.b.
 */
package app.scheduling2;

import app.jobrequest.h_2;
import app.jobrequest.m_2;

import java.util.HashMap;
import java.util.Map;

import o0.p_2;

public class DelayedWorkTracker {

    static final String d = h_2.f("DelayedWorkTracker");

    final b_2 a;
    private final m_2 b;

    private final Map c;

    public DelayedWorkTracker(b_2 scheduler, m_2 runnableScheduler) {
        this.a = scheduler;
        this.b = runnableScheduler;
        this.c = new HashMap();
    }

    /**
     * The delay is spec.a() minus the current time, so a value 5000 ms ahead of now gives 5000.
     * When the runnable fires, it logs and passes the spec to the scheduler a.
     */
    public void a(final p_2 spec) {
        Runnable startDirectly = (Runnable) c.remove(spec.a);
        if (startDirectly != null) {
            b.b(startDirectly);
        }
        Runnable directRunnable = new Runnable() {
            @Override
            public void run() {
                h_2.c().a(d, String.format("Scheduling work %s", spec.a));
                a.f(spec);
            }
        };
        // The runnable is stored before it is scheduled, so a later b(id) or a(spec) for the same
        // id can find it.
        c.put(spec.a, directRunnable);
        long now = System.currentTimeMillis();
        long delay = spec.a() - now;
        b.a(delay, directRunnable);
    }

    public void b(String workSpecId) {
        Runnable runnable = (Runnable) c.remove(workSpecId);
        if (runnable != null) {
            b.b(runnable);
        }
    }
}
