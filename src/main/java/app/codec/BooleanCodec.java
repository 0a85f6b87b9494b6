/*
 * Codec for boolean and Boolean values, using Boolean.toString and Boolean.parseBoolean.
 */
package app.codec;

import java.util.HashSet;
import java.util.Set;

public class BooleanCodec implements Codec {
    private static final Set types = new HashSet();
    static {
        types.add(boolean.class);
        types.add(Boolean.class);
    }

    @Override
    public Set supportedTypes() {
        return types;
    }

    @Override
    public String encode(Object object) {
        return format((Boolean) object);
    }

    @Override
    public Boolean decode(String str) {
        // parseBoolean is lenient: "TRUE" gives true, while "yes", "" or null give false instead
        // of throwing. A null object passed to encode fails at value.toString().
        return Boolean.parseBoolean(str);
    }

    public String format(Boolean value) {
        return value.toString();
    }
}
