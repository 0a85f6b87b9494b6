/*
 * Codec for long and Long values written as decimal strings.
 */
package app.codec;

import java.util.HashSet;
import java.util.Set;

public class LongCodec implements Codec {
    private static final Set types = new HashSet();
    static {
        types.add(Long.class);
        types.add(long.class);
    }

    @Override
    public Set supportedTypes() {
        return types;
    }

    @Override
    public String encode(Object object) {
        return format((Long) object);
    }

    @Override
    public Long decode(String str) {
        // Long.parseLong throws NumberFormatException for non-digits, blanks or out-of-range text
        // such as "9223372036854775808"; a null object passed to encode fails at value.toString().
        return Long.parseLong(str);
    }

    public String format(Long value) {
        return value.toString();
    }
}
