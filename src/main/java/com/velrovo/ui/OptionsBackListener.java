/*
 * Close-button handler that saves the options panel before dismissing the options screen, matching
 * the back-key path in OptionsScreen.
 */
package com.velrovo.ui;

import android.view.View;

final class OptionsBackListener implements View.OnClickListener {
    final OptionsScreen screen;

    OptionsBackListener(OptionsScreen optionsscreen) {
        screen = optionsscreen;
    }

    public final void onClick(View view) {
        screen.optionsPanel.save();
        screen.dismiss();
    }
}
