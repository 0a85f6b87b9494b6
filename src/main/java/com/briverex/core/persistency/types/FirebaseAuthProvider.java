package com.briverex.core.persistency.types;

/**
 * The sign-in provider of a FirebaseAuthSession; stored by ordinal.
 */
public enum FirebaseAuthProvider {
    /**
     * Stored by ordinal: append new providers at the end, never reorder.
     */
    APPLE,
    FACEBOOK,
    GOOGLE
}
