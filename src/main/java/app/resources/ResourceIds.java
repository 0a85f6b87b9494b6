/*
 * Abstract constant holder exposing one integer resource identifier.
 */
package app.resources;

public abstract class ResourceIds {

    public static final int id = 2131099737;
}
