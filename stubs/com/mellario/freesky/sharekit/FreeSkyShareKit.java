/*
 * Stand-in for the share-kit SDK: shares text through Android's own share chooser
 * (Intent.ACTION_SEND, text/plain); no server and no accounts of its own.
 */
package com.mellario.freesky.sharekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class FreeSkyShareKit {

	private static final String LOG_TAG = "FreeSkyShareKit";

	private static FreeSkyShareKit instance = null;

	private int screenRotation = 0;

	private FreeSkyShareKit() {
	}

	public static synchronized FreeSkyShareKit getInstance() {
		if (instance == null) {
			instance = new FreeSkyShareKit();
		}
		return instance;
	}

	/**
	 * Remembers the orientation the activity reported; the platform chooser lays itself out.
	 */
	public void setScreenRotation(Context context, int rotation) {
		this.screenRotation = rotation;
	}

	/**
	 * Opens the platform share chooser with text. Must be called on the main thread.
	 */
	public void share(Activity activity, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		try {
			activity.startActivity(Intent.createChooser(send, "分享到"));
		} catch (ActivityNotFoundException e) {
			Log.w(LOG_TAG, "no app can share text", e);
		}
	}
}
