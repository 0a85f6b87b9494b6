package app.codec;

import java.util.Set;

import encoding.ByteEncoder;

public class ByteArrayCodec implements Codec {
    @Override
    public Set supportedTypes() {
        // Always throws, so this codec cannot be looked up by type.
        throw new RuntimeException("not implemented");
    }

    @Override
    public String encode(Object object) {
        return format((byte[]) object);
    }

    @Override
    public byte[] decode(String str) {
        return ByteEncoder.decode(str);
    }

    /**
     * The string form is whatever ByteEncoder produces; decode reverses it.
     */
    public String format(byte[] bytes) {
        return ByteEncoder.encode(bytes);
    }
}
