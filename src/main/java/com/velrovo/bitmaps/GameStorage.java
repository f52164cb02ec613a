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
		ObjectOutputStream out = open(activity, UNLOCK);
		try {
			out.writeInt(activity.getMaxLevel());
			out.writeInt(activity.getHeroLevel());
			out.writeInt(activity.getMagicLevel());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static void saveProgress(TribeTDActivity activity) {
		ObjectOutputStream out = open(activity, DATA);
		try {
			out.writeBoolean(activity.isRunning());
			out.writeObject(activity.getStageUnlocks());
			out.writeInt(activity.getSoldierLevel());
			out.writeInt(activity.getScore());
			out.writeObject(activity.getTowerGrid());
			out.writeObject(activity.getTowerStates());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static void saveSettings(TribeTDActivity activity) {
		ObjectOutputStream out = open(activity, CONFIG);
		try {
			out.writeBoolean(activity.isSoundEnabled());
			out.writeBoolean(activity.isMusicEnabled());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static void saveAchievements(TribeTDActivity activity) {
		ObjectOutputStream out = open(activity, ACHIEVEMENT);
		try {
			out.writeObject(activity.getAchievements());
			out.writeObject(activity.getAchieved());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static ObjectOutputStream open(TribeTDActivity activity, String name) {
		try {
			return new ObjectOutputStream(activity.openFileOutput(name, TribeTDActivity.MODE_PRIVATE));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write " + name, e);
		}
	}

	private static void close(ObjectOutputStream out) {
		try {
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
