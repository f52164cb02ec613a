/*
 * AbsoluteLayout parameters whose x and y are multiplied by WS_Activity.uniformScale and truncated
 * to int, with width and height built from WRAP_CONTENT the same way; x 540 at scale 1.5 gives
 * 810.
 */
package com.velrovo.ui;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

final class PositionedLayoutParams extends AbsoluteLayout.LayoutParams {
    final OptionsScreen screen;

    public PositionedLayoutParams(OptionsScreen optionsscreen, float x, float y) {
        super((int) (ViewGroup.LayoutParams.WRAP_CONTENT * WS_Activity.uniformScale), (int) (ViewGroup.LayoutParams.WRAP_CONTENT * WS_Activity.uniformScale), (int) (x * WS_Activity.uniformScale), (int) (y * WS_Activity.uniformScale));
        screen = optionsscreen;
    }
}
