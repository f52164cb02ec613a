/*
 * Plays stages from the main menu and checks where each ending leads. A win writes stars, score
 * and saved data, running out of lives shows the game menu, and the pause, restart and next-level
 * buttons move between overlays. The tests also cover the dialog for new monsters and the help
 * pages, and building, upgrading and selling by tapping the board. Tests either let the loop run
 * and poll with Host.runUntil, or hold the game in state 2 and drive it directly.
 */
package com.velrovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrovo.Host;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.GameStorage;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Playing a stage from the start: the waves to a win, enemies through to a loss, and the rules
 * enemies walk by.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {

	@Test
	public void stageIsWonWhenEveryWaveIsBeaten() throws Exception {
		final TribeTDActivity activity = Host.mainMenu();
		final GameEngine game = Host.play(activity, 0, 0);
		// Each wave is started and every enemy is killed as soon as it appears. A wave counts as
		// over once the game is inactive and the enemy list is empty.
		for (int wave = 0; wave < game.getWaveCount(); wave++) {
			Host.nextWave(game);
			assertTrue(Host.runUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					for (Enemy enemy : game.getEnemies()) {
						enemy.die();
					}
					return !game.isActive() && game.getEnemies().isEmpty();
				}
			}, 20000));
		}
		assertTrue(Host.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Host.latestDialog() instanceof LevelCompleteDialog;
			}
		}, 5000));
		// State 5 is the state reached on a win. getStageUnlocks holds stage 0's result as 3 when
		// no lives were lost, and the score rises to 1.
		assertEquals(5, game.getState());
		assertEquals(3, activity.getStageUnlocks()[0]);
		assertEquals(1, activity.getScore());
		assertTrue(activity.getTowerStates()[0][0]);
		// Zero money on the activity together with saved data shows the win was written to
		// storage.
		assertTrue(activity.getMoney() == 0 && GameStorage.hasSavedData(activity));
	}

	@Test
	public void stageIsLostWhenLivesRunOut() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 0, 0);
		game.setState(2);
		int[][] path = GameConstants.spawnPaths[0][0];
		// One enemy per starting life walks the whole path by onMove until it leaves the list, and
		// each walk costs a life. Each walk is limited to 2000 steps.
		for (int i = 0; i < GameConstants.START_LIVES; i++) {
			Enemy enemy = new Enemy(game, 0, path);
			game.getEnemies().add(enemy);
			for (int step = 0; step < 2000 && game.getEnemies().contains(enemy); step++) {
				enemy.onMove();
			}
		}
		// No stars and phase 2 mark the loss, and after it nextWave is refused.
		assertEquals(0, GameEngine.getStarCount());
		assertEquals(2, game.getPhase());
		Host.idle();
		assertTrue(Host.latestDialog() instanceof GameMenuDialog);
		assertFalse(game.nextWave());
	}

	@Test
	public void pauseMenuResumesRestartsOrLeaves() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 1, 0);
		// A tap at (770, 20) is the pause control. It sets state 2 and opens the game menu.
		game.tap(770, 20, 0, 0);
		assertEquals(2, game.getState());
		Host.idle();
		GameMenuDialog menu = (GameMenuDialog) Host.latestDialog();
		new GameMenuLevelListener(menu).onClick(null);
		assertEquals(1, game.getState());
		// Paused by the app going to the background: a tap brings the menu back.
		game.setState(2);
		// The menu is gone but the state is still 2, so an UP touch at the centre opens a fresh
		// GameMenuDialog rather than the old one.
		game.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 400, 240, 0));
		Host.idle();
		assertTrue(Host.latestDialog() != menu && Host.latestDialog() instanceof GameMenuDialog);
		// Restart replaces the overlay with a new GameEngine on the same stage.
		new GameMenuRestartListener(menu).onClick(null);
		assertTrue(Host.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.activeOverlay instanceof GameEngine && activity.activeOverlay != game;
			}
		}, 10000));
		GameEngine again = (GameEngine) activity.activeOverlay;
		assertEquals(1, again.getStage());
		// A player frame is kept here so the test can later check it was recycled once the map
		// took over.
		android.graphics.Bitmap turret = SpriteCache.playerFrames[0][0][0];
		new GameMenuResumeListener(new GameMenuDialog(again)).onClick(null);
		assertTrue(Host.runUntilFront(activity, LevelView.class, 10000));
		assertTrue(turret.isRecycled());
	}

	@Test
	public void newMonstersAreShownBeforeTheirWaveAndHelpHasThreePages() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 11, 0);
		// Stage 11's first wave brings new monsters, so nextWave holds the game in state 2 while
		// their details show. Closing the details returns it to state 1.
		assertTrue(game.nextWave());
		assertEquals(2, game.getState());
		Host.idle();
		ItemDetailDialog details = (ItemDetailDialog) Host.latestDialog();
		assertEquals(2, details.count);
		// Next moves the dialog to the second of its two monsters, type 23.
		new NextItemListener(details).onClick(details.closeButton);
		assertEquals(activity.findMonster(23).getName(), details.title.getText().toString());
		new CloseAnimationListener(new CloseItemListener(details)).onAnimationEnd(null);
		assertEquals(1, game.getState());
		assertFalse(details.isShowing());

		// Message 15 opens help. Two Next clicks reach page 2, where the close button becomes
		// visible.
		activity.handler.sendEmptyMessage(15);
		Host.idle();
		PromptDialog help = (PromptDialog) Host.latestDialog();
		new PromptNextListener(help).onClick(null);
		new PromptNextListener(help).onClick(null);
		assertEquals(2, help.page);
		assertEquals(android.view.View.VISIBLE, help.closeButton.getVisibility());
		new PromptOkListener(help).onClick(null);
		assertFalse(help.isShowing());
	}

	@Test
	public void winRecordsStarsAndLeadsToTheNextStageOrTheMap() throws Exception {
		final TribeTDActivity activity = Host.mainMenu();
		activity.setScore(2);
		GameEngine game = Host.play(activity, 2, 0);
		// Losing 5 lives leaves stage 2 with 2 stars, and the preset score of 2 rises to 3.
		game.loseLives(5);
		game.setState(5);
		Host.idle();
		LevelCompleteDialog done = (LevelCompleteDialog) Host.latestDialog();
		assertEquals(2, activity.getStageUnlocks()[2]);
		assertEquals(3, activity.getScore());
		// Next Level loads stage 3. The dialog that opens there is dismissed and begin is called
		// before the win is forced.
		new NextLevelClickListener(done).onClick(null);
		assertTrue(Host.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.activeOverlay instanceof GameEngine && ((GameEngine) activity.activeOverlay).getStage() == 3;
			}
		}, 10000));
		Host.idle();
		Host.latestDialog().dismiss();
		GameEngine next = (GameEngine) activity.activeOverlay;
		next.begin();
		next.setState(5);
		Host.idle();
		done = (LevelCompleteDialog) Host.latestDialog();
		// Stage 3 won with no lives lost records 3, and Retry then goes back to the map.
		assertEquals(3, activity.getStageUnlocks()[3]);
		new RetryClickListener(done).onClick(null);
		assertTrue(Host.runUntilFront(activity, LevelView.class, 10000));
	}

	private static void tap(GameEngine game, float x, float y) throws Exception {
		// A frame is drawn first so the tap lands on a laid-out board. Screen and board points are
		// passed as the same values.
		Host.drawFrame(game);
		game.tap(x, y, x, y);
	}

	@Test
	public void towersAreBuiltUpgradedAndSoldByTapping() throws Exception {
		GameEngine game = Host.play(Host.mainMenu(), 0, 0);
		// Tapping empty cell (5,1) opens the build menu, and (400, 80) picks kind 0 for 70,
		// leaving 150.
		tap(game, 440, 120);
		tap(game, 400, 80);
		com.velrovo.tower.BaseTower tower = game.towerAt(5, 1);
		assertEquals(0, tower.getKind());
		assertEquals(150, game.getMoney());
		tap(game, 440, 120);
		assertTrue(tower.isFocused());
		// (440, 44) on the focused tower buys its first upgrade for 90.
		tap(game, 440, 44);
		assertEquals(1, tower.getLevel());
		tap(game, 440, 184);
		assertTrue(tower.isDestroyed());
		// (440, 184) sells the tower and refunds (70 + 90) * 60 / 100 = 96, so money ends at 150 -
		// 90 + 96 = 156.
		assertEquals(150 - 90 + (70 + 90) * 60 / 100, game.getMoney());
	}
}
