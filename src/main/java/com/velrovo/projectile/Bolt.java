/*
 * Moves an enemy's shot in a straight line toward a defender and settles the hit on arrival. The
 * constructor picks the frames by kind, starts the bolt at the shooter's centre, fixes the step
 * for each move and rolls the damage once, already reduced by the defender's armor. onMove
 * advances one step per call. When ttl reaches zero it applies that damage only if the defender
 * and the shooter are both still in the game and the defender is alive, and it removes the bolt
 * either way.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.ui.GameEngine;

import java.util.Random;

/**
 * Shot by an enemy (target) at a Defender (tower). The base gets nulls, so enemy and defender hold
 * both ends.
 */
public final class Bolt extends Projectile {

	private int kind;
	private int damage;
	private Enemy enemy;
	private Defender defender;
	
	public Bolt(GameEngine engine, int kind, Enemy target, Defender tower) {
		super(engine, null, null);
				
		this.enemy = target;
		this.defender = tower;
		this.kind = kind;
		
		setZIndex(60);
		setRotation(60);

		this.frames2 = SpriteCache.enemyBulletFrames[this.kind];
		// frameCount counts only the non-null entries, and nextFrame cycles through indices 0 to
		// frameCount-1.
		for(int i=0; i<this.frames2.length; i++)
			if(this.frames2[i] != null)
				frameCount++;
		this.width2 = this.frames2[0].getWidth();
		this.height2 = this.frames2[0].getHeight();
		
		// start on the side of the shooter it is facing
		if(target.direction == 0)
			setX(target.getX() + target.getWidth()/2 - width2);
		else
			setX(target.getX() + target.getWidth()/2);
		setY(target.getY() + target.getHeight()/2 - height2/2);

		angle = angleTo(getX() + getWidth3() / 2, getY() + getHeight3() / 2, tower.getX() + tower.getWidth() / 2, tower.getY() + tower.getHeight() / 2, 0);
		float diffX = tower.getX() + tower.getWidth() / 2 - (getX() + getWidth3() / 2);
		float diffY = tower.getY() + tower.getHeight() / 2 - (getY() + getHeight3() / 2);
		// This gives roughly 10 px per move. The cast truncates the distance before the integer
		// division, so diffX 60 and diffY 80 give 100/10 = 10 moves of 6 and 8 px.
		ttl = (int) Math.sqrt(diffX*diffX + diffY*diffY) / 10;
		stepX = diffX / ttl;
		stepY = diffY / ttl;
		
		Random random = new Random();
		// The roll includes both bounds: min 3 and max 7 give nextInt(5)+3, so 3 to 7. Armor 2
		// then leaves 1 to 5, and a result of zero or less later counts as immune.
		damage = random.nextInt(target.getMaxDamage() - target.getMinDamage() + 1) + target.getMinDamage();
		damage -= tower.getArmor();
		
		onDraw();
	}

	@Override
	public final void nextFrame() {
		frameIndex = (frameIndex+1) % frameCount;
	}
	
	@Override
	public final void draw(Canvas canvas, float xOffset, float yOffset, Paint paint) {
		super.draw(canvas, xOffset, yOffset, paint);
	}
	
	@Override
	public final void onMove() {
		super.onMove();

		if (ttl > 0) {
			posX += stepX;
			posY += stepY;
			ttl--;
		}

		if (ttl == 0) {
			if (game.getDefenders().indexOf(defender) == -1) {
				removeSelf();
			} else {
				if (kind == 0)
					game.activity.getScene().playSound(34);
				
				if(game.getDefenders().indexOf(defender) != -1 && game.getEnemies().indexOf(enemy) != -1 && !defender.isDead()) {
					defender.markHit();
					if(damage<=0) {
						defender.setImmune(true);
					} else {						
						// Adding the armor back recovers the raw roll, so only a roll of the
						// enemy's maximum damage is marked critical.
						if (damage + defender.getArmor() == enemy.getMaxDamage())
							defender.setCritical(true);
						int lives = defender.getHp() - damage;
						if(lives>0) 
							defender.setHp(lives);
						else {
							defender.die();
						}
					}
				}
				removeSelf();
			}
		}
	}
}
