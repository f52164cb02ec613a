/*
 * Moves a tower's missile at about 15 px per move toward the target and resolves the hit on
 * arrival. On arrival it is removed if the target has left the game or died. Otherwise, while the
 * tower is still in the game, grid flags can slow or freeze the target, a ready third cooldown on
 * the tower triggers a blast around the target, and the tower's damage less the target's armor is
 * applied. The missile removes itself after arrival in every case.
 */
package com.velrovo.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.sprite.blast.BlastEffect;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.tower.MultiTower;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

/**
 * Fired by a BaseTower at an enemy. It flies straight to where the target's centre was at firing time
 * and applies damage on arrival.
 */
public final class Missile extends Projectile {

	public Missile(GameEngine game, BaseTower tower, Enemy target) {
		super(game, tower, target);
		
		setZIndex(60);
		setRotation(60);

		setX(tower.getX() + tower.getWidth() / 2);
		setY(tower.getY());

		angle = angleTo(getX() + getWidth3() / 2, getY() + getHeight3() / 2, target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2, 0);
		float diffX = target.getX() + target.getWidth() / 2 - (getX() + getWidth3() / 2);
		float diffY = target.getY() + target.getHeight() / 2 - (getY() + getHeight3() / 2);
		// A distance of 150 px gives 10 moves. Anything under 15 px gives 0, so the missile is
		// removed at once and no step is set.
		ttl = (int) (Math.sqrt(diffX * diffX + diffY * diffY) / 15);
		if(ttl<=0)
		{
			System.out.println("++++++++++++++++++++++++++++");
			removeSelf();
		}
		else
		{
		stepX = diffX / ttl;
		stepY = diffY / ttl;
		}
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
			if (this.game.getEnemies().indexOf(target) == -1) {
				removeSelf();
			} else {
				if (target.isDead()) {
					removeSelf();
					return;
				}
				if(this.game.getTowers().indexOf(tower)!= -1 && this.game.getEnemies().indexOf(target) != -1 && !target.isDead())
				{
					if(this.game.activity.getTowerGrid()[2][1])
					{
						this.target.applySlow();
					}
					
					if(this.game.activity.getTowerGrid()[2][4])
					{
						this.target.setFrozen(true,5);
					}
					
					// The cast requires the firing tower to be a MultiTower; any other BaseTower
					// throws ClassCastException here.
					if(((MultiTower)tower).isThirdCooldownReady())
					{
						((MultiTower)tower).resetThirdCooldown();

						// The blast effect and the radius test both use the target's centre, so
						// the target itself, at distance 0, is always caught.
						this.game.getBlastEffects().add(new BlastEffect(this.game, target.getX() + target.getWidth()/2, target.getY() + target.getHeight()/2));
						
						// every enemy near the impact point is caught by the blast
						for(Enemy other:this.game.getEnemies())
						{
							float distX = Math.abs(other.getX()+other.getWidth()/2)-Math.abs(target.getX() + target.getWidth()/2);
							float distY = Math.abs(other.getY()+other.getHeight()/2)-Math.abs(target.getY() + target.getHeight()/2);
							
							double magnitude = Math.sqrt(distX*distX + distY*distY);
							int blastRadius = 50;
							if(magnitude<= blastRadius){
								other.applyBlast();
							}
						}
					}
					// Armor is subtracted from the tower's current damage, not from a roll. A
					// result of zero or less marks the target immune and deals nothing.
					int hit = tower.getDamage() - target.getArmor(); 
					target.setHit(true);
					
					if(hit<=0) {
						target.setImmune(true);
					} else {						
						// Critical is set only when the tower's current damage equals its maximum.
						if (tower.getDamage() == tower.getMaxDamage()) target.setCritical(true);
						
						int lives = target.getHealth() - hit;
						if(lives>0) 
						{
							target.setHealth(lives);
						}
						else 
						{
							target.die();
						}
					}
				}
				removeSelf();
			}
		}
	}

}
