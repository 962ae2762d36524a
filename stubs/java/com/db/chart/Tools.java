/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central).
 */
package com.db.chart;

import android.content.res.Resources;

public class Tools {

	public static float fromDpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
