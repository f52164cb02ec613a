/*
 * Creates an explosion at an enemy's feet. In the constructor it damages every living enemy within
 * 50 px, then it plays its animation and removes itself. It has no tower, so it builds its frames
 * from the explosion tiles itself.
 */
package com.velrovo.projectile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.concurrent.CopyOnWriteArrayList;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.ui.GameEngine;

public final class Blast extends Projectile {

	public Blast(GameEngine game, Enemy target, int damage) 
	{
		super(game, null, target);

		setZIndex(120);

		int len = SpriteCache.enemyTiles[3][0].length;

		// Index 0 of the explosion tiles is skipped, so frames start at tile 1.
		frames2 = new Bitmap[len - 1];
		for (int i = 1; i < len; ++i) {
			frames2[i - 1] = SpriteCache.enemyTiles[3][0][i];
		}

		for (int i = 0; i < frames2.length; i++) {
			if (frames2[i] != null)
				frameCount++;
		}
		width2 = frames2[0].getWidth();
		height2 = frames2[0].getHeight();

		// The blast is centred horizontally on the target, with its bottom edge on the target's
		// bottom edge.
		setX(target.getX() + (target.getWidth() - width2) / 2);
		setY(target.getY() + target.getHeight() - height2);

		onDraw();

		game.activity.getScene().playSound(39);

		for (Enemy e : (CopyOnWriteArrayList<Enemy>) game.getEnemies()) {

			float dx = Math.abs(e.getX() + e.getWidth() / 2)
					- Math.abs(getX() + getWidth3() / 2);
			float dy = Math.abs(e.getY() + e.getHeight() / 2)
					- Math.abs(getY() + getHeight3() / 2);

			// The distance is measured between centres. Every hit happens here during
			// construction, before any frame is drawn.
			if (!e.isDead() && Math.sqrt(dx * dx + dy * dy) <= 50) {

				int health = e.getHealth();

				e.setHit(true);

				if (health - damage > 0) {
					e.setHealth(health - damage);
				} else {
					e.die();
				}
			}
		}

	}

	@Override
	public final void nextFrame() {

		frameIndex = (frameIndex + 1) % frameCount;
		// The blast is removed as soon as the index reaches the last frame.
		if (frameIndex >= frameCount - 1)
			removeSelf();
	}

	@Override
	public final void draw(Canvas canvas, float pxRadius, float pyRadius, Paint paint) 
	{
		super.draw(canvas, pxRadius, pyRadius, paint);
	}

}
