/*
 * Draws one of two SpriteCache.hint bitmaps at the sprite's x and y shifted by the pan offsets.
 */
package com.velrovo.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.sprite.Sprite;
import com.velrovo.ui.GameEngine;

/**
 * A blinking sign on a spawn point where the next wave will come from.
 */
public final class SpawnMarker extends Sprite {
	public SpawnMarker(GameEngine world) {
	}

	public final void draw(Canvas canvas, float panX, float panY, Paint paint) {
		// Wall-clock time divided by 400 ms, taken modulo 2, flips the index every 400 ms: 1000 ms
		// gives 2 % 2 = 0 and 1200 ms gives 3 % 2 = 1. hint therefore needs at least two bitmaps.
		Bitmap sign = SpriteCache.hint[(int) (System.currentTimeMillis() / 400 % 2)];
		canvas.drawBitmap(sign, x + panX, y + panY, paint);
	}
}
