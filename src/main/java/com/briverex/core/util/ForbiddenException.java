package com.briverex.core.util;

/**
 * The server refused the request (HTTP 401 or 403); the message is the server's answer.
 */
public class ForbiddenException extends RuntimeException {

    /**
     * Unchecked, like NetworkException, so it passes through code that declares nothing.
     */
    public ForbiddenException(String message) {
        super(message);
    }
}
