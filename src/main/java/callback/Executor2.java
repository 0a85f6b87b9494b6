/*
 * Declares an executor that takes a value-returning Callback and gives back an Object.
 */
package callback;

public interface Executor2 {

    interface Callback {

        Object get();
    }

    Object execute(
            Callback cb
    );

}
