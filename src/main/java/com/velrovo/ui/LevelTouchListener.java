/*
 * Plays scene sound 0 on each ACTION_DOWN of the view it watches and never consumes the event.
 */
package com.velrovo.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks when a finger lands on the achievement grid; the grid still scrolls.
 */
final class LevelTouchListener implements View.OnTouchListener {
	final LevelSelectScreen screen;

	LevelTouchListener(LevelSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			screen.activity.getScene().playSound(0);
		}
		// Returning false hands the event on, so the grid's own touch handling still runs after
		// the sound.
		return false;
	}
}
