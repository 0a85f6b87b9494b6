/*
 * Validates a string against a range of NumberNCN values and compares the values' getValue results
 * inclusively. The same StringConverter and target class turn the StringRange bounds into
 * NumberNCN once at construction and also parse each value checked. A parse exception thrown while
 * converting the bounds escapes the constructor.
 */
package com.briverex.core.persistency.validation;

import content.TextContent;

import com.briverex.core.persistency.types.NumberNCN;

import support.util.StringConverter;

import validation.StringRange;

public class NumberNCNValidator implements Validator {

    private final String fieldName;
    private final NumberNCN maxValue;
    private final NumberNCN minValue;
    private final Class type;

    public NumberNCNValidator(String aFieldName, StringRange aConstraints, Class aType) {
        fieldName = aFieldName;
        // This assignment must come before the two parse calls below, because parse reads type; in
        // the other order parse would pass a null class.
        type = aType;
        maxValue = parse(aConstraints.maxValue());
        minValue = parse(aConstraints.minValue());
    }

    private NumberNCN parse(Object anObject) {
        return (NumberNCN) new StringConverter().parse((String) anObject, type);
    }

    @Override
    public void validate(Object aValue) {
        NumberNCN number = null;
        try {
            number = parse(aValue);
        } catch (IllegalArgumentException invalidValue) {
            // On a parse failure the message also carries the separator text keys and both bounds,
            // alongside the field name.
            throw new InvalidValueException(new TextContent("validation.numberncn", new TextContent(fieldName),
                    "application.decimalSeperator", "application.groupingSeperator", maxValue,
                    minValue));
        }
        if (number != null) {
            if (number.getValue() > maxValue.getValue()) {
                throw new InvalidValueException(new TextContent("validation.numberncn.notBigger", new TextContent(fieldName),
                        maxValue));
            }
            if (number.getValue() < minValue.getValue()) {
                throw new InvalidValueException(new TextContent("validation.numberncn.notSmaller", new TextContent(fieldName),
                        minValue));
            }
        }
    }
}
