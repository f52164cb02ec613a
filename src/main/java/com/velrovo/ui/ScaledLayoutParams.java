/*
 * Absolute layout params given in design units; each value is multiplied by scaleFactor and
 * truncated to int, so width 600 at scale 1.5 becomes 900.
 */
package com.velrovo.ui;

import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

final class ScaledLayoutParams extends AbsoluteLayout.LayoutParams {

	final LevelDialog dialog;

	public ScaledLayoutParams(LevelDialog dialog, float width, float height,
			float x, float y) {
		super((int) (WS_Activity.scaleFactor * width),
				(int) (WS_Activity.scaleFactor * height),
				(int) (WS_Activity.scaleFactor * x),
				(int) (WS_Activity.scaleFactor * y));
		this.dialog = dialog;

	}

}
