/*
 * Marks a Function that is also Invokable; it adds no members of its own.
 */
package callbacks;

import base.Function;

public interface SessionAware extends Invokable, Function {
}
