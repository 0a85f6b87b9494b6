/*
 * Codec for byte arrays that leaves both directions to Encoding: encode turns bytes into text and
 * decode turns text back into bytes.
 */
package app.codec;

import java.util.Set;


public class ByteArrayCodec implements Codec {
    @Override
    public Set supportedTypes() {
        throw new RuntimeException("not implemented");
    }

    @Override
    public String encode(Object object) {
        return format((byte[]) object);
    }

    @Override
    public byte[] decode(String str) {
        return Encoding.decode(str);
    }

    public String format(byte[] bytes) {
        return Encoding.encode(bytes);
    }
}
