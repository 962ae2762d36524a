/*
 * Drives the speed screen under Robolectric in real time: the app's own threads feed the chart
 * while Idle.until pumps the main looper, so each wait has a timeout rather than a fixed step.
 * Each test gets a fresh MainActivity from start, and stop tears it down, then waits for the
 * activity's hiloGraficador AsyncTask to finish so it can't keep posting into the next test.
 */
package com.du.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.content.Context.WINDOW_SERVICE;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.db.chart.model.LineSet;
import com.db.chart.view.LineChartView;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private LineChartView chart;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		chart = (LineChartView) main.findViewById(R.id.linechart);
	}

	@After
	public void stop() throws Exception {
		controller.pause().stop().destroy();
		AsyncTask<?, ?, ?> task = main.hiloGraficador;
		Idle.until(() -> task.getStatus() == AsyncTask.Status.FINISHED, 3000);
	}

	@Test
	public void chartPlotsDownloadAndUploadInTheirRanges() throws Exception {
		// Three entries means the zero starting point plus two plotted values.
		Idle.until(() -> chart.getData().size() == 2 && chart.getData().get(0).size() >= 3, 8000);
		assertValuesIn(chart.getData().get(0), 61, 84);
		assertValuesIn(chart.getData().get(1), 14, 32);
		// The first value after the starting point carries label "1".
		assertEquals("1", chart.getData().get(0).getLabel(1));
	}

	/**
	 * min is inclusive and max exclusive, so download values must fall in 61-83 and upload values
	 * in 14-31.
	 */
	private static void assertValuesIn(LineSet set, int min, int max) {
		// entry 0 is the chart's starting point, 0
		for (int i = 1; i < set.size(); i++)
			assertTrue(set.getValue(i) + " in " + min + "-" + max, set.getValue(i) >= min && set.getValue(i) < max);
	}

	@Test
	public void returningAfterNinePointsRestartsTheChartFromZero() throws Exception {
		// A first label other than "0" shows the oldest points have been dropped, so the chart has
		// scrolled before the pause.
		Idle.until(() -> chart.getData().size() == 2 && !chart.getData().get(0).getLabel(0).equals("0"), 15000);
		controller.pause().resume();
		// After resume each set holds only a new zero starting point and one fresh value.
		Idle.until(() -> chart.getData().get(0).size() == 2, 3000);
		assertEquals(0f, chart.getData().get(0).getValue(0), 0f);
		assertEquals(0f, chart.getData().get(1).getValue(0), 0f);
	}

	@Test
	public void tappingAPointShowsItsValueAndTappingAgainDismissesIt() throws Exception {
		Idle.until(() -> chart.getData().size() == 2 && chart.getData().get(0).size() >= 2, 8000);
		// Entry 1 of set 0 is the first plotted download value; entry 0 is the zero starting
		// point.
		Rect point = chart.getEntryRect(0, 1);
		tap(chart, point.centerX(), point.centerY());
		TextView tooltip = (TextView) chart.getChildAt(0);
		assertEquals(Integer.toString((int) chart.getData().get(0).getValue(1)), tooltip.getText().toString());
		// A tap at (1,1) hits no point and dismisses the tooltip; the half-second idle lets its
		// removal finish before the child count is checked.
		tap(chart, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, chart.getChildCount());
	}

	/**
	 * A down and then an up at the same point 50 ms apart, which the chart reads as a tap.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void turboModeStepsThroughItsDialogAndBack() throws Exception {
		Button button = (Button) main.findViewById(R.id.rect_child);
		assertEquals(main.getString(R.string.modo_turbo_desactivado), button.getText().toString());
		button.performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Set<String> messages = new LinkedHashSet<String>();
		// The condition samples the dialog's message on every poll; the LinkedHashSet keeps each
		// step once, in the order seen, until the button shows the turbo-on text.
		Idle.until(() -> {
			messages.add(((TextView) dialog.findViewById(R.id.message)).getText().toString());
			return button.getText().toString().equals(main.getString(R.string.modo_turbo_activado));
		}, 40000);
		assertTrue(messages.toString(), messages.containsAll(java.util.Arrays.asList(main.getString(R.string.wifi),
				main.getString(R.string.dns), main.getString(R.string.ttl), main.getString(R.string.tresg))));
		assertTrue(toastShows(main.getString(R.string.modo_turbo_activado)));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// Two chart ticks later the newest download value must be at least 96, above the 61-83
		// range seen without turbo.
		long twoTicks = System.currentTimeMillis() + 2500;
		Idle.until(() -> System.currentTimeMillis() > twoTicks, 5000);
		LineSet download = chart.getData().get(0);
		assertTrue(download.getValue(download.size() - 1) >= 96);

		button.performClick();
		// Turning turbo off shows the dialog again before the button returns to the off text.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Idle.until(() -> button.getText().toString().equals(main.getString(R.string.modo_turbo_desactivado)), 30000);
		assertTrue(toastShows(main.getString(R.string.modo_turbo_desactivado)));
	}

	private boolean toastShows(String text) {
		// Toasts are windows added to the window manager, so each added view is searched for the
		// toast's message view.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(main.getApplicationContext().getSystemService(WINDOW_SERVICE))).getViews()) {
			View message = view.findViewById(R.id.message_textview);
			if (message != null && ((TextView) message).getText().toString().equals(text))
				return true;
		}
		return false;
	}

	@Test
	public void backShowsNoAdWhenNoneLoaded() {
		assertTrue(main.findViewById(R.id.adView) instanceof AdView);
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// With no ad loaded, back just finishes and nothing else is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void menuItemsOpenMoreAppsAndTheStorePage() {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.action_more_apps));
		assertEquals(MoreAppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.onOptionsItemSelected(menu.findItem(R.id.action_rating));
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.du.speed"), rate.getData());
	}

	@Test
	public void aCrashIsOfferedByEmailAtTheNextStartOnly() {
		assertNull(shadowOf(main).getNextStartedActivity());
		// Calling the default uncaught-exception handler directly writes the crash report.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
		// The started activity is the chooser; the e-mail itself is its EXTRA_INTENT.
		Intent email = shadowOf(next.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Error report", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("error-reports@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
		next.pause().stop().destroy();
		// The second start deleted the report, so a third start offers nothing.
		ActivityController<MainActivity> after = Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shadowOf(after.get()).getNextStartedActivity());
		after.pause().stop().destroy();
	}
}
