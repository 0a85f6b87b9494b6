package com.briverex.core.framework;

/**
 * A file type the app writes and shows; the suffix is the file extension without the dot.
 */
public enum SupportedContentType {
	/**
	 * The suffix has no dot, so a file name needs "." + suffix.
	 */
	PNG("png");

	private final String suffix;

	SupportedContentType(String suffix) {
		this.suffix = suffix;
	}

	public String getSuffix() {
		return suffix;
	}
}
