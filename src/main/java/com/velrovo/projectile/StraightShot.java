/*
 * Shot from an ArrowTower barrel. Below tower level 4 it aims at the target's centre and travels
 * there in steps of about 15 px, and onMove applies damage on arrival. At level 4 it stays at the
 * barrel with a fixed angle, and nextFrame applies damage when the animation reaches its last
 * frame. applyDamage combines the tower's damage with grid bonuses, armour and upgrades, then
 * removes the shot.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.ArrowTower;
import com.velrovo.ui.GameEngine;

public final class StraightShot extends Projectile {

	ArrowTower owner;

	public StraightShot(GameEngine game, ArrowTower att, Enemy target, int barType,
			int direction) {

		super(game, att, target);

		owner = att;

		setZIndex(60);
		setRotation(60f);

		if (owner.getLevel() < 4) {
			// barType picks the first or second barrel. Direction 1 starts 20 px left of it, and
			// any other value starts 10 px right.
			if (direction == 1) {
				if (barType == 0) {
					setX(att.getBarrelX() - 20);
					setY(att.getBarrelY());

				} else {
					setX(att.getSecondBarrelX() - 20);
					setY(att.getSecondBarrelY());

				}
			} else {

				if (barType == 0) {
					setX(att.getBarrelX() + 10);
					setY(att.getBarrelY());
				} else {
					setX(att.getSecondBarrelX() + 10);
					setY(att.getSecondBarrelY());
				}

			}
			angle = angleTo(getX() + getWidth3() / 2, getY() + getHeight3() / 2,
					target.getX() + target.getWidth() / 2, target.getY() + target.getHeight()
							/ 2, 0);
		} else {
			if (direction == 1) {
				if (barType == 0) {
					setX(att.getBarrelX() - 20);
					setY(att.getBarrelY() - 15);

				} else {
					setX(att.getSecondBarrelX() - 20);
					setY(att.getSecondBarrelY() - 15);

				}
				// Level 4 uses fixed angles instead of aiming: -125 for direction 1, -45
				// otherwise.
				this.angle = -125;

			} else {

				if (barType == 0) {
					setX(att.getBarrelX() + 10);
					setY(att.getBarrelY() - 15);
				} else {
					setX(att.getSecondBarrelX() + 10);
					setY(att.getSecondBarrelY() - 15);
				}
				this.angle = -45;

			}
		}

		float dx = target.getX() + target.getWidth() / 2 - (getX() + getWidth3() / 2);
		float dy = target.getY() + target.getHeight() / 2 - (getY() + getHeight3() / 2);

		// ttl is the number of moves: a 150 px gap gives 10 steps of 15 px. A gap under 15 px
		// removes the shot at once.
		this.ttl = (int) (Math.sqrt(dx * dx + dy * dy) / 15);

		if (ttl <= 0) {
			removeSelf();
		} else {
			stepX = dx / ttl;
			stepY = dy / ttl;
		}
	}

	private void applyDamage() {

		if (game.getTowers().indexOf(owner) == -1)
			removeSelf();
		else if (game.getEnemies().indexOf(target) == -1)
			removeSelf();
		else if (target.isDead()) { // 敌死亡
			removeSelf();
		} else {

			if (owner.getLevel() != 4)
				game.activity.getScene().playSound(34);

			int damage = owner.getDamage();

			// 20%的暴击率
			if (game.activity.getTowerGrid()[0][4]) {
				int randomNum = new Random().nextInt(100);
				if (randomNum < 20)
					damage *= 2;
			}
			// Armour is subtracted unless this grid flag is set.
			if (!game.activity.getTowerGrid()[0][2])
				damage -= target.getArmor();

			if (owner.getDamage() >= owner.getMaxDamage())
				target.setCritical(true);

			target.setHit(true);

			if (owner.getLevel() == 4) {
				if (owner.getUpgrades()[1].getLevel() > 0) {
					// Damage scales by 50% per upgrade level: level 1 halves it, level 2 keeps it,
					// and level 3 turns 40 into 60. The scaled value is also given to the target
					// as bonus damage.
					damage = (int) (damage * (owner.getUpgrades()[1].getLevel() * 50 / 100f));
					target.setBonusDamage(damage);
					target.applyBonusDamage();
				}
			}
			if (damage <= 0)
				target.setImmune(true);
			else {
				// 敌血减少
				int health = target.getHealth();
				if (health - damage > 0) {

					// Level 3 stun and vulnerability apply only when the hit does not kill. A
					// target that is already stunned is not stunned again.
					if (owner.getLevel() == 3) {
						if (owner.getUpgrades()[0].getLevel() > 0) {
							if (!target.isStunned())

								target.setStunned(true, 20 * owner.getUpgrades()[0].getLevel());
						}

						if (owner.getUpgrades()[1].getLevel() > 0) {
							target.setVulnerability(10 * owner.getUpgrades()[1].getLevel());
						}

					}

					target.setHealth(health - damage);

				} else {
					// 直接敌亡
					target.die();

				}
			}

			removeSelf();
		}
	}

	@Override
	public final void nextFrame() {
		// The base call advances the frame and removes the shot if its tower is gone.
		super.nextFrame();
		if (game.getTowers().indexOf(owner) == -1) {
			removeSelf();
		} else {
			if (owner.getLevel() == 4) {
				if (frameIndex == frameCount - 1)
					applyDamage();
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float pxRadius, float pyRadius,
			Paint paint) {
		super.draw(canvas, pxRadius, pyRadius, paint);
	}

	// 位移和伤害
	@Override
	public final void onMove() {
		
		// Level 4 shots never move, so their damage comes only from nextFrame.
		if (owner.getLevel() != 4) {//第四层状态导弹直接命中
		super.onMove();
		posX += stepX;
		posY += stepY;

		ttl--;

		if (ttl <= 0) {
			if (game.getEnemies().indexOf(target) == -1) {
				removeSelf();
			} else {
				if (target.isDead())
					removeSelf();
				else
					applyDamage();
			}
		}
				
			
		}

	}

}
