package com.velrovo.tower;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.projectile.Missile;
import com.velrovo.projectile.SplashShot;
import com.velrovo.ui.GameEngine;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Type-2 tower. At level 3 with the first upgrade it gathers several targets and fires a missile
 * at each of them in one volley.
 */
public final class MultiTower extends BaseTower {

  private float barrelX = 0f, barrelY = 0f;
  private CopyOnWriteArrayList pendingTargets = new CopyOnWriteArrayList();

  Enemy target;
  private boolean firstCooldownReady = false;
  private int firstCooldownTicks = 25;
  private boolean secondCooldownReady = false;
  private int secondCooldownTicks = 25;
  private boolean thirdCooldownReady = false;
  /**
   * There are three independent recharge counters. Each starts at 25 and, once it is ready,
   * reloads to 30 - 5 × the matching upgrade level.
   */
  private int thirdCooldownTicks = 25;

  /** Creates a new attack tower of type 2 at the specified coordinates. */
  public MultiTower(final GameEngine context, final int col, final int row) {
    super(context, col, row);
    setType(2);
    setLevel(0);
    init();
  } // end of MultiTower()

  /** Updates the tower. */
  @Override
  public final void update() {
    if (!isPaused() && !isDestroyed() && !hidden) {
      // If has a target
      if (isLocked()) {
        // If ready to fire again
        if ((turretFrame == 0)) {
          int sleepTime = getDelay() - (getTurretFrameCount() * getSpeed());
          if (sleepTime > 0) {
            try {
              Thread.sleep(sleepTime);
            } catch (InterruptedException ex) {
              ex.printStackTrace();
            }
          }
        }

        // Frames advance only while locked. Unlocking resets both frames to 0, so reaching the
        // firing frame needs a full locked cycle.
        if (getBodyFrameCount() > 0) {
          bodyFrame = (bodyFrame + 1) % getBodyFrameCount();
        }
        if (getTurretFrameCount() > 0) {
          // At level 4 the turret holds frame 2 (wrapped to the frame count) once the body frame
          // passes 2.
          if (getLevel() == 4 && bodyFrame > 2) {
            turretFrame = 2 % getTurretFrameCount();
          } else {
            turretFrame = (turretFrame + 1) % getTurretFrameCount();
          }
        }

      } else {
        // Reset frames
        bodyFrame = 0;
        turretFrame = 0;
      }

      // If firing this frame
      if (bodyFrame == getBodyFrameCount() - 1) {
        if (getLevel() != 4) {
          context.activity.getScene().playSound(35);
        } else {
          context.activity.getScene().playSound(36);
        }
        // @UPG:
        if (pendingTargets.size() != 0) {
          // Facing is taken from the first queued target's column.
          Enemy firstTarget = (Enemy) pendingTargets.get(0);
          if (firstTarget != null && firstTarget.getColumn() > getColumn()) {
            facing = 2;
          } else if (firstTarget != null && firstTarget.getColumn() < getColumn()) {
            facing = 1;
          }

          // The cooldown is shared across the volley. For example, a roll of 30 with 3 queued
          // targets gives 10. The branch guarantees the divisor is not zero.
          cooldown =
              ((new Random().nextInt((getMaxDelay() - getMinDelay()) + 1)) + getMinDelay())
                  / pendingTargets.size();
          for (Object pendingTarget : pendingTargets) {
            Enemy enemyL = (Enemy) pendingTarget;
            // Queued enemies that have left the list or died are skipped, but they are still
            // cleared from the queue.
            if (context.getEnemies().indexOf(enemyL) != -1) {
              if (!enemyL.isDead()) {
                // Fire towards the target
                context.getProjectiles().add(new Missile(context, this, enemyL));
              }
            }
          }
          // Emptying the queue makes the next findTarget() gather afresh.
          pendingTargets.clear();
        } else {
          // Randomize firing delay time
          cooldown =
              (new Random().nextInt((getMaxDelay() - getMinDelay()) + 1)) + getMinDelay();
          // If the target is still in play
          if ((context.getEnemies().indexOf(target) != -1) && (!target.isDead())) {
            if (getLevel() < 4) {
              // Fire towards the target
              context.getProjectiles().add(new Missile(context, this, target));
            } else {
              // Fire the upgraded shot towards the target
              context.getProjectiles().add(new SplashShot(context, this, target));
            }
          }
        }
      }
    }
  } // end of update()

  @Override
  public final void draw(Canvas canvas, float panX, float panY, Paint p) {
    super.draw(canvas, panX, panY, p);

    if (!hidden) {
      // Draw its turret.
      canvas.save();
      if (facing == 1) {
        canvas.scale(
            -context.getScale(),
            context.getScale(),
            barrelX
                + panX
                + (turretFrames[turretFrame].getWidth() / 2),
            barrelY
                + panY
                + (turretFrames[turretFrame].getHeight() / 2));
      }
      canvas.drawBitmap(
          turretFrames[turretFrame], barrelX + panX, barrelY + panY, p);
      canvas.restore();
    }

    drawOverlay(canvas, panX, panY);
  } // end of draw()

  @Override
  public final void tick() {
    super.tick();
    // @UPG:
    // If second upgrade is activated, and is not already reloaded
    if (getLevel() == 4 && getUpgrades()[1].getLevel() > 0 && !firstCooldownReady) {
      // Each counter runs only while its flag is false. Which tower level and upgrade drive it:
      // first is level 4 with upgrade [1], second is level 4 with upgrade [0], third is level 3
      // with upgrade [1]. The matching reset...() call re-arms it, and L = 4 gives a 10-tick
      // reload.
      firstCooldownTicks--;
      if (firstCooldownTicks <= 0) {
        firstCooldownReady = true;
        firstCooldownTicks = 30 - (getUpgrades()[1].getLevel() * 5);
      }
    }

    // If first upgrade is activated, and is not already reloaded
    if (getLevel() == 4 && getUpgrades()[0].getLevel() > 0 && !secondCooldownReady) {
      secondCooldownTicks--;
      if (secondCooldownTicks <= 0) {
        secondCooldownReady = true;
        secondCooldownTicks = 30 - (getUpgrades()[0].getLevel() * 5);
      }
    }

    // If second upgrade is activated, and is not already reloaded
    if (getLevel() == 3 && getUpgrades()[1].getLevel() > 0 && !thirdCooldownReady) {
      thirdCooldownTicks--;
      if (thirdCooldownTicks <= 0) {
        thirdCooldownReady = true;
        thirdCooldownTicks = 30 - (getUpgrades()[1].getLevel() * 5);
      }
    }
  }

  @Override
  public final void setLevel(final int level) {
    super.setLevel(level);
    // bodyFrame is reset first because the barrel position is measured from bodyFrames[bodyFrame].
    // turretFrame is not reset.
    bodyFrame = 0;
    switch (level) {
      case 0:
      case 1:
      case 2:
        // The switch reads the argument rather than getLevel(). The turret is centred on the body
        // plus 2 px, sitting 10 px down at levels 0–2 and 15 px at 3–4.
        this.barrelX =
            (getX() + ((bodyFrames[bodyFrame].getWidth()
                            - turretFrames[turretFrame].getWidth())
                        / 2))
                + 2.0F;
        this.barrelY = (getY() + 10.0F);
        break;
      case 3:
      case 4:
        this.barrelX =
            (getX() + ((bodyFrames[bodyFrame].getWidth()
                            - turretFrames[turretFrame].getWidth())
                        / 2))
                + 2.0F;
        this.barrelY = (getY() + 15.0F);
        break;
    }
  } // end of setLevel()

  @Override
  public final void findTarget() {
    // If upgraded, set up multi-lock
    if ((getLevel() == 3) && (getUpgrades()[0] != null) && (getUpgrades()[0].getLevel() > 0)) {
      // Multi-lock applies only at level 3 with the first upgrade. This path does not check hidden
      // state.
      if (!isLocked()) {
        // Preview first target in array
        for (Enemy enemyL : (CopyOnWriteArrayList<Enemy>) context.getEnemies()) {
          // Determine the distance from point to target.
          float x =
              Math.abs(enemyL.getX() + (enemyL.getWidth() / 2))
                  - Math.abs(getColumn() * 80 + 40);
          float y =
              (Math.abs(enemyL.getY() + (enemyL.getHeight() / 2)))
                  - Math.abs(getRow() * 80 + 40);
          // If the target is within range
          if ((Math.sqrt((x * x) + (y * y)) <= getRange()) && (!enemyL.isDead())) {
            // Add to array of pending targets
            pendingTargets.add(enemyL);
            // If tower has gathered enough targets to fire
            if (pendingTargets.size() >= (getUpgrades()[0].getLevel() + 1)) {
              // Gathering stops once L + 1 in-range targets are queued; for example, L = 2 needs
              // 3.
              setLocked(true);
              return;
            }
          }
        }
      }
      // If tower has targets in queue
      if (pendingTargets.size() == 0) {
        // A partly filled queue still counts as locked, so update() fires at whatever was
        // gathered.
        setLocked(false);
      } else {
        setLocked(true);
      }
    } else {
      // Otherwise operate normally
      if (!isLocked()) {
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
      }
      // A target found by the search just above is checked again here, so the lock needs it to be
      // listed, alive and within range.
      if (isLocked()) {
        if ((context.getEnemies().indexOf(target) != -1) && (!target.isDead())) {
          // Determine the distance from point to target.
          float x =
              Math.abs(target.getX() + (target.getWidth() / 2))
                  - Math.abs(getColumn() * 80 + 40);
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
    }
  } // end of findTarget()

  // ###########################################################################################################
  // Getters & setters.
  // -----------------------------------------------------------------------------------------------------------
  public final boolean isFirstCooldownReady() {
    return firstCooldownReady;
  }

  public final void resetFirstCooldown() {
    firstCooldownReady = false;
  }

  public final boolean isSecondCooldownReady() {
    return secondCooldownReady;
  }

  public final void resetSecondCooldown() {
    secondCooldownReady = false;
  }

  public final boolean isThirdCooldownReady() {
    return thirdCooldownReady;
  }

  public final void resetThirdCooldown() {
    thirdCooldownReady = false;
  }
  // ###########################################################################################################

} // end of MultiTower
