/*
 * Returns a snapshot of SharedPreferences entries, optionally limited to a key set, as new
 * insertion-ordered maps in which set values are copied.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesReader {

	private final SharedPreferences preferences;
	/**
	 * Null means no filtering, so every stored key is kept.
	 */
	private final Set allowedKeys;

	/**
	 * prefs must not be null. allowedKeys may be null.
	 */
	public PreferencesReader(SharedPreferences prefs, Set allowedKeys) {
		Intrinsics.checkNotNullParameter(prefs, "prefs");
		this.preferences = prefs;
		this.allowedKeys = allowedKeys;
	}

	public final Map getPreferences() {
		Map allPreferences = this.preferences.getAll();
		Intrinsics.checkNotNullExpressionValue(allPreferences, "prefs.all");
		// keep only the allowed keys, or all of them when no key set is given
		Map filtered = new LinkedHashMap();
		for (Map.Entry entry : (Set<Map.Entry>) allPreferences.entrySet()) {
			String key = (String) entry.getKey();
			boolean allowed;
			if (this.allowedKeys != null) {
				allowed = this.allowedKeys.contains(key);
			} else {
				allowed = true;
			}

			if (allowed) {
				filtered.put(entry.getKey(), entry.getValue());
			}
		}
		// copy set values so the result does not share them with the preferences
		Map result = new LinkedHashMap(MapsKt.mapCapacity(filtered.size()));
		for (Map.Entry entry : (Set<Map.Entry>) filtered.entrySet()) {
			Object value = entry.getValue();
			// Only Set values are copied. Strings, numbers and booleans are put in as they are.
			if (value instanceof Set) {
				value = CollectionsKt.toSet((Iterable) value);
			}
			result.put(entry.getKey(), value);
		}
		return result;
	}
}
