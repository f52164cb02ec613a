/*
 * Scales AbsoluteLayout params for LevelCompleteDialog from design units; the dialog argument is
 * neither stored nor read. Truncation drops the fraction, so a width of 85 at scale 1.5 gives 127.
 */
package com.velrovo.ui;

import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

/**
 * Multiplies design-unit size and position by uniformScale, truncating each to int. Example: x 218
 * at scale 1.5 becomes 327.
 */
final class LevelCompleteLayoutParams extends AbsoluteLayout.LayoutParams {

	public LevelCompleteLayoutParams(LevelCompleteDialog dialog, int w, int h, int x, int y) {
		super((int) (w * WS_Activity.uniformScale),
				(int) (h * WS_Activity.uniformScale),
				(int) (x * WS_Activity.uniformScale),
				(int) (y * WS_Activity.uniformScale));
	}

}
