/*
 * Creates a ConsentStore for the context and returns it as a TaskSource.
 */
package parcelable;

import android.content.Context;

import store.ConsentStore;

public abstract class ConsentStoreFactory {

    public static TaskSource create(
            Context context
    ) {
        return new ConsentStore(context);
    }

}
