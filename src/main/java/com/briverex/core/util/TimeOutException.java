package com.briverex.core.util;

/**
 * A result did not arrive in time.
 */
public class TimeOutException extends Exception {

    /**
     * Checked, unlike NetworkException, so a caller waiting for a result must handle it.
     */
    public TimeOutException() {
    }
}
