/*
 * Holds one process-wide SharedSessionRepository in a public static field, reached through the
 * INSTANCE singleton; syncSession fills the field lazily and syncs the repository.
 */
package session;

import repository.SharedSessionRepository;

public final class SharedSession {
    public static SharedSessionRepository sharedSessionRepository = null;
    public static final SharedSession INSTANCE = new SharedSession();

    // Making the constructor private to prevent instantiation
    private SharedSession() {
    }

    public void setSharedSessionRepository(SharedSessionRepository repository) {
        SharedSession.sharedSessionRepository = repository;
    }

    /**
     * Throws UnsupportedOperationException when no repository has been set, so callers must set
     * one or go through syncSession first.
     */
    public SharedSessionRepository getSharedSessionRepository() {
        if (sharedSessionRepository == null) {
            throw new UnsupportedOperationException("sharedSessionRepository");
        }

        return sharedSessionRepository;
    }

    /**
     * Fetches the Companion instance only when none is set and syncs only when needsSync reports
     * true. Any exception from either step is swallowed.
     */
    public static void syncSession() {
        try {
            if (sharedSessionRepository == null) {
                INSTANCE.setSharedSessionRepository(SharedSessionRepository.Companion.getInstance());
            }
            if (INSTANCE.getSharedSessionRepository().needsSync()) {
                INSTANCE.getSharedSessionRepository().sync();
            }
        } catch (Exception ignored) {
            // Sync failures are ignored
        }
    }
}
