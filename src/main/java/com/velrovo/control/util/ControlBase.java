/*
 * Static bitmap utilities shared by the drawing code. They decode drawables at the pixel size of
 * their file, and recycle single bitmaps or nested arrays while skipping nulls and bitmaps already
 * recycled. They also report sizes either raw or multiplied by the global WS_Activity.scaleFactor.
 */
package com.velrovo.control.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velrovo.control.system.WS_Activity;

/**
 * Bitmap helpers shared by the drawing code: loading at the image's own pixel size, sizes in
 * design units and recycling.
 */
public class ControlBase {

	/**
	 * Decodes a drawable without density scaling, so every sprite keeps the pixel size of its
	 * file.
	 */
	public static Bitmap loadBitmap(Resources resources, int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(resources, id, options);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		// Skipping null and recycled bitmaps lets the array helpers run over partly filled arrays,
		// and lets cleanup be repeated without harm.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void recycleBitmaps(Bitmap[] bitmaps) {
		for (int i = 0; i < bitmaps.length; i++) {
			recycleBitmap(bitmaps[i]);
		}
	}

	public static void recycleBitmaps(Bitmap[][] bitmaps) {
		for (int i = 0; i < bitmaps.length; i++) {
			recycleBitmaps(bitmaps[i]);
		}
	}

	public static int getWidth(Bitmap bitmap) {
		return bitmap.getWidth();
	}

	public static int getHeight(Bitmap bitmap) {
		return bitmap.getHeight();
	}

	/**
	 * Width once stretched by WS_Activity.scaleFactor, the factor the layout code applies.
	 */
	public static float scaledWidth(Bitmap bitmap) {
		// For example, a bitmap 64 px wide with a scaleFactor of 1.5 gives 96.
		return bitmap.getWidth() * WS_Activity.scaleFactor;
	}

	public static float scaledHeight(Bitmap bitmap) {
		return bitmap.getHeight() * WS_Activity.scaleFactor;
	}
}
