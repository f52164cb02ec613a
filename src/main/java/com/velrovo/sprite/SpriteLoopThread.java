/*
 * Animates a single sprite. While enabled it calls the sprite's nextFrame, then sleeps for the
 * sprite's z-index in milliseconds.
 */
package com.velrovo.sprite;

public final class SpriteLoopThread extends Thread {
   Sprite sprite;
   int sleepMillis = 150;
   public boolean running = false;
   public boolean enabled;

   public SpriteLoopThread(Sprite sprite) {
      super.setName("==SpriteThread");
      this.sprite = sprite;
      this.running = true;
      this.enabled = true;
   }

   public final void run() {
      while(this.running) {
         
         while(this.enabled) {
            this.sprite.nextFrame();

            try {
               // The z-index is read on every pass, so setZIndex changes the pace immediately. A
               // z-index of 0 gives no pause between frames.
               sleep(this.sprite.getZIndex());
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
