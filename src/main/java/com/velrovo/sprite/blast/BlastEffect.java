/*
 * Shows a six-frame ground fire centred on a point, using frames six to eleven of the first ammo
 * row, the slots after the meteor rock's own frames. It takes itself out of the game's
 * blast-effect list when asked to advance past its last frame.
 */
package com.velrovo.sprite.blast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.Sprite;
import com.velrovo.ui.GameEngine;

/**
 * Flames left on the ground by a blast, centred on a point; one frame a check, then gone.
 */
public final class BlastEffect extends Sprite {
	private final GameEngine world;
	private final Bitmap[] images = new Bitmap[6];

	public BlastEffect(GameEngine world, float centerX, float centerY) {
		this.world = world;
		System.arraycopy(SpriteCache.ammo[0], 6, images, 0, images.length);
		setWidth(images[0].getWidth());
		setHeight(images[0].getHeight());
		setX(centerX - getSpriteWidth() / 2);
		setY(centerY - getSpriteHeight() / 2);
	}

	@Override
	public final void nextFrame() {
		// The index stops at the last frame and the following call removes the effect, so the last
		// image stays up for one nextFrame interval like the others.
		if (frame == images.length - 1) {
			world.getBlastEffects().remove(this);
		} else {
			frame++;
		}
	}

	public final void draw(Canvas canvas, float panX, float panY, Paint paint) {
		canvas.drawBitmap(images[frame], x + panX, y + panY, paint);
	}
}
