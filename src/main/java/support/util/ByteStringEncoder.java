package support.util;

/**
 * Converts bytes into a string.
 */
public class ByteStringEncoder {
	public String encode(final byte[] bytes) {
		final StringBuilder b = new StringBuilder();
		int i = 0;
		for (final byte c : bytes) {
			// each byte is shifted by its position modulo 3
			b.append((char) (i++ % 3 + c));
		}
		return b.toString();
	}
}
