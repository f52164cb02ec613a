/*
 * Places a six-frame light centred on a point and, on each nextFrame, fires eight Bullets 45
 * degrees apart, turning each volley 15 more than the last. After the sixth volley it stops its
 * own sprite thread and leaves the sprite list; start must be called for the frames to run.
 */
package com.velrovo.sprite.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.projectile.Bullet;
import com.velrovo.sprite.Sprite;
import com.velrovo.ui.GameEngine;

/**
 * The clear skill: a light set down on the map that, on each of its frames, fires eight Bullets
 * outward, each a little turned from the last volley, then goes out.
 */
public final class Launcher extends Sprite {
	private final GameEngine world;
	private final float[] position;
	private final Bitmap[] images = new Bitmap[6];

	public Launcher(GameEngine world, float centerX, float centerY) {
		this.world = world;
		this.position = new float[] { centerX, centerY };
		System.arraycopy(SpriteCache.ammo[2], 0, images, 0, images.length);
		setWidth(images[0].getWidth());
		setHeight(images[0].getHeight());
		setX(centerX - getSpriteWidth() / 2);
		setY(centerY - getSpriteHeight() / 2);
		setZIndex(150);
		world.activity.getScene().playSound(42);
	}

	public final float[] getPosition() {
		return position;
	}

	public final void start() {
		spriteThread.start();
	}

	/**
	 * Fires a volley for the current frame; after the last one the light stops and is removed.
	 */
	@Override
	public final void nextFrame() {
		// Calls that arrive after the last volley do nothing.
		if (frame >= images.length) {
			return;
		}
		for (int i = 0; i < 8; i++) {
			// Frame 0 fires at 0, 45 and so on up to 315; frame 1 fires at 15, 60 and so on up to
			// 330; six volleys make 48 bullets.
			world.getProjectiles().add(new Bullet(world, this, i * 45 + frame * 15));
		}
		frame++;
		if (frame == images.length) {
			spriteThread.enabled = false;
			spriteThread.running = false;
			world.getSprites().remove(this);
		}
	}

	public final void draw(Canvas canvas, float panX, float panY, Paint paint) {
		// frame ends at images.length, so the index is clamped to the last image.
		canvas.drawBitmap(images[Math.min(frame, images.length - 1)], x + panX, y + panY, paint);
	}
}
