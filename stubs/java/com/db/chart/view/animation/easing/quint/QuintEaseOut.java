/*
 * Stand-in for QuintEaseOut of the chart library com.db.chart at its 1.x API, which Maven Central does not
 * serve: the quintic ease-out curve.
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
