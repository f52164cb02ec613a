/*
 * Covers start-up with and without saved data, the lookups into the game tables, and achievement
 * toasts. Every test gets its activity from Host.launch. Persistence is checked by changing a
 * first activity, saving it with GameStorage.saveAll, launching again and reading the values back
 * from the second activity.
 */
package com.velrovo.activity.tribetdactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrovo.Host;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.GameStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up with no save and with one, the game data read from the assets, and achievements.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedGameTest {

	@Test
	public void firstStartResetsAndSaves() throws Exception {
		TribeTDActivity activity = Host.launch();
		// A first start writes a save at once, with the achievements at their goals, score 0, max
		// level 3, and the game running.
		assertTrue(GameStorage.hasSavedData(activity));
		assertTrue(activity.isRunning());
		assertArrayEquals(GameConstants.ACHIEVEMENT_GOALS, activity.getAchievements());
		assertEquals(0, activity.getScore());
		assertEquals(3, activity.getMaxLevel());
	}

	@Test
	public void laterStartLoadsWhatWasSaved() throws Exception {
		TribeTDActivity first = Host.launch();
		// Each change targets a different stored field so that one relaunch can check them all.
		first.getStageUnlocks()[2] = 3;
		first.setScore(3);
		first.setSoldierLevel(7);
		first.setMagicLevel(2);
		// unlockLastLevel is what takes the max level from 3 to the 11 asserted after the
		// relaunch.
		first.unlockLastLevel();
		first.getTowerGrid()[1][0] = true;
		first.getTowerStates()[2][1] = true;
		first.setSoundEnabled(false);
		// haltGame is why the relaunched game reports not running. consumeAchievement(0) counts
		// achievement 0 down once, and it reads 0 after the relaunch.
		first.haltGame();
		first.consumeAchievement(0);
		GameStorage.saveAll(first);
		TribeTDActivity second = Host.launch();
		assertEquals(3, second.getStageUnlocks()[2]);
		assertEquals(3, second.getScore());
		assertEquals(7, second.getSoldierLevel());
		assertEquals(2, second.getMagicLevel());
		assertEquals(11, second.getMaxLevel());
		assertTrue(second.getTowerGrid()[1][0]);
		assertTrue(second.getTowerStates()[2][1]);
		assertFalse(second.isSoundEnabled());
		// Only sound was switched off, so music must still be on; the two settings are stored
		// separately.
		assertTrue(second.isMusicEnabled());
		assertFalse(second.isRunning());
		assertEquals(0, second.getAchievements()[0]);
	}

	@Test
	public void gameDataAnswersEveryLookup() throws Exception {
		TribeTDActivity activity = Host.launch();
		// Walks every row of every wave of every stage; row[0] of each row is a monster id that
		// must be found.
		for (int[][][][] stages : GameConstants.waveData) {
			for (int[][][] waves : stages) {
				for (int[][] wave : waves) {
					for (int[] row : wave) {
						assertNotNull("monster " + row[0], activity.findMonster(row[0]));
					}
				}
			}
		}
		// Four tower kinds have levels 0 to 4. Skill groups exist at levels 3 and 4 but not at
		// level 2. Tower level 5 and monster 99 return null.
		for (int kind = 0; kind < 4; kind++) {
			for (int level = 0; level <= 4; level++) {
				assertEquals(level, activity.findTower(kind, level).getId());
			}
			for (int level = 3; level <= 4; level++) {
				assertEquals(1, activity.findSkillGroup(kind, level, 1).getId());
				assertEquals(3, activity.findSkill(kind, level, 0, 3).getId());
			}
			assertNull(activity.findSkillGroup(kind, 2, 0));
		}
		assertNull(activity.findTower(0, 5));
		assertNull(activity.findMonster(99));
		// Soldiers 0 to 8 must have positive health, and stages 0 to 11 must each have at least
		// one dialogue line.
		for (int soldier = 0; soldier <= 8; soldier++) {
			assertTrue(activity.findSoldier(soldier).getHealth() > 0);
		}
		for (int stage = 0; stage < 12; stage++) {
			assertFalse(activity.getDialogueLines(stage).isEmpty());
		}
	}

	@Test
	public void finishedAchievementShowsItsToastOnceAndIsSaved() throws Exception {
		TribeTDActivity activity = Host.launch();
		// Consuming achievement 4 as many times as its goal finishes it. That shows a toast whose
		// first child is the icon ImageView and whose text contains the achievement's title.
		for (int i = 0; i < GameConstants.ACHIEVEMENT_GOALS[4]; i++) {
			activity.consumeAchievement(4);
		}
		Host.idle();
		LinearLayout toast = (LinearLayout) ShadowToast.getLatestToast().getView();
		assertTrue(toast.getChildAt(0) instanceof ImageView);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getResources().getStringArray(R.array.ac_title)[4]));
		// A further consume after the achievement is finished must not show another toast. The
		// fresh launch then reads 0 for it, which proves the finished state was saved.
		int shown = ShadowToast.shownToastCount();
		activity.consumeAchievement(4);
		Host.idle();
		assertEquals(shown, ShadowToast.shownToastCount());
		assertEquals(0, Host.launch().getAchievements()[4]);
	}
}
