/*
 * Declares a single method that returns a store link for the given context.
 */
package com.lanvaria.lib.apprater;

import android.content.Context;
import android.net.Uri;

public interface Market { 

	public Uri getMarketURI(Context context); 


	}
