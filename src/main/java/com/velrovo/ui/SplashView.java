/*
 * Loads the logo in the constructor, draws it centred on black each frame, and posts one delayed
 * task that freezes the animation and calls activity.setStage(0, 1). Detaching from the window
 * recycles the logo.
 */
package com.velrovo.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.system.AnimatedView;

/**
 * The maker's logo fading in; after a moment it hands over to loading phase 0, which leads to the
 * main menu.
 */
public final class SplashView extends AnimatedView {
	static final long SHOW_MILLIS = 2000L;
	private final Bitmap logo;

	public SplashView(final TribeTDActivity activity) {
		super(activity);
		logo = SpriteCache.loadBitmap(activity.getResources(), R.drawable.velrovo_logo);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				freeze();
				activity.setStage(0, 1);
			}
		}, SHOW_MILLIS);
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		// A frame drawn after detaching would meet a recycled bitmap, so the logo is skipped then.
		if (!logo.isRecycled()) {
			// Centred in an 800 × 480 design area with int division: a logo 401 wide starts at x
			// 199.
			canvas.drawBitmap(logo, (800 - logo.getWidth()) / 2, (480 - logo.getHeight()) / 2, paint);
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SpriteCache.recycleBitmap(logo);
	}
}
