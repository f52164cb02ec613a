/*
 * Converts float design values to pixels for the achievement screen and keeps a reference to the
 * screen it was built for. It truncates rather than rounds: a width of 85 at scaleFactor 1.5 is
 * 127.5, stored as 127.
 */
package com.velrovo.ui;

import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

/**
 * AbsoluteLayout params for the achievement screen, every value multiplied by scaleFactor and
 * truncated, as ScaledLayoutParams does for the stage dialog.
 */
final class LevelSelectLayoutParams extends AbsoluteLayout.LayoutParams {
	final LevelSelectScreen screen;

	public LevelSelectLayoutParams(LevelSelectScreen screen, float width, float height, float x, float y) {
		super((int) (WS_Activity.scaleFactor * width), (int) (WS_Activity.scaleFactor * height),
				(int) (WS_Activity.scaleFactor * x), (int) (WS_Activity.scaleFactor * y));
		this.screen = screen;
	}
}
