/*
 * Static helpers tied to the activity's handler. initSdks either reschedules itself through
 * message 18 until a network appears, or starts each SDK in turn and hands the update check to
 * message 19, so all start-up work runs on the main thread. showMessage is a separate plain OK
 * dialog that shares only the finishing check.
 */
package com.velrovo.ui;

import android.app.AlertDialog;
import android.util.Log;

import com.mellario.activation.Activation;
import com.mellario.freesky.FreeSkySdk;
import com.mellario.freesky.ad.FreeSkyAd;
import com.umeng.analytics.MobclickAgent;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.waps.AppConnect;

/**
 * Starts the outside SDKs once a network is up, and shows simple message dialogs.
 */
public final class SdkInitializer {

	private static final String LOG_TAG = "SdkInitializer";

	/**
	 * Message 18 calls initSdks again; message 19 runs the offer-wall update check.
	 */
	private static final int MSG_RETRY_INIT = 18;
	private static final int MSG_CHECK_UPDATE = 19;
	/**
	 * 60 × 1000 = 60000 ms, the delay before each retry.
	 */
	private static final long RETRY_DELAY_MS = 60 * 1000L;

	private SdkInitializer() {
	}

	/**
	 * Does nothing once the activity is finishing. Without a network, tries again in 60 s through
	 * message 18 and does nothing else. With one, starts the platform SDK, the activation report,
	 * the ad plug-in, the offer wall and crash reporting, then sends message 19. Must run on the
	 * main thread.
	 */
	public static void initSdks(TribeTDActivity activity) {
		// Only one retry is ever pending.
		activity.handler.removeMessages(MSG_RETRY_INIT);
		// A retry that comes after the game has closed starts nothing, so the SDKs keep the
		// activity that is running, not a closed one.
		if (activity.isFinishing()) {
			return;
		}
		if (!activity.isNetworkConnected()) {
			// The retry re-enters initSdks, which clears any other pending message 18 and decides
			// again, so retries repeat every minute until a network shows up.
			activity.handler.sendEmptyMessageDelayed(MSG_RETRY_INIT, RETRY_DELAY_MS);
			return;
		}

		FreeSkySdk.getInstance().init(activity);
		new Activation().doActivation(activity);

		// The listener must be set before init, which reports through it.
		FreeSkyAd.getInstance().setAdJarListener(new FreeSkyAd.AdJarStatus() {
			@Override
			public void adJarSuccess() {
				Log.i(LOG_TAG, "ad plug-in loaded");
			}

			@Override
			public void adJarFailed() {
				Log.w(LOG_TAG, "ad plug-in not loaded");
			}
		});
		FreeSkyAd.getInstance().init(activity);

		AppConnect.getInstance(activity);
		MobclickAgent.onError(activity);

		// Sent rather than called, so the check runs only after this method and the message now
		// being handled have returned.
		activity.handler.sendEmptyMessage(MSG_CHECK_UPDATE);
	}

	/**
	 * Shows a dialog with title, message and an OK button that closes it. Must run on the main
	 * thread; does nothing once the activity is finishing.
	 */
	public static void showMessage(TribeTDActivity activity, String title, String message) {
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
