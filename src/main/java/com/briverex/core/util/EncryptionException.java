package com.briverex.core.util;

/**
 * No key, or the data could not be decrypted.
 */
public class EncryptionException extends RuntimeException {

    /**
     * Unchecked and without a message; the type alone tells the cause.
     */
    public EncryptionException() {
    }
}
