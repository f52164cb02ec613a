/*
 * Runs the slow logic pass over the GameEngine's objects. While enabled, every sleepMillis (1000
 * ms) it calls onCheck and then onCreate on every enemy, tower, defender, bullet and projectile,
 * in that order of kinds. It then advances each blast effect's frame, so blast animations here
 * step about once a second. running ends the outer loop, but it is checked only after enabled is
 * cleared.
 */
package com.velrovo.sprite;

import com.velrovo.sprite.blast.BlastEffect;
import com.velrovo.sprite.bullet.BulletAction;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.projectile.Projectile;
import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SpriteCheckThread extends Thread {
   public boolean running = false;
   GameEngine view;
   int sleepMillis = 1000;
   public boolean enabled;

   public SpriteCheckThread(GameEngine view) {
      super.setName("==SpriteCheckThread");
      this.view = view;
      this.running = true;
      this.enabled = true;
   }

   public final void run() {
      while(this.running) {
         
         // Runs only while enabled is true. Otherwise it polls every 1500 ms.
         while(this.enabled) {

            // onCheck runs before onCreate on each object, so anything onCheck changes is seen by
            // onCreate in the same pass. The casts assume CopyOnWriteArrayList, whose iterators
            // read a snapshot, so objects added mid-pass are reached on the next pass.
            for(Enemy enemy : (CopyOnWriteArrayList<Enemy>)this.view.getEnemies()) {
               enemy.onCheck();
               enemy.onCreate();
            }

            for(BaseTower tower : (CopyOnWriteArrayList<BaseTower>)this.view.getTowers()) {
               tower.onCheck();
               tower.onCreate();
            }

            for(Defender defender : (CopyOnWriteArrayList<Defender>)this.view.getDefenders()) {
               defender.onCheck();
               defender.onCreate();
            }

            for(BulletAction bullet : (CopyOnWriteArrayList<BulletAction>)this.view.getBullets()) {
               bullet.onCheck();
               bullet.onCreate();
            }

            for(Projectile projectile : (CopyOnWriteArrayList<Projectile>)this.view.getProjectiles()) {
               projectile.onCheck();
               projectile.onCreate();
            }

            // Blast effects get only a frame step here, with no check or create call.
            for(BlastEffect blasts : (CopyOnWriteArrayList<BlastEffect>)this.view.getBlastEffects()) {
               blasts.nextFrame();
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
