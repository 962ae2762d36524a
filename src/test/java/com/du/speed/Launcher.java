/*
 * Resolves the app's launch intent, builds that screen, waits for it to start the next one and
 * builds that too, printing each screen's texts. It then samples the main screen's line chart once
 * a second for five seconds, printing each set's labels and whole-number values.
 */
package com.du.speed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.db.chart.model.LineSet;
import com.db.chart.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints what its screens show.
 * Not in the test run; README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.du.speed");
		Activity splash = start(launcher);
		// The splash screen starts the next screen on its own after a delay; ten seconds is the
		// cap.
		Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
		Activity main = start(shadowOf(splash).getNextStartedActivity());
		System.out.println("splash finished: " + splash.isFinishing());
		LineChartView chart = (LineChartView) main.findViewById(R.id.linechart);
		for (int second = 1; second <= 5; second++) {
			long next = System.currentTimeMillis() + 1000;
			// The condition is time only, so this just pumps the main looper for a second so the
			// chart's posted updates land.
			Idle.until(() -> System.currentTimeMillis() > next, 2000);
			for (LineSet set : chart.getData()) {
				// Sets are told apart by identity: the first is download, any other is upload.
				StringBuilder points = new StringBuilder(set == chart.getData().get(0) ? "download" : "upload  ");
				for (int i = 0; i < set.size(); i++)
					points.append("  ").append(set.getLabel(i)).append(':').append((int) set.getValue(i));
				System.out.println(points);
			}
		}
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println(screen.getSimpleName() + " shows:" + texts(activity.getWindow().getDecorView()));
		return activity;
	}

	/**
	 * Depth-first; a TextView, buttons included, adds its text and is not searched further.
	 */
	private static String texts(View view) {
		if (view instanceof TextView)
			return " [" + ((TextView) view).getText() + "]";
		String texts = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}
}
