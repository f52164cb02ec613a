/*
 * Dismisses the LevelSelectScreen passed in when the view it is set on is clicked.
 */
package com.velrovo.ui;

import android.view.View;

/**
 * Close button of the achievement screen.
 */
final class LevelClickListener implements View.OnClickListener {
	final LevelSelectScreen screen;

	LevelClickListener(LevelSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		screen.dismiss();
	}
}
