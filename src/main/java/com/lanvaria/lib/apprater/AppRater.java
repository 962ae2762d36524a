/*
 * Keeps a launch count and the time of the first counted launch in the "apprater" preferences and
 * shows a three-button dialog once both thresholds are met. Rate now and never set the stop flag
 * for good; later clears both counters so the thresholds start over from the next launch.
 * Dismissing the dialog any other way changes nothing, so it comes back at the next launch.
 */
package com.lanvaria.lib.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.du.speed.R;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days.
 */
public final class AppRater {

	static final String PREFS = "apprater";
	static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
	static final String KEY_LAUNCH_COUNT = "launch_count";
	static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
	static final int DAYS_UNTIL_PROMPT = 3;
	static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static final Market market = new GoogleMarket();

	private AppRater() {
	}

	/** Counts this launch and, past both thresholds, shows the dialog asking for a rating. */
	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}
		// The count includes this launch; a stored first-launch time of 0 means none is stored
		// yet, as after "later" removes it.
		long launches = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		prefs.edit().putLong(KEY_LAUNCH_COUNT, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).commit();
		// Example: first launch on day 0, seventh launch on day 2 shows nothing; the eighth, on
		// day 3 or later, shows the dialog, and so does every launch after it until a button is
		// pressed.
		if (launches >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MS) {
			showRateDialog(context, prefs);
		}
	}

	/** Opens the app's page in the store. */
	public static void rateNow(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.rate_title, name))
				.setMessage(context.getString(R.string.rate_message, name))
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
						rateNow(context);
					}
				})
				.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().remove(KEY_LAUNCH_COUNT).remove(KEY_FIRST_LAUNCH).commit();
					}
				})
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
					}
				})
				.show();
	}
}
