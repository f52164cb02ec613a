/*
 * Builds towers, barracks and projectiles in a Robolectric-hosted game and checks that each does
 * its harm. Some tests let the real game loop run and poll it with Host.runUntil. Others hold the
 * stage with setState(2) and step objects by hand through tick, onMove, onCreate, nextFrame and
 * update. Enemies are placed on 80 px grid cells taken from GameConstants.spawnPaths, and are
 * stunned so they stay where a tower can reach them. Every test starts its own activity from the
 * main menu.
 */
package com.velrovo.tower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrovo.Host;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.projectile.Bolt;
import com.velrovo.projectile.Bomb;
import com.velrovo.projectile.Rocket;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.sprite.enemy.Monster;
import com.velrovo.ui.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Towers, soldiers and the shots between them, with monsters of the stage's own kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class TowerTest {

	/**
	 * An enemy held still on a cell of a stage's first path, so a tower can be seen to kill it.
	 */
	private static Enemy enemyAt(GameEngine game, int type, int stage, int column, int row) {
		// Only the stage's first path is searched, so the given column and row must lie on it for
		// the path index to be set.
		int[][] path = GameConstants.spawnPaths[stage][0];
		Enemy enemy = new Enemy(game, type, path);
		// Cells are 80 px, so column 4 gives x = 320 plus the enemy's own offset, and the same
		// holds for rows.
		enemy.setX(column * 80 + enemy.getOffsetX());
		enemy.setY(row * 80 + enemy.getOffsetY());
		for (int i = 0; i < path.length; i++) {
			if (path[i][0] == column && path[i][1] == row) {
				// The index is set one past the matching cell. The loop never breaks, so if a cell
				// appears twice on the path the last match wins.
				enemy.setPathIndex(i + 1);
			}
		}
		// The stun lasts Integer.MAX_VALUE so the enemy cannot walk out of range. Tests that need
		// it moving clear the stun themselves.
		enemy.setStunned(true, Integer.MAX_VALUE);
		game.getEnemies().add(enemy);
		return enemy;
	}

	/**
	 * Polls isDead while the game runs, with a limit of 30000. It returns false if the enemy is
	 * still alive when the limit runs out.
	 */
	private static boolean killed(final Enemy enemy) throws Exception {
		return Host.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return enemy.isDead();
			}
		}, 30000);
	}

	@Test
	public void eachTowerKindKillsAnEnemyInRange() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 1, 0);
		game.addMoney(1000);
		// Each kind gets its own column on row 2, and its enemy sits on the same column one row
		// up, on stage 1's path.
		int[] columns = { 4, 6, 8 };
		int[] kinds = { 0, 2, 3 };
		for (int i = 0; i < kinds.length; i++) {
			BaseTower tower = game.build(kinds[i], columns[i], 2);
			assertNotNull(tower);
			// Money is read after building, so a rise can only come from the kill's reward.
			int money = game.getMoney();
			assertTrue("kind " + kinds[i], killed(enemyAt(game, 2, 1, columns[i], 1)));
			assertTrue(game.getMoney() > money);
			// The tower is sold before the next kind is built, so each kill belongs to the tower
			// just built.
			tower.sell();
		}
	}

	/**
	 * Two sturdy enemies on one spot, their centres 30 px right of the given point.
	 */
	private static Enemy[] pairBeside(GameEngine game, float x, float y) {
		// Both enemies share one spot. Equal damage afterwards shows that splash damage depends
		// only on each enemy's position, not on its place in the list.
		Enemy[] pair = new Enemy[2];
		for (int i = 0; i < pair.length; i++) {
			pair[i] = new Enemy(game, 2, GameConstants.spawnPaths[1][0]);
			pair[i].setX(x + 30 - pair[i].getWidth() / 2);
			pair[i].setY(y - pair[i].getHeight() / 2);
			// With 100000 health neither enemy can die, so only the damage taken is compared.
			pair[i].setHealth(100000);
			game.getEnemies().add(pair[i]);
		}
		return pair;
	}

	/**
	 * Stage 1 held still, with money to build and upgrade.
	 */
	private static GameEngine heldStage() throws Exception {
		GameEngine game = Host.play(Host.mainMenu(), 1, 0);
		game.setState(2);
		game.addMoney(2000);
		return game;
	}

	@Test
	public void bombsAndRocketsHitEachEnemyByItsOwnDistance() throws Exception {
		GameEngine game = heldStage();
		BaseTower mortar = game.build(3, 4, 2);
		// Start and target are both (300, 100), so the bomb lands where it stands.
		Bomb bomb = new Bomb(game, mortar, new float[] { 300, 100 }, new float[] { 300, 100 });
		// Half of getWidth3 and getHeight3 is added to shift the point from the bomb's corner to
		// its centre.
		Enemy[] pair = pairBeside(game, 300 + bomb.getWidth3() / 2, 100 + bomb.getHeight3() / 2);
		for (int i = 0; i < 10; i++) {
			bomb.onMove();
		}
		assertTrue(pair[0].getHealth() < 100000);
		assertEquals(pair[0].getHealth(), pair[1].getHealth());

		game.getEnemies().clear();
		Enemy target = enemyAt(game, 2, 1, 6, 1);
		target.setHealth(100000);
		Rocket rocket = new Rocket(game, mortar, target);
		// The pair is centred on the target, so the rocket's blast reaches them too.
		pair = pairBeside(game, target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
		// The loop stops as soon as the target loses health, which marks the rocket's hit, or
		// after 100 moves.
		for (int i = 0; i < 100 && target.getHealth() == 100000; i++) {
			rocket.onMove();
		}
		assertTrue(pair[0].getHealth() < 100000);
		assertEquals(pair[0].getHealth(), pair[1].getHealth());
	}

	@Test
	public void sniperShotMovesOnWhenItsTargetIsGone() throws Exception {
		GameEngine game = heldStage();
		BaseTower tower = game.build(0, 4, 2);
		// Options 1, 2 and 4 are the same path that upgradesBranchesSkillsAndSelling shows is
		// accepted, and skill 0 becomes buyable after them.
		assertTrue(game.upgrade(tower, 1) && game.upgrade(tower, 2) && game.upgrade(tower, 4));
		assertTrue(game.buySkill(tower, 0));
		Enemy gone = enemyAt(game, 2, 1, 4, 1);
		// Twenty ticks let the tower start shooting at the first enemy before that enemy is
		// removed.
		for (int i = 0; i < 20; i++) {
			tower.tick();
		}
		// The enemy is removed from the list without being killed. Damage to next later shows the
		// tower's shots moved on to it.
		game.getEnemies().remove(gone);
		Enemy next = enemyAt(game, 2, 1, 5, 1);
		next.setHealth(100000);
		for (int i = 0; i < 40; i++) {
			tower.tick();
		}
		Host.drawFrame(game);
		assertTrue(next.getHealth() < 100000);
	}

	@Test
	public void soldiersHoldAnEnemyAndKillIt() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		final GameEngine game = Host.play(activity, 0, 0);
		// Kind 1 is cast to Tower because its soldiers are kept in getBullets. Three soldiers
		// there means training has finished.
		final Tower barracks = (Tower) game.build(1, 5, 2);
		assertTrue(Host.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return barracks.getBullets().size() == 3;
			}
		}, 5000));
		float[] rally = barracks.getTargetPos();
		Enemy enemy = enemyAt(game, 0, 0, 4, 1);
		// This enemy's stun is cleared so it walks into the soldiers instead of standing out of
		// their reach.
		enemy.setStunned(false, 0);
		assertTrue(killed(enemy));
	}

	@Test
	public void deadSoldiersAreTrainedAgain() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 1, 0);
		Tower barracks = (Tower) game.build(1, 6, 2);
		game.setState(2);
		// With the stage held, one tick is enough to put out all three soldiers.
		barracks.tick();
		assertEquals(3, barracks.getBullets().size());
		Defender soldier = (Defender) barracks.getBullets().get(0);
		soldier.die();
		// nextFrame plays the death through. The soldier leaves the list within 10 frames or the
		// count check below fails.
		for (int i = 0; i < 10 && barracks.getBullets().contains(soldier); i++) {
			soldier.nextFrame();
		}
		assertEquals(2, barracks.getBullets().size());
		// startReload begins training. Ten ticks plus one update per body frame finish it and
		// bring the count back to 3.
		barracks.startReload();
		for (int i = 0; i < 10; i++) {
			barracks.tick();
		}
		for (int i = 0; i < barracks.getBodyFrameCount(); i++) {
			barracks.update();
		}
		assertEquals(3, barracks.getBullets().size());
	}

	@Test
	public void rangedEnemiesShootSoldiers() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 8, 0);
		game.setState(2);
		Defender soldier = new Defender(game, 0, 300, 100);
		game.getDefenders().add(soldier);
		// Enemy type 17 shoots. One onCheck with the soldier 100 px to its right on the same row
		// adds exactly one Bolt.
		Enemy archer = new Enemy(game, 17, GameConstants.spawnPaths[1][0]);
		archer.setX(200);
		archer.setY(100);
		game.getEnemies().add(archer);
		archer.onCheck();
		assertEquals(1, game.getProjectiles().size());
		Bolt bolt = (Bolt) game.getProjectiles().get(0);
		int hp = soldier.getHp();
		// The bolt is moved until it leaves the projectile list on landing, with a limit of 100
		// moves.
		for (int i = 0; i < 100 && game.getProjectiles().contains(bolt); i++) {
			bolt.onMove();
		}
		assertFalse(game.getProjectiles().contains(bolt));
		// Death counts as a hit as well, since the bolt may take the soldier's last hit points.
		assertTrue(soldier.getHp() < hp || soldier.isDead());
	}

	@Test
	public void upgradesBranchesSkillsAndSelling() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 1, 0);
		game.setState(2);
		game.addMoney(2000);
		int start = game.getMoney();
		BaseTower tower = game.build(0, 4, 2);
		// A skill price is -1 until the needed upgrades are bought. Option 3 is refused after
		// option 1 and only opens once option 2 is taken.
		assertEquals(-1, tower.getSkillPrice(0));
		assertTrue(game.upgrade(tower, 1));
		assertFalse(game.upgrade(tower, 3));
		assertTrue(game.upgrade(tower, 2));
		// This checks that option 3 still has a price after option 2. The ternary yields -1 only
		// when getUpgradePrice(3) is not -1.
		assertEquals(-1, tower.getUpgradePrice(3) == -1 ? 0 : -1);
		assertTrue(game.upgrade(tower, 4));
		// Taking option 4 sets option 3's price to -1, so 3 and 4 are alternative branches.
		assertEquals(-1, tower.getUpgradePrice(3));
		assertTrue(game.buySkill(tower, 0));
		assertEquals(1, tower.getUpgrades()[0].getLevel());
		int spent = start - game.getMoney();
		// Everything spent here adds up to 70 + 90 + 120 + 220 + 150 = 650.
		assertEquals(70 + 90 + 120 + 220 + 150, spent);
		game.sell(tower);
		// Selling refunds 60% of all money spent, with integer division: 650 * 60 / 100 = 390, so
		// money ends at start - 260.
		assertEquals(start - spent + spent * 60 / 100, game.getMoney());
		assertNull(game.towerAt(4, 2));
		assertTrue(tower.isDestroyed());
	}

	@Test
	public void hellModeForbidsItsTowerKindAndStoreTiersAddDamage() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		// Store tiers 0 and 1 of row 3 are set before play so the tower built below carries their
		// bonus.
		activity.getTowerGrid()[3][0] = true;
		activity.getTowerGrid()[3][1] = true;
		GameEngine game = Host.play(activity, 1, 2);
		game.setState(2);
		game.addMoney(1000);
		assertFalse(GameConstants.unlockFlags[1][1]);
		// In mode 2, unlockFlags[1][1] is false, so building kind 1 returns null.
		assertNull(game.build(1, 4, 2));
		BaseTower gun = game.build(3, 4, 2);
		// The two tiers give 120% of the base maximum damage in integer math, so a base of 50
		// becomes 60.
		assertEquals(activity.findTower(3, 0).getMaxDamage() * 120 / 100, gun.getMaxDamage());
	}

	@Test
	public void bossStunsTheNearestTower() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 3, 0);
		game.setState(2);
		BaseTower tower = game.build(0, 3, 2);
		// Six onCreate calls bring boss type 30 to its stun. The stun pauses the nearest tower and
		// adds one scale effect and one fade effect to it.
		Monster boss = new Monster(game, 30, GameConstants.spawnPaths[3][0]);
		boss.setX(300);
		boss.setY(100);
		for (int i = 0; i < 6; i++) {
			boss.onCreate();
		}
		assertTrue(tower.isPaused());
		assertEquals(1, tower.scaleEffects.size());
		assertEquals(1, tower.fadeEffects.size());
		// Four ticks are enough for the stun to wear off.
		for (int i = 0; i < 4; i++) {
			tower.tick();
		}
		assertFalse(tower.isPaused());
	}
}
