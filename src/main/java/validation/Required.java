/*
 * Runtime-retained annotation with a single required flag, which is false by default.
 */
package validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
    boolean required() default false;
}
