/*
 * Maps a device locale string to a supported language code and turns a code back into a Locale.
 * Chinese is split into "zh-CN" and "zh-TW" by script and country, English for GB, AU and CA
 * becomes "en-GB", and "in" becomes "id". Any other unsupported language falls back to "en".
 */
package app.ui;

import java.io.Serializable;
import java.util.Locale;

public class Language implements Serializable {

	public String code;

	private Language(String code) {
		this.code = code;
	}

	public static Language forLocale(String lang) {
		LocaleParts parts = AppFacade.parseLanguage(lang);
		String language = parts.language;
		// "zh" with script "Hans" or country SG or CN gives "zh-CN", and any other zh gives
		// "zh-TW". These codes and "en-GB" are returned without checking supportedLanguages; only
		// plain codes go through that check.
		if (language.equals("zh")) {
			if ("hans".equalsIgnoreCase(parts.script) || "SG".equals(parts.country) || "CN".equals(parts.country)) {
				return new Language("zh-CN");
			} else {
				return new Language("zh-TW");
			}
		} else if (language.equals("en")) {
			if ("GB".equals(parts.country) || "AU".equals(parts.country) || "CA".equals(parts.country)) {
				return new Language("en-GB");
			}
		} else if (language.equals("in")) {
			language = "id";
		}
		if (Translations.supportedLanguages.contains(language)) {
			return new Language(language);
		}
		return defaultLanguage();
	}

	public static Language forCode(String languageCode) {
		if (Translations.supportedLanguages.contains(languageCode)) {
			return new Language(languageCode);
		}
		Language language = defaultLanguage();
		return language;
	}

	private static Language defaultLanguage() {
		return new Language("en");
	}

	/**
	 * Codes other than the three regional ones become a Locale with only a language part.
	 */
	public Locale toLocale() {
		if (code.equals("zh-CN")) {
			return java.util.Locale.SIMPLIFIED_CHINESE;
		}
		if (code.equals("zh-TW")) {
			return java.util.Locale.TRADITIONAL_CHINESE;
		}
		if (code.equals("en-GB")) {
			return new Locale("en", "GB");
		}
		return new Locale(code);
	}
}
