package app.codec;

/**
 * Bytes as lower-case hexadecimal text, two digits a byte, and back. SessionState builds element
 * ids from it, so the text must stay a valid HTML id and CSS selector part.
 */
public abstract class Encoding {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] bytes) {
        // An empty array gives an empty string.
        char[] result = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits: for byte -1, -1 >> 4 is still -1, and &
            // 0xf gives 15, so 'f'.
            result[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            result[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(result);
    }

    /**
     * Reads hexadecimal text (either case); an odd length or another character throws
     * IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length: " + text.length());
        }
        byte[] result = new byte[text.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Example: "Ab" gives (10 << 4) | 11 = 171, stored as byte -85.
            result[i] = (byte) ((digit(text.charAt(2 * i)) << 4) | digit(text.charAt(2 * i + 1)));
        }
        return result;
    }

    public static String encodeBytes(byte[] bytes) {
        return encode(bytes);
    }

    public static byte[] toBytes(String text) {
        return decode(text);
    }

    private static int digit(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("not a hex digit: " + c);
        }
        return value;
    }
}
