/*
 * Predicate that runs an object check on its argument, then returns false whenever that check
 * returns.
 */
package app.billing;

import java.util.function.Predicate;

public final class ProductDetailsFilter implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        checks.ObjectCheck.check(obj);
        return false;
    }
}
