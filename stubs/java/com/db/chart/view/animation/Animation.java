/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central): the values grow from the bottom
 * along the easing curve, then the end action runs. Alpha, overlap and start point are taken, not modelled.
 */
package com.db.chart.view.animation;

import android.animation.TimeInterpolator;

import com.db.chart.view.animation.easing.BaseEasingMethod;

public class Animation {

	private TimeInterpolator easing;
	private Runnable endAction;

	public Animation setAlpha(int alpha) {
		return this;
	}

	public Animation setEasing(BaseEasingMethod easing) {
		this.easing = easing;
		return this;
	}

	public Animation setOverlap(float factor, int[] order) {
		return this;
	}

	public Animation setStartPoint(float x, float y) {
		return this;
	}

	public Animation setEndAction(Runnable action) {
		endAction = action;
		return this;
	}

	public TimeInterpolator getEasing() {
		return easing;
	}

	public Runnable getEndAction() {
		return endAction;
	}
}
