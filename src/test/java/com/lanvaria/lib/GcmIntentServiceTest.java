/*
 * Checks what the GCM service does with a message's JSON: the notification's title, text and icon,
 * dropping a repeated msg_id, posting every message that has none, and with notify 0 posting
 * nothing but opening the action URL. push goes through the receiver, so the service intent tested
 * is the one the receiver builds.
 */
package com.lanvaria.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.du.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Broadcasts a GCM message as the system does, then runs the service the receiver started with it. */
	private List<Notification> push(String json) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", json));
		// A millisecond of idling delivers the broadcast, so GcmBroadcastReceiver has started the
		// service by the next line.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// onHandleIntent is called directly, so the message is handled before push returns.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		// The list holds every notification posted so far in this test, so counts add up across
		// pushes.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void aMessagePostsItsNotificationOnce() {
		List<Notification> posted = push("{\"msg_id\":\"7\",\"title\":\"Faster\",\"message\":\"Try turbo\",\"icon\":\"twitter\"}");
		assertEquals(1, posted.size());
		assertEquals("Faster", shadowOf(posted.get(0)).getContentTitle());
		assertEquals("Try turbo", shadowOf(posted.get(0)).getContentText());
		assertEquals(R.raw.ic_twitter, posted.get(0).getSmallIcon().getResId());
		// The same msg_id 7 again leaves the count at 1.
		assertEquals(1, push("{\"msg_id\":\"7\",\"message\":\"Try turbo\"}").size());
	}

	@Test
	public void messagesWithoutAnIdAreAllPosted() {
		push("{\"message\":\"One\"}");
		assertEquals(2, push("{\"message\":\"Two\"}").size());
	}

	@Test
	public void notifyZeroPostsNothingAndAnActionIsStarted() {
		assertEquals(0, push("{\"msg_id\":\"8\",\"message\":\"x\",\"notify\":0,\"action\":\"https://example.com/offer\"}").size());
		Intent action = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, action.getAction());
		assertEquals(Uri.parse("https://example.com/offer"), action.getData());
	}
}
