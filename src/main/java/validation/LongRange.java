/*
 * Runtime-retained annotation holding min and max long bounds, which default to the full long
 * range, plus a required flag.
 */
package validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LongRange {

    long min() default Long.MIN_VALUE;

    long max() default Long.MAX_VALUE;

    boolean required() default false;
}
