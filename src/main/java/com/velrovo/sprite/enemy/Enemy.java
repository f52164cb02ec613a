/*
 * A monster moves along a path of 80 px grid cells through onMove, and its poison and combat are
 * resolved once per onCheck. Status effects are countdowns: stun, slow, freeze and the hit tint
 * count onMove calls, poison counts onCheck calls, and the critical, immune and targeted marks
 * count draws. A Defender holds the enemy through block and release; while that blocker is alive
 * and still listed, the enemy stands still and trades blows with it. Dying plays the last sheet
 * row before nextFrame removes it, while reaching the path's end removes it at once and costs
 * lives.
 */
package com.velrovo.sprite.enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.velrovo.bitmaps.MonsterData;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.projectile.Bolt;
import com.velrovo.sprite.Sprite;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.ui.GameEngine;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A monster walking its spawn path, cell by cell. Its sheet rows are its animations: walking
 * right, left, down and up, attacking, and dying in the last row. A soldier that engages it blocks
 * it; it then fights back, and monsters with a bolt kind shoot at soldiers in range.
 */
public class Enemy extends Sprite {
	private static final int RIGHT = 0, LEFT = 1, DOWN = 2, UP = 3;
	/**
	 * Move ticks (60 ms) that a slow lasts.
	 */
	private static final int SLOW_TICKS = 50;

	protected final GameEngine world;
	protected final MonsterData data;
	/**
	 * Cell coordinates as column and row pairs; path[0] is the spawn cell.
	 */
	private final int[][] path;
	private final Bitmap[] tiles;
	/**
	 * Index of the cell being walked toward; it starts at 1 because the enemy spawns on cell 0.
	 */
	private int pathIndex = 1;
	/**
	 * Selects the walking row in updateFrames; unlike direction, it also covers vertical moves.
	 */
	private int heading = RIGHT;
	/**
	 * 0 facing left, 1 facing right.
	 */
	public int direction = 1;
	private int health;
	private boolean dead = false;
	private boolean escaped = false;
	/**
	 * The soldier holding this enemy; isFighting checks it for death or removal.
	 */
	private Defender blocker = null;
	/**
	 * poisonPower is damage per check, vulnerability is a percentage taken off armor, and
	 * bonusDamage waits for applyBonusDamage.
	 */
	private int stunTicks, slowTicks, frozenTicks, poisonChecks, poisonPower, vulnerability, bonusDamage;
	private int hitTicks, criticalTicks, immuneTicks, targetedTicks;

	public Enemy(GameEngine world, int type, int[][] path) {
		this.world = world;
		this.path = path;
		this.data = world.activity.findMonster(type);
		this.health = data.getHealth();
		this.tiles = SpriteCache.monsterTiles[type];
		addFrames(SpriteCache.monsterTileGrid[type]);
		setWidth(tiles[0].getWidth());
		setHeight(tiles[0].getHeight());
		setX(path[0][0] * 80 + getOffsetX());
		setY(path[0][1] * 80 + getOffsetY());
		// Heading must be set before updateFrames, because the walking row comes from it.
		updateDirection();
		updateFrames();
	}

	public final int getWidth() {
		return getSpriteWidth();
	}

	public final int getHeight() {
		return getSpriteHeight();
	}

	/**
	 * Where the sprite stands inside its 80 px cell: centred, feet near the cell's bottom.
	 */
	public final int getOffsetX() {
		// For example, a sprite 40 px wide is offset 20 px, and one 50 px tall sits 20 px below
		// the top of the cell.
		return (80 - getSpriteWidth()) / 2;
	}

	public final int getOffsetY() {
		return 80 - getSpriteHeight() - 10;
	}

	public final int getColumn() {
		// Column of the sprite's centre: x 150 with width 40 gives 170 / 80, column 2.
		return (int) ((x + getSpriteWidth() / 2) / 80);
	}

	public final int[][] getPath() {
		return path;
	}

	public final int getPathIndex() {
		return pathIndex;
	}

	public final void setPathIndex(int pathIndex) {
		// Clamped to the range 1 through the last index: on a path of 6 cells, 0 becomes 1 and 9
		// becomes 5.
		this.pathIndex = Math.max(1, Math.min(pathIndex, path.length - 1));
	}

	public final int getHealth() {
		return health;
	}

	public final void setHealth(int health) {
		this.health = health;
	}

	public final int getMaxHealth() {
		return data.getHealth();
	}

	public final int getMinDamage() {
		return data.getMinAttack();
	}

	public final int getMaxDamage() {
		return data.getMaxAttack();
	}

	/**
	 * Physical defence, lowered by the vulnerability percentage.
	 */
	public final int getArmor() {
		// Integer arithmetic: defense 20 at 30 percent gives 20 * 70 / 100 = 14.
		return data.getDefense() * (100 - vulnerability) / 100;
	}

	public final int getResistance() {
		return data.getResistance();
	}

	public final boolean isBoss() {
		return data.isBoss();
	}

	public final boolean isFlying() {
		return data.isFlying();
	}

	public final boolean isHidden() {
		return data.isHidden();
	}

	public final boolean isDead() {
		return dead;
	}

	public final boolean isStunned() {
		return stunTicks > 0;
	}

	public final void setStunned(boolean stunned, int ticks) {
		stunTicks = stunned ? ticks : 0;
	}

	public final void setVulnerability(int percent) {
		// Capped at 100, where armor becomes zero.
		vulnerability = Math.min(percent, 100);
	}

	public final void setBonusDamage(int damage) {
		bonusDamage = damage;
	}

	/**
	 * Deals the stored bonus damage at once, ignoring defence.
	 */
	public final void applyBonusDamage() {
		// The stored amount is used up by the first call, and the call does nothing on a dead
		// enemy.
		if (bonusDamage > 0 && !dead) {
			health -= bonusDamage;
			bonusDamage = 0;
			if (health <= 0) {
				die();
			}
		}
	}

	/**
	 * A poison wave: power damage each second for three seconds.
	 */
	public final void setWaveEffect(boolean affected, int power) {
		// A new wave replaces any running one and restarts its count.
		poisonChecks = affected ? 3 : 0;
		poisonPower = power;
	}

	public final boolean isWaveAffected() {
		return poisonChecks > 0;
	}

	public final void applySlow() {
		slowTicks = SLOW_TICKS;
	}

	/**
	 * Frozen in place for the given seconds.
	 */
	public final void setFrozen(boolean frozen, int seconds) {
		// Seconds become 60 ms move ticks: 3 seconds give 50 ticks.
		frozenTicks = frozen ? seconds * 1000 / 60 : 0;
	}

	/**
	 * A blast stuns for a second.
	 */
	public final void applyBlast() {
		// Takes the larger value, so a longer stun already running is kept.
		stunTicks = Math.max(stunTicks, 17);
	}

	public final void setHit(boolean hit) {
		hitTicks = hit ? 2 : 0;
	}

	public final void setCritical(boolean critical) {
		criticalTicks = critical ? 5 : 0;
	}

	public final void setImmune(boolean immune) {
		immuneTicks = immune ? 5 : 0;
	}

	public final void setTargeted(boolean targeted) {
		targetedTicks = targeted ? 5 : 0;
	}

	/**
	 * A soldier takes this enemy on; an enemy fights one soldier at a time, and flying ones can't
	 * be stopped.
	 */
	public final boolean block(Defender defender) {
		// A blocker that has died no longer counts, so another soldier can take over.
		if (dead || isFlying() || (blocker != null && !blocker.isDead())) {
			return false;
		}
		blocker = defender;
		// Switches to the attack row if the sheet has one.
		updateFrames();
		return true;
	}

	public final void release(Defender defender) {
		if (blocker == defender) {
			blocker = null;
			updateFrames();
		}
	}

	private boolean isFighting() {
		// Clears a blocker that died or left the list without calling release.
		if (blocker != null && (blocker.isDead() || world.getDefenders().indexOf(blocker) == -1)) {
			blocker = null;
		}
		return blocker != null;
	}

	/**
	 * Killed: pays its gold once and plays its dying row; nextFrame removes it afterwards.
	 */
	public final void die() {
		// An escaped enemy can no longer be killed, and repeated calls change nothing.
		if (dead || escaped) {
			return;
		}
		dead = true;
		health = 0;
		if (blocker != null) {
			blocker.release(this);
			blocker = null;
		}
		world.addMoney(data.getMoney());
		world.activity.getScene().playSound(8);
		world.activity.consumeAchievement(0);
		world.activity.consumeAchievement(1);
		world.activity.consumeAchievement(2);
		if (isBoss()) {
			world.activity.consumeAchievement(3);
		}
		updateFrames();
	}

	/**
	 * With no dying row and no money, the enemy leaves the list at once and costs its lives.
	 */
	private void escape() {
		escaped = true;
		world.getEnemies().remove(this);
		world.loseLives(data.getLives());
	}

	public final void updateDirection() {
		// Compares the cell being walked to with the one before it; vertical moves leave
		// direction, the facing, unchanged.
		int next = Math.min(pathIndex, path.length - 1);
		int prev = Math.max(next - 1, 0);
		int dx = path[next][0] - path[prev][0];
		int dy = path[next][1] - path[prev][1];
		if (dx > 0) {
			heading = RIGHT;
			direction = 1;
		} else if (dx < 0) {
			heading = LEFT;
			direction = 0;
		} else if (dy > 0) {
			heading = DOWN;
		} else if (dy < 0) {
			heading = UP;
		}
	}

	/**
	 * Picks the sheet row for what the enemy does now.
	 */
	public final void updateFrames() {
		int rows = frames.size();
		int row;
		if (dead) {
			row = rows - 1;
		} else if (blocker != null && rows > 5) {
			row = 4;
		} else {
			row = Math.min(heading, rows - 1);
		}
		// The frame restarts only when the row changes, so repeated calls don't stall the
		// animation.
		if (row != animation) {
			animation = row;
			frame = 0;
		}
	}

	/**
	 * Walks toward the next cell of its path, unless stunned, frozen, blocked or gone.
	 */
	@Override
	public void onMove() {
		if (dead || escaped) {
			return;
		}
		// The hit tint counts down first, so it fades even while the enemy is stunned or frozen.
		if (hitTicks > 0) {
			hitTicks--;
		}
		// Stun and freeze count down together, and either one stops movement for this move.
		if (stunTicks > 0 || frozenTicks > 0) {
			stunTicks = Math.max(0, stunTicks - 1);
			frozenTicks = Math.max(0, frozenTicks - 1);
			return;
		}
		// A living blocker holds the enemy in place.
		if (isFighting()) {
			return;
		}
		float speed = data.getSpeed();
		// The slow counts down only on moves that actually walk, and it halves the speed: 3
		// becomes 1.5.
		if (slowTicks > 0) {
			slowTicks--;
			speed /= 2;
		}
		float targetX = path[pathIndex][0] * 80 + getOffsetX();
		float targetY = path[pathIndex][1] * 80 + getOffsetY();
		float dx = targetX - x;
		float dy = targetY - y;
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		// Within one step the enemy snaps onto the cell and aims at the next; at the last cell it
		// escapes instead.
		if (distance <= speed) {
			x = targetX;
			y = targetY;
			if (pathIndex == path.length - 1) {
				escape();
				return;
			}
			pathIndex++;
			updateDirection();
			updateFrames();
		} else {
			x += dx / distance * speed;
			y += dy / distance * speed;
		}
		// Bounds follow each step walked, and draw refreshes them as well.
		updateBounds(world.getOffsetX(), world.getOffsetY());
	}

	/**
	 * Once a second: poison, hitting the soldier that blocks it, or shooting one in range.
	 */
	@Override
	public void onCheck() {
		if (dead || escaped) {
			return;
		}
		// Poison resolves before combat, and a poison kill ends the check.
		if (poisonChecks > 0) {
			poisonChecks--;
			health -= poisonPower;
			if (health <= 0) {
				die();
				return;
			}
		}
		Random random = new Random();
		if (isFighting()) {
			// The roll includes both min and max, and the soldier's armor is subtracted: a roll of
			// 8 against armor 3 deals 5.
			int damage = random.nextInt(getMaxDamage() - getMinDamage() + 1) + getMinDamage() - blocker.getArmor();
			blocker.markHit();
			if (damage <= 0) {
				blocker.setImmune(true);
			} else if (blocker.getHp() - damage > 0) {
				blocker.setHp(blocker.getHp() - damage);
			} else {
				blocker.die();
			}
		} else if (data.getBolt() >= 0 && !isStunned()) {
			// Shoots the first living soldier in list order whose centre is within range and at
			// least 10 px away, firing at most one bolt per check.
			for (Defender defender : (CopyOnWriteArrayList<Defender>) world.getDefenders()) {
				float dx = defender.getX() + defender.getWidth() / 2 - (x + getSpriteWidth() / 2);
				float dy = defender.getY() + defender.getHeight() / 2 - (y + getSpriteHeight() / 2);
				double distance = Math.sqrt(dx * dx + dy * dy);
				if (!defender.isDead() && distance <= data.getRange() && distance >= 10) {
					world.getProjectiles().add(new Bolt(world, data.getBolt(), this, defender));
					break;
				}
			}
		}
	}

	/**
	 * Advances the animation; a dead enemy leaves once its dying row has played.
	 */
	@Override
	public void nextFrame() {
		// Removal replaces the frame advance, so the final frame stays in place until the list
		// drops the enemy.
		if (dead && frame >= ((int[]) frames.get(animation)).length - 1) {
			world.getEnemies().remove(this);
			return;
		}
		super.nextFrame();
	}

	/**
	 * The bounds in screen units, as Projectile computes its own, so hits can be tested.
	 */
	final void updateBounds(float panX, float panY) {
		float scale = world.getScale();
		// This equals scaling the point about the pivot, screen left = scale * (x + panX) + (1 -
		// scale) * pivot, truncated twice. For example, scale 0.5, pivot 400 and x + panX of 100
		// give left 500 and a screen left of 250.
		int left = (int) (x + panX + (1 - scale) * world.scalePivotX / scale);
		int top = (int) (y + panY + (1 - scale) * world.scalePivotY / scale);
		getBounds().set((int) (left * scale), (int) (top * scale), (int) ((left + getSpriteWidth()) * scale),
				(int) ((top + getSpriteHeight()) * scale));
	}

	public void draw(Canvas canvas, float panX, float panY, Paint paint) {
		updateBounds(panX, panY);
		Bitmap tile = tiles[((int[]) frames.get(animation))[frame]];
		// Copied so the alpha and tint stay off the shared paint.
		Paint p = new Paint(paint);
		if (isHidden()) {
			// Hidden enemies are drawn see-through.
			p.setAlpha(120);
		}
		if (hitTicks > 0) {
			p.setColorFilter(new LightingColorFilter(0xFFFF8080, 0));
		}
		canvas.drawBitmap(tile, x + panX, y + panY, p);
		if (!dead) {
			Paint bar = new Paint();
			bar.setColor(Color.RED);
			canvas.drawRect(x + panX, y + panY - 6, x + panX + getSpriteWidth(), y + panY - 3, bar);
			bar.setColor(Color.GREEN);
			// The green part is proportional, in integers: width 40 with health 30 of 120 gives 10
			// px, and negative health draws none.
			canvas.drawRect(x + panX, y + panY - 6, x + panX + getSpriteWidth() * Math.max(health, 0) / getMaxHealth(),
					y + panY - 3, bar);
		}
		// The critical and immune marks share the spot 20 px above the sprite, with immune drawn
		// last; the targeted mark sits at the sprite's top.
		drawMark(canvas, SpriteCache.bridge, criticalTicks, panX, panY - 20);
		drawMark(canvas, SpriteCache.fence, immuneTicks, panX, panY - 20);
		drawMark(canvas, SpriteCache.boss, targetedTicks, panX, panY);
		// Counted per draw, so a mark shows on five drawn frames.
		criticalTicks = Math.max(0, criticalTicks - 1);
		immuneTicks = Math.max(0, immuneTicks - 1);
		targetedTicks = Math.max(0, targetedTicks - 1);
	}

	private void drawMark(Canvas canvas, Bitmap mark, int ticks, float panX, float panY) {
		if (ticks > 0 && mark != null && !mark.isRecycled()) {
			canvas.drawBitmap(mark, x + panX + (getSpriteWidth() - mark.getWidth()) / 2, y + panY, null);
		}
	}
}
