/*
 * Logs each new front screen and each newly showing dialog while the game starts. The condition
 * runs once per 50 ms step of Host.runUntil, so menuSince grows by 50 for each step spent on the
 * main menu and passes 1000 on the 21st such step; the run gives up after 20000 ms. The
 * one-element arrays let the anonymous callable update state that lives across calls.
 */
package com.velrovo;

import android.app.Dialog;
import android.view.View;

import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.ui.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Starts the game on the Robolectric host (README: mvn -q test -Dtest=Start) and prints each screen
 * and dialog that comes to the front, until the main menu has been up for a while.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		final TribeTDActivity activity = Host.launch();
		final View[] front = { null };
		final Dialog[] dialog = { null };
		final long[] menuSince = { 0 };
		Host.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (activity.activeOverlay != front[0]) {
					front[0] = activity.activeOverlay;
					System.out.println("screen: " + front[0].getClass().getSimpleName());
				}
				Dialog latest = Host.latestDialog();
				if (latest != dialog[0] && latest != null && latest.isShowing()) {
					dialog[0] = latest;
					System.out.println("dialog: " + latest.getClass().getSimpleName());
				}
				if (front[0] instanceof MainMenuScreen) {
					menuSince[0] += 50;
				}
				return menuSince[0] > 1000;
			}
		}, 20000);
	}
}
