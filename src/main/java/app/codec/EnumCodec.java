/*
 * Codec for one enum class that stores each constant as the decimal string of its EnumIds id; for
 * example, id 3 becomes "3".
 */
package app.codec;

import java.util.Set;

import enums.EnumIds;

public class EnumCodec implements Codec {
    private final Class enumType;

    public EnumCodec(Class enumType) {
        this.enumType = enumType;
    }

    @Override
    public Set supportedTypes() {
        return null;
    }

    @Override
    public Object decode(String str) {
        // Text that is not a number makes Long.parseLong throw NumberFormatException before
        // EnumIds is used.
        return EnumIds.fromId(enumType, Long.parseLong(str));
    }

    @Override
    public String encode(Object object) {
        return String.valueOf(EnumIds.toId((Enum) object));
    }
}
