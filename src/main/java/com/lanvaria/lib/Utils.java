/*
 * Shared plumbing for the library's background jobs: one private preferences file holds the cached
 * app list and, through ServerUtilities, the push registration id, and request is the one HTTP
 * call both jobs use. requestMoreApps runs the fetch, the parse and the cache write on a new
 * thread and reports through MoreAppsListener.
 */
package com.lanvaria.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.du.speed.R;
import com.lanvaria.lib.adapter.MoreAppsAdapter;
import com.lanvaria.lib.model.MoreAppsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public final class Utils {

	private static final String KEY_MORE_APPS = "more_apps_cache";

	/**
	 * isFromCache is true when lResult came from the stored answer; onMoreApps arrives on the
	 * worker thread, onError on the main thread.
	 */
	public interface MoreAppsListener {
		void onMoreApps(boolean isFromCache, ArrayList<MoreAppsModel> lResult);

		void onError();

		void onRefresh(ArrayList<MoreAppsModel> lResult);
	}

	private Utils() {
	}

	/**
	 * Fetches the maker's other apps from its server, off the main thread. The list is kept as a cache and handed
	 * to onMoreApps; when the server can't be reached the cached list is handed on instead, and where there is
	 * none onError is called on the main thread.
	 */
	public static void requestMoreApps(Context context, final MoreAppsListener listener) {
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences prefs = getPreferences(app);
				try {
					String json = request(app.getString(R.string.server_url) + "more_apps?package=" + app.getPackageName(), null);
					// Parsing before the cache write means an answer that isn't a valid list never
					// replaces the last good cache.
					ArrayList<MoreAppsModel> list = parseMoreApps(json);
					prefs.edit().putString(KEY_MORE_APPS, json).commit();
					listener.onMoreApps(false, list);
					return;
				} catch (IOException | JSONException e) {
					String cached = prefs.getString(KEY_MORE_APPS, null);
					try {
						if (cached != null) {
							// A cache that fails to parse falls through to onError, the same as
							// having no cache.
							listener.onMoreApps(true, parseMoreApps(cached));
							return;
						}
					} catch (JSONException ignored) {
					}
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onError();
					}
				});
			}
		}).start();
	}

	public static MoreAppsAdapter getDefaultAdapter(Context context, ArrayList<MoreAppsModel> list, int iconRes) {
		return new MoreAppsAdapter(context, list, iconRes);
	}

	static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("lanvaria_lib", Context.MODE_PRIVATE);
	}

	/** GET, or POST of a form-encoded body where there is one; the answer's text, or IOException unless it is 200. */
	static String request(String url, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connect and read each give up after 5 seconds, so a dead server soon turns into
			// IOException and the caller falls back to the cached list.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// A null body keeps the default GET; doOutput makes the request a POST carrying the
			// body.
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + " answered " + connection.getResponseCode());
			}
			// "\\A" matches only at the start of input, so the whole answer comes back as one
			// token; an empty answer has no token and yields "".
			Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			return answer.hasNext() ? answer.next() : "";
		} finally {
			connection.disconnect();
		}
	}

	private static ArrayList<MoreAppsModel> parseMoreApps(String json) throws JSONException {
		JSONArray apps = new JSONArray(json);
		ArrayList<MoreAppsModel> list = new ArrayList<MoreAppsModel>();
		// An entry without "title" or "package" throws and rejects the whole list; a missing
		// "description" becomes "".
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			list.add(new MoreAppsModel(app.getString("title"), app.optString("description"), app.getString("package")));
		}
		return list;
	}
}
