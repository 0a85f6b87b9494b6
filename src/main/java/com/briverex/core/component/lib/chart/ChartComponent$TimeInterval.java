package com.briverex.core.component.lib.chart;

/**
	 * The time intervals of a chart.
	 *
	 */
	public enum ChartComponent$TimeInterval {
		DAY,
		MONTH,
		HOUR;
	}
