/*
 * Runs when the new-game confirmation is accepted: resetGame, then stop the menu, then send
 * message 3 to the activity's handler.
 */
package com.velrovo.ui;

import android.content.DialogInterface;

/**
 * OK on showNewGameDialog. Resets the game before stopping the menu.
 */
final class NewGameConfirmListener implements DialogInterface.OnClickListener {
	final MainMenuScreen menu;

	NewGameConfirmListener(MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		menu.activity.resetGame();
		menu.stop();
		menu.activity.handler.sendEmptyMessage(3);
	}
}
