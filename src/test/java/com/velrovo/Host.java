package com.velrovo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.mellario.activation.ActivationServer;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/**
 * Robolectric as the game's device: the manifest's permissions granted, media that plays, the
 * activation server stand-in on this machine, and a main looper that runs while the game's own
 * threads work.
 */
public final class Host {
	private static final long STEP_MILLIS = 50L;

	private Host() {
	}

	public static void prepare() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		if (System.getProperty("activation.port") == null) {
			ActivationServer server = new ActivationServer();
			server.start(0);
			System.setProperty("activation.host", "localhost");
			System.setProperty("activation.port", String.valueOf(server.getPort()));
		}
	}

	public static TribeTDActivity launch() throws Exception {
		prepare();
		return Robolectric.buildActivity(TribeTDActivity.class).setup().get();
	}

	/**
	 * Lets the main looper and the game's threads run until the condition holds; false if it
	 * didn't within the time.
	 */
	public static boolean runUntil(Callable<Boolean> condition, long maxMillis) throws Exception {
		for (long waited = 0; waited <= maxMillis; waited += STEP_MILLIS) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(STEP_MILLIS));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(STEP_MILLIS / 2);
		}
		return false;
	}

	/**
	 * Runs until the given screen is in front.
	 */
	public static boolean runUntilFront(final TribeTDActivity activity, final Class<? extends View> screen, long maxMillis)
			throws Exception {
		return runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isInstance(activity.activeOverlay);
			}
		}, maxMillis);
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}
