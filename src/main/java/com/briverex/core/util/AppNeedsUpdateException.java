package com.briverex.core.util;

/**
 * The data was written by a newer version of the app than this one.
 */
public class AppNeedsUpdateException extends Exception {

    /**
     * Checked, so every caller reading such data must handle or declare it.
     */
    public AppNeedsUpdateException() {
    }
}
