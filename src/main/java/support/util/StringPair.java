/*
 * Holds a key and a value string in public fields that can be reassigned.
 */
package support.util;

public class StringPair {
	public String key;
	public String value;

	public StringPair(final String key, final String value) {
		this.key = key;
		this.value = value;
	}
}
