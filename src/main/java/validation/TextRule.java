/*
 * Runtime-retained annotation with length limits, allowed and invalid character sets, and a
 * required flag, all readable by reflection.
 */
package validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TextRule {

    int minLength() default 0;

    int maxLength() default 1;

    String invalidCharacters() default "";

    String allowedCharacters() default "";

    boolean required() default false;
}
