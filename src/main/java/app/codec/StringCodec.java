/*
 * Codec for strings that escapes HTML through HtmlEscaper on encode and returns the text unchanged
 * on decode.
 */
package app.codec;

import java.util.HashSet;
import java.util.Set;

import html.HtmlEscaper;

public class StringCodec implements Codec {
    private static final Set types = new HashSet();
    static {
        types.add(String.class);
    }

    @Override
    public Set supportedTypes() {
        return types;
    }

    @Override
    public String encode(Object object) {
        return format((String) object);
    }

    @Override
    public String decode(String str) {
        // Nothing is unescaped here, so decode(encode(s)) equals s only when escaping leaves s
        // unchanged.
        return str;
    }

    public String format(String str) {
        return HtmlEscaper.escape(str);
    }
}
