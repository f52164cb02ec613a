/*
 * Sets up and drives the game under Robolectric for the other tests. prepare configures
 * permissions, media and the activation server. launch builds a fresh TribeTDActivity, and the
 * runUntil family advances the main looper in fixed steps while real time passes for the game's
 * own threads. mainMenu and play chain these steps to reach a given screen. The static last keeps
 * the previous activity so that its running game can be stopped before the next launch.
 */
package com.velrovo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.mellario.activation.ActivationServer;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.ui.GameEngine;
import com.velrovo.ui.MainMenuScreen;
import com.velrovo.ui.StartDialog;
import com.waps.AppConnect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/**
 * Robolectric as the game's device: the manifest's permissions granted, media that plays (an hour
 * long, so looping music doesn't flood the looper), the
 * activation server stand-in on this machine, and a main looper that runs while the game's own
 * threads work.
 */
public final class Host {
	/**
	 * Each step advances the looper's simulated clock by this much and then sleeps the same amount
	 * of real time.
	 */
	private static final long STEP_MILLIS = 50L;
	private static TribeTDActivity last;

	private Host() {
	}

	public static void prepare() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				// Every data source gets the same media info, whatever it names.
				return new ShadowMediaPlayer.MediaInfo(3600000, 0);
			}
		});
		// A fresh start for the offer wall: its shared instance would otherwise keep the last
		// test's application.
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).finalize();
		// The activation server starts at most once per JVM, because the port property marks it as
		// started. Port 0 lets the system pick a free port, which is then published through the
		// two system properties.
		if (System.getProperty("activation.port") == null) {
			ActivationServer server = new ActivationServer();
			server.start(0);
			System.setProperty("activation.host", "localhost");
			System.setProperty("activation.port", String.valueOf(server.getPort()));
		}
	}

	public static TribeTDActivity launch() throws Exception {
		// The game left running by an earlier start stops, as its process would have ended.
		if (last != null && last.activeOverlay instanceof GameEngine) {
			((GameEngine) last.activeOverlay).stop();
		}
		prepare();
		// setup() takes the activity through its create, start and resume steps before it is
		// returned.
		last = Robolectric.buildActivity(TribeTDActivity.class).setup().get();
		return last;
	}

	/**
	 * Starts the game and runs it until the main menu is in front.
	 */
	public static TribeTDActivity mainMenu() throws Exception {
		TribeTDActivity activity = launch();
		if (!runUntilFront(activity, MainMenuScreen.class, 10000)) {
			throw new AssertionError("no main menu");
		}
		return activity;
	}

	/**
	 * From the main menu, loads a stage of a difficulty as the stage dialog's start does, and
	 * closes its start dialog.
	 */
	public static GameEngine play(TribeTDActivity activity, int stage, int difficulty) throws Exception {
		// The stage goes through setMoney and the difficulty through setLevel, and then
		// setStage(3, 8) is called; the loop below waits for the game screen to come to the front.
		activity.setMoney(stage);
		activity.setLevel(difficulty);
		activity.setStage(3, 8);
		if (!runUntilFront(activity, GameEngine.class, 10000)) {
			throw new AssertionError("no game");
		}
		// Runs the messages that are still due so that the start dialog is in place before it is
		// checked.
		idle();
		GameEngine game = (GameEngine) activity.activeOverlay;
		if (!(latestDialog() instanceof StartDialog)) {
			throw new AssertionError("no start dialog");
		}
		latestDialog().dismiss();
		// begin is called only after the start dialog has been dismissed.
		game.begin();
		return game;
	}

	/**
	 * Calls the next wave and closes the details of new monsters, if they show.
	 */
	public static void nextWave(GameEngine game) {
		if (!game.nextWave()) {
			throw new AssertionError("no next wave");
		}
		// State 2 means the new-monster details are showing. The dialog is closed and the state
		// set back to 1 so that the wave proceeds.
		if (game.getState() == 2) {
			latestDialog().dismiss();
			game.setState(1);
		}
	}

	/**
	 * Runs the messages due now.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main looper and the game's threads run until the condition holds; false if it
	 * didn't within the time.
	 */
	public static boolean runUntil(Callable<Boolean> condition, long maxMillis) throws Exception {
		// The condition is checked once per step, after idling. With 10000 ms it is tried up to
		// 201 times (waited 0 through 10000), and the real sleep gives the game's threads time
		// between checks.
		for (long waited = 0; waited <= maxMillis; waited += STEP_MILLIS) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(STEP_MILLIS));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(STEP_MILLIS);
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
				// isInstance answers false for null, so an activity that has no overlay yet simply
				// keeps the loop waiting.
				return screen.isInstance(activity.activeOverlay);
			}
		}, maxMillis);
	}

	/**
	 * Draws one frame of a surface view's game loop onto a bitmap, as its draw thread would.
	 */
	public static android.graphics.Bitmap drawFrame(com.velrovo.control.system.ThreadedSurfaceView view) throws Exception {
		// The frame is drawn onto an 800 by 480 ARGB bitmap. drawFrame is looked up by reflection
		// with access checks lifted, so its visibility does not matter.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(800, 480, android.graphics.Bitmap.Config.ARGB_8888);
		java.lang.reflect.Method draw = com.velrovo.control.system.ThreadedSurfaceView.class.getDeclaredMethod("drawFrame",
				android.graphics.Canvas.class);
		draw.setAccessible(true);
		draw.invoke(view, new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	public static Dialog latestDialog() {
		// This is the last dialog Robolectric saw created, which may already be dismissed; callers
		// check isShowing where that matters.
		return ShadowDialog.getLatestDialog();
	}
}
