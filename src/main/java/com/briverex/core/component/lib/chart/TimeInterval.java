package com.briverex.core.component.lib.chart;

/**
	 * The time intervals of a chart.
	 *
	 */
	public enum TimeInterval {
		/**
		 * Not in size order: HOUR comes last, so the ordinal says nothing about length.
		 */
		DAY,
		MONTH,
		HOUR;
	}
