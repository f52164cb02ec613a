/*
 * Base for tower shots. It keeps its position in its own posX and posY fields and loads animation
 * frames for the firing tower's type and level. Each tick it advances the frame, and it removes
 * itself from the game's projectile list when its tower is gone. draw rotates the current frame
 * about its centre, then records its bounds in zoomed screen coordinates.
 */
package com.velrovo.projectile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.Sprite;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

public abstract class Projectile extends Sprite {
	public GameEngine game;
	protected BaseTower tower;
	protected Enemy target;
	/**
	 * This counts the non-null frames; nextFrame cycles modulo this value, so it must be above
	 * zero.
	 */
	protected int frameCount = 0;
	protected int width2 = 0;
	protected int height2 = 0;
	protected int ttl = 10;
	protected int frameIndex = 0;
	protected float stepX = 0;
	protected float stepY = 0;
	protected float angle = 0;
	protected Bitmap[] frames2 = null;
	protected float posX;
	protected float posY;

	@Override
	public final void setX(float x) {
		posX = x;
	}

	@Override
	public final void setY(float y) {
		posY = y;
	}

	@Override
	public void onMove() {
		super.onMove();
	}

	@Override
	public final float getX() {
		return posX;
	}

	/**
	 * With a null tower no frames are loaded, so the subclass must fill frames2, frameCount and
	 * the sizes itself.
	 */
	public Projectile(GameEngine game, BaseTower tower, Enemy target) {
		this.game = game;
		this.tower = tower;
		this.target = target;

		setZIndex(120);

		if (tower != null) {
			this.frames2 = SpriteCache.enemyTiles[tower.getType()][tower.getLevel()];
			for (int i = 0; i < frames2.length; i++) {
				if (frames2[i] != null)
					frameCount++;
			}
			// The size comes from the first frame, which must be non-null.
			width2 = frames2[0].getWidth();
			height2 = frames2[0].getHeight();
			onDraw();
		}
	}

	@Override
	public final float getY() {
		return posY;
	}

	protected final void removeSelf() {
		onRemove();
		if (game.getProjectiles().indexOf(this) != -1)
			game.getProjectiles().remove(this);
	}

	// 得到角度
	public static float angleTo(final float x0, final float y0,
			final float x1, final float y1, final float o) {
		// Returns the direction in degrees from (x0,y0) to (x1,y1), plus the offset o. For a point
		// straight below, atan2 gives 90, and o of 90 makes it 180.
		return (float) (Math.atan2(y1 - y0, x1 - x0) * 180 / Math.PI) + o;
	}

	public final Bitmap[] getFrames() {
		return frames2;
	}

	public final int getWidth3() {
		return width2;
	}

	public final int getHeight3() {
		return height2;
	}

	@Override
	public void nextFrame() {
		if (game.getTowers().indexOf(tower) == -1)
			removeSelf();
		else
			frameIndex = (frameIndex + 1) % frameCount;
	}

	public void draw(Canvas canvas, float pxRadius, float pyRadius, Paint paint) {

		canvas.save();
		canvas.rotate(angle, posX + width2 / 2 + pxRadius, posY + height2 / 2
				+ pyRadius);
		canvas.drawBitmap(frames2[frameIndex], posX + pxRadius, posY + pyRadius,
				paint);
		canvas.restore();

		// 换算到缩放后屏幕坐标的边界
		int left = (int) posX + (int) pxRadius + (int) (((1 - game.getScale()) * (float) game.scalePivotX )/ (game.getScale()));
		int top = (int) posY + (int) pyRadius + (int) (((1 - game.getScale()) * (float) game.scalePivotY )/ (game.getScale()));
		int right = left + width2;
		int bottom = top + height2;
		Rect rect = getBounds();
		// Multiplying by the scale completes a zoom about the pivot. With scale 0.5, pivot 400 and
		// world x 100, left is 100 + 400 = 500, and 500 * 0.5 = 250, which equals 400 + 0.5 * (100
		// - 400).
		rect.set((int) (left * game.getScale()), (int) (top * game.getScale()), (int) (right * game.getScale()),
				(int) (bottom * game.getScale()));

	}

}
