/*
 * A value reference whose current value is read through the no-argument get method.
 */
package callbacks;

import functions.NoArgFunction;

public interface ValueSource extends ValueReference, NoArgFunction {
    Object get();
}
