/*
 * A bitmap button drawn at a position on a canvas. setImage and setTransform both refresh the hit
 * rectangle that onTouch tests against. draw applies a colour filter chosen from the enabled and
 * pressed state, and subclasses can override stateFilter to change that look.
 */
package com.velrovo.bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.velrovo.control.geometry.Transform;
import com.velrovo.control.util.RenderMode;

/**
 * A button drawn on a canvas: a bitmap at a position, with pressed and disabled states.
 */
public class ActionButton {
	protected final Context context;
	private Bitmap bitmap;
	private int renderMode;
	/**
	 * Copies the coordinates from setTransform rather than keeping the caller's Transform, so
	 * later changes to that object do not move the button.
	 */
	private final Transform position = new Transform();
	private final Rect bounds = new Rect();
	private boolean enabled = true;
	private boolean pressed = false;

	public ActionButton(Context context) {
		this.context = context;
	}

	public final void setImage(Bitmap bitmap, int renderMode) {
		this.bitmap = bitmap;
		this.renderMode = renderMode;
		updateBounds();
	}

	public final void setTransform(Transform transform) {
		position.set(transform.getX(), transform.getY());
		updateBounds();
	}

	/**
	 * Bounds change only while a bitmap is set; a position given before setImage takes effect when
	 * the image arrives. At (100.7, 50) with a 64x32 bitmap the bounds become (100, 50, 164, 82),
	 * truncated to int.
	 */
	private void updateBounds() {
		if (bitmap != null) {
			bounds.set((int) position.getX(), (int) position.getY(), (int) position.getX() + bitmap.getWidth(),
					(int) position.getY() + bitmap.getHeight());
		}
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Returns the live Rect, which is overwritten in place on each image or position change.
	 */
	public final Rect getBounds() {
		return bounds;
	}

	public final float getX() {
		return position.getX();
	}

	public final float getY() {
		return position.getY();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isPressed() {
		return pressed;
	}

	/**
	 * The filter for the current state: grey when disabled, darker while pressed.
	 */
	protected ColorFilter stateFilter() {
		// Only COLOR_STYLE images are tinted; any other render mode draws unfiltered in every
		// state.
		if (renderMode != RenderMode.COLOR_STYLE) {
			return null;
		}
		if (!enabled) {
			ColorMatrix grey = new ColorMatrix();
			grey.setSaturation(0F);
			return new ColorMatrixColorFilter(grey);
		}
		// The multiply colour scales each of red, green and blue by 0x99/0xFF, about 0.6, with no
		// added colour.
		return pressed ? new LightingColorFilter(0xFF999999, 0) : null;
	}

	public void draw(Canvas canvas, Paint paint) {
		// The paint may be shared, so its previous filter is put back after drawing; drawing needs
		// setImage to have been called first.
		ColorFilter old = paint.getColorFilter();
		paint.setColorFilter(stateFilter());
		canvas.drawBitmap(bitmap, position.getX(), position.getY(), paint);
		paint.setColorFilter(old);
	}

	/**
	 * Tracks the press: a press starts inside the bounds of an enabled button and ends with the
	 * finger lifted or moved away.
	 */
	public void onTouch(MotionEvent event, int x, int y) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press starts only on a down event inside the bounds of an enabled button.
			pressed = enabled && bounds.contains(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving out ends the press, and moving back in does not restore it until the next
			// down event.
			pressed = pressed && bounds.contains(x, y);
			break;
		default:
			// Up, cancel and every other action end the press.
			pressed = false;
			break;
		}
	}
}
