/*
 * Runtime-retained annotation carrying minimum and maximum values as strings, both "0" by default,
 * plus a required flag.
 */
package validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StringRange {

    String minValue() default "0";

    String maxValue() default "0";

    boolean required() default false;
}
