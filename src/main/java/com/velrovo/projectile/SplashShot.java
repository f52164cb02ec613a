/*
 * A stretched beam from a MultiTower. On its last animation frame it may slow or freeze the target
 * and knock nearby enemies back along their path, then it deals random damage. The tower must be a
 * MultiTower, because the hit logic casts it to reach its two cooldowns.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.MultiTower;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

public final class SplashShot extends Projectile {

	float scale = 1;

	public SplashShot(GameEngine game, BaseTower tower, Enemy target) 
	{

		super(game, tower, target);

		setZIndex(120);
		setRotation(40f);

		setX(tower.getX() + tower.getWidth() / 2 + 5);
		setY(tower.getY());
		angle = angleTo(getX(), getY() + this.height2 / 2, target.getX()
				+ target.getWidth() / 2, target.getY() + target.getHeight() / 2, 0);

		frameIndex = 0;

		float dx = target.getX() + target.getWidth() / 2 - getX();
		float dy = target.getY() + target.getHeight() / 2 - getY();

		// The frame is stretched like the beam: scale is the muzzle-to-target distance over the
		// frame width.
		scale = (float) Math.sqrt(dx * dx + dy * dy) / getWidth3();

	}

	@Override
	public final void nextFrame() {

		if (game.getTowers().indexOf(tower) == -1) {
			removeSelf();
		} else {
			frameIndex = (frameIndex + 1) % frameCount;

			if (frameIndex == frameCount - 1) {
				if (game.getTowers().indexOf(tower) != -1
						&& game.getEnemies().indexOf(target) != -1
						&& !target.isDead()) {

					if (game.activity.getTowerGrid()[2][1]) {
						target.applySlow();
					}

					if (game.activity.getTowerGrid()[2][4])
						target.setFrozen(true, 5);

					// Knock-back runs only when the first cooldown is ready, and it resets that
					// cooldown.
					if (((MultiTower) tower).isFirstCooldownReady()) {

						// 附近敌人沿路径后退 3-5 格
						int remain = new Random().nextInt(3) + 3;

						game.activity.getScene().playSound(41);

						((MultiTower) tower).resetFirstCooldown();

						for (Enemy e : (CopyOnWriteArrayList<Enemy>) game.getEnemies()) {

							float dx = Math.abs(e.getX() + e.getWidth() / 2)
									- Math.abs(target.getX() + target.getWidth() / 2);
							float dy = Math.abs(e.getY() + e.getHeight() / 2)
									- Math.abs(target.getY() + target.getHeight() / 2);

							// The radius is 100 px between centres, and the target itself is
							// included.
							if (Math.sqrt(dx * dx + dy * dy) <= 100) {

								int mod = remain;

								// Bosses always move back exactly 3 cells.
								if (e.isBoss())
									mod = 3;

								e.getPath();
								int newp = e.getPathIndex() - mod;
								// An enemy nearer the start than the push goes back to the first
								// cell: index 2 pushed by 4 lands on 0.
								if (newp < 0)
									newp = 0;
								e.setPathIndex(newp);
								// The path holds cells; the enemy stands at its 80-pixel cell
								// plus its own offset.
								e.setX(e.getPath()[newp][0] * 80 + e.getOffsetX());
								e.setY(e.getPath()[newp][1] * 80 + e.getOffsetY());
								e.updateDirection();
								e.updateFrames();
							}
						}

					}

					// This rolls from min to max inclusive, less resistance: min 10, max 20 and
					// resistance 4 give 6 to 16.
					int damage = new Random().nextInt(tower.getMaxDamage() - tower.getMinDamage() + 1)
							+ tower.getMinDamage() - target.getResistance();

					if (tower.getLevel() == 4 && ((MultiTower) tower).isSecondCooldownReady()) {
						((MultiTower) tower).resetSecondCooldown();
						// At level 4 with the second cooldown ready, a non-boss target dies
						// outright, and a boss takes five times the rolled damage.
						if (!target.isBoss()) {
							target.die();
							return;
						}
						damage *= 5;
					}

					target.setHit(true);
					// Damage at or below zero marks the target immune and leaves its health
					// unchanged.
					if (damage <= 0) {
						target.setImmune(true); // 护罩的处理
					} else {
						// Adding the resistance back recovers the raw roll, so the critical flag
						// means the maximum was rolled.
						if (target.getResistance() + damage == tower.getMaxDamage())
							target.setCritical(true); // 绝对打击

						int health = target.getHealth();
						if (health - damage > 0) {

							if (!target.isDead()) {

								target.setHealth(health - damage);

							}
						} else {
							target.die();

						}
					}

				}
				removeSelf();
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float pxRadius, float pyRadius,
			Paint paint) {
		canvas.save();
		canvas.scale(scale, scale, getX() + pxRadius,
				getY() + getHeight3() / 2 + pyRadius);
		canvas.rotate(angle, getX() + pxRadius,
				getY() + getHeight3() / 2 + pyRadius);
		canvas.drawBitmap(frames2[frameIndex], getX() + pxRadius, getY()
				+ pyRadius, paint);
		canvas.restore();
	}

}
