package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A value attached to a persistency class, collected by schema.Schema.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PersistencyValue {

    /**
     * Kept at runtime, so reflection can read this value from the class.
     */
    String value();
}
