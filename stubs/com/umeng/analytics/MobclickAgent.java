/*
 * Stand-in for the analytics SDK: no server. It only counts sessions locally in
 * SharedPreferences so the project's lifecycle calls have somewhere to go.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MobclickAgent {

	private static final String LOG_TAG = "MobclickAgent";
	private static final String PREFS_NAME = "analytics_local";

	private MobclickAgent() {
	}

	private static void count(Context context, String key) {
		if (context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
	}

	public static void onResume(Context context) {
		count(context, "resume");
	}

	public static void onPause(Context context) {
		count(context, "pause");
	}

	/**
	 * Crash reporting is not rebuilt: this only notes that it was asked for.
	 */
	public static void onError(Context context) {
		// The analytics library's onError turns on reporting of uncaught exceptions; this stub
		// sets no handler and records nothing.
		Log.d(LOG_TAG, "onError: crash reports stay local in this build");
	}
}
