/*
 * Places a wave sprite at an enemy's feet and, when created, plays a sound. It also hands a wave
 * effect with the given power to each live enemy within 50 px of its centre that is not already
 * wave-affected, and deals no damage itself. nextFrame then plays the frames once and removes the
 * wave on reaching the last one.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.ui.GameEngine;

public final class Explosion extends Projectile {

	private int power;
	
	public Explosion(GameEngine engine, Enemy target, int power) {
		super(engine, null, target);
		
		this.power = power;

		setZIndex(120);

		this.frames2 = SpriteCache.waves;
		for(int i=0; i<this.frames2.length; i++)
			if(this.frames2[i] != null)
				frameCount++;
		this.width2 = this.frames2[0].getWidth();
		this.height2 = this.frames2[0].getHeight();
		
		setX(target.getX() + (target.getWidth() - width2)/2);
		// Centred horizontally on the target and bottom-aligned with it.
		setY(target.getY() + target.getHeight() - height2);
		
		onDraw();
		engine.activity.getScene().playSound(39);
		
		for (Enemy enemy : engine.getEnemies()) {
			float x1 = Math.abs(enemy.getX() + enemy.getWidth()/2);
			float y1 = Math.abs(enemy.getY() + enemy.getHeight()/2);
			float x2 = Math.abs(getX() + getWidth3()/2);
			float y2 = Math.abs(getY() + getHeight3()/2);

			double distance = Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
			// Skipping enemies that are already affected keeps overlapping waves from applying the
			// effect to the same enemy again.
			if(distance<=50 && !enemy.isDead() && !enemy.isWaveAffected()) {
				enemy.setHit(true);
				enemy.setWaveEffect(true, power);
			}
		}
	}

	@Override
	public final void nextFrame() {
		this.frameIndex = (this.frameIndex+1) % this.frameCount;
		if(this.frameIndex>=this.frameCount-1)
			removeSelf();
	}
	
	@Override
	public final void draw(Canvas canvas, float xOffset, float yOffset, Paint paint) {
		super.draw(canvas, xOffset, yOffset, paint);
	}
	
}
