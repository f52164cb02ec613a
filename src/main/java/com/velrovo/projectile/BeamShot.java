/*
 * Fires an instant beam from a tower to one enemy, stretching one animation frame across the gap
 * and dealing the tower's damage once, on the last frame. The constructor also looks for one other
 * living enemy near the target and, if it finds one, starts a ChainShot chain from the target's
 * centre with a shared hit list. Damage is read from the tower at construction.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.concurrent.CopyOnWriteArrayList;

import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

public final class BeamShot extends Projectile {
	float scale = 1;
	CopyOnWriteArrayList hitList = new CopyOnWriteArrayList();
	private int chainCount = 2;
	int damage;

	public BeamShot(GameEngine game, BaseTower tower, Enemy target) 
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

		// The frame is stretched so its width spans the muzzle-to-target distance: a 200 px gap
		// and a 50 px wide frame give scale 4.
		scale = (float) Math.sqrt(dx * dx + dy * dy) / getWidth3();
		damage = tower.getDamage();

		for (Enemy e : (CopyOnWriteArrayList<Enemy>) game.getEnemies()) {
			float dx1 = (e.getX() + e.getWidth() / 2)
					- (target.getX() + target.getWidth() / 2);
			float dy1 = (e.getY() + e.getHeight() / 2)
					- (target.getY() + target.getHeight() / 2);
			// The chain radius is one frame width, measured between enemy centres.
			boolean inrange = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1) <= getWidth3();

			if (inrange && !e.isDead()) {

				if (e != this.target) {

					// The target and the first neighbour go into the list that every ChainShot of
					// this chain shares, so later links skip both.
					hitList.add(target);
					hitList.add(e);

					if (tower.getLevel() == 4 && tower.getUpgrades()[0]!=null) {
						if (tower.getUpgrades()[0].getLevel() > 0) {

							// Each upgrade level adds one hop. With no upgrade chainCount stays 2,
							// which gives links with 2, 1 and 0 hops left, so up to three extra
							// enemies are hit.
							chainCount += tower.getUpgrades()[0].getLevel();
						}
					}

					game.getProjectiles()
							.add(new ChainShot(game, tower, e, new float[] {
									target.getX() + target.getWidth() / 2,
									target.getY() + target.getHeight() / 2 },
									chainCount, hitList, damage));

					// Only the first neighbour that qualifies starts a chain.
					break;
				}
			}

		}

	}

	@Override
	public final void nextFrame() 
	{
		if (game.getTowers().indexOf(tower) == -1) {
			removeSelf();
		} else {
			frameIndex = (frameIndex + 1) % frameCount;

			// Damage lands once, as the animation reaches its last frame, and only if both the
			// tower and the target are still listed.
			if (frameIndex == frameCount - 1) {
				if (game.getTowers().indexOf(tower) != -1
						&& game.getEnemies().indexOf(target) != -1) {

					if(damage == tower.getMaxDamage())
						{
							target.setCritical(true);
						}
					int health = target.getHealth() - damage;

					target.setHit(true);

					if (health > 0)

						target.setHealth(health);
					else {
						target.die();

					}
				}

				removeSelf();
			}
		}

	}

	@Override
	public final void draw(Canvas canvas, float pxRadius, float pyRadius,
			Paint paint) 
	{
		canvas.save();
		// Scale and rotation share one pivot, the muzzle point at mid-height, so the stretched
		// frame grows toward the target.
		canvas.scale(scale, scale, getX() + pxRadius,
				getY() + getHeight3() / 2 + pyRadius);
		canvas.rotate(angle, getX() + pxRadius,
				getY() + getHeight3() / 2 + pyRadius);
		canvas.drawBitmap(frames2[frameIndex], getX() + pxRadius, getY()
				+ pyRadius, paint);
		canvas.restore();
	}

}
