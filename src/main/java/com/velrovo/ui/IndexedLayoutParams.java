package com.velrovo.ui;

import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

final class IndexedLayoutParams extends AbsoluteLayout.LayoutParams {

    final GameMenuDialog dialog;

    public IndexedLayoutParams(GameMenuDialog gameMenuDialog, int x) {
        // x is multiplied by uniformScale * scaleFactor and y is always 0. For example, x 100 with
        // scales 1.5 and 1 gives x 150.
        super((int) (WRAP_CONTENT * WS_Activity.uniformScale), (int) (WRAP_CONTENT * WS_Activity.uniformScale), (int) (x * WS_Activity.uniformScale * WS_Activity.scaleFactor), (int) (0.0F * WS_Activity.uniformScale));
        dialog = gameMenuDialog;
    }
}
