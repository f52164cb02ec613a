/*
 * Base for animated game objects, holding position, size, z-index, rotation, state, lifetime and a
 * list of frame sequences. animation picks a sequence and frame is the position within it;
 * nextFrame steps frame and resetAnimation returns both to 0. Subclasses override the empty hooks
 * and may override nextFrame. The static intersects method tests two rectangles for enough overlap
 * to count as a hit.
 */
package com.velrovo.sprite;

import android.graphics.Rect;

import java.util.ArrayList;

public abstract class Sprite {
   private int width;
   protected int frame;
   private int zIndex;
   protected int animation;
   protected float y;
   private int lifeTime = 0;
   protected int state = 0;
   protected float x;
   /**
    * A raw list of int[] sequences; the index of each entry is its animation number.
    */
   protected ArrayList frames = new ArrayList();
   private float rotation;
   /**
    * Each sprite builds its own SpriteLoopThread. Constructing a Thread does not start it, and
    * this class never calls start.
    */
   protected SpriteLoopThread spriteThread = new SpriteLoopThread(this);
   /**
    * getBounds returns this same Rect object, so callers that change it change the sprite's
    * bounds.
    */
   private Rect bounds = new Rect();
   private int height;

   // Counts as a hit when the combined extent on both axes stays within 80% of the summed sizes.
   public static boolean intersects(Rect first, Rect second) {
      boolean result = false;
      int spanX;
      // spanX is the width of the union of both ranges. Example: first 0 to 10 and second 5 to 15
      // give 15, which is under 0.8 × 20 = 16, so the x test passes. Second at 8 to 18 gives 18
      // and fails, even though the two overlap by 2.
      if(first.left < second.left) {
         if(first.right > second.right) {
            spanX = first.right - first.left;
         } else {
            spanX = second.right - first.left;
         }
      } else if(first.right > second.right) {
         spanX = first.right - second.left;
      } else {
         spanX = second.right - second.left;
      }

      int spanY;
      // The y test works the same way, using top and bottom.
      if(first.top < second.top) {
         if(first.bottom > second.bottom) {
            spanY = first.bottom - first.top;
         } else {
            spanY = second.bottom - first.top;
         }
      } else if(first.bottom > second.bottom) {
         spanY = first.bottom - second.top;
      } else {
         spanY = second.bottom - second.top;
      }

      if(spanX <= (first.width() + second.width()) * 0.8F && spanY <= (first.height() + second.height()) * 0.8F) {
         result = true;
      }

      return result;
   }

   public void nextFrame() {
      // Wraps to 0 after the last frame: with 4 frames, frame 3 becomes 0. frames must hold an
      // entry at index animation, and an empty int[] makes the modulo throw ArithmeticException.
      this.frame = (this.frame + 1) % ((int[])this.frames.get(this.animation)).length;
   }

   /**
    * Appends each set in order, so its index in frames becomes the animation number nextFrame
    * uses. Calling it again adds sets after the existing ones rather than replacing them.
    */
   public final void addFrames(int[][] frameSets) {
      int[][] sets = frameSets;
      int count = frameSets.length;

      for(int index = 0; index < count; ++index) {
         int[] frameSet = sets[index];
         this.frames.add(frameSet);
      }

   }

   public final void resetAnimation() {
      this.animation = 0;
      this.frame = 0;
   }

   public final void setRotation(float rotation) {
      this.rotation = rotation;
   }

   public void onCreate() {
   }

   public void onCheck() {
   }

   public void onMove() {
   }

   public void onDraw() {
   }

   public void onHit() {
   }

   public void onRemove() {
   }

   public void setX(float x) {
      this.x = x;
   }

   public void setY(float y) {
      this.y = y;
   }

   public float getX() {
      return this.x;
   }

   public float getY() {
      return this.y;
   }

   public int getSpriteWidth() {
      return this.width;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public int getSpriteHeight() {
      return this.height;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public final int getZIndex() {
      return this.zIndex;
   }

   public final void setZIndex(int zIndex) {
      this.zIndex = zIndex;
   }

   public final int getLifeTime() {
      return this.lifeTime;
   }

   public final void setLifeTime(int lifeTime) {
      this.lifeTime = lifeTime;
   }

   public final int getAnimation() {
      return this.animation;
   }

   public Rect getBounds() {
      return this.bounds;
   }

   public final int getState() {
      return this.state;
   }

   public final void setState(int state) {
      this.state = state;
   }
   
}
