/*
 * Wraps a Provider so that its result is computed once and then cached for every later call. get()
 * uses double-checked locking on a volatile field. A private sentinel marks "not yet computed", so
 * a null result is cached too. of() returns an existing ScopedProvider unchanged, which keeps
 * wrappers from stacking.
 */
package app.inject;

/**
 * Guarantees that once an object has been created,
 * it is never created again.
 */
public final class ScopedProvider implements Provider {
    /**
     * Sentinel compared by identity. Because it differs from every other object, null can be
     * stored in value as a real cached result.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object value;
    private volatile Provider provider;

    private ScopedProvider(Provider provider) { this.value = UNINITIALIZED; this.provider = provider; }

    /**
     * Returns a scoped provider based on the given provider.
     */
    public static Provider of(Provider provider) {
        Preconditions.checkNotNull(provider);
        // An already scoped provider is returned as is, so it is never wrapped twice.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider(provider);
    }

    /**
     * Called with value re-read after the wrapped get() returned. If a reentrant call on the same
     * thread (the lock is reentrant) already stored a result, the identical object is accepted and
     * a different one throws.
     */
    private static Object checkCircular(final Object oldValue, final Object newValue) {
        if (oldValue != UNINITIALIZED) {
            if (oldValue == newValue) {
                // old and new values are identical. alles gut! :-)
                return newValue;
            }
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: " +
                            oldValue + " & " + newValue + ". This is likely due to a circular dependency.");
        }
        return newValue;
    }

    @Override
    public Object get() {
        Object local = value;
        if (local == UNINITIALIZED) {
            // The second read inside the lock stops two threads that both saw the sentinel from
            // each running the wrapped provider.
            synchronized (this) {
                local = value;
                if (local == UNINITIALIZED) {
                    Object instance = provider.get();
                    value = local = checkCircular(value, instance);
                    // The wrapped provider is dropped once a value is stored. If provider.get()
                    // throws, value and provider are left as they were, so the next call tries
                    // again.
                    provider = null;
                }
            }
        }
        return local;
    }
}
