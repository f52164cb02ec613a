/*
 * Fires one extra Rocket from a MortarTower on its own thread 500 ms after start, aimed at
 * whatever tower.target holds once the sleep ends.
 */
package com.velrovo.tower;

import com.velrovo.projectile.Rocket;

final class DelayedShot extends Thread {

  final MortarTower tower;

  DelayedShot(final MortarTower tower) {
    this.tower = tower;
  }

  @Override
  public final void run() {
    try {
      Thread.sleep(500L);
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }
    tower.context.getProjectiles().add(new Rocket(tower.context, tower, tower.target));
  } // end of run()
} // end of DelayedShot
