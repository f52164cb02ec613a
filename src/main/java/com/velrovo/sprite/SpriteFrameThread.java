/*
 * Steps the animation of every enemy and defender in the GameEngine by calling nextFrame on each.
 * It then sleeps sleepMillis, 180 ms by default, for at most about five frames a second.
 * BulletFrameThread animates bullets and projectiles at its own rate. running is checked only
 * after enabled becomes false.
 */
package com.velrovo.sprite;

import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.ui.GameEngine;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SpriteFrameThread extends Thread {
   public boolean running = false;
   GameEngine view;
   public int sleepMillis = 180;
   public boolean enabled;

   public SpriteFrameThread(GameEngine engine) {
      super.setName("==SpriteFrameThread");
      this.view = engine;
      this.running = true;
      this.enabled = true;
   }

   public final void run() {
      while(this.running) {

         // Frames advance only while enabled is true, which the constructor sets. When it is false,
         // the thread polls every 1500 ms until running is cleared.
         while(this.enabled) {

            // The cast needs a CopyOnWriteArrayList, whose snapshot iteration keeps the loop
            // intact when enemies are added or removed mid-pass.
            for(Enemy enemy : (CopyOnWriteArrayList<Enemy>)this.view.getEnemies()) {
               enemy.nextFrame();
            }

            for(Defender defender : (CopyOnWriteArrayList<Defender>)this.view.getDefenders()) {
               defender.nextFrame();
            }

            try {
               sleep(this.sleepMillis);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         try {
            sleep(1500L);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
