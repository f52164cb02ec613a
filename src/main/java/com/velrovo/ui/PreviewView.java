/*
 * Draws a scaled miniature of the stage map inside the dialog: the variant background, then the
 * stage's effect bitmap centered on each layout cell equal to 1, with cells 80 units square. It
 * invalidates itself each frame until the dialog's finished flag is set, then recycles the effect
 * bitmaps and dismisses the dialog.
 */
package com.velrovo.ui;

import android.graphics.Canvas;
import android.view.View;

import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.system.WS_Activity;

final class PreviewView extends View {
  final LevelDialog dialog;

  public PreviewView(LevelDialog dialog)
  {
    super(dialog.activity);
    this.dialog = dialog;
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    super.draw(canvas);
    // Fits the map width into 200 scaled units: a 10-column layout is 800 wide, which gives a
    // scale of 0.25 at scaleFactor 1.
    float scale = (200 * WS_Activity.scaleFactor) / (GameConstants.mapLayouts[dialog.levelIndex][0].length * 80);
    canvas.scale(scale, scale);
    if (!SpriteCache.variant.isRecycled())
      canvas.drawBitmap(SpriteCache.variant, 0, 0, null);

    for (int y = 0; y < GameConstants.mapLayouts[dialog.levelIndex].length; y++)
      for (int x = 0; x < GameConstants.mapLayouts[dialog.levelIndex][0].length; x++)
        if (GameConstants.mapLayouts[dialog.levelIndex][y][x] == 1 && !SpriteCache.effects[dialog.getLevelIndex()].isRecycled()) {
          canvas.drawBitmap(SpriteCache.effects[dialog.getLevelIndex()], x * 80 + (80 - SpriteCache.effects[dialog.getLevelIndex()].getWidth()) / 2,
              y * 80 + (80 - SpriteCache.effects[dialog.getLevelIndex()].getHeight()) / 2, null);
        }
    // Keep redrawing until the dialog is closed, then free the bitmaps
    if (!dialog.finished) 
      invalidate();
    else {
      SpriteCache.recycleEffects();
      dialog.dismiss();
    }
  }
}
