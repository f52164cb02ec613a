package com.velrovo.ui;

import android.content.DialogInterface;

/**
 * OK on showExitDialog. Resets the game before stopping the menu.
 */
final class StartGameListener2 implements DialogInterface.OnClickListener {
	final MainMenuScreen menu;

	StartGameListener2(MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		menu.activity.resetGame();
		menu.stop();
		menu.activity.handler.sendEmptyMessage(3);
	}
}
