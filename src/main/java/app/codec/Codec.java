/*
 * Converts values to and from strings; supportedTypes names the classes a codec handles.
 */
package app.codec;

import java.util.Set;

public interface Codec {
    Set supportedTypes();

    Object decode(String str);

    String encode(Object obj);
}
