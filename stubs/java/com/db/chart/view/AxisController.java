/*
 * Stand-in for AxisController of the chart library com.db.chart at its 1.x API, which Maven Central does not
 * serve: where an axis' labels go. An axis given no position has no labels.
 */
package com.db.chart.view;

public class AxisController {

	public enum LabelPosition {
		OUTSIDE
	}
}
