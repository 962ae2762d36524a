package com.lanvaria.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.du.speed.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.net.URLEncoder;

public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";
	private static final String KEY_REGISTRATION_ID = "gcm_registration_id";

	private ServerUtilities() {
	}

	/**
	 * Registers this install with GCM and hands the registration id to the maker's server, off the main thread.
	 * Once the server has taken it the id is kept and not sent again; a failure is tried again at the next start.
	 */
	public static void registerWithGCM(Context context) {
		// The application context is used because the thread may outlive the caller's activity.
		final Context app = context.getApplicationContext();
		final SharedPreferences prefs = Utils.getPreferences(app);
		// The stored id marks a finished registration. It is written only after the server answers
		// 200, so a failed attempt leaves the key absent.
		if (prefs.contains(KEY_REGISTRATION_ID)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String regId = GoogleCloudMessaging.getInstance(app).register(app.getString(R.string.gcm_sender_id));
					Utils.request(app.getString(R.string.server_url) + "register",
							"regId=" + URLEncoder.encode(regId, "UTF-8") + "&package=" + URLEncoder.encode(app.getPackageName(), "UTF-8"));
					// This line is reached only when request returned, because request throws on
					// anything but 200.
					prefs.edit().putString(KEY_REGISTRATION_ID, regId).commit();
				} catch (IOException e) {
					Log.e(TAG, "GCM registration failed; it is tried again at the next start", e);
				}
			}
		}).start();
	}
}
