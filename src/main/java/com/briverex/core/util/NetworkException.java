package com.briverex.core.util;

/**
 * A request could not reach the server or got no answer in time. Unchecked: it passes through
 * jobs and tasks that declare nothing.
 */
public class NetworkException extends RuntimeException {

    public NetworkException() {
    }

    /**
     * Keeps the lower-level failure, reachable through getCause().
     */
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
