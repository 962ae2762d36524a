/*
 * Walks AppRater's thresholds by writing the first-launch time straight into its preferences.
 */
package com.lanvaria.lib.apprater;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	@Test
	public void asksOnlyPastBothThresholdsAndNoThanksStopsIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = activity.getSharedPreferences(AppRater.PREFS, Context.MODE_PRIVATE);
		// One day past DAYS_UNTIL_PROMPT, so the day threshold is met whenever this value is
		// stored.
		long daysAgo = System.currentTimeMillis() - (AppRater.DAYS_UNTIL_PROMPT + 1) * 24L * 60 * 60 * 1000;
		prefs.edit().putLong(AppRater.KEY_FIRST_LAUNCH, daysAgo).commit();
		// Six launches, one short of LAUNCHES_UNTIL_PROMPT while the days are met, so no dialog.
		for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
			AppRater.app_launched(activity);
		prefs.edit().putLong(AppRater.KEY_FIRST_LAUNCH, System.currentTimeMillis()).commit();
		// The seventh launch meets the count, but a first launch of just now fails the days.
		AppRater.app_launched(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		prefs.edit().putLong(AppRater.KEY_FIRST_LAUNCH, daysAgo).commit();
		// The eighth launch meets both and shows the dialog; its negative button sets the stop
		// flag, so after the shadow's record is reset the next launch shows none.
		AppRater.app_launched(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		AppRater.app_launched(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
