/*
 * Flies a launcher's shot from the launcher's position along a fixed angle. On each move it kills
 * every live enemy whose bounds it overlaps, outright and without a damage roll. It passes through
 * enemies and is removed only after its 15 moves.
 */
package com.velrovo.projectile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.sprite.launcher.Launcher;
import com.velrovo.ui.GameEngine;

public final class Bullet extends Projectile {

	public Bullet(GameEngine game, Launcher tower, int angle) {
		super(game, null, null);
		
		this.frames2 = new Bitmap[1];
		this.frames2[0] = SpriteCache.smallLightBullet;
		frameCount = 1;
		this.width2 = this.frames2[0].getWidth();
		this.height2 = this.frames2[0].getHeight();
		setZIndex(60);
		setRotation(60);

		setX(tower.getPosition()[0]);
		setY(tower.getPosition()[1]);
		
		this.angle = angle;

		// flies 200 px along the angle in 15 steps
		ttl = 15;
		float targetx = (float)Math.cos(Math.toRadians(this.angle)) * 200;
		float targety = (float)Math.sin(Math.toRadians(this.angle)) * 200;
		// At angle 0 each move is about 13.3 px along x and 0 along y.
		this.stepX = targetx / ttl;
		this.stepY = targety / ttl;
		onDraw();
	}

	@Override
	public final void nextFrame() {
		frameIndex = 0;
	}
	
	@Override
	public final void draw(Canvas canvas, float xOffset, float yOffset, Paint paint) {
		super.draw(canvas, xOffset, yOffset, paint);
	}
	

	@Override
	public final void onMove() {
		super.onMove();
		
		posX += stepX;
		posY += stepY;
		ttl--;
		for (Enemy enemy : game.getEnemies()) {
			if (!enemy.isDead() && intersects(enemy.getBounds(), getBounds())) {
				enemy.die(); 

			}
		}
		// ttl keeps falling on every move, and the list check stops the bullet from removing
		// itself once it has already left the projectile list.
		if(ttl <=0 && this.game.getProjectiles().indexOf(this)!=-1){
			removeSelf();
		}
		
	}
	
}
