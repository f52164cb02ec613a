/*
 * Shows a fading icon over a tower. The constructor centres menu tile [6][1] across the owner and
 * lines up its bottom with the owner's bottom, and each draw paints it at the current alpha and
 * then lowers that alpha.
 */
package com.velrovo.tower;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrovo.bitmaps.SpriteCache;

final class FadeEffect {
    private float left;

    final BaseTower owner;
    private float top;
    private int alpha;

    private FadeEffect(BaseTower tower) {
        owner = tower;
        alpha = 255;
        left = (float) owner.getX() + (owner.width - SpriteCache.menuTiles[6][1].getWidth()) / 2;
        top = (float) owner.getY() + (owner.height - SpriteCache.menuTiles[6][1].getHeight());
    }
    
    FadeEffect(BaseTower tower, byte marker) {
        this(tower);
    }          

    final void draw(Canvas canvas, float offsetX, float offsetY) {
        canvas.save();
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(SpriteCache.menuTiles[6][1], left + offsetX, top + offsetY, paint);
        // Starting at 255 and stepping by 25, the icon is drawn seven times, at alphas 255 down to
        // 105; the seventh draw leaves 80, which removes the effect from the owner's fadeEffects
        // list.
        alpha -= 25;
        if (alpha <= 100) {
            owner.fadeEffects.remove(this);
        }
        canvas.restore();
    }
}
