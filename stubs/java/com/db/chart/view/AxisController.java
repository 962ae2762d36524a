/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central): an axis given no position has no labels.
 */
package com.db.chart.view;

public class AxisController {

	public enum LabelPosition {
		OUTSIDE
	}
}
