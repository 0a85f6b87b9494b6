/*
 * Configures the fixed-point NumberNCN base with three digits before the comma, two after, a "%"
 * postfix and no prefix.
 */
package com.briverex.core.persistency.types;

/**
 * A percentage with 3 digits before and 2 after the comma, e.g. 30% is stored as 3000.
 */
public class Percentage extends NumberNCN {

    public Percentage() {
        super();
    }

    public Percentage(String stringValue) {
        super(stringValue);
    }

    @Override
    public boolean alwaysShowDigitsAfterComma() {
        return false;
    }

    /**
     * With two digits after the comma, 12.5% is stored as 1250.
     */
    @Override
    public int getNumberOfDigitsAfterComma() {
        return 2;
    }

    @Override
    public int getNumberOfDigitsBeforeComma() {
        return 3;
    }

    @Override
    public String postfix() {
        return "%";
    }

    @Override
    public String prefix() {
        return null;
    }
}
