/*
 * A rocket flies in a straight line from a defender toward where the target's centre was at firing
 * time, in a fixed number of equal steps, then resolves the hit. The constructor fixes the start
 * point, the offset per step and the damage, with the target's defense already taken off. Each
 * onMove call advances one step and, on the last, applies the damage only if the defender and the
 * enemy are both still in the game's lists. The rocket removes itself on arrival whether or not
 * the hit counted.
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
 * Fired by a Defender at an enemy. The base gets nulls, so enemy and defender hold both ends.
 */
public final class DefenderRocket extends Projectile {

	/**
	 * Final damage, with the target's defense at firing time already subtracted; zero or less
	 * makes the hit show only the immune mark.
	 */
	private int damage;
	private Enemy enemy;
	private Defender defender;
	
	private int phase;

	
	public DefenderRocket(GameEngine game, Defender tower, Enemy target) {
		super(game, null, null);
		
		
		this.enemy = target;
		this.defender = tower;
		
		phase = 0;
		
		setZIndex(60);
		setRotation(60);

		// Frames come from the first row of the rocket cache; only non-null slots count toward
		// frameCount, which nextFrame cycles through.
		this.frames2 = SpriteCache.defenderRocketFrames[0];
		for(int i=0; i<this.frames2.length; i++)
			if(this.frames2[i] != null)
				frameCount++;
		this.width2 = this.frames2[0].getWidth();
		this.height2 = this.frames2[0].getHeight();
		
		// The start side is taken from the target's direction.
		if(target.direction == 0)
			setX(tower.getX() + tower.getWidth()/2 - width2);
		else
			setX(tower.getX() + tower.getWidth()/2);
		// Vertically centred on the defender.
		setY(tower.getY() + tower.getHeight()/2 - height2/2);

		// Aimed from the rocket's centre to the target's centre, the same offset used for the
		// steps below.
		angle = angleTo(getX() + getWidth3() / 2, getY() + getHeight3() / 2, target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2, 0);
		float diffX = target.getX() + target.getWidth() / 2 - (getX() + getWidth3() / 2);
		float diffY = target.getY() + target.getHeight() / 2 - (getY() + getHeight3() / 2);
		// The distance is truncated, then integer-divided by 10. For example, 57 px gives 5 steps.
		ttl = (int) Math.sqrt(diffX*diffX + diffY*diffY) / 10;
		// Each step covers one ttl-th of the way. For example, an offset of 30 by 40 px is 50 px,
		// which gives ttl 5 and steps of 6 and 8 px.
		stepX = diffX / ttl;
		stepY = diffY / ttl;
		
		Random random = new Random();
		// Rolled once at firing, inclusive of the defender's min and max.
		damage = random.nextInt(tower.getMaxDamage() - tower.getMinDamage() + 1) + tower.getMinDamage();
		
		// 30% chance of double damage once the upgrade is unlocked
		if(game.activity.getTowerGrid()[5][4]&&new Random().nextInt(100)<30){
			damage *=2;
			
		}			
		// Defense is taken off after any doubling. For example, roll 10 doubled to 20 against
		// defense 6 gives 14.
		damage -= target.getArmor();
		
		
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

		// The target is not followed in flight, so the hit is decided by list membership on
		// arrival, not by where the enemy now stands.
		if (ttl > 0) {
			posX += stepX;
			posY += stepY;
			ttl--;
		}

		if (ttl == 0) {
			// If the enemy has already left the list, the rocket vanishes with no sound and no
			// damage.
			if (this.game.getEnemies().indexOf(enemy) == -1) {
				removeSelf();
			} else {
				// phase is set to 0 and never changed in this class, so the sound plays on every
				// arrival.
				if (phase == 0)
					this.game.activity.getScene().playSound(34);
				
				// The hit counts only if the defender is still placed and the target is still
				// listed and alive.
				if(this.game.getDefenders().indexOf(defender) != -1 && this.game.getEnemies().indexOf(enemy) != -1 && !enemy.isDead()) {
					enemy.setHit(true);
					if(damage<=0) {
						enemy.setImmune(true);
					} else {						
						// Critical when the pre-defense damage equals the maximum. A doubled roll
						// matches only if the roll was half the maximum.
						if (damage + enemy.getArmor() == defender.getMaxDamage())
							enemy.setCritical(true);
						
						// For example, health 30 and damage 12 leave 18; damage of 30 or more goes
						// through die instead of setting the health.
						int lives = enemy.getHealth() - damage;
						if(lives>0) 
							enemy.setHealth(lives);
						else {
							enemy.die();
						}
					}
				}
				// The rocket is removed after resolving, whether or not the hit counted.
				removeSelf();
			}
		}
	}

}
