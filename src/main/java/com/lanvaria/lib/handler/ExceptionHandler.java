package com.lanvaria.lib.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Scanner;

/**
 * Keeps the report of an uncaught crash in the app's files and offers it by e-mail at the next start.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "ExceptionHandler";
	private static final String REPORT_FILE = "crash_report.txt";

	private final File report;
	private final Thread.UncaughtExceptionHandler previous;

	private ExceptionHandler(File report, Thread.UncaughtExceptionHandler previous) {
		this.report = report;
		this.previous = previous;
	}

	/**
	 * Offers a report kept from an earlier crash by e-mail to the address, with the subject, once; then keeps
	 * the report of the next uncaught crash before handing it on to the handler that was there before.
	 */
	public static void register(Context context, String subject, String address) {
		File report = new File(context.getFilesDir(), REPORT_FILE);
		if (report.exists()) {
			try {
				// The \A delimiter reads the whole file. An empty file yields an empty text.
				Scanner scanner = new Scanner(report, "UTF-8").useDelimiter("\\A");
				String trace = scanner.hasNext() ? scanner.next() : "";
				scanner.close();
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
				email.putExtra(Intent.EXTRA_SUBJECT, subject);
				email.putExtra(Intent.EXTRA_TEXT, trace);
				context.startActivity(Intent.createChooser(email, subject));
			} catch (IOException e) {
				Log.e(TAG, "Can't read the crash report", e);
			}
			// Deleted even when reading failed, so a report is offered at most once.
			report.delete();
		}
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Registering again at each start must not chain onto the earlier instance, or every crash
		// would be written and passed on through each one.
		if (previous instanceof ExceptionHandler) {
			previous = ((ExceptionHandler) previous).previous;
		}
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(report, previous));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			// FileWriter overwrites, so only the latest crash is kept.
			FileWriter writer = new FileWriter(report);
			writer.write(trace.toString());
			writer.close();
		} catch (IOException e) {
			Log.e(TAG, "Can't keep the crash report", e);
		}
		// Handing the crash on lets the earlier handler end the process as usual. With none, this
		// thread just ends.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
