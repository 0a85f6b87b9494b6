/*
 * Abstract constant holder exposing three consecutive integer resource identifiers.
 */
package app.constants;

public abstract class DialogResourceIds {
    public static final int firstId = 2131034112;
    public static final int secondId = 2131034113;
    public static final int thirdId = 2131034114;
}
