/*
 * A map tower that keeps up to three spawned Bullet defenders and a target position. The
 * constructor picks the first free neighbour tile as the target, and the first running tick spawns
 * three bullets at once. After that, TowerCheckThread calls startReload, which starts a reload
 * when fewer than three exist. tick then advances progress to 100 and sets spawnReady, and update
 * plays the body animation and spawns one bullet on its last frame. Dragging the action button to
 * a point in range moves the target and calls updateTarget on every bullet.
 */
package com.velrovo.tower;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.velrovo.bitmaps.ActionButton;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.geometry.Transform;
import com.velrovo.control.util.ControlBase;
import com.velrovo.control.util.RenderMode;
import com.velrovo.sprite.unit.Bullet;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.ui.GameEngine;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Tower extends BaseTower {

    /**
     * A copy-on-write list, so the for-each loops in onTouch and pause walk a snapshot and never
     * throw ConcurrentModificationException while update or tick add.
     */
    private CopyOnWriteArrayList bullets = new CopyOnWriteArrayList();
    private volatile boolean reloading;
    protected float progress;
    /**
     * Set by tick when a reload completes and cleared by update once it spawns; while it is true,
     * startReload starts no new reload.
     */
    protected volatile boolean spawnReady;
    private boolean selected;
    /**
     * Stays true until the first tick that runs while not stopped, which spawns the first three
     * bullets; startReload waits for it to clear.
     */
    private boolean firstSpawnPending;
    private final int maxLevel;
    /**
     * Map pixel position {x, y}; stays null if no neighbour tile is empty and no drop has set it.
     */
    private float[] targetPos;

    public Tower(GameEngine mainGameEngine, int column, int row) {
        super(mainGameEngine, column, row);
        maxLevel = 3;
        reloading = false;
        progress = 0.0F;
        spawnReady = false;
        selected = false;
        firstSpawnPending = true;

        setMode(1);
        setLevel(0);
        // Neighbour offsets as {row, column}; the first empty tile becomes the target position
        int offsets[][] = {
            {
                0, 1
            }, {
                0, -1
            }, {
                -1, 0
            }, {
                1, 0
            }, {
                -1, 1
            }, {
                -1, -1
            }, {
                1, -1
            }, {
                1, 1
            }
        };
        // Offsets are tried in order right, left, up, down, then the four diagonals, stopping at
        // the first tile whose grid value is 0.
        for (int dir = 0; dir < 8; dir++) {
            if (mainGameEngine.grid[getRow() + offsets[dir][0]][getColumn() + offsets[dir][1]] != 0) {
                continue;
            }
            // Tiles are 80 px, and the soldier sprite is centred in the neighbour tile using integer
            // division. For example, column 2 with a 40 px sprite gives x = 160 + 20 = 180.
            float position[] = {
                (getColumn() + offsets[dir][1]) * 80 + (80 - SpriteCache.soldierTiles[getType()][0].getWidth()) / 2, (getRow() + offsets[dir][0]) * 80 + (80 - SpriteCache.soldierTiles[getType()][0].getHeight()) / 2
            };
            targetPos = position;
            break;
        }

        actionButton = new ActionButton(mainGameEngine.activity);
        actionButton.setImage(SpriteCache.bomb, RenderMode.COLOR_STYLE);
        init();
    }

    /**
     * While spawnReady is set, each call moves to the next body frame and spawns on the last one.
     * With four frames and bodyFrame at 0, the third call reaches frame 3, plays sound 15, adds
     * one bullet to both lists and clears spawnReady.
     */
    @Override
    public final void update() {
        if (!stopped) {
            if (spawnReady) {
                bodyFrame = (bodyFrame + 1) % getBodyFrameCount();
                if (bodyFrame == getBodyFrameCount() - 1) {
                    context.activity.getScene().playSound(15);
                    Bullet arrow = new Bullet(context, this);
                    bullets.add(arrow);
                    context.getDefenders().add(arrow);
                    spawnReady = false;
                }
            } else {
                bodyFrame = 0;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {
        super.draw(canvas, offsetX, offsetY, paint);
        // This is the three-argument drawOverlay overload, not the Canvas and Paint one below.
        drawOverlay(canvas, offsetX, offsetY);
    }

    /**
     * When focused, the tree bitmap sits right of the skill box with its bottom 8 px above the 480
     * px line. Icons go at x offsets 175, 245 and 340, and value, health, min-max attack and
     * defense are written one text size below the icon tops.
     */
    @Override
    public final void drawOverlay(Canvas canvas, Paint paint) {
        if (isFocused()) {
            Transform transform = new Transform(ControlBase.getWidth(SpriteCache.skillBox), 480F - ControlBase.getHeight(SpriteCache.tree) - 8F);
            canvas.drawBitmap(SpriteCache.tree, transform.getX(), transform.getY(), paint);
            float iconY = transform.getY() + (ControlBase.getHeight(SpriteCache.tree) - ControlBase.getHeight(SpriteCache.lamp)) / 2.0F;
            canvas.drawBitmap(SpriteCache.lamp, transform.getX() + 175F, iconY, paint);
            canvas.drawBitmap(SpriteCache.bush, transform.getX() + 245F, iconY, paint);
            canvas.drawBitmap(SpriteCache.road, transform.getX() + 340F, iconY, paint);
            paint.setColor(-735183);
            paint.setTextSize(20F);
            paint.setAntiAlias(true);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            iconY += paint.getTextSize();
            canvas.drawText((new StringBuilder()).append(getValue()).toString(), transform.getX() + 80F, iconY, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText((new StringBuilder()).append(context.activity.findSoldier(getType()).getHealth()).toString(), transform.getX() + 175F + ControlBase.getWidth(SpriteCache.lamp), iconY, paint);
            canvas.drawText((new StringBuilder()).append(context.activity.findSoldier(getType()).getMinAttack()).append("-").append(context.activity.findSoldier(getType()).getMaxAttack()).toString(), transform.getX() + 245F + ControlBase.getWidth(SpriteCache.bush), iconY,
                    paint);
            canvas.drawText((new StringBuilder()).append(context.activity.findSoldier(getType()).getDefense()).toString(), transform.getX() + 340F + ControlBase.getWidth(SpriteCache.road), iconY, paint);
            // The Paint belongs to the caller, so reset clears the colour, size, alignment and
            // anti-aliasing set above.
            paint.reset();
        }
    }

    @Override
    public final void onTouch(MotionEvent event, int x, int y) {
        super.onTouch(event, x, y);
        // Undoes the engine zoom about its pivot but not the map offset, since the button bounds
        // are compared in screen space; scale 0.5, pivot 400 and x 300 give 600 - 400 = 200.
        int scaledX = (int) (x / context.getScale()) - (int) ((context.scalePivotX * (1.0F - context.getScale())) / context.getScale());
        int scaledY = (int) (y / context.getScale()) - (int) ((context.scalePivotY * (1.0F - context.getScale())) / context.getScale());
        if (isFocused()) {
            // A press on the button starts a drag and disables engine
            // touch, so the drag does not reach the map.
            if (event.getAction() == MotionEvent.ACTION_DOWN && actionButton.getBounds().contains(scaledX, scaledY)) {
                selected = true;
                context.setTouchEnabled(false);
            }
            actionButton.onTouch(event, scaledX, scaledY);
        }
        // Release always clears selected and re-enables engine touch, even if
        // the drag started elsewhere.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (selected) {
                float mapX = x / context.getScale() - (context.getOffsetX() + context.scalePivotX * (1.0F - context.getScale()) / context.getScale());
                float mapY = y / context.getScale() - (context.getOffsetY() + context.scalePivotY * (1.0F - context.getScale()) / context.getScale());
                // Distance is from the centre of the tower's 80 px tile; at column 2, row 3 that
                // is (200, 280), so a drop at (260, 360) is 100 px away and moves the target only
                // if getRange() is at least 100.
                float dx = mapX - Math.abs(getColumn() * 80 + 40);
                float dy = mapY - Math.abs(getRow() * 80 + 40);
                if (Math.sqrt(dx * dx + dy * dy) <= (double) getRange()) {
                    targetPos = (new float[] {
                        mapX, mapY
                    });
                    for (Object bullet : bullets) {
                        ((Bullet) bullet).updateTarget();
                    }

                }
                // The building sound plays on every release that ends a drag, whether or not the
                // drop was in range.
                context.activity.getScene().playSound(11);
            }
            selected = false;
            context.setTouchEnabled(true);
        }
    }

    /**
     * While reloading, progress grows by 15 per tick if getTowerGrid()[1][2] is true, else by 10,
     * so a reload takes 7 or 10 ticks.
     */
    @Override
    public final void tick() {
        super.tick();
        if (!stopped) {
            if (firstSpawnPending) {
                for (int i = 0; i < 3; i++) {
                    context.activity.getScene().playSound(15);
                    Bullet arrow = new Bullet(context, this);
                    bullets.add(arrow);
                    context.getDefenders().add(arrow);
                }

                firstSpawnPending = false;
            } else if (reloading) {
                if (context.activity.getTowerGrid()[1][2]) {
                    progress += 15F;
                } else {
                    progress += 10F;
                }
                if (progress >= 100F) {
                    // spawnReady is set before reloading is cleared, so startReload on the check
                    // thread never finds both false between the two.
                    spawnReady = true;
                    progress = 0.0F;
                    reloading = false;
                }
            }
        }
    }

    @Override
    public final void pause() {
        super.pause();
        for (Object bullet : bullets) {
            ((Defender) bullet).pause();
        }
    }

    /**
     * Starts a reload only when none is running, fewer than three bullets exist, no spawn is
     * waiting and the first three have spawned, so at most one bullet is in preparation at a time.
     */
    @Override
    public final void startReload() {
        super.startReload();
        if (!reloading && bullets.size() < 3 && !spawnReady && !firstSpawnPending) {
            reloading = true;
        }
    }

    /**
     * Returns the stored array itself, which can be null as noted on the field.
     */
    public final float[] getTargetPos() {
        return targetPos;
    }

    public final CopyOnWriteArrayList getBullets() {
        return bullets;
    }


}
