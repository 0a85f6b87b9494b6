/*
 * Loads string bundles from XML resources and answers lookups by language and key. Loading the
 * class builds the fallback map, the "notranslation" bundle overlaid by the English one, and
 * derives the sorted, unmodifiable list of supported codes from its keys. translate loads a
 * language's bundle on first use, caches it, and uses the fallback map for keys the bundle lacks.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.io.StreamUtil;

public class Translations {

	/**
	 * Replaced by an unmodifiable sorted list once the static setup ends.
	 */
	public static List supportedLanguages = new LinkedList();

	/**
	 * English is added second, so its keys override those from the "notranslation" bundle.
	 */
	private static final Map fallbackStrings;

	/**
	 * Reads each string element as a name and its text, turning newlines into spaces and
	 * collapsing runs of spaces; e.g. "a\n  b" becomes "a   b" and then "a b". A later element
	 * with the same name replaces an earlier one. The stream is closed in every case, and parse
	 * errors are rethrown unchecked.
	 */
	public static Map parseStrings(InputStream inputStream) {
		try {
			Map strings = new HashMap();
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			try {
				// Turns off external entity resolution where the parser supports these features.
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// parser does not support these features
			}
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(inputStream);
			document.getDocumentElement().normalize();
			NodeList nodeList = document.getElementsByTagName("string");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				String name = element.getAttribute("name");
				String content = element.getTextContent().replace("\n", " ");
				while (content.contains("  ")) {
					content = content.replace("  ", " ");
				}
				strings.put(name, content);
			}
			return strings;
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			StreamUtil.closeQuietly(inputStream);
		}
	}

	/**
	 * A null code reads the base strings.xml, and any other code reads strings-<code>.xml; caching
	 * is turned off on the connection.
	 */
	private static Map loadBundle(String languageCode) {
		try {
			String filename = null;
			if (languageCode == null) {
				filename = "/core/translations/strings.xml";
			} else {
				filename = "/core/translations/strings-" + languageCode + ".xml";
			}
			URL url = Translations.class.getResource(filename);
			URLConnection conn = url.openConnection();
			conn.setUseCaches(false);
			return parseStrings(conn.getInputStream());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static {
		fallbackStrings = loadBundle("notranslation");
		fallbackStrings.putAll(loadBundle("en"));
		for (Iterator iterator = fallbackStrings.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			// A key such as "language.de" adds the part after its last dot, "de", to the supported
			// list.
			if (key.startsWith("language.")) {
				int index = key.lastIndexOf('.');
				key = key.substring(index + 1);
				supportedLanguages.add(key);
			}
		}
		Collections.sort(supportedLanguages);
		supportedLanguages = Collections.unmodifiableList(supportedLanguages);
	}

	private static final Map cache = new HashMap();

	/**
	 * Throws for any code that is not in the supported list. The result is null when neither the
	 * language bundle nor the fallback map has the key.
	 */
	public String translate(String languageCode, String value) {
		if (!supportedLanguages.contains(languageCode)) {
			throw new RuntimeException("not supported:" + languageCode);
		}
		// Each language's bundle is loaded once and kept for as long as the class is loaded.
		Map strings = (Map) cache.get(languageCode);
		if (strings == null) {
			cache.put(languageCode, loadBundle(languageCode));
			strings = (Map) cache.get(languageCode);
		}
		String string = (String) strings.get(value);

		if (string == null) {
			string = (String) fallbackStrings.get(value);
		}

		return string;
	}

}
