/*
 * Advances the frame of every bullet and projectile held by the GameEngine on each pass while
 * enabled. Each pass then sleeps sleepMillis, 60 ms by default, giving at most about 16 frames a
 * second. running ends the outer loop, but it is checked only after enabled has been cleared.
 */
package com.velrovo.sprite;

import com.velrovo.sprite.bullet.BulletAction;
import com.velrovo.projectile.Projectile;
import com.velrovo.ui.GameEngine;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BulletFrameThread extends Thread {
   public boolean running = false;
   GameEngine view;
   public int sleepMillis = 60;
   public boolean enabled;

   public BulletFrameThread(GameEngine view) {
      super.setName("==BulletSpriteFrameThread");
      this.view = view;
      this.running = true;
      this.enabled = true;
   }

   public final void run() {
      while(this.running) {
         
         // Work runs only while enabled is true, which the constructor sets. When it is false, the
         // thread idles in 1500 ms steps.
         while(this.enabled) {

            // The cast assumes the engine returns a CopyOnWriteArrayList. Its iterator walks a
            // snapshot, so other threads can add or remove bullets mid-pass without a
            // ConcurrentModificationException.
            for(BulletAction bullet : (CopyOnWriteArrayList<BulletAction>)this.view.getBullets()) {
               bullet.nextFrame();
            }

            for(Projectile projectile : (CopyOnWriteArrayList<Projectile>)this.view.getProjectiles()) {
            	projectile.nextFrame();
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
