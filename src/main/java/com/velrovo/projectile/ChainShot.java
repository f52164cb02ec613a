/*
 * One link of a lightning chain. It is drawn from the previous hit's centre to its own target, and
 * it looks for the next enemy not yet hit near that target. If it finds one, it spawns the next
 * link with one fewer hop, so the whole chain is built during construction of the first link. Each
 * link deals its damage on its last animation frame. All links share one hit list, and the link
 * with no hops left clears it.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.concurrent.CopyOnWriteArrayList;

import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

public final class ChainShot extends Projectile {

	private int chainLeft = 0;
	float scale = 1;
	// 最初的伤害
	float damage;
	// 射击的列表
	CopyOnWriteArrayList hitList;

	public ChainShot(GameEngine game, BaseTower tower, Enemy target,
			float[] previousHit, int chainLevel, CopyOnWriteArrayList hitMonsters, float damage) {
		super(game, tower, target);
		chainLeft = chainLevel;
		this.damage = damage;

		setZIndex(120);
		setRotation(40f);

		setX(previousHit[0]);
		setY(previousHit[1]);

		angle = angleTo(getX(), getY() + this.height2 / 2, target.getX()
				+ target.getWidth() / 2, target.getY() + target.getHeight() / 2, 0);
		frameIndex = 0;

		float dx = target.getX() + target.getWidth() / 2 - getX();
		float dy = target.getY() + target.getHeight() / 2 - getY();

		// The frame is stretched the same way as the beam: scale is distance over frame width, so
		// 120 px to a 40 px frame gives 3.
		scale = (float) Math.sqrt(dx * dx + dy * dy) / getWidth3();

		this.hitList = hitMonsters;

		// 每次连锁传递的伤害减少10%
		if (!game.activity.getTowerGrid()[3][4]) {
			if (tower.getLevel() == 4 && (tower.getUpgrades())[0].getLevel() > 0)
				(tower.getUpgrades())[0].getLevel();
			// Only the parameter is reduced, and it is handed to the next link; this link keeps
			// the value it received. Starting from 50, the links deal 50, 45 and 40.5.
			damage -= damage / 10.0F;
		}


		if (chainLeft > 0) {

			
			for (Enemy e : (CopyOnWriteArrayList<Enemy>) game.getEnemies()) {

				float dx1 = (e.getX() + e.getWidth() / 2)
						- (target.getX() + target.getWidth() / 2);
				float dy1 = (e.getY() + e.getHeight() / 2)
						- (target.getY() + target.getHeight() / 2);
				// The next hop must lie within one frame width, measured between enemy centres.
				boolean inrange = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1) <= getWidth3() ;

				// 敌人是否在范围内,是否死亡
				if ( inrange&& !e.isDead()) {

					if (e != this.target) {
						boolean exists = false;

						// The shared list is scanned by identity, so an enemy already hit anywhere
						// in the chain is skipped.
						for (Object hitMonster : hitList) {
							if (e == (Enemy) hitMonster) {
								exists = true;
								break;
							}
						}

						if (!exists) {

							hitList.add(e);
							game.getProjectiles().add(
									new ChainShot(game, tower, e,
											new float[] {
													target.getX() + target.getWidth()
															/ 2,
													target.getY() + target.getHeight()
															/ 2 }, chainLeft - 1, hitList,damage));

							break;
						}
					}
					
					
				}

			}
		} else {
			// By this point every earlier link has been built, so emptying the list leaves the
			// beam that started the chain with a fresh list.
			hitList.clear();//清空hitList
		}

	}

	@Override
	public final void nextFrame() {
		if (game.getTowers().indexOf(tower) == -1)
			removeSelf();
		else {
			frameIndex = (frameIndex + 1) % frameCount;
			if (frameIndex == frameCount - 1) {
				if (game.getTowers().indexOf(tower) != -1
						&& game.getEnemies().indexOf(target) != -1) {

					if(damage == tower.getMaxDamage())
					{
						target.setCritical(true);
					}
					// The cast truncates toward zero: health 100 minus 45.5 gives 54.
					int health = (int) (target.getHealth() - damage);
					target.setHit(true);
					
					if (health > 0) {
						 target.setHealth(health);
					} else {
						target.die();
					}
				}

				removeSelf();
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float pxRadius, float pyRadius, Paint paint) 
	{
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
