/*
 * A rock drops from 320 px above a landing point, moving FALL px per onMove until its bottom edge
 * reaches that point, and then the impact is resolved once. On landing it leaves the bullet list
 * and damages every living ground enemy whose centre is within RADIUS. It then adds a BlastEffect
 * there and sends an Explosion carrying a quarter of the damage at the nearest enemy that
 * survived.
 */
package com.velrovo.sprite.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.projectile.Explosion;
import com.velrovo.sprite.Sprite;
import com.velrovo.sprite.blast.BlastEffect;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.ui.GameEngine;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meteor skill: a rock that falls onto a point, hurts the ground enemies around it, leaves a
 * fire there and sets off a poison wave at the nearest enemy.
 */
public final class BulletAction extends Sprite {
	private static final float FALL = 24F;
	private static final float RADIUS = 60F;
	private final GameEngine world;
	private final float landX;
	private final float landY;
	private final int damage;
	private final Bitmap[] images = new Bitmap[6];

	public BulletAction(GameEngine world, float x, float y, int damage) {
		this.world = world;
		this.landX = x;
		this.landY = y;
		this.damage = damage;
		System.arraycopy(SpriteCache.ammo[0], 0, images, 0, images.length);
		setWidth(images[0].getWidth());
		setHeight(images[0].getHeight());
		setX(x - getSpriteWidth() / 2);
		// The bottom edge starts 320 px above landY; at 24 px a move it arrives on the fourteenth
		// move, since thirteen moves leave it 8 px short.
		setY(y - getSpriteHeight() - 320);
	}

	@Override
	public final void nextFrame() {
		frame = (frame + 1) % images.length;
	}

	@Override
	public final void onMove() {
		// Once land has removed the rock, later onMove calls do nothing, so the impact happens
		// only once.
		if (world.getBullets().indexOf(this) == -1) {
			return;
		}
		y += FALL;
		if (y + getSpriteHeight() >= landY) {
			land();
		}
	}

	private void land() {
		world.getBullets().remove(this);
		world.activity.getScene().playSound(39);
		Enemy nearest = null;
		double best = Double.MAX_VALUE;
		for (Enemy enemy : (CopyOnWriteArrayList<Enemy>) world.getEnemies()) {
			float dx = enemy.getX() + enemy.getWidth() / 2 - landX;
			float dy = enemy.getY() + enemy.getHeight() / 2 - landY;
			double distance = Math.sqrt(dx * dx + dy * dy);
			// Distance runs from the enemy's centre to the landing point; dead and flying enemies
			// are skipped even inside the radius.
			if (enemy.isDead() || enemy.isFlying() || distance > RADIUS) {
				continue;
			}
			enemy.setHit(true);
			// This damage ignores armor. Only enemies that survive become candidates for the
			// follow-up Explosion.
			if (enemy.getHealth() - damage > 0) {
				enemy.setHealth(enemy.getHealth() - damage);
				if (distance < best) {
					best = distance;
					nearest = enemy;
				}
			} else {
				enemy.die();
			}
		}
		world.getBlastEffects().add(new BlastEffect(world, landX, landY));
		if (nearest != null) {
			// Integer division: damage 50 gives an Explosion of 12.
			world.getProjectiles().add(new Explosion(world, nearest, damage / 4));
		}
	}

	public final void draw(Canvas canvas, float panX, float panY, Paint paint) {
		canvas.drawBitmap(images[frame], x + panX, y + panY, paint);
	}
}
