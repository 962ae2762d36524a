/*
 * Shows a list of other apps in a ListView, with an up arrow in the action bar.
 * Utils.requestMoreApps reports results through a listener, and each result either creates the
 * list's adapter or refreshes it.
 */
package com.du.speed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvaria.lib.Utils;
import com.lanvaria.lib.adapter.MoreAppsAdapter;
import com.lanvaria.lib.model.MoreAppsModel;

import java.util.ArrayList;

public class MoreAppsActivity extends ActionBarActivity {

	private ListView listViewMoreApps;
	/**
	 * Stays null until the first onMoreApps result arrives, and later results reuse it.
	 */
	private MoreAppsAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_apps);
		
		listViewMoreApps = (ListView)findViewById(R.id.listView1);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Utils.requestMoreApps(this, new Utils.MoreAppsListener(){
			
			@Override
			public void onMoreApps(boolean isFromCache, ArrayList<MoreAppsModel> lResult){
				
				// The first result builds the adapter with red titles, blue descriptions and the
				// launcher icon as a fallback image. Any later result, from cache or network, only
				// swaps the list contents.
				if (adapter == null){
					
					adapter = Utils.getDefaultAdapter(MoreAppsActivity.this, lResult, R.drawable.ic_launcher); 
					adapter.setColorTitle(Color.RED);
					adapter.setColorDescription(Color.BLUE);
					
					// ListView.setAdapter must run on the UI thread. runOnUiThread runs the
					// Runnable at once when already on that thread and posts it otherwise.
					runOnUiThread(new Runnable(){
						
						@Override
						public void run() {
							listViewMoreApps.setAdapter(adapter);	
						}
					});					
					
				} else{
					adapter.updateList(lResult);
				}
				
			}
			
			@Override
			public void onError() {
				Toast.makeText(MoreAppsActivity.this, "Can't get more apps!", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onRefresh(ArrayList<MoreAppsModel> lResult) {
				
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_more_apps, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Every menu item, including the home/up arrow, closes this screen before the default
		// handling runs.
		finish();
		
		return super.onOptionsItemSelected(item);
	}
}
