package com.briverex.core.util;

/**
 * The server answered HTTP 404.
 */
public class NotFoundException extends RuntimeException {

    /**
     * Unchecked and without a message; the type alone means the 404.
     */
    public NotFoundException() {
    }
}
