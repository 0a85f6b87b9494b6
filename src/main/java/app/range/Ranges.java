/*
 * Public entry point exposing RangesKt's static range helpers.
 */
package app.range;

public abstract class Ranges extends RangesKt {
}
