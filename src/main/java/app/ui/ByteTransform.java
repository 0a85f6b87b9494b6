package app.ui;

/**
 * Byte encoding operations; the meaning of offset, length and range is given by implementations.
 */
public interface ByteTransform {

	byte[] encode(byte[] bytes, int length);

	byte[] decode(byte[] bytes, int offset);

	byte[] encodeRange(byte[] bytes, int offset, int range);

	byte[] encodeAll(byte[] bytes);

	byte[] decodeAll(byte[] bytes);
}
