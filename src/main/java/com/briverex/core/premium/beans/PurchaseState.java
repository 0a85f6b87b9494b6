package com.briverex.core.premium.beans;

/**
 * Stored by ordinal; the order matches the validation server's codes 0, 1 and 2.
 */
public enum PurchaseState {
    /**
     * Server code 2 maps to PENDING through its ordinal; never reorder.
     */
    PURCHASED,
    CANCELED,
    PENDING
}
