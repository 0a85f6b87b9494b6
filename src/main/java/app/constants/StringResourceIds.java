package app.constants;

/**
 * Abstract constant holder exposing two consecutive integer resource identifiers.
 */
public abstract class StringResourceIds {
    public static final int firstId = 2131099714;
    public static final int secondId = 2131099715;
}
