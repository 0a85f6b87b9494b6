/*
 * A two-value combine operation that also hands out a session-aware Handle.
 */
package callbacks;

import functions.TwoArgFunction;

public interface Combiner extends ValueReference, TwoArgFunction {
    Object combine(Object value1, Object value2);

    Handle getHandle();

    interface Handle extends SessionAware, TwoArgFunction {
    }
}
