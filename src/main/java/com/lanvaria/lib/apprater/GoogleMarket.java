package com.lanvaria.lib.apprater;

import android.content.Context;
import android.net.Uri;

/** The Play Store: an app's page is market://details?id=PACKAGE. */
public class GoogleMarket implements Market {

	@Override
	public Uri getMarketURI(Context context) {
		return detailsUri(context.getPackageName());
	}

	public static Uri detailsUri(String packageName) {
		// The package name goes in unencoded. Package names hold only letters, digits, dots and
		// underscores.
		return Uri.parse("market://details?id=" + packageName);
	}
}
