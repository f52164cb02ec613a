/*
 * Shows a growing icon over a tower: menu tile [5][1] starts centred on the owner at scale 0, and
 * each draw enlarges it and lifts it, removing the effect from the owner's scaleEffects list once
 * scale reaches 1.
 */
package com.velrovo.tower;

import android.graphics.Canvas;

import com.velrovo.bitmaps.SpriteCache;

final class ScaleEffect {
    private float left;

    final BaseTower owner;
    private float top;
    private float scale;

    private ScaleEffect(BaseTower tower) {
        owner = tower;
        scale = 0.0F;
        left = (float) owner.getX() + (owner.width - SpriteCache.menuTiles[5][1].getWidth()) / 2;
        top = (float) owner.getY() + (owner.height - SpriteCache.menuTiles[5][1].getHeight()) / 2;
    }
    
    ScaleEffect(BaseTower tower, byte marker) {
        this(tower);
    }          

    final void draw(Canvas canvas, float offsetX, float offsetY) {
        canvas.save();
        scale += 0.2F;
        top -= 10F;
        // The pivot is the bitmap centre at the new top, so the icon grows about its own middle as
        // it rises 10 px per draw.
        canvas.scale(scale, scale, left + (float) (SpriteCache.menuTiles[5][1].getWidth() / 2) + offsetX, top + (float) (SpriteCache.menuTiles[5][1].getHeight() / 2) + offsetY);
        canvas.drawBitmap(SpriteCache.menuTiles[5][1], left + offsetX, top + offsetY, null);
        if (scale >= 1.0F) {
            owner.scaleEffects.remove(this);
        }
        canvas.restore();
    }
}
