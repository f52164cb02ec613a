/*
 * Lobs a tower's bomb from a start point to an end point in exactly 10 moves, then damages every
 * eligible enemy around the landing spot and plays its landing animation. Before landing,
 * nextFrame holds frame 0. On arrival, onMove sets landed, jumps to frame 1 and re-anchors the
 * sprite; after that nextFrame steps through the frames and removes the bomb at the last one.
 * nextFrame also removes the bomb once its tower has left the game.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

import java.util.Random;

public final class Bomb extends Projectile {
	float stepX3 = 0;
	float stepY3 = 0;
	int delay = 0;
	boolean landed =false;
	float[] startPos;
	float[] endPos;
	
	public Bomb(GameEngine game, BaseTower tower,float[] start,float[] end) {
		super(game, tower, null);
		
		setZIndex(60);
		setRotation(60);
		startPos = start;
		endPos = end;
		
		this.frames2 = SpriteCache.enemyTiles[3][0];
		for(int i=0; i<this.frames2.length; i++)
			if(this.frames2[i] != null)
				frameCount++;
		this.width2 = this.frames2[0].getWidth();
		this.height2 = this.frames2[0].getHeight();
		
		setX(start[0]);
		setY(start[1]);

		float diffX = end[0] - this.getX();
		float diffY = end[1] - this.getY();
		// The move count is fixed, so the speed depends on distance: 100 px across gives 10 px per
		// move.
		ttl = 10;
		stepX3 = diffX / ttl;
		stepY3 = diffY / ttl;
		
	}
	
	@Override
	public final void nextFrame() {
		if(game.getTowers().indexOf(tower) == -1) {
			removeSelf();
		} else {
			if(landed){
				this.frameIndex = (this.frameIndex+1)%this.frameCount;
			}else{
				this.frameIndex = 0;
			}
		}
		if(this.frameIndex>=this.frameCount-1)
			removeSelf();
	}
	
	@Override
	public final void draw(Canvas canvas, float xOffset, float yOffset, Paint paint) {
		if (this.frames2[this.frameIndex] != null) {		
			canvas.drawBitmap(this.frames2[this.frameIndex], (getX() + xOffset), (getY() + yOffset), paint);
		}
	}
	

	@Override
	public final void onMove() {

		if (ttl > 0) {
			posX += stepX3;
			posY += stepY3;
			ttl--;

		if (ttl == 0) {
			this.game.activity.getScene().playSound(39);
			
			Random random = new Random();
			
			// An inclusive roll from min to max damage, shared by every enemy caught in this
			// landing.
			int hit = random.nextInt(tower.getMaxDamage() - tower.getMinDamage() + 1) + tower.getMinDamage(); 
			
			// with this upgrade the bomb always deals full damage without falloff
			if(this.game.activity.getTowerGrid()[3][4]){
				hit = tower.getMaxDamage();
			}
			
			for (Enemy enemy : game.getEnemies()) {
				// Flying enemies are hit only by towers that can hit flying targets, and the 50 px
				// radius is measured between centres.
				if(tower.canHitFlying() || !enemy.isFlying()){
				float x1 = Math.abs(enemy.getX() + enemy.getWidth()/2);
				float y1 = Math.abs(enemy.getY() + enemy.getHeight()/2);
				float x2 = Math.abs(getX() + this.getWidth3()/2);
				float y2 = Math.abs(getY() + this.getHeight3()/2);

				double distance = Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
				if(!enemy.isDead() && distance<=50) {
					// When the grid flag is set the hit equals the maximum, so every enemy caught
					// is marked critical.
					if(hit==tower.getMaxDamage()) 
						enemy.setCritical(true);
					int damage = hit;
					// Inside the 50 px radius the falloff removes at most half: a hit of 40 at 50
					// px leaves 20.
					if(!this.game.activity.getTowerGrid()[3][4]){
						// Falloff is distance percent of hit. For example, 40 at 25 px becomes 30.
						damage-=(int)(distance*hit/100);				
					}
					
					int lives = enemy.getHealth() - damage;
					enemy.setHit(true);
					if(lives>0) { 
						enemy.setHealth(lives);
					} else {
						enemy.die();							
					}
				}
				}
			}
			landed = true;
			frameIndex = 1;
			angle = 0;
			// Centres the landing frame horizontally on the flight sprite's footprint and aligns
			// their bottom edges at the end point.
			this.setX(endPos[0] + (this.getWidth3() - this.getFrames()[frameIndex].getWidth())/2);
			this.setY(endPos[1] + this.getHeight3() - this.getFrames()[frameIndex].getHeight());
			return;
		}
		}
	}
}
