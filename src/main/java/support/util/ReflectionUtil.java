/*
 * Reads and writes object fields by name through reflection, where a name may be a dotted path
 * such as "address.street". getField finds the Field by walking declared types and superclasses.
 * resolveOwner walks the live object to the instance that holds the last segment. getFieldValue
 * and setFieldValue pair these two, and checked reflection exceptions are rethrown as
 * RuntimeException.
 */
package support.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ReflectionUtil {
	public static Annotation getAnnotation(final Object object, final String fieldName, final Class annotationClass) {
		return getField(object.getClass(), fieldName).getAnnotation(annotationClass);
	}

	/**
	 * For "address.street" this finds address on clazz, then street on address's declared type. A
	 * simple name not declared on clazz is searched in each superclass up to Object, where a
	 * RuntimeException ends the search.
	 */
	public static Field getField(final Class clazz, final String fieldName) {
		try {
			if (fieldName.contains(".")) {
				final String rest = fieldName.substring(fieldName.indexOf('.') + 1);
				return getField(getField(clazz, fieldName.substring(0, fieldName.indexOf('.'))).getType(), rest);
			}
			final Field field = clazz.getDeclaredField(fieldName);
			// Only private fields are opened; other fields keep their normal access checks.
			if (Modifier.isPrivate(field.getModifiers())) {
				field.setAccessible(true);
			}
			return field;
		} catch (final SecurityException e) {
			throw new RuntimeException(e);
		} catch (final NoSuchFieldException e) {
			if (fieldName.contains(".")) {
				throw new RuntimeException(e);
			}
			if (Object.class.equals(clazz)) {
				throw new RuntimeException(e);
			}
			return getField(clazz.getSuperclass(), fieldName);
		}
	}

	public static Object getFieldValue(final Object object, final String fieldName) {
		try {
			final Field field = getField(object.getClass(), fieldName);
			return field.get(resolveOwner(object, fieldName));
		} catch (final IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Collects the non-static field names of the class and its superclasses, stopping at Object or
	 * Boolean. Those two return the shared immutable empty set, and a shadowed name appears once.
	 */
	public static Set getFieldNames(final Class clazz) {
		if (Object.class.equals(clazz)) {
			return Collections.EMPTY_SET;
		}
		if (Boolean.class.equals(clazz)) {
			return Collections.EMPTY_SET;
		}
		final Field[] fields = clazz.getDeclaredFields();
		final Set names = new HashSet();
		for (final Field field : fields) {
			if (!Modifier.isStatic(field.getModifiers())) {
				names.add(field.getName());
			}
		}
		names.addAll(getFieldNames(clazz.getSuperclass()));
		return names;
	}

	/**
	 * Every intermediate field on the path must hold a non-null value, since the next step calls
	 * getClass on it; for "a.b.c" the result is object.a.b.
	 */
	private static Object resolveOwner(Object object, final String fieldName) {
		try {
			if (fieldName.contains(".")) {
				final String rest = fieldName.substring(fieldName.indexOf('.') + 1);
				object = resolveOwner(getField(object.getClass(), fieldName.substring(0, fieldName.indexOf('.'))).get(object), rest);
			}
			return object;
		} catch (final SecurityException e) {
			throw new RuntimeException(e);
		} catch (final IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static Class getFieldType(final Object object, final String fieldName) {
		return getField(object.getClass(), fieldName).getType();
	}

	public static void setFieldValue(final Object object, final String fieldName, final Object value) {
		try {
			final Field field = getField(object.getClass(), fieldName);
			if (value == null && field.getType() == boolean.class) {
				// null cannot be assigned to a primitive boolean; leave the field unchanged
				return;
			}
			// Any other primitive field given null makes Field.set throw IllegalArgumentException,
			// which is rethrown as RuntimeException.
			field.set(resolveOwner(object, fieldName), value);
		} catch (final IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
