/*
 * Consumer that runs an object check on its argument and, if the check returns, always throws
 * IllegalArgumentException.
 */
package app.billing;

import java.util.function.Consumer;

public final class ProductDetailsParamsValidator implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        checks.ObjectCheck.check(obj);
        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
    }
}
