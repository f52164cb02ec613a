/*
 * Taps the main menu's ActionButtons where they are drawn and checks the dialogs and overlays each
 * one leads to. The file also covers the drawing thread restarting and the back key. Touch points
 * are multiplied by WS_Activity.uniformScale to turn button bounds into screen pixels. Host.idle
 * runs posted work so that dialogs and overlay changes are in place before the asserts.
 */
package com.velrovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velrovo.Host;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.ActionButton;
import com.velrovo.control.system.WS_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's buttons, tapped where they are drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Draws the menu until its buttons have slid in, then taps the middle of one.
	 */
	private static void tap(MainMenuScreen menu, ActionButton button) throws Exception {
		for (int frame = 0; frame < 30; frame++) {
			Host.drawFrame(menu);
		}
		Rect bounds = button.getBounds();
		// Only the UP action is sent, at the bounds' centre scaled to screen pixels.
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bounds.centerX() * WS_Activity.uniformScale,
				bounds.centerY() * WS_Activity.uniformScale, 0));
		Host.idle();
	}

	private static MainMenuScreen menu(TribeTDActivity activity) {
		return (MainMenuScreen) activity.activeOverlay;
	}

	@Test
	public void newGameAsksBeforeResettingAndContinueGoesOn() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		activity.haltGame();
		activity.setScore(4);
		MainMenuScreen menu = menu(activity);
		// Score 4 is set so there is progress to lose. New Game must ask first and keep the menu
		// until the positive button is clicked.
		tap(menu, menu.menuButtons[0]);
		AlertDialog confirm = (AlertDialog) Host.latestDialog();
		assertTrue(confirm.isShowing());
		assertTrue(menu(activity) == menu);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(0, activity.getScore());
		assertTrue(activity.activeOverlay instanceof LevelView);
		// Message 1 brings back the main menu so that Continue can be tapped with score 2.
		activity.handler.sendEmptyMessage(1);
		Host.idle();
		activity.haltGame();
		activity.setScore(2);
		tap(menu(activity), menu(activity).menuButtons[1]);
		assertTrue(activity.activeOverlay instanceof LevelView);
		assertEquals(2, activity.getScore());
	}

	@Test
	public void soundAndMusicTogglesAreKeptAcrossStarts() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		// Each toggle is tapped once to turn it off. A fresh launch must read both settings back
		// as off.
		tap(menu(activity), menu(activity).toggleAButton);
		tap(menu(activity), menu(activity).toggleBButton);
		assertFalse(activity.isSoundEnabled());
		assertFalse(activity.isMusicEnabled());
		TribeTDActivity again = Host.launch();
		assertFalse(again.isSoundEnabled());
		assertFalse(again.isMusicEnabled());
	}

	@Test
	public void aboutAndFeedbackOpenTheirDialogs() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		tap(menu(activity), menu(activity).menuButtons[2]);
		AlertDialog about = (AlertDialog) Host.latestDialog();
		assertTrue(about.isShowing());
		tap(menu(activity), menu(activity).feedbackButton);
		assertNotSame(about, Host.latestDialog());
		assertTrue(Host.latestDialog().isShowing());
	}

	@Test
	public void menuDrawsAgainAfterItsThreadEndsButANonResumableOneStaysPaused() throws Exception {
		MainMenuScreen menu = menu(Host.mainMenu());
		// The first thread is stopped and joined so it has ended. The second start must leave a
		// thread that is alive again.
		menu.start();
		menu.stop();
		menu.drawThread.join(5000);
		menu.start();
		assertTrue(menu.drawThread.isAlive());

		// With the resumable flag cleared, gaining focus again after pause must not turn rendering
		// back on.
		menu.clearResumable();
		menu.pause();
		menu.onWindowFocusChanged(false);
		menu.onWindowFocusChanged(true);
		assertFalse(menu.rendering);
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		menu(activity).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = (AlertDialog) Host.latestDialog();
		assertTrue(confirm.isShowing());
		// The negative button only closes the dialog, and the menu stays as the overlay.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(confirm.isShowing());
		assertTrue(activity.activeOverlay instanceof MainMenuScreen);
	}
}
