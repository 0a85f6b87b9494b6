/*
 * Kinds of chart that can be drawn: line or bar.
 */
package com.briverex.core.component.lib.chart;

public enum ChartType {
		LINE,
		BAR;
	}
