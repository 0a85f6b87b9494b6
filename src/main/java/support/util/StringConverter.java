/*
 * Converts trimmed text to a String, a Long or a NumberNCN subtype, and converts back to text with
 * toString. Null or blank input parses to null, and toText(null) gives an empty string.
 */
package support.util;

import com.briverex.core.persistency.types.NumberNCN;

import java.lang.reflect.InvocationTargetException;

public class StringConverter {
	public Object parse(final String value, final Class type) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		final String trimmed = value.trim();
		if (type.equals(String.class)) {
			return trimmed;
		}
		// Only the boxed Long is handled here: " 42 " gives 42L, while "4x" gives an
		// IllegalArgumentException with no message.
		if (type.equals(Long.class)) {
			try {
				return Long.valueOf(trimmed);
			} catch (final NumberFormatException e) {
				throw new IllegalArgumentException();
			}
		}
		if (NumberNCN.class.isAssignableFrom(type)) {
			try {
				return type.getDeclaredConstructor(new Class[] { String.class }).newInstance(new Object[] { trimmed });
			} catch (final InvocationTargetException e) {
				// The constructor's own exception is rethrown unwrapped as
				// IllegalArgumentException, matching the Long case.
				throw (IllegalArgumentException) e.getCause();
			} catch (final InstantiationException e) {
				throw new RuntimeException(e);
			} catch (final IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (final NoSuchMethodException e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException("unsupported type:" + type);
	}

	public String toText(final Object value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}
}
