/*
 * Checks the two jobs that talk to the maker's server: the more-apps list and push registration.
 * startServer runs a MakerServer on the port from the app's server_url, serving the app list from
 * the stubs file, and openMoreApps waits until the screen's list holds that file's three apps.
 */
package com.du.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import makerserver.MakerServer;

/** More apps and push registration, against the maker's server stand-in at the app's server_url. */
@RunWith(RobolectricTestRunner.class)
public class MakerServerJobsTest {

	private MakerServer server;

	private void startServer() throws Exception {
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
		server = new MakerServer(port, Path.of("stubs/server/more_apps.json"));
	}

	@After
	public void stopServer() {
		// server is null when a test never started one or has already stopped it.
		if (server != null)
			server.stop();
	}

	private static MoreAppsActivity openMoreApps() throws Exception {
		MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000);
		return activity;
	}

	@Test
	public void moreAppsListsTheServersAppsThenTheCachedOnesWhenItIsDown() throws Exception {
		startServer();
		MoreAppsActivity activity = openMoreApps();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		View row = list.getAdapter().getView(1, null, list);
		TextView title = (TextView) row.findViewById(R.id.more_apps_title);
		assertEquals("Wi-Fi Finder", title.getText().toString());
		// Red and blue differ from the adapter's black and dark-grey defaults, so the screen's own
		// colours reached the row.
		assertEquals(Color.RED, title.getCurrentTextColor());
		assertEquals(Color.BLUE, ((TextView) row.findViewById(R.id.more_apps_description)).getCurrentTextColor());
		row.performClick();
		// Row 1 is the second app in the stubs file; its click opens the store page for that app's
		// package.
		assertEquals(Uri.parse("market://details?id=com.lanvaria.wififinder"), shadowOf(activity).getNextStartedActivity().getData());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());

		// With the server gone the second open still finds three apps, which come from the cache
		// the first fetch wrote.
		server.stop();
		server = null;
		openMoreApps();
	}

	@Test
	public void moreAppsWithNoServerAndNoCacheSaysSo() throws Exception {
		// No server was started and no cache written in this test, so requestMoreApps ends in
		// onError, which the screen shows as this toast.
		Robolectric.buildActivity(MoreAppsActivity.class).setup();
		Idle.until(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals("Can't get more apps!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startRegistersThisInstallForPushOnce() throws Exception {
		startServer();
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// The first start sends the registration once GCM returns an id.
		Idle.until(() -> server.getRegistrations().size() == 1, 10000);
		assertEquals("com.du.speed", server.getRegistrations().get(0).packageName());
		first.pause().stop().destroy();
		// The second start finds the saved id and sends nothing; the one-second sleep gives any
		// stray registration thread time to arrive.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		Thread.sleep(1000);
		assertEquals(1, server.getRegistrations().size());
	}
}
