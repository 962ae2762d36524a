/*
 * Stand-in for BaseEasingMethod of the chart library com.db.chart at its 1.x API, which Maven Central does not
 * serve: the easing curve of a chart's entry animation.
 */
package com.db.chart.view.animation.easing;

import android.animation.TimeInterpolator;

public abstract class BaseEasingMethod implements TimeInterpolator {
}
