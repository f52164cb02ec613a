/*
 * Fires a rocket in two straight legs: a short climb, then a dive to the target's centre as it was
 * at launch. On landing it damages enemies around that point and plays the explosion frames before
 * removing itself. Both legs move about 12 px per tick; ttl counts the ticks left and phase
 * chooses the leg. At tower level 3 with the first upgrade, the rocket may split into bombs at the
 * turn instead.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

public final class Rocket extends Projectile {

	protected float stepX2 = 0;
	protected float stepY2 = 0;

	protected int phase = 0;
	boolean returning = false;

	private float targetX;
	private float targetY;
	private int totalSteps;
	private float dx;
	private float dy;

	public Rocket(GameEngine game, BaseTower tower, Enemy target) 
	{

		super(game, tower, target);

		setZIndex(60);
		setRotation(30f);
		tower.getHeight();


		setX(tower.getX()
				+ tower.getWidth()
				/ 2 );
		setY(tower.getY() +5 );

		// The climb covers half the horizontal distance to the target.
		dx = (target.getX() + target.getWidth() / 2 - (getX() + getWidth3() / 2)) / 2;


		// If the target's bottom edge, less 40, has a y at or past the rocket's start y, the climb
		// rises a fixed 30 px. Otherwise it ends 30 px above the target's centre height.
		if (
						target.getY() + target.getHeight() - 40 - getY() >= 0) {

			dy = 
					-30;
		} else {
			dy = target.getY() + target.getHeight() / 2 - (getY() + getHeight3() / 2)
					- 30;
		}

		// 目标点
		targetX = target.getX() + target.getWidth() / 2;
		targetY = target.getY() + target.getHeight() / 2;

		// With dx 60 and dy -30 the leg is about 67 px long, so ttl is 5 and each step moves 12
		// and -6.
		ttl = (int) (Math.sqrt(dx * dx + dy * dy) / 12);

		if (ttl <= 0) {
			// A leg shorter than 12 px rounds to zero steps, and the rocket is dropped.
			removeSelf();
		} else {
			totalSteps = ttl;
			stepX2 = dx / ttl;
			stepY2 = dy / ttl;
		}
	}


	private void damageNearby() {

		game.activity.getScene().playSound(39);

		int damage = tower.getDamage();

		for (Enemy e : (CopyOnWriteArrayList<Enemy>) game.getEnemies()) {
			// Flying enemies are only hit by towers that can hit flying units.
			if (tower.canHitFlying() || !e.isFlying()) 
			{

				float dx = Math.abs(e.getX() + e.getWidth() / 2)
						- Math.abs(getX() + getWidth3() / 2);
				float dy = Math.abs(e.getY() + e.getHeight() / 2)
						- Math.abs(getY() + getHeight3() / 2);

				if (Math.sqrt(dx * dx + dy * dy) <= 50 && !e.isDead()) {

					if(tower.getDamage() == tower.getMaxDamage())
						{
							e.setCritical(true);
						}
					int hit = damage;
					if (!game.activity.getTowerGrid()[3][4]) {
								
								// Without this grid flag, damage falls off with distance: damage
								// 40 at 25 px loses 25 * 40 / 100 = 10, leaving 30.
								hit  -= (int)((Math.sqrt(dx * dx + dy * dy) * damage) / 100);
					
					}

					int health = e.getHealth();

					e.setHit(true);

					if (health - hit > 0) {
						e.setHealth(health - hit);
					} else {
						e.die();
					}
				}
			}
		}
	}

	@Override
	public final void nextFrame() {

		if (game.getTowers().indexOf(tower) == -1)
			removeSelf();
		else {
			if (returning)
				frameIndex = (frameIndex + 1) % frameCount;
			else {
				// In flight the rocket shows frame 0; frames advance only after the explosion.
				frameIndex = 0;

			}
		}

		// The rocket is removed once the explosion animation reaches its last frame.
		if(frameIndex >= frameCount - 1)
		{
			removeSelf();	
		}

	}

	@Override
	public final void draw(Canvas canvas, float pxRadius, float pyRadius,
			Paint paint) {
		if (!returning) {
			super.draw(canvas, pxRadius, pyRadius, paint);
		} else {
			// After the explosion the frame is drawn unrotated, and the base class no longer
			// updates the bounds.
			canvas.drawBitmap(frames2[frameIndex], getX() + pxRadius, getY()
					+ pyRadius, paint);
		}
	}

	// 两段飞行: 先上升, 再飞向目标点后爆炸
	@Override
	public final void onMove() {

		if (ttl > 0) {
			super.onMove();
			// Levels 0, 1 and 3 spin 10 degrees per tick. Level 2 points along its current leg,
			// with 90 added to the atan2 angle. Other levels keep their angle.
			switch (tower.getLevel()) {
			case 0:
			case 1:
				angle += 10f;
				break;
			case 2:
				if (phase == 0) {
					angle = angleTo(getX(), getY(), getX() + dx, getY() + dy,
							90);
				} else {
					angle = angleTo(getX(), getY(), targetX, targetY, 90);
				}
				break;
			case 3:
				angle += 10f;
				break;
			default:
				break;
			}
			switch (phase) {
			case 0: // 上升
				posX += stepX2;
				posY += stepY2;
				
				ttl--;

				if (ttl == 0) {

					float dx1 = targetX - (getX() + getWidth3() / 2);
					float dy1 = targetY - (getY() + getHeight3() / 2);

					// The dive aims at the point fixed at launch, so a moving target can leave the
					// landing spot.
					ttl = (int) (Math.sqrt(dx1 * dx1 + dy1 * dy1) / 12);
					if (ttl <= 0) {
						removeSelf();
					} else {
						stepX2 = dx1 / ttl;
						stepY2 = dy1 / ttl;
						phase = 1;
						if (tower.getLevel() == 3) {
							// 按概率沿目标路径前后各两格生成连锁爆炸
							if (tower.getUpgrades()[0].getLevel() > 0) {
								int rand = new Random().nextInt(100);
								// The chance in percent is 5 per upgrade level plus 5: level 1
								// gives 10, level 2 gives 15.
								if (rand < 5 * tower.getUpgrades()[0].getLevel() + 5) {
									for (int i = 0; i < 5; i++) {
										float[] from = new float[] { getX(),
												getY() };

										// The bombs target path cells from two before to two after
										// the target's index. Cells outside the path are skipped,
										// so fewer than five bombs may spawn.
										if (!(target.getPathIndex() + i - 2 < 0 || target
												.getPathIndex() + i - 2 > target.getPath().length - 1)) {

											// Path cells are 80 px, and each bomb is centred in
											// its cell using the explosion tile's size.
											float[] to = new float[] {
													target.getPath()[target.getPathIndex() + i
															- 2][0]
															* 80
															+ (80 - SpriteCache.enemyTiles[3][0][0]
																	.getWidth()) / 2,
													target.getPath()[target.getPathIndex() + i
															- 2][1]
															* 80
															+ (80 - SpriteCache.enemyTiles[3][0][0]
																	.getHeight()) / 2 };

											game.getProjectiles().add(
													new Bomb(game, tower, from,
															to));

										}

									}
									// When the bombs fire, the rocket ends at the turn and never
									// dives or damages on landing.
									removeSelf();
								}
							}
						}
					}
				}

				break;
			case 1: // 下降
				posX += stepX2;
				posY += stepY2;

				ttl--;
				if (ttl == 0) {
					// 爆炸。
					damageNearby();
					returning = true;
					// Frame 1 starts the explosion. The position is shifted so the frame is
					// centred horizontally on the rocket and bottom-aligned with it.
					frameIndex = 1;
					angle = 0;
					setX((getX() + (getWidth3() - getFrames()[1].getWidth()) / 2));
					setY((getY() + (getHeight3() - getFrames()[1].getHeight())));
				}

				break;
			}
		}
	}
}
