/*
 * Moves objects: while enabled, each pass calls onMove on every enemy, defender, bullet and
 * projectile in the GameEngine, in that order, then sleeps sleepMillis, 60 ms by default. When
 * SpriteFrameThread and SpriteCheckThread are also running on the same engine, they walk the same
 * lists at their own rates. In that case onMove can overlap nextFrame or onCheck on the same
 * object. running is checked only after enabled is cleared.
 */
package com.velrovo.sprite;

import com.velrovo.sprite.bullet.BulletAction;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.projectile.Projectile;
import com.velrovo.ui.GameEngine;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SpriteMoveThread extends Thread {
   public boolean running = false;
   GameEngine view;
   public int sleepMillis = 60;
   public boolean enabled;

   public SpriteMoveThread(GameEngine view) {
      super.setName("==SpriteMoveThread");
      this.view = view;
      this.running = true;
      this.enabled = true;
   }

   public final void run() {
      while(this.running) {
         
         // Movement happens only while enabled is true. When it is false, the thread waits 1500 ms
         // between polls.
         while(this.enabled) {

            // The cast needs the engine's lists to be CopyOnWriteArrayList. Each loop iterates a
            // snapshot taken when it starts, so removals mid-pass take effect on the next pass.
            for(Enemy enemy : (CopyOnWriteArrayList<Enemy>)this.view.getEnemies()) {
               enemy.onMove();
            }

            for(Defender defender : (CopyOnWriteArrayList<Defender>)this.view.getDefenders()) {
               defender.onMove();
            }

            for(BulletAction bullet : (CopyOnWriteArrayList<BulletAction>)this.view.getBullets()) {
               bullet.onMove();
            }

            for(Projectile projectile : (CopyOnWriteArrayList<Projectile>)this.view.getProjectiles()) {
               projectile.onMove();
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
