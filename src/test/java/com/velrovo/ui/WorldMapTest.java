/*
 * Drives the world map and its dialogs: which stages open, the stage dialog's tabs and start
 * button, the passive-skill store, the achievements and the story panel. Message 3 opens the map.
 * LevelView taps land on the fixed rectangles in STAGES and on its button rects. The store and
 * achievement screens are shown and then driven through their panels and adapters. Results that
 * must persist are checked again on a fresh Host.launch.
 */
package com.velrovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.mellario.free.FreePayment;
import com.velrovo.Host;
import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.TowerButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The world map, the stage dialog, the passive-skill store, the achievements and the stories.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {

	private static LevelView map(TribeTDActivity activity) throws Exception {
		activity.handler.sendEmptyMessage(3);
		Host.idle();
		// A story panel may open with the map, and it is dismissed so the latest dialog reflects
		// the taps that follow.
		Dialog story = Host.latestDialog();
		if (story instanceof ActorMessagePanel) {
			story.dismiss();
		}
		return (LevelView) activity.activeOverlay;
	}

	private static void tapStage(LevelView map, int stage) {
		// The +10 lands just inside the stage marker's top-left corner.
		map.tap(LevelView.STAGES[stage][0] + 10, LevelView.STAGES[stage][1] + 10);
		Host.idle();
	}

	@Test
	public void reachedStagesOpenTheirDialogAndButtonsOpenTheirScreens() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		LevelView map = map(activity);
		Host.drawFrame(map);
		Dialog before = Host.latestDialog();
		tapStage(map, 1);
		// Stage 1 is not yet reached, so tapping it opens no dialog.
		assertSame(before, Host.latestDialog());
		tapStage(map, 0);
		assertTrue(Host.latestDialog() instanceof LevelDialog);
		map.tap(LevelView.SKILLS_BUTTON.centerX(), LevelView.SKILLS_BUTTON.centerY());
		Host.idle();
		assertTrue(Host.latestDialog() instanceof OptionsScreen);
		map.tap(LevelView.AWARDS_BUTTON.centerX(), LevelView.AWARDS_BUTTON.centerY());
		Host.idle();
		assertTrue(Host.latestDialog() instanceof LevelSelectScreen);
		map.tap(LevelView.GOLD_BUTTON.centerX(), LevelView.GOLD_BUTTON.centerY());
		Host.idle();
		assertTrue(activity.activeOverlay instanceof ShopPanel);
	}

	@Test
	public void lockedStagePlaysOnlyAfterAPaymentSucceeds() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		// Score 5 reaches stage 4, which asks for payment. A failure keeps max level 3, and
		// success raises it to 11 and saves it.
		activity.setScore(5);
		LevelView map = map(activity);
		tapStage(map, 4);
		((AlertDialog) Host.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(3, activity.getMaxLevel());
		assertEquals("支付失败。", ShadowToast.getTextOfLatestToast());
		tapStage(map, 4);
		assertFalse(Host.latestDialog() instanceof LevelDialog);
		FreePayment.setTestResult(FreePayment.PAY_SUCCESS);
		((AlertDialog) Host.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(11, activity.getMaxLevel());
		assertEquals(11, Host.launch().getMaxLevel());
		tapStage(map, 4);
		assertTrue(Host.latestDialog() instanceof LevelDialog);
	}

	@Test
	public void stageDialogTabsNeedThreeStarsAndStartPlaysTheChosenMode() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		activity.getStageUnlocks()[0] = 3;
		LevelView map = map(activity);
		tapStage(map, 0);
		LevelDialog dialog = (LevelDialog) Host.latestDialog();
		new ShowFullDetailListener(dialog, activity).onClick(null);
		// With 3 stars, full details select tab 2. The text lists the enemy count of
		// waveData[2][0] and the skill that stage unlocks.
		assertEquals(2, dialog.selectedTab);
		assertTrue(dialog.detailText.getText().toString().contains(
				activity.getString(R.string.details_enemies_wave, com.velrovo.bitmaps.GameConstants.waveData[2][0].length)));
		assertTrue(dialog.detailText.getText().toString().contains(activity.getString(R.string.details_enemies_unlockskill1)));
		new ResetListener(dialog).onClick(null);
		assertEquals(0, dialog.selectedTab);
		new ShowDetailListener(dialog, activity).onClick(null);
		// The start button plays the mode chosen by ShowDetailListener, which is world 1, stage 0.
		dialog.startButton.performClick();
		assertTrue(Host.runUntilFront(activity, GameEngine.class, 10000));
		GameEngine game = (GameEngine) activity.activeOverlay;
		assertEquals(1, game.getWorld());
		assertEquals(0, game.getStage());

		// Stage 1 has only 2 stars, so the hard tab gets no click listener.
		activity.getStageUnlocks()[1] = 2;
		LevelDialog locked = new LevelDialog(activity, 1);
		locked.show();
		// The hard tab, fifth view from the end (before hell, start, close and the banner).
		assertFalse(locked.root.getChildAt(locked.root.getChildCount() - 5).hasOnClickListeners());
	}

	@Test
	public void storeBuysTiersWithStarsSavesAndResets() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		activity.getStageUnlocks()[0] = 2;
		activity.setSoldierLevel(1);
		OptionsScreen store = new OptionsScreen(activity);
		store.show();
		MapPanel panel = store.optionsPanel;
		// Three stars are available to spend. Each tier bought costs one, and tier 1 is disabled
		// until tier 0 is bought.
		assertEquals(3, panel.remainingGold);
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		// Enabled states are refreshed when the panel draws, so a draw follows each purchase.
		panel.draw(canvas);
		assertFalse(panel.towerSlots[0][1].isEnabled());
		touch(panel, panel.towerSlots[0][0]);
		assertTrue(panel.towerSlots[0][0].isPurchased());
		assertEquals(2, panel.remainingGold);
		panel.draw(canvas);
		touch(panel, panel.towerSlots[0][1]);
		assertEquals(1, panel.remainingGold);
		panel.draw(canvas);
		assertFalse(panel.towerSlots[0][2].isEnabled());
		// Back saves the grid, so both the activity and a fresh launch keep tier [0][1].
		new OptionsBackListener(store).onClick(null);
		assertTrue(activity.getTowerGrid()[0][1]);
		assertTrue(Host.launch().getTowerGrid()[0][1]);
		OptionsScreen again = new OptionsScreen(activity);
		assertEquals(1, again.optionsPanel.remainingGold);
		again.optionsPanel.draw(canvas);
		// Reset clears the learnt tiers and gives back all 3 stars.
		touch(again.optionsPanel, again.optionsPanel.resetButton);
		assertFalse(activity.getTowerGrid()[0][0]);
		assertEquals(3, again.optionsPanel.remainingGold);
	}

	private static void touch(MapPanel panel, com.velrovo.bitmaps.ActionButton button) {
		Rect bounds = button.getBounds();
		// A DOWN and then an UP at the same centre, since the panel needs both to count a press.
		panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
		panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
	}

	@Test
	public void achievementsShowEarnedIconsInColour() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		// Achievement 0 is earned. Its icon has no colour filter, while unearned ones carry one.
		activity.consumeAchievement(0);
		LevelSelectScreen screen = new LevelSelectScreen(activity);
		screen.show();
		// The grid is the root's third child, with 20 achievements.
		GridView grid = (GridView) screen.root.getChildAt(2);
		assertEquals(20, grid.getAdapter().getCount());
		ImageView earned = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon);
		ImageView open = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.icon);
		assertNull(earned.getColorFilter());
		assertTrue(open.getColorFilter() != null);
		new LevelClickListener(screen).onClick(null);
		assertFalse(screen.isShowing());
	}

	@Test
	public void storyShowsItsLinesOneAfterAnother() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		ActorMessagePanel story = new ActorMessagePanel(activity, 0);
		story.show();
		int lines = activity.getDialogueLines(0).size();
		// Each click shows the next line. After the last line the panel closes.
		for (int line = 0; line < lines; line++) {
			assertEquals(line, story.getLine());
			assertTrue(story.isShowing());
			story.findViewById(R.id.dialogueButton).performClick();
		}
		assertFalse(story.isShowing());
	}
}
