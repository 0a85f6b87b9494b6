/*
 * Holds one shared insertion-ordered static set, returned by reference.
 */
package app.prefs;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class EntryRegistry {

	private static final Set entries = new LinkedHashSet();

	public static final Set getEntries() {
		return entries;
	}
}
