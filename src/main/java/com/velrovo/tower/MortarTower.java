package com.velrovo.tower;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.projectile.BeamShot;
import com.velrovo.projectile.Cannonball;
import com.velrovo.projectile.Rocket;
import com.velrovo.ui.GameEngine;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Type-3 tower animated on body frames. It fires rockets below level 4 and a beam at level 4.
 */
public final class MortarTower extends BaseTower {

  Enemy target;
  boolean firing = false;
  int frame = 0;

  private CopyOnWriteArrayList shotQueue = new CopyOnWriteArrayList();

  /** Creates a new attack tower of type 3 at the specified coordinates. */
  public MortarTower(final GameEngine context, final int col, final int row) {
    super(context, col, row);
    setType(3);
    setLevel(0);
    init();
  } // end of MortarTower()

  /** Updates the tower. */
  @Override
  public final void update() {
    if (!isPaused() && !isDestroyed() && !hidden) {

      // If ready to fire again
      if ((bodyFrame == 0)) {
        // This is the same padding as the turret towers, but it is measured in body frames.
        int sleepTime = getDelay() - (getBodyFrameCount() * getSpeed());
        if (sleepTime > 0) {
          try {
            Thread.sleep(sleepTime);
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }
      }

      super.update();

      // If firing this frame
      if (bodyFrame == getBodyFrameCount() - 1) {
        // The muzzle flash flag is raised even when the target is no longer in play.
        firing = true;
        if (getLevel() != 4) {
          context.activity.getScene().playSound(37);
        } else {
          context.activity.getScene().playSound(38);
        }

        // Randomize firing delay time
        cooldown =
            (new Random().nextInt((getMaxDelay() - getMinDelay()) + 1)) + getMinDelay();

        // If the target is still in play
        if (context.getEnemies().indexOf(target) != -1) {
          if (getLevel() < 4) {
            // Fire
            context.getProjectiles().add(new Rocket(context, this, target));
            // @UPG:
            if (getLevel() == 3) {
              // At level 3 with upgrade level L, the chance is 5L + 5 percent (L = 2 gives 15%) of
              // a second rocket 500 ms later.
              if (getUpgrades()[1].getLevel() > 0) {
                // If random number generated is within upgrade percentage
                if (new Random().nextInt(100) < ((getUpgrades()[1].getLevel() * 5) + 5)) {
                  new DelayedShot(this).start();
                }
              }
            }
          } else {
            context.getProjectiles().add(new BeamShot(context, this, target));
          }

          // @UPG:
          if (getLevel() == 4) {
            if (getUpgrades()[1].getLevel() > 0) {
              // If random number generated is within upgrade percentage
              if (new Random().nextInt(100) < ((getUpgrades()[1].getLevel() * 5) + 15)) {
                // At level 4 the chance is 5L + 15 percent. On success, nine cannonballs are fired
                // with offsets 0, 40, …, 320.
                for (int i = 0; i < 9; i++) {
                  context.getProjectiles().add(new Cannonball(context, this, (i * 40)));
                }
              }
            }
          }
        }
      }
    }
  } // end of update()

  @Override
  public final void draw(Canvas canvas, float panX, float panY, Paint p) {
    super.draw(canvas, panX, panY, p);

    // Draw the mortar muzzle flash.
    if (firing) {
      if (getLevel() < 4) {
        canvas.drawBitmap(
            SpriteCache.sparkFrames[frame],
            getX() + panX + ((getWidth() - SpriteCache.sparkFrames[frame].getWidth()) / 2),
            getY() + panY,
            p);
        // Increment muzzle frame.
        frame = (frame + 1) % SpriteCache.sparkFrames.length;
        // The flash plays once through all frames, then stops. It is drawn only below level 4, so
        // at level 4 the flag is never cleared here.
        if (frame == 0) {
          // Stop drawing the muzzle flash.
          firing = false;
        }
      }
    }

    drawOverlay(canvas, panX, panY);
  } // end of draw()

  @Override
  public final void findTarget() {
    super.findTarget();
    if (!isLocked()) {
      // The comparison below is strict, so an equally near enemy later in the list does not
      // replace an earlier one.
      double targetDistance = getRange() + 1;
      // Preview first target in array
      for (Enemy enemyL : (CopyOnWriteArrayList<Enemy>) context.getEnemies()) {
        // If the enemy is hidden
        if (!canTargetHidden() && enemyL.isHidden()) {
          continue;
        } else {
          // Determine the distance from point to target.
          float x =
              Math.abs(enemyL.getX() + (enemyL.getWidth() / 2))
                  - Math.abs(getColumn() * 80 + 40);
          float y =
              (Math.abs(enemyL.getY() + (enemyL.getHeight() / 2)))
                  - Math.abs(getRow() * 80 + 40);
          // If this target is closer, choose this target
          if ((Math.sqrt((x * x) + (y * y)) < targetDistance) && (!enemyL.isDead())) {
            targetDistance = Math.sqrt((x * x) + (y * y));
            setLocked(true);
            target = enemyL;
          }
        }
      }
    } else {
      if ((context.getEnemies().indexOf(target) != -1) && (!target.isDead())) {
        // Determine the distance from point to target.
        float x =
            Math.abs(target.getX() + (target.getWidth() / 2)) - Math.abs(getColumn() * 80 + 40);
        float y =
            (Math.abs(target.getY() + (target.getHeight() / 2)))
                - Math.abs(getRow() * 80 + 40);
        // If the target is within range
        if (Math.sqrt((x * x) + (y * y)) <= getRange()) {
          setLocked(true);
        } else {
          setLocked(false);
        }
      } else {
        setLocked(false);
      }
    }
    // Facing compares columns, not pixel centres, and the same column keeps the previous facing.
    if ((target != null) && target.getColumn() > getColumn()) {
      facing = 2;
    } else if ((target != null) && target.getColumn() < getColumn()) {
      facing = 1;
    }
  } // end of findTarget()

} // end of MortarTower
