/*
 * Copies the activity's screen size into ScreenSize and plays short sounds from a SoundPool. init
 * must run before loadSound, because the pool is created there. loadSound stores the pool's id in
 * a numbered slot, and playSound plays that slot.
 */
package com.velrovo.control.core;

import android.media.AudioManager;
import android.media.SoundPool;

import com.velrovo.control.system.WS_Activity;
import com.velrovo.control.util.ScreenSize;

/**
 * Scene controller of an activity: fills ScreenSize and plays the short sound effects, each loaded
 * into a numbered slot.
 */
public final class Scene {
	private final WS_Activity activity;
	private SoundPool soundPool;
	/**
	 * Slots run from 0 to 63; a slot that was never loaded holds 0, the value that playSound
	 * treats as empty.
	 */
	private final int[] sounds = new int[64];

	public Scene(WS_Activity activity) {
		this.activity = activity;
	}

	public final void init() {
		ScreenSize.width = WS_Activity.screenWidth;
		ScreenSize.height = WS_Activity.screenHeight;
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to 8 sounds can play at once on the music stream, the same stream the volume keys
		// control.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	public final void loadSound(int slot, int resId) {
		// Loading into a slot that is already filled replaces its id; the earlier sound stays in
		// the pool.
		sounds[slot] = soundPool.load(activity, resId, 1);
	}

	/**
	 * Plays a loaded slot while the game sound toggle (musicEnabled, the game_sound icons) is on.
	 * Empty slots play nothing.
	 */
	public final void playSound(int slot) {
		if (soundPool != null && sounds[slot] != 0 && activity.isMusicEnabled()) {
			soundPool.play(sounds[slot], 1F, 1F, 0, 0, 1F);
		}
	}
}
