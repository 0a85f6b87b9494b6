/*
 * Abstract constant holder exposing a single integer resource identifier.
 */
package app.constants;

public abstract class DrawableResourceIds {
    public static final int firstId = 2131230730;
}
