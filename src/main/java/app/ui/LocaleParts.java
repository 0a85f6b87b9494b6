/*
 * Holds a parsed locale. Nulls become empty strings, and the language is lowercased and the
 * country uppercased with US rules, so Language can compare them exactly.
 */
package app.ui;

import java.util.Locale;

public class LocaleParts {

	public String language;

	public String country;

	public String script;

	public LocaleParts(String language2, String country2, String script2) {
		language = language2 == null ? "" : language2.toLowerCase(Locale.US);
		country = country2 == null ? "" : country2.toUpperCase(Locale.US);
		script = script2 == null ? "" : script2;
	}
}
