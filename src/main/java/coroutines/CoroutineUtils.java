/*
 * Exposes the Kotlin coroutine suspension marker through a static accessor.
 */
package coroutines;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

abstract class CoroutineUtils extends CoroutineBase {

    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

}
