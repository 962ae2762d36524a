/*
 * Stand-in for OnEntryClickListener of the chart library com.db.chart at its 1.x API, which Maven Central
 * does not serve: called with the set's index, the entry's index and the entry's area when an entry is tapped.
 */
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {

	void onClick(int setIndex, int entryIndex, Rect rect);
}
