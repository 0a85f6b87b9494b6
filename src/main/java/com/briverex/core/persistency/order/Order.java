package com.briverex.core.persistency.order;

/**
 * Sort direction of a column.
 */
public enum Order {
    /**
     * ASCENDING puts the smallest value first.
     */
    ASCENDING,
    DESCENDING
}
