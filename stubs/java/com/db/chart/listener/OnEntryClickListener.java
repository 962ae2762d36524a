/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central).
 */
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {

	void onClick(int setIndex, int entryIndex, Rect rect);
}
