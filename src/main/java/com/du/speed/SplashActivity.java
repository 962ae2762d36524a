/*
 * Shows a splash layout for about four seconds, then opens MainActivity and closes itself. The
 * wait runs on a background thread so the UI thread stays free.
 */
package com.du.speed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {

	// Set the duration of the splash screen
	private int welcomeScreenDisplay;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash_screen);

		welcomeScreenDisplay = 4000;

		
		
		Thread welcomeThread = new Thread() {

			int wait = 0;

			@Override
			public void run() {
				try {
					super.run();
					
					// Sleeps in 100 ms steps, so a 4000 ms display takes 40 iterations.
					while (wait < welcomeScreenDisplay) {
						sleep(100);
						wait += 100;					
					}
				} catch (Exception e) {
					System.out.println("EXc=" + e);
				} finally {
					// Runs in finally, so MainActivity opens even if the wait is interrupted or
					// throws.
					Intent inicio = new Intent(SplashActivity.this, MainActivity.class);
							startActivity(inicio);

					finish();

				}
			}
		};
		
		welcomeThread.start();
		
	}

}
