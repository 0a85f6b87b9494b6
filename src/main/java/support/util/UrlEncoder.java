/*
 * Static helpers that turn strings into UTF-8 bytes and back, read a whole stream as text, wrap an
 * output stream in a UTF-8 PrintStream and form-encode text for URLs. The byte and text aliases
 * all delegate to toBytes and toText, so the charset is set in those two methods.
 */
package support.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.io.StreamUtil;

/**
 * UTF-8 conversions between text and bytes, and URL encoding.
 */
public abstract class UrlEncoder {

	public static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] stringToBytes(String text) {
		return toBytes(text);
	}

	public static byte[] utf8Bytes(String text) {
		return toBytes(text);
	}

	public static String toText(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static String bytesToString(byte[] bytes) {
		return toText(bytes);
	}

	/**
	 * Reads the whole stream as UTF-8 text; the stream is not closed.
	 */
	public static String readString(InputStream in) throws IOException {
		// The whole stream is buffered before decoding, so a multi-byte character is never split
		// between reads.
		return toText(StreamUtil.toByteArray(in));
	}

	public static PrintStream newPrintStream(OutputStream out) {
		try {
			// Autoflush is false, so written text stays buffered until flush or close.
			return new PrintStream(out, false, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * URL-encodes the text (application/x-www-form-urlencoded, UTF-8).
	 */
	public static String encode(String text) {
		try {
			// Spaces become '+' and non-ASCII characters become percent-escaped UTF-8 bytes, e.g.
			// 'ü' becomes %C3%BC.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
