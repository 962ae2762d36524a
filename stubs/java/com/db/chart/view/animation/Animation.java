/*
 * Stand-in for Animation of the chart library com.db.chart at its 1.x API, which Maven Central does not serve:
 * the chart's entry animation, its values growing from the bottom along the easing curve, then the end action.
 * The overlap and start point of the library's animation are taken but not modelled.
 */
package com.db.chart.view.animation;

import android.animation.TimeInterpolator;

import com.db.chart.view.animation.easing.BaseEasingMethod;

public class Animation {

	private static final long DURATION = 1000;
	private TimeInterpolator easing;
	private int alpha = -1;
	private Runnable endAction;

	public Animation setAlpha(int alpha) {
		this.alpha = alpha;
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

	public long getDuration() {
		return DURATION;
	}

	public TimeInterpolator getEasing() {
		return easing;
	}

	/** Alpha step per frame of the lines' fade in, -1 for none. */
	public int getAlpha() {
		return alpha;
	}

	public Runnable getEndAction() {
		return endAction;
	}
}
