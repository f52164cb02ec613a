/*
 * Stand-in for the ad-wall SDK's screen: no WebView and no fetching. It shows the START_URL it
 * was given as text.
 */
package com.mellario.freesky.ad.adwall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class AdWallActivity extends Activity {

	public static final String EXTRA_START_URL = "START_URL";

	private static int pageStatus = 0;
	private static int receivedStatus = 0;

	public static void setPageStatus(int status) {
		pageStatus = status;
	}

	public static void setReceivedStatus(int status) {
		receivedStatus = status;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(EXTRA_START_URL);

		TextView text = new TextView(this);
		int padding = Math.round(16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText("广告墙在此版本中不可用。\n\n" + (url != null ? url : ""));

		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
