/*
 * Backs a list view of MoreAppsModel rows; every row shows the same icon resource and the two text
 * colours current when it is bound, and its click opens GoogleMarket's details page for that row's
 * package. The list reference is swapped only on the main thread, the thread where the list view
 * calls getCount and getView.
 */
package com.lanvaria.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.du.speed.R;
import com.lanvaria.lib.apprater.GoogleMarket;
import com.lanvaria.lib.model.MoreAppsModel;

import java.util.ArrayList;

/** Rows of the maker's apps: icon, title and description; a tap opens the app's store page. */
public class MoreAppsAdapter extends BaseAdapter {

	private final Context context;
	private final int iconRes;
	private ArrayList<MoreAppsModel> list;
	private int colorTitle = Color.BLACK;
	private int colorDescription = Color.DKGRAY;

	public MoreAppsAdapter(Context context, ArrayList<MoreAppsModel> list, int iconRes) {
		this.context = context;
		this.list = list;
		this.iconRes = iconRes;
	}

	/**
	 * Takes effect as rows are next bound; nothing is redrawn here, so set colours before the list
	 * is shown.
	 */
	public void setColorTitle(int color) {
		colorTitle = color;
	}

	public void setColorDescription(int color) {
		colorDescription = color;
	}

	/** Shows a new list; may be called from any thread. */
	public void updateList(final ArrayList<MoreAppsModel> newList) {
		// Posting to the main looper lets a worker thread such as requestMoreApps' call this,
		// while the swap and notifyDataSetChanged still happen on the thread that reads list.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				list = newList;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MoreAppsModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids don't stay with an app across updateList.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.more_apps_row, parent, false);
		}
		final MoreAppsModel app = getItem(position);
		((ImageView) row.findViewById(R.id.more_apps_icon)).setImageResource(iconRes);
		TextView title = (TextView) row.findViewById(R.id.more_apps_title);
		title.setText(app.getTitle());
		title.setTextColor(colorTitle);
		TextView description = (TextView) row.findViewById(R.id.more_apps_description);
		description.setText(app.getDescription());
		description.setTextColor(colorDescription);
		// The listener is set on every bind because a recycled row still holds the one for the app
		// it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, GoogleMarket.detailsUri(app.getPackageName())));
			}
		});
		return row;
	}
}
