/*
 * Stand-in for AdListener of Google's ads SDK (com.google.android.gms.ads). The stand-in service never
 * loads an ad, so it never calls onAdLoaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
