/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central).
 */
package com.db.chart.view.animation.easing.quint;

import com.db.chart.view.animation.easing.BaseEasingMethod;

public class QuintEaseOut extends BaseEasingMethod {

	@Override
	public float getInterpolation(float time) {
		float rest = 1 - time;
		return 1 - rest * rest * rest * rest * rest;
	}
}
