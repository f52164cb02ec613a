/*
 * Fires a tower's shot from near the tower's base along a given angle, covering the tower's range
 * in 15 moves. On each move it damages every live enemy it overlaps and then removes itself. It is
 * also removed after its last move, or in nextFrame once its tower has left the game.
 */
package com.velrovo.projectile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

import java.util.Random;

public final class Cannonball extends Projectile {

	public Cannonball(GameEngine game, BaseTower tower, int angle) {
		super(game, tower, null);
		
		frames2 = new Bitmap[1];
		frames2[0] = SpriteCache.smallLightBullet;
		frameCount = 1;
		width2 = frames2[0].getWidth();
		height2 = frames2[0].getHeight();
				
		setZIndex(60);
		setRotation(60);

		setX(tower.getX() + (tower.getWidth()-this.getWidth3())/2);
		setY(tower.getY() + tower.getHeight()-30);

	
		this.angle = angle;

		// covers the tower's range in 15 steps
		ttl = 15;
		float targetx = (float)Math.cos(Math.toRadians(this.angle)) * tower.getRange();
		float targety = (float)Math.sin(Math.toRadians(this.angle)) * tower.getRange();
		this.stepX = targetx / ttl;
		this.stepY = targety / ttl;

	}

	@Override
	public final void nextFrame() {
		if(this.game.getTowers().indexOf(tower) == -1) {
			removeSelf();
		} else {
			frameIndex = 0;
		}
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
		for (Enemy enemy : this.game.getEnemies()) {
			if (!enemy.isDead() && intersects(enemy.getBounds(), getBounds())) {

					Random random = new Random();
					
					// The range is min+1 to max: min 10 and max 20 give nextInt(10), so 0 to 9,
					// plus 11.
					int hit = random.nextInt(tower.getMaxDamage() - tower.getMinDamage()) + 1 + tower.getMinDamage(); 
					
					if(this.game.activity.getTowerGrid()[3][4]){
						hit = tower.getMaxDamage();
					}
					// Only half of the hit is dealt, rounded down by integer division, so 15
					// becomes 7.
					int rate = hit * 5/10;
					
					int lives = enemy.getHealth() - rate;
					enemy.setHit(true);
					if(lives>0) { 
						enemy.setHealth(lives);
					} else {
						enemy.die();							
					}
					
					
					
				// The loop does not break, so every live enemy overlapping in this same move is
				// still hit.
				removeSelf();
			}
		}
		if(ttl <=0 && this.game.getProjectiles().indexOf(this)!=-1){
			removeSelf();
		}
	}
	
	
}
