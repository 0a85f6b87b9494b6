/*
 * Validates text for a field against a TextRule, stopping at the first failed check with an
 * InvalidValueException. It checks a byte-length window measured in UTF-8 first, then a set of
 * forbidden characters, then an optional whitelist.
 */
package com.briverex.core.persistency.validation;

import content.TextContent;

import support.util.StringConverter;
import support.util.UrlEncoder;

import validation.TextRule;

public class StringValidator implements Validator {

    private final String fieldName;
    private final TextRule constraints;

    public StringValidator(String aFieldName, TextRule aConstraints) {
        fieldName = aFieldName;
        constraints = aConstraints;
    }

    /**
     * Returns true as soon as str holds a character that chars does not list. An empty chars
     * string means there is no whitelist, so it returns false, as it also does for a null str.
     */
    private static boolean hasCharOutside(String str, String chars) {
        if (str == null || chars.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            int index = chars.indexOf(ch);
            if (index == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if any character of chars occurs in str; an empty chars string or a null str
     * forbids nothing.
     */
    private static boolean hasForbiddenChar(String str, String chars) {
        if (str == null || chars.length() == 0) {
            return false;
        }
        for (int i = 0; i < chars.length(); i++) {
            char ch = chars.charAt(i);
            int index = str.indexOf(ch);
            if (index != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void validate(final Object aValue) {
        String text = (String) new StringConverter().parse((String) aValue, String.class);
        int myMaxLength = constraints.maxLength();
        // Length is counted in UTF-8 bytes, not characters: with maxLength 3, "äb" (3 bytes)
        // passes and "ää" (4 bytes) fails. A limit of zero or less disables the check.
        if (myMaxLength > 0 && text != null) {
            byte[] myBytes = UrlEncoder.utf8Bytes(text);
            if (myBytes.length > myMaxLength) {
                throw new InvalidValueException(new TextContent("validation.string", new TextContent(fieldName), myMaxLength));
            }
        }
        int myMinLength = constraints.minLength();
        if (myMinLength > 0 && text != null) {
            byte[] myBytes = UrlEncoder.utf8Bytes(text);
            if (myBytes.length < myMinLength) {
                throw new InvalidValueException(new TextContent("validation.string.min", new TextContent(fieldName),
                        myMinLength));
            }
        }

        if (hasForbiddenChar(text, constraints.invalidCharacters())) {
            throw new InvalidValueException(new TextContent("validation.string.invalidCharacters", new TextContent(fieldName)));
        }
        if (hasCharOutside(text, constraints.allowedCharacters())) {
            throw new InvalidValueException(new TextContent("validation.string.invalidCharacters", new TextContent(fieldName)));
        }
    }
}
