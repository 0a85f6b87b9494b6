/*
 * Validates a field value by converting its string form to a Long and checking it against an
 * inclusive minimum and maximum, both read once from a LongRange. Every failure is thrown as an
 * InvalidValueException whose TextContent names the field.
 */
package com.briverex.core.persistency.validation;

import content.TextContent;

import support.util.StringConverter;

import validation.LongRange;

public class LongValidator implements Validator {

    private final String fieldName;
    private final long maxValue;
    private final long minValue;

    public LongValidator(String aFieldName, LongRange aConstraints) {
        fieldName = aFieldName;
        maxValue = aConstraints.max();
        minValue = aConstraints.min();
    }

    @Override
    public void validate(final Object aValue) {
        Long number = null;
        try {
            number = (Long) new StringConverter().parse((String) aValue, Long.class);
        } catch (IllegalArgumentException invalidValue) {
            throw new InvalidValueException(new TextContent("validation.integer", new TextContent(fieldName)));
        }
        // A null conversion result skips both range checks, so it is accepted.
        if (number != null) {
            // Bounds are inclusive: with min 1 and max 10, "10" passes, while "11" fails here and
            // reports 10.
            if (number > maxValue) {
                throw new InvalidValueException(new TextContent("validation.integer.notBigger", new TextContent(fieldName),
                        maxValue));
            }
            if (number < minValue) {
                throw new InvalidValueException(new TextContent("validation.integer.notSmaller", new TextContent(fieldName),
                        minValue));
            }
        }
    }

}
