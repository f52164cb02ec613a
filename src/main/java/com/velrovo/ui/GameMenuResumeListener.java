/*
 * Click handler that calls setStage(11, 3) on the activity before stopping the game, then
 * dismisses the menu dialog.
 */
package com.velrovo.ui;

import android.view.View;

final class GameMenuResumeListener implements View.OnClickListener {
    final GameMenuDialog dialog;

    GameMenuResumeListener(GameMenuDialog gameMenuDialog) {
        dialog = gameMenuDialog;
    }

    public final void onClick(View view) {
        dialog.activity.setStage(11, 3);
        dialog.game.stop();
        dialog.dismiss();
    }
}
