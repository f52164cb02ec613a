/*
 * Runs a two-barrel tower that shoots StraightShot projectiles at its nearest target, alternating
 * barrels, and at level 4 with the first upgrade adds a periodic lock-on shot. findTarget picks
 * the target and sets facing; update throttles the turret cycle and adds a shot on its last frame.
 * tick counts reload ticks and raises firePending, and draw then applies that shot's damage
 * directly to lockedTarget. So draw changes game state, and tick and draw must both run for the
 * lock-on shot to land.
 */
package com.velrovo.tower;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.projectile.Blast;
import com.velrovo.projectile.StraightShot;
import com.velrovo.ui.GameEngine;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ArrowTower extends BaseTower {

  /**
   * Draw origins of the two turret bitmaps, set in setLevel: the first sits 13 px left of the
   * body's horizontal centre, the second 4 px right, both 10 px below the tower's top.
   */
  private float barrelX = 0f, barrelY = 0f, secondBarrelX = 0f, secondBarrelY = 0f;
  /**
   * Alternates between 0 and 1. draw uses it to pick which barrel animates, and it is passed to
   * each StraightShot.
   */
  private int shotCount = 0;

  Enemy target; // Enemy to shoot at
  /**
   * Reset to 0 when the reload threshold is reached, and on every tick while a shot is pending.
   */
  private int reloadTicks = 0; // Ticks toward firing
  private boolean firePending = false; // Whether a sniper shot is due
  /**
   * Set by tick three ticks before the reload completes and cleared when the shot becomes pending;
   * draw shows the aim line only while it is true.
   */
  private boolean showingAim = false;
  private Enemy lockedTarget = null; // Enemy to snipe (locked-on)

  private boolean hasSecondUpgrade = false;

  /** Creates a new attack tower of type 0 at the specified coordinates. */
  public ArrowTower(final GameEngine context, final int col, final int row) {
    super(context, col, row);
    setType(0);
    setLevel(0);
    // Facing 1 mirrors both turrets in draw; 2 leaves them unflipped.
    facing = 2; // right
    init();
  } // end of ArrowTower()

  /** Updates the tower. */
  @Override
  public final void update() {
    if (!isPaused() && !isDestroyed() && !hidden) {
      // If ready to fire again
      if ((turretFrame == 0)) {
        // Example: delay 500, 10 turret frames, speed 30 gives a 200 ms sleep at the start of each
        // cycle. A zero or negative result skips the sleep, and the sleep blocks whichever thread
        // calls update.
        int sleepTime = getDelay() - (getTurretFrameCount() * getSpeed());
        if (sleepTime > 0) {
          try {
            Thread.sleep(sleepTime);
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }
      }

      // The firing check below reads turretFrame after the base update has run.
      super.update();

      // If firing this frame
      if (turretFrame == getTurretFrameCount() - 1) {
        // If the target is still in play
        if (context.getEnemies().indexOf(target) != -1) {
          // Only this frame reset depends on the list check; the shot below is added either way.
          turretFrame = 0;
        }

        // Randomize firing delay time
        cooldown =
            (new Random().nextInt((getMaxDelay() - getMinDelay()) + 1)) + getMinDelay();
        // Fire
        context
            .getProjectiles()
            .add(new StraightShot(context, this, target, shotCount, facing));

        shotCount = (shotCount + 1) % 2;

        // Level 4 plays a different sound id from the lower levels.
        if (getLevel() != 4) {
          context.activity.getScene().playSound(32);
        } else {
          context.activity.getScene().playSound(33);
        }
      }
    }
  } // end of update()

  @Override
  public final void draw(Canvas canvas, float panX, float panY, Paint p) {
    super.draw(canvas, panX, panY, p);

    if (!hidden) {
      // Whichever barrel shotCount selects shows the current turretFrame, and the other holds
      // frame 0.
      switch (shotCount) {
        case 0:
          // Draw its turret.
          canvas.save();
          if (facing == 1) {
            // Mirrors horizontally about the barrel's horizontal centre while keeping the engine
            // scale, so the turret flips in place instead of jumping across the tile.
            canvas.scale(
                -context.getScale(),
                context.getScale(),
                barrelX + panX + (turretFrames[0].getWidth() / 2),
                barrelY + panY);
          }
          canvas.drawBitmap(
              turretFrames[turretFrame], barrelX + panX, barrelY + panY, p);
          canvas.restore();

          // Draw its second turret.
          canvas.save();
          if (facing == 1) {
            canvas.scale(
                -context.getScale(),
                context.getScale(),
                secondBarrelX + panX + (turretFrames[0].getWidth() / 2),
                secondBarrelY + panY);
          }
          canvas.drawBitmap(
              turretFrames[0], secondBarrelX + panX, secondBarrelY + panY, p);
          canvas.restore();

          break;
        case 1:
          // Draw its turret.
          canvas.save();
          if (facing == 1) {
            canvas.scale(
                -context.getScale(),
                context.getScale(),
                barrelX + panX + (turretFrames[0].getWidth() / 2),
                barrelY + panY);
          }
          canvas.drawBitmap(turretFrames[0], barrelX + panX, barrelY + panY, p);
          canvas.restore();

          // Draw its second turret.
          canvas.save();
          if (facing == 1) {
            canvas.scale(
                -context.getScale(),
                context.getScale(),
                secondBarrelX + panX + (turretFrames[0].getWidth() / 2),
                secondBarrelY + panY);
          }
          canvas.drawBitmap(
              turretFrames[turretFrame], secondBarrelX + panX, secondBarrelY + panY, p);
          canvas.restore();

          break;
        default:
          break;
      }

    } // end of if()

    // A null or removed lockedTarget returns -1 here, which skips both the aim drawing and the
    // pending shot.
    if (context.getEnemies().indexOf(lockedTarget) != -1) {
      // Construct scope if aiming
      if (showingAim) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Centres the SpriteCache.boss bitmap horizontally over the enemy with its vertical centre
        // on the enemy's top edge. The line runs from the tower's centre, 15 px below its top, to
        // that bitmap's centre.
        float targetX = lockedTarget.getX() + panX + ((lockedTarget.getWidth() - SpriteCache.boss.getWidth()) / 2);
        float targetY = lockedTarget.getY() + panY - SpriteCache.boss.getHeight() / 2;
        float startX = getX() + panX;
        canvas.drawLine(
            startX + (getWidth() / 2),
            (getY() + panY + 15),
            targetX + (SpriteCache.boss.getWidth() / 2),
            targetY + (SpriteCache.boss.getHeight() / 2),
            paint);
        canvas.drawBitmap(SpriteCache.boss, targetX, targetY, p);
      }

      // If firing this frame
      if (firePending) {
        // The roll is min+1..max, because nextInt(max-min) gives 0..max-min-1, and it is
        // multiplied by 11..30. For example, min 10 and max 20 give 11..20 times 11..30, so
        // 121..600 damage.
        int damage =
            (new Random().nextInt(getMaxDelay() - getMinDelay()) + 1 + getMinDelay())
                * (new Random().nextInt(20) + 11);
        int health = lockedTarget.getHealth() - damage;
        lockedTarget.setTargeted(true);
        // If the enemy survives, only its health drops; otherwise the optional Blast is added
        // before die is called.
        if (health > 0) {
          lockedTarget.setHealth(health);
        } else {
          if ((getLevel() == 4) && (getUpgrades()[1].getLevel() > 0)) {
            int roll = (new Random().nextInt(getMaxDelay() - getMinDelay()) + 1 + getMinDelay());
            // The roll is scaled by 50% per level of the second upgrade. For example, upgrade
            // level 2 and roll 15 give 15 * 1.0 = 15 splash damage.
            int splashDamage = (int) (roll * ((getUpgrades()[1].getLevel() * 50) / 100f));
            context.getProjectiles().add(new Blast(context, lockedTarget, splashDamage));
          }
          lockedTarget.die();
        }
        // Clearing both fields lets tick pick a new lockedTarget and restart the reload.
        lockedTarget = null;
        firePending = false;
      }
    }

    drawOverlay(canvas, panX, panY);
  } // end of draw()

  @Override
  public final void tick() {
    super.tick();
    // @UPG:
    if (getLevel() == 4) {
      // If the first upgrade is bought
      if ((getUpgrades()[0].getLevel() > 0)) {
        if (!firePending) {
          // Counts only while no shot is pending, so reload time starts after the previous shot
          // resolves.
          reloadTicks++;

          // Retargets when the lock is gone or dead, taking the first living enemy in list order.
          // There is no range or hidden check here, unlike findTarget.
          if ((context.getEnemies().indexOf(lockedTarget) == -1)
              || ((context.getEnemies().indexOf(lockedTarget) != -1)
                  && (lockedTarget.isDead()))) {
            for (Enemy e : (CopyOnWriteArrayList<Enemy>) context.getEnemies()) {
              if (!e.isDead()) {
                this.lockedTarget = e;
                break;
              }
            }
          }

          // Three ticks before reloading, show the aim
          if ((reloadTicks == (25 - (getUpgrades()[0].getLevel() * 5)) - 3)
              && (context.getEnemies().indexOf(lockedTarget) != -1)
              && (!lockedTarget.isDead())) {
            showingAim = true;
          }
          // If 100% reloaded
          if (reloadTicks >= (25 - (getUpgrades()[0].getLevel() * 5))) {
            // Set damage and target
            reloadTicks = 0;
            // draw applies the damage on its next call while the target is still listed.
            firePending = true;
            showingAim = false;
          }
        } else {
          // Shot still pending; if its target has left the list, draw() never resolves it.
          reloadTicks = 0;
          // Drops a shot whose target has left the enemy list, so the reload can restart.
          if (context.getEnemies().indexOf(lockedTarget) == -1) {
            firePending = false;
          }
        }
      } // end of if()

      // If the second upgrade is given
      if ((getUpgrades()[1].getLevel() > 0)) {
        hasSecondUpgrade = true;
      }
    }
  } // end of tick()

  @Override
  public final void setLevel(final int level) {
    // Barrel positions are recomputed after the base level change. Levels 0 to 4 use the same
    // offsets, and any other level keeps the previous values.
    super.setLevel(level);
    switch (getLevel()) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        // Example: x 160 and body width 80 give barrelX 187 and secondBarrelX 204.
        this.barrelX = (getX() + (bodyFrames[bodyFrame].getWidth() / 2)) - 13.0F;
        this.barrelY = (getY() + 10.0F);
        this.secondBarrelX = (getX() + (bodyFrames[bodyFrame].getWidth() / 2)) + 4.0F;
        this.secondBarrelY = (getY() + 10.0F);
        break;
    }
  } // end of setLevel()

  @Override
  public final void findTarget() {
    super.findTarget();
    if (!isLocked()) {
      // Starting at range + 1 lets any enemy within range qualify. The <= test means a later enemy
      // at equal distance replaces an earlier one. Distance is measured from the tile centre, col
      // * 80 + 40; for example, column 2 gives 200.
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
          if ((Math.sqrt((x * x) + (y * y)) <= targetDistance) && (!enemyL.isDead())) {
            targetDistance = Math.sqrt((x * x) + (y * y));
            setLocked(true);
            target = enemyL;
          }
        }
      }
    } else {
      // A locked target stays locked only while it is listed, alive and within range; otherwise
      // the next call rescans.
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
    // Facing follows the target's horizontal centre against the tower's. Equal centres or a null
    // target keep the current facing.
    if ((target != null)
        && (target.getX() + (target.getWidth() / 2)) > (getX() + (getWidth() / 2))) {
      facing = 2;
    } else if ((target != null)
        && (target.getX() + (target.getWidth() / 2)) < (getX() + (getWidth() / 2))) {
      facing = 1;
    }
  } // end of findTarget()

  // ###########################################################################################################
  // Getters & setters.
  // -----------------------------------------------------------------------------------------------------------
  public final float getBarrelX() {
    return barrelX;
  }

  public final float getBarrelY() {
    return barrelY;
  }

  public final float getSecondBarrelX() {
    return secondBarrelX;
  }

  public final float getSecondBarrelY() {
    return secondBarrelY;
  }
  // ###########################################################################################################

} // end of ArrowTower
