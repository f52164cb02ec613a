package com.velrovo.ui;

import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

final class IndexedLayoutParams extends AbsoluteLayout.LayoutParams {

    final GameMenuDialog dialog;

    public IndexedLayoutParams(GameMenuDialog gameMenuDialog, int index) {
        // x is index * uniformScale * scaleFactor and y is always 0. For example, index 100 with
        // scales 1.5 and 1 gives x 150.
        super((int) (-2F * WS_Activity.uniformScale), (int) (-2F * WS_Activity.uniformScale), (int) ((float) index * WS_Activity.uniformScale * WS_Activity.scaleFactor), (int) (0.0F * WS_Activity.uniformScale));
        dialog = gameMenuDialog;
    }
}
