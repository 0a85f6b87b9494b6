package com.briverex.core.persistency.types;

/**
 * How text lines up inside its cell.
 */
public enum HorizontalAlignment {
    /**
     * No centre option; text sits either left or right.
     */
    LEFT,
    RIGHT
}
