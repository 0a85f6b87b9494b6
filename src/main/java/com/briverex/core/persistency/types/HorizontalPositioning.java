package com.briverex.core.persistency.types;

/**
 * The page edge a horizontal offset is measured from.
 */
public enum HorizontalPositioning {
    /**
     * With FROM_RIGHT the same offset is counted from the right edge.
     */
    FROM_LEFT,
    FROM_RIGHT
}
