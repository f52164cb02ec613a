/*
 * Plays stage 4 from the main menu and then sets state 2, so the engine does not move enemies on
 * its own. Each test builds enemies on the stage's first spawn path and calls onMove, onCheck and
 * nextFrame by hand. A path point's row maps to pixels as row * 80 plus the enemy's offset.
 */
package com.velrovo.sprite.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrovo.Host;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.ui.GameEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules enemies walk and die by, on stage 4 (its monsters 8, 9 and 10, the last one flying),
 * with the game paused so that only the test moves them.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyTest {
	private GameEngine game;
	private int[][] path;

	@Before
	public void playStageFour() throws Exception {
		game = Host.play(Host.mainMenu(), 4, 0);
		game.setState(2);
		path = GameConstants.spawnPaths[4][0];
	}

	private Enemy spawn(int type) {
		// Adding the enemy to the engine's list is what lets tests observe its removal after death
		// or at the exit.
		Enemy enemy = new Enemy(game, type, path);
		game.getEnemies().add(enemy);
		return enemy;
	}

	@Test
	public void stunFreezeAndSlowHoldItBack() {
		Enemy walker = spawn(8);
		Enemy stunned = spawn(8);
		Enemy slowed = spawn(8);
		stunned.setStunned(true, 10);
		slowed.applySlow();
		for (int i = 0; i < 10; i++) {
			walker.onMove();
			stunned.onMove();
			slowed.onMove();
		}
		// After ten moves the walker has gone down the path, the stunned enemy is still at its
		// start, and the slowed one has covered about half the walker's distance, within 0.5 px.
		float start = path[0][1] * 80 + walker.getOffsetY();
		float walked = walker.getY() - start;
		assertTrue(walked > 0);
		assertEquals(start, stunned.getY(), 0.01F);
		assertEquals(walked / 2, slowed.getY() - start, 0.5F);
		// A stun of 10 lasts exactly the ten moves, so the eleventh move takes the enemy forward.
		// After that, setFrozen(true, 1) holds it still through all 16 moves.
		stunned.onMove();
		assertTrue(stunned.getY() > start);
		stunned.setFrozen(true, 1);
		float y = stunned.getY();
		for (int i = 0; i < 16; i++) {
			stunned.onMove();
		}
		assertEquals(y, stunned.getY(), 0.01F);
	}

	@Test
	public void vulnerabilityLowersArmourAndPoisonKillsForGold() {
		Enemy enemy = spawn(9);
		int armor = enemy.getArmor();
		enemy.setVulnerability(50);
		// Integer arithmetic: with vulnerability 50, an armour of 7 would read 7 * 50 / 100 = 3.
		assertEquals(armor * 50 / 100, enemy.getArmor());
		int money = game.getMoney();
		enemy.setHealth(5);
		// The wave effect takes 3 per check, so health 5 drops to 2 and the next check kills the
		// enemy. The monster's money is paid once: calling die() again adds nothing, and ten
		// frames of dying remove the enemy from the list.
		enemy.setWaveEffect(true, 3);
		assertTrue(enemy.isWaveAffected());
		enemy.onCheck();
		assertEquals(2, enemy.getHealth());
		enemy.onCheck();
		assertTrue(enemy.isDead());
		assertEquals(money + game.activity.findMonster(9).getMoney(), game.getMoney());
		enemy.die();
		assertEquals(money + game.activity.findMonster(9).getMoney(), game.getMoney());
		for (int i = 0; i < 10; i++) {
			enemy.nextFrame();
		}
		assertFalse(game.getEnemies().contains(enemy));
	}

	@Test
	public void soldiersBlockGroundEnemiesButNotFlyingOnes() {
		Defender soldier = new Defender(game, 0, 0, 0);
		game.getDefenders().add(soldier);
		Enemy ground = spawn(8);
		Enemy flyer = spawn(10);
		// The type-0 defender blocks the ground enemy and a type-1 one does not, while the flyer
		// is never blocked. While blocked, the ground enemy stays put and its check hurts the
		// soldier; once the soldier dies, it walks again.
		assertTrue(ground.block(soldier));
		assertFalse(ground.block(new Defender(game, 1, 0, 0)));
		assertFalse(flyer.block(soldier));
		float y = ground.getY();
		ground.onMove();
		assertEquals(y, ground.getY(), 0.01F);
		int hp = soldier.getHp();
		ground.onCheck();
		assertTrue(soldier.getHp() < hp);
		soldier.die();
		ground.onMove();
		assertTrue(ground.getY() > y);
	}

	@Test
	public void reachingTheExitCostsItsLives() {
		Enemy enemy = spawn(8);
		// Placed exactly on the last path point, the enemy leaves the list after one move and
		// costs one of START_LIVES, with no gold paid.
		enemy.setPathIndex(path.length - 1);
		enemy.setX(path[path.length - 1][0] * 80 + enemy.getOffsetX());
		enemy.setY(path[path.length - 1][1] * 80 + enemy.getOffsetY());
		int money = game.getMoney();
		enemy.onMove();
		assertFalse(game.getEnemies().contains(enemy));
		assertEquals(GameConstants.START_LIVES - 1, GameEngine.getStarCount());
		assertEquals(money, game.getMoney());
	}
}
