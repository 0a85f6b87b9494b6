// Stand-in for Google Play services Tasks (play-services-tasks): Task, only the members the app
// calls. The stand-ins hand out tasks that are already complete (see Tasks).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** The task is complete already, so the listener runs at once on the calling thread. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
