/*
 * A soldier is run through two kinds of call: onMove steers it toward its post or beside the enemy
 * it holds, and onCheck resolves combat, healing and a summoned soldier's countdown. Melee
 * soldiers claim an enemy through Enemy.block and keep it until either side dies, the enemy leaves
 * the list, or release is called. Ranged soldiers never hold an enemy, and fire DefenderRocket at
 * the first enemy in range. On death the soldier plays the last sheet row, and nextFrame removes
 * it from the defender list once that row ends.
 */
package com.velrovo.sprite.defender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.velrovo.bitmaps.MonsterData;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.projectile.DefenderRocket;
import com.velrovo.sprite.Sprite;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.ui.GameEngine;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A soldier standing at a post on the road. Melee soldiers walk up to a ground enemy near their
 * post, block it and fight it; soldiers with a bolt kind stay at the post and shoot DefenderRocket at
 * enemies in range. Sheet rows: standing or walking, attacking, dying.
 */
public class Defender extends Sprite {
	/**
	 * How far from its post a soldier goes for an enemy.
	 */
	private static final float GUARD_RANGE = 70F;
	private static final float SPEED = 3F;

	protected final GameEngine world;
	protected final MonsterData data;
	/**
	 * Images indexed by the values in each frame row.
	 */
	private final Bitmap[] tiles;
	/**
	 * The post the soldier returns to and measures its guard range from, fixed at the construction
	 * point.
	 */
	protected float postX;
	protected float postY;
	private int hp;
	private int maxHp;
	private boolean dead = false;
	private Enemy target = null;
	/**
	 * stunChecks counts onCheck calls, hitTicks counts onMove calls, and criticalTicks and
	 * immuneTicks count draws.
	 */
	private int stunChecks, hitTicks, criticalTicks, immuneTicks;
	/**
	 * Checks a summoned soldier has left; -1 for one that stays.
	 */
	private int lifeChecks = -1;

	public Defender(GameEngine world, int type, float x, float y) {
		this.world = world;
		this.data = world.activity.findSoldier(type);
		this.hp = this.maxHp = data.getHealth();
		this.tiles = SpriteCache.soldierTiles[type];
		addFrames(SpriteCache.soldierTileGrid[type]);
		setWidth(tiles[0].getWidth());
		setHeight(tiles[0].getHeight());
		setX(x);
		setY(y);
		postX = x;
		postY = y;
	}

	public final void setLifeChecks(int checks) {
		lifeChecks = checks;
	}

	/**
	 * Also refills hp to the new maximum.
	 */
	protected final void setMaxHp(int maxHp) {
		this.maxHp = maxHp;
		this.hp = maxHp;
	}

	public final int getWidth() {
		return getSpriteWidth();
	}

	public final int getHeight() {
		return getSpriteHeight();
	}

	public int getArmor() {
		return data.getDefense();
	}

	public int getMinDamage() {
		return data.getMinAttack();
	}

	public int getMaxDamage() {
		return data.getMaxAttack();
	}

	public final int getHp() {
		return hp;
	}

	public final void setHp(int hp) {
		this.hp = hp;
	}

	public final boolean isDead() {
		return dead;
	}

	public final void markHit() {
		hitTicks = 2;
	}

	public final void setImmune(boolean immune) {
		immuneTicks = immune ? 5 : 0;
	}

	public final void setCritical(boolean critical) {
		criticalTicks = critical ? 5 : 0;
	}

	/**
	 * Stunned: no moving or fighting for three checks.
	 */
	public final void pause() {
		stunChecks = 3;
	}

	/**
	 * Goes back to its post: the enemy it held walks on.
	 */
	public final void release(Enemy enemy) {
		if (target == enemy) {
			target = null;
			// Back to the standing row.
			animation = 0;
		}
	}

	public void die() {
		if (dead) {
			return;
		}
		dead = true;
		if (target != null) {
			// Lets the enemy walk on instead of staying held by a dead soldier.
			target.release(this);
			target = null;
		}
		world.activity.getScene().playSound(6);
		// The last sheet row is the dying one; starting it at frame 0 lets nextFrame detect its
		// end.
		animation = frames.size() - 1;
		frame = 0;
	}

	protected void removeSelf() {
		world.getDefenders().remove(this);
		onRemove();
	}

	private boolean isRanged() {
		// A non-negative bolt kind marks a ranged soldier.
		return data.getBolt() >= 0;
	}

	@Override
	public void onMove() {
		// A stunned soldier doesn't move; the stun counts down only in onCheck.
		if (dead || stunChecks > 0) {
			return;
		}
		if (hitTicks > 0) {
			hitTicks--;
		}
		// Drops a target that died or left the list without a release call.
		if (target != null && (target.isDead() || world.getEnemies().indexOf(target) == -1)) {
			target = null;
			animation = 0;
		}
		if (target == null && !isRanged()) {
			for (Enemy enemy : (CopyOnWriteArrayList<Enemy>) world.getEnemies()) {
				float dx = enemy.getX() - postX;
				float dy = enemy.getY() - postY;
				// Range is measured between top-left corners, from the post rather than from where
				// the soldier stands. block refuses flying and dead enemies and ones held by a
				// living soldier, and the first enemy in list order that accepts is taken.
				if (!enemy.isHidden() && Math.sqrt(dx * dx + dy * dy) <= GUARD_RANGE && enemy.block(this)) {
					target = enemy;
					break;
				}
			}
		}
		float goalX = postX;
		float goalY = postY;
		if (target != null) {
			// The soldier stands on the side the enemy faces, with bottom edges lined up. Facing
			// left (direction 0) puts the soldier's right edge at the enemy's left edge; facing
			// right puts its left edge at the enemy's right edge.
			goalX = target.getX() - getSpriteWidth() + (target.direction == 0 ? 0 : target.getWidth() + getSpriteWidth());
			goalY = target.getY() + target.getHeight() - getSpriteHeight();
		}
		float dx = goalX - x;
		float dy = goalY - y;
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		// It moves at most SPEED px per call along a straight line and snaps onto the goal when
		// closer, so it never overshoots.
		if (distance > SPEED) {
			x += dx / distance * SPEED;
			y += dy / distance * SPEED;
		} else {
			x = goalX;
			y = goalY;
		}
	}

	/**
	 * Once a second: fights the held enemy or shoots one in range, heals a little when idle, and a
	 * summoned soldier counts down its stay.
	 */
	@Override
	public void onCheck() {
		if (dead) {
			return;
		}
		// Values of -1 and 0 never count down; for example, setLifeChecks(3) makes the third check
		// kill the soldier.
		if (lifeChecks > 0 && --lifeChecks == 0) {
			die();
			return;
		}
		// A stunned soldier spends the whole check recovering.
		if (stunChecks > 0) {
			stunChecks--;
			return;
		}
		Random random = new Random();
		if (isRanged()) {
			for (Enemy enemy : (CopyOnWriteArrayList<Enemy>) world.getEnemies()) {
				float dx = enemy.getX() - x;
				float dy = enemy.getY() - y;
				double distance = Math.sqrt(dx * dx + dy * dy);
				// The first qualifying enemy in list order is shot, not the nearest, and enemies
				// closer than 10 px are skipped. Distance is between top-left corners, and at most
				// one rocket is fired per check.
				if (!enemy.isDead() && !enemy.isHidden() && distance <= data.getRange() && distance >= 10) {
					world.getProjectiles().add(new DefenderRocket(world, this, enemy));
					world.activity.getScene().playSound(7);
					animation = 1;
					return;
				}
			}
			// With nothing in range the soldier goes back to standing; ranged soldiers never reach
			// the healing branch.
			animation = 0;
		} else if (target != null && !target.isDead()) {
			float dx = target.getX() - x;
			float dy = target.getY() - y;
			// While it is still walking up, no blow lands until the corners are within the two
			// widths combined.
			if (Math.sqrt(dx * dx + dy * dy) > target.getWidth() + getSpriteWidth()) {
				return;
			}
			animation = 1;
			int roll = random.nextInt(getMaxDamage() - getMinDamage() + 1) + getMinDamage();
			// For example, a roll of 9 against armor 4 deals 5, while a roll of 3 against armor 4
			// gives -1 and only shows the immune mark.
			int damage = roll - target.getArmor();
			target.setHit(true);
			world.activity.getScene().playSound(4);
			if (damage <= 0) {
				target.setImmune(true);
			} else {
				// Critical is judged on the roll before armor, so a maximum roll counts even when
				// armor cuts it down.
				if (roll == getMaxDamage()) {
					target.setCritical(true);
				}
				if (target.getHealth() - damage > 0) {
					target.setHealth(target.getHealth() - damage);
				} else {
					target.die();
				}
			}
		} else if (hp < maxHp) {
			// An idle melee soldier heals a tenth of maxHp per check, at least 1 and never past
			// maxHp: maxHp 25 heals 2 and maxHp 5 heals 1.
			hp = Math.min(maxHp, hp + Math.max(1, maxHp / 10));
		}
	}

	@Override
	public void nextFrame() {
		// A dead soldier is removed once its dying row reaches the last frame, instead of
		// advancing further.
		if (dead && frame >= ((int[]) frames.get(animation)).length - 1) {
			removeSelf();
			return;
		}
		super.nextFrame();
	}

	public void draw(Canvas canvas, float panX, float panY, Paint paint) {
		// Copied so the tint stays off the shared paint.
		Paint p = new Paint(paint);
		if (hitTicks > 0) {
			p.setColorFilter(new LightingColorFilter(0xFFFF8080, 0));
		}
		canvas.drawBitmap(tiles[((int[]) frames.get(animation))[frame]], x + panX, y + panY, p);
		if (!dead) {
			Paint bar = new Paint();
			bar.setColor(0xFF3060FF);
			// Integer arithmetic: a width of 40 with hp 15 of 60 draws a 10 px bar.
			canvas.drawRect(x + panX, y + panY - 5, x + panX + getSpriteWidth() * hp / maxHp, y + panY - 2, bar);
		}
		// Critical takes precedence over immune; both use the spot 20 px above the sprite.
		Bitmap mark = criticalTicks > 0 ? SpriteCache.bridge : immuneTicks > 0 ? SpriteCache.fence : null;
		if (mark != null && !mark.isRecycled()) {
			canvas.drawBitmap(mark, x + panX + (getSpriteWidth() - mark.getWidth()) / 2, y + panY - 20, null);
		}
		// The marks count down per draw, so each shows on five drawn frames.
		criticalTicks = Math.max(0, criticalTicks - 1);
		immuneTicks = Math.max(0, immuneTicks - 1);
	}
}
