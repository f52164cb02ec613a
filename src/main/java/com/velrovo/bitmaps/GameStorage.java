/*
 * Saves game state into four private files through ObjectOutputStream. Every file is written by
 * the single write helper, which replaces the file's whole content. Each public method gathers its
 * values from TribeTDActivity getters in a fixed order. saveAll writes all four files, save writes
 * DATA and UNLOCK, and the other methods write one file each.
 */
package com.velrovo.bitmaps;

import java.io.ObjectOutputStream;

import com.velrovo.activity.tribetdactivity.TribeTDActivity;

/**
 * Writes the four save files that TribeTDActivity.onCreate reads back, each value in the order
 * it is read there.
 */
public final class GameStorage {
	static final String DATA = "gameData.ytl";
	static final String CONFIG = "gameConfig.ytl";
	static final String ACHIEVEMENT = "gameAchievement.ytl";
	static final String UNLOCK = "gameStageUnLockID.ytl";

	public static boolean hasSavedData(TribeTDActivity activity) {
		// Only the progress file is checked, so settings or achievement files on their own do not
		// count as a save.
		return activity.getFileStreamPath(DATA).exists();
	}

	public static void clearData(TribeTDActivity activity) {
		activity.deleteFile(DATA);
		activity.deleteFile(CONFIG);
		activity.deleteFile(ACHIEVEMENT);
		activity.deleteFile(UNLOCK);
	}

	public static void saveAll(TribeTDActivity activity) {
		save(activity);
		saveSettings(activity);
		saveAchievements(activity);
	}

	/**
	 * The progress and the purse: stage data, then the unlock, gold and clear-skill counts.
	 */
	public static void save(TribeTDActivity activity) {
		saveProgress(activity);
		// Progress goes first, so DATA is written even if the UNLOCK write then throws.
		write(activity, UNLOCK, activity.getMaxLevel(), activity.getHeroLevel(), activity.getMagicLevel());
	}

	public static void saveProgress(TribeTDActivity activity) {
		// The field order must match the reads in TribeTDActivity.onCreate exactly, because the
		// stream holds no field names.
		write(activity, DATA, activity.isRunning(), activity.getStageUnlocks(), activity.getSoldierLevel(),
				activity.getScore(), activity.getTowerGrid(), activity.getTowerStates());
	}

	public static void saveSettings(TribeTDActivity activity) {
		write(activity, CONFIG, activity.isSoundEnabled(), activity.isMusicEnabled());
	}

	public static void saveAchievements(TribeTDActivity activity) {
		write(activity, ACHIEVEMENT, activity.getAchievements(), activity.getAchieved());
	}

	/**
	 * Writes the values in order: booleans and ints as such (read back with readBoolean and
	 * readInt), arrays as objects.
	 */
	private static void write(TribeTDActivity activity, String name, Object... values) {
		ObjectOutputStream out;
		try {
			// Failing to open the file throws IllegalStateException; failures while writing values
			// are printed, and the stream is still closed.
			out = new ObjectOutputStream(activity.openFileOutput(name, TribeTDActivity.MODE_PRIVATE));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write " + name, e);
		}
		try {
			for (Object value : values) {
				if (value instanceof Boolean) {
					// Boxed Boolean and Integer values are written as primitives, so a boolean
					// saved here must be read with readBoolean and not readObject.
					out.writeBoolean((Boolean) value);
				} else if (value instanceof Integer) {
					out.writeInt((Integer) value);
				} else {
					out.writeObject(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
