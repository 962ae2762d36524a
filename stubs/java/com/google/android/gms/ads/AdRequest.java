/*
 * Stand-in for AdRequest of Google's ads SDK (com.google.android.gms.ads): a request that carries nothing,
 * since the stand-in ad service has no ad to give.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
