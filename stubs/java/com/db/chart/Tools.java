/*
 * Stand-in for Tools of the chart library com.db.chart at its 1.x API, which Maven Central does not serve.
 */
package com.db.chart;

import android.content.res.Resources;

public class Tools {

	public static float fromDpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
