/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central).
 */
package com.db.chart.view.animation.easing;

import android.animation.TimeInterpolator;

public abstract class BaseEasingMethod implements TimeInterpolator {
}
