/*
 * Converts time units to milliseconds by chaining down to seconds: daysToMillis(2) is 2 × 24 × 60
 * × 60 × 1000 = 172800000.
 */
package support.util;

public abstract class Durations {
	public static long daysToMillis(final long days) {
		return hoursToMillis(days * 24);
	}

	public static long hoursToMillis(final long hours) {
		return minutesToMillis(hours * 60);
	}

	public static long minutesToMillis(final long minutes) {
		return secondsToMillis(minutes * 60);
	}

	/**
	 * A month counts as 31 days and a year as 366 days.
	 */
	public static Long monthsToMillis(final long months) {
		return daysToMillis(months * 31);
	}

	public static long secondsToMillis(final long seconds) {
		return seconds * 1000;
	}

	public static Long yearsToMillis(final long years) {
		return daysToMillis(years * 366);
	}
}
