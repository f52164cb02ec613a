/*
 * Exits the game when the player confirms: it stops the menu, recycles cached sprites, releases
 * and stops the activity's audio, then ends the process.
 */
package com.velrovo.ui;

import android.content.DialogInterface;

import com.velrovo.bitmaps.SpriteCache;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainMenuScreen menu;

	ExitConfirmListener(MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		menu.stop();
		SpriteCache.recycleSprites();
		menu.activity.releaseBgMusic();
		menu.activity.releaseSoundEffect();
		menu.activity.stopMusic(); 
		System.gc();
		System.exit(0);
	}

}
