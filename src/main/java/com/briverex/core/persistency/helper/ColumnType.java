package com.briverex.core.persistency.helper;

/**
 * SQL type of a column: LONG is an integer, BLOB raw bytes, TEXT everything else.
 */
public enum ColumnType {
    /**
     * A type kept as one long, such as Color, uses LONG.
     */
    LONG,
    TEXT,
    BLOB
}
