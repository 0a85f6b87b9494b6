package com.briverex.core.persistency.validation;

import content.TextContent;

/**
 * For a @Required field. An empty value is left to the field's own required flag (TextField checks
 * it before its validators, as @Required(required=false) allows an empty field); text made of
 * spaces only is refused.
 */
public class RequiredValidator implements Validator {

    private final String fieldName;

    public RequiredValidator(String aFieldName) {
        fieldName = aFieldName;
    }

    @Override
    public void validate(final Object aValue) {
        // Cast without a check: the field's value must be a String, or this throws
        // ClassCastException.
        String text = (String) aValue;
        // trim drops every char up to U+0020, so tabs or newlines alone are refused as well.
        if (text != null && text.length() > 0 && text.trim().length() == 0) {
            throw new InvalidValueException(new TextContent("validation.required", new TextContent(fieldName)));
        }
    }

}
