package enums;

import java.util.Arrays;
import java.util.List;

/**
 * Maps enum constants to the long ids stored in the database and in exports. The id is the
 * ordinal, so constants are never removed or reordered (App keeps DEPRECATED_n placeholders).
 */
public class EnumIds {

    public static long toId(Enum value) {
        return value.ordinal();
    }

    public static Enum fromId(Class enumType, long id) {
        // An id outside 0..count-1 throws ArrayIndexOutOfBoundsException; the int cast truncates
        // first, so 4294967296 becomes 0.
        return (Enum) enumType.getEnumConstants()[(int) id];
    }

    /**
     * The constants in declaration order.
     */
    public static List enumValues(Class enumType) {
        // Fixed-size list: add or remove throws UnsupportedOperationException.
        return Arrays.asList(enumType.getEnumConstants());
    }
}
