/*
 * Casts the three skills inside a stage and follows each one to its effect on enemies and
 * soldiers. Meteor and reinforcements only work once the matching store tier in getTowerGrid is
 * set. The clear skill spends a charge kept as the activity's magic level. Enemies are stunned at
 * fixed points so each effect can be measured.
 */
package com.velrovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrovo.Host;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.projectile.Explosion;
import com.velrovo.sprite.bullet.BulletAction;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.enemy.Enemy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The three skills of the game's skill box: meteor and reinforcements, learnt in the passive-skill
 * store, and the clear skill bought in the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillTest {

	private static Enemy enemyAt(GameEngine game, float x, float y) {
		// Type 0 on stage 0's first path, held still by a stun of Integer.MAX_VALUE.
		Enemy enemy = new Enemy(game, 0, GameConstants.spawnPaths[0][0]);
		enemy.setX(x);
		enemy.setY(y);
		enemy.setStunned(true, Integer.MAX_VALUE);
		game.getEnemies().add(enemy);
		return enemy;
	}

	@Test
	public void meteorFallsOnTheTappedPointHurtsBurnsAndPoisons() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 0, 0);
		// Before tier [4][0] is learnt, castSkill refuses the meteor.
		assertFalse(game.castSkill(0, 100, 100));
		activity.getTowerGrid()[4][0] = true;
		game.setState(2);
		Enemy enemy = enemyAt(game, 300, 100);
		enemy.setHealth(500);
		// State 1 lets taps through. The first tap picks the meteor, and the second aims it at the
		// enemy's centre through its last two arguments.
		game.setState(1);
		game.tap(20, 440, 0, 0);
		game.tap(400, 240, 300 + enemy.getWidth() / 2, 100 + enemy.getHeight() / 2);
		game.setState(2);
		assertEquals(1, game.getBullets().size());
		BulletAction meteor = game.getBullets().get(0);
		for (int i = 0; i < 100 && !game.getBullets().isEmpty(); i++) {
			meteor.onMove();
		}
		// The impact takes 40 of 500 health, leaving 460.
		assertEquals(460, enemy.getHealth());
		assertEquals(1, game.getBlastEffects().size());
		assertTrue(game.getProjectiles().get(0) instanceof Explosion);
		assertTrue(enemy.isWaveAffected());
		// A second cast right after the meteor returns false.
		assertFalse(game.castSkill(0, 100, 100));
	}

	@Test
	public void reinforcementsGuardForAWhileThenLeave() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		GameEngine game = Host.play(activity, 0, 0);
		// Tier [5][0] enables reinforcements, and a cast adds two defenders.
		activity.getTowerGrid()[5][0] = true;
		game.setState(2);
		assertTrue(game.castSkill(1, 200, 100));
		assertEquals(2, game.getDefenders().size());
		Defender soldier = game.getDefenders().get(0);
		// Twenty onCheck calls outlast the soldier's time. Ten frames then take it out of the
		// list.
		for (int i = 0; i < 20; i++) {
			soldier.onCheck();
		}
		assertTrue(soldier.isDead());
		for (int i = 0; i < 10; i++) {
			soldier.nextFrame();
		}
		assertEquals(1, game.getDefenders().size());
	}

	@Test
	public void clearSkillSpendsAChargeAndItsLightKillsAround() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		final GameEngine game = Host.play(activity, 0, 0);
		// Without a charge the cast is refused. Magic level 1 is spent to 0, and that 0 is also
		// saved.
		assertFalse(game.castSkill(2, 300, 200));
		activity.setMagicLevel(1);
		final Enemy enemy = enemyAt(game, 380, 180);
		assertTrue(game.castSkill(2, 300, 200));
		assertEquals(0, activity.getMagicLevel());
		// Frames are drawn by hand inside the poll so the light's effect advances until the enemy
		// dies.
		assertTrue(Host.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				Host.drawFrame(game);
				return enemy.isDead();
			}
		}, 5000));
		assertEquals(0, Host.launch().getMagicLevel());
	}
}
