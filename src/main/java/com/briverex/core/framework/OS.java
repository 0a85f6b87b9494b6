package com.briverex.core.framework;

/**
 * The client platform; name() goes into per-platform keys such as "minimal_version_ANDROID".
 */
public enum OS {
	/**
	 * Renaming a constant changes its name() and so every key built from it.
	 */
	ANDROID,
	IOS,
	WEB
}
