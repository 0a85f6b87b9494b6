package heartbeat;

import com.google.android.gms.measurement.internal.cf;

import java.util.Set;

/**
 * <p>
 * Set containing a single element.
 * </p>
 */
public abstract class SetUtils {

    public static Set setOf(
            Object element
    ) {
        // The single element is handed to cf.a inside a one-element array.
        return cf.a(new Object[]{element});
    }
}
