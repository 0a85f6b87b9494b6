package com.briverex.core.persistency.types;

/**
 * The page edge a vertical offset is measured from.
 */
public enum VerticalPositioning {
    /**
     * The only constant, so vertical offsets are always counted from the top.
     */
    FROM_TOP
}
