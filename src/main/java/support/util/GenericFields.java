/*
 * Tells whether a field's first type argument, such as Foo in List<Foo>, is the given class or one
 * of its subtypes; a field without a parameterized type gives false.
 */
package support.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericFields {
    public static boolean isGenericArgAssignable(final Field field, final Class sourceParamType) {
        if (!(field.getGenericType() instanceof ParameterizedType)) {
            return false;
        }
        // Only the first argument is examined, and it must be a plain class because it is cast to
        // Class.
        final Type param = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return sourceParamType.isAssignableFrom((Class) param);
    }
}
