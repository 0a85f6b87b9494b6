/*
 * Defines the single validate contract that the field validators implement, and the unchecked
 * exception they throw, which carries a CardModel describing the error.
 */
package com.briverex.core.persistency.validation;

import content.CardModel;

import java.io.Serializable;

public interface Validator extends Serializable {

    void validate(Object aValue);

    class InvalidValueException extends RuntimeException {

        private final CardModel error;

        public InvalidValueException(final CardModel aError) {
            error = aError;
        }

        public CardModel getError() {
            return error;
        }
    }
}
