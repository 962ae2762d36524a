/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central): runs a dashed line's dashes along it.
 */
package com.db.chart.view.animation.style;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DashAnimation {

	private final ValueAnimator animator = ValueAnimator.ofFloat(0, -20);

	public void start(final View chart) {
		animator.setDuration(500);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				chart.invalidate();
			}
		});
		animator.start();
	}

	public void cancel() {
		animator.cancel();
	}

	public float getPhase() {
		return (Float) animator.getAnimatedValue();
	}
}
