/*
 * Stand-in for Google's ads SDK (not on Maven Central): no ad ever loads, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
