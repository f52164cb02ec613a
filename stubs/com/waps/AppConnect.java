/*
 * Stand-in for the offer-wall SDK: keeps the points locally in SharedPreferences, so they survive
 * restarts; no server. The offer wall is a plain dialog with no offers, and update checks find
 * nothing.
 */
package com.waps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

public class AppConnect {

	private static final String LOG_TAG = "AppConnect";
	private static final String PREFS_NAME = "offer_wall_points";
	private static final String KEY_POINTS = "points";

	/**
	 * Name of the currency handed to UpdatePointsNotifier.getUpdatePoints.
	 */
	public static final String CURRENCY_NAME = "金币";

	private static AppConnect instance = null;

	private final Context context;

	private AppConnect(Context context) {
		Context appContext = context.getApplicationContext();
		this.context = appContext != null ? appContext : context;
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Tells the notifier the current total, on the calling thread.
	 */
	public void getPoints(UpdatePointsNotifier notifier) {
		int total;
		synchronized (AppConnect.class) {
			total = prefs().getInt(KEY_POINTS, 0);
		}
		if (notifier != null) {
			notifier.getUpdatePoints(CURRENCY_NAME, total);
		}
	}

	/**
	 * Takes amount points off the total and tells the notifier the new total, on the calling
	 * thread. A total lower than amount, or a negative amount, changes nothing and is reported
	 * through getUpdatePointsFailed.
	 */
	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		change(-amount, amount, notifier);
	}

	/**
	 * Adds amount points to the total and tells the notifier the new total, on the calling
	 * thread; a negative amount is refused. Completed offers would award through this; here only a
	 * test's own call does.
	 */
	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		change(amount, amount, notifier);
	}

	private void change(int delta, int amount, UpdatePointsNotifier notifier) {
		String error = null;
		int total;
		synchronized (AppConnect.class) {
			total = prefs().getInt(KEY_POINTS, 0);
			if (amount < 0) {
				error = "积分数量无效：" + amount;
			} else if (total + delta < 0) {
				error = CURRENCY_NAME + "不足：需要 " + amount + "，现有 " + total;
			} else {
				total += delta;
				prefs().edit().putInt(KEY_POINTS, total).commit();
			}
		}
		if (notifier == null) {
			return;
		}
		if (error != null) {
			notifier.getUpdatePointsFailed(error);
		} else {
			notifier.getUpdatePoints(CURRENCY_NAME, total);
		}
	}

	/**
	 * The offer wall: there is no offer server, so a plain dialog says no offers can be done here.
	 * Must be called on the main thread with an Activity context.
	 */
	public void showOffers(Context activityContext) {
		new AlertDialog.Builder(activityContext)
				.setTitle("积分墙")
				.setMessage("此版本没有在线积分墙，暂无可完成的任务。")
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * There is no update server: nothing is checked and nothing is shown.
	 */
	public void checkUpdate() {
		Log.d(LOG_TAG, "checkUpdate: no update server in this build");
	}

	/**
	 * Releases the shared instance; the next getInstance makes a new one. Points stay stored.
	 * The name is the one the app calls; it also overrides Object.finalize.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void finalize() {
		synchronized (AppConnect.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
