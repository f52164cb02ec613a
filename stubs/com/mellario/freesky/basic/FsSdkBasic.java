/*
 * Stand-in for the platform SDK's basic services: no server. Reports are only counted locally in
 * SharedPreferences, update checks find nothing, and the ids come from the app's meta-data or a
 * locally made machine id.
 */
package com.mellario.freesky.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mellario.freesky.IFreeSkyAppUpdate;

import java.util.Random;

public final class FsSdkBasic {

	private static final String PREFS_NAME = "freesky_sdk_local";
	private static final String KEY_MID = "mid";

	private static final FsSdkBasic INSTANCE = new FsSdkBasic();

	private static Context appContext = null;

	private FsSdkBasic() {
	}

	public static synchronized void setAppContext(Context context) {
		if (context == null) {
			return;
		}
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
	}

	public static FsSdkBasic getInstance() {
		return INSTANCE;
	}

	private static synchronized Context context(Context preferred) {
		return preferred != null ? preferred : appContext;
	}

	/**
	 * Adds one to a local counter; does nothing before setAppContext.
	 */
	private void count(Context preferred, String key) {
		Context context = context(preferred);
		if (context == null) {
			return;
		}
		synchronized (FsSdkBasic.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
		}
	}

	/** Activation report: counted locally. */
	public void sysReportActive() {
		count(null, "sys_active");
	}

	/** Location report: counted locally; no location is read. */
	public void sysReportLBS() {
		count(null, "sys_lbs");
	}

	/** Activation by the user: counted locally. */
	public void userReportActive() {
		count(null, "user_active");
	}

	/**
	 * Keeps the last value for algorithmId and valueName locally and counts the calls.
	 */
	public void setDataPoint(Context context, String algorithmId, String valueName,
			String value, String extra) {
		Context target = context(context);
		if (target == null) {
			return;
		}
		synchronized (FsSdkBasic.class) {
			SharedPreferences prefs = target.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit()
					.putString("dp_" + algorithmId + "_" + valueName, value)
					.putInt("data_points", prefs.getInt("data_points", 0) + 1)
					.commit();
		}
	}

	/**
	 * No update server: callback (may be null) is told there is no update, on the calling
	 * thread.
	 */
	public void checkUpdate(IFreeSkyAppUpdate callback) {
		if (callback != null) {
			callback.onCheckResult(false);
		}
	}

	public FsSdkDevice getDeviceInfo() {
		return new FsSdkDevice();
	}

	/**
	 * The app's ids from its <meta-data>, 0 where absent or before setAppContext.
	 */
	public FsSdkApk getAppInfo() {
		FsSdkApk apk = new FsSdkApk();
		Context context = context(null);
		if (context == null) {
			return apk;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				apk.appId = meta.getInt("freesky.appId", 0);
				apk.pAppId = meta.getInt("freesky.pAppId", 0);
				apk.channelId = meta.getInt("freesky.channelId", 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Keeps the defaults.
		}
		return apk;
	}

	/**
	 * A machine id made once at random and kept locally; context may be null (the context from
	 * setAppContext is used). 0 when there is no context at all.
	 */
	public int getMID(Context context) {
		Context target = context(context);
		if (target == null) {
			return 0;
		}
		synchronized (FsSdkBasic.class) {
			SharedPreferences prefs = target.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			int mid = prefs.getInt(KEY_MID, 0);
			if (mid == 0) {
				mid = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
				prefs.edit().putInt(KEY_MID, mid).commit();
			}
			return mid;
		}
	}
}
