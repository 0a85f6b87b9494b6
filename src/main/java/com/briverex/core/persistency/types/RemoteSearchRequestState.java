package com.briverex.core.persistency.types;

/**
 * Stored by ordinal; this app names no constant of it.
 */
public enum RemoteSearchRequestState {
}
