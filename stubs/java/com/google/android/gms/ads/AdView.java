/*
 * Stand-in for the banner view of Google's ads SDK (com.google.android.gms.ads), which is not served
 * on Maven Central. It is an ad service with no ad to give: the view takes its place in the layout,
 * loads nothing and shows nothing; the lifecycle calls do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
