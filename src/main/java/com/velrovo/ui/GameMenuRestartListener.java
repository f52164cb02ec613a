/*
 * Click handler that stops the game, calls setStage(11, 8) on the activity, then dismisses the
 * menu dialog.
 */
package com.velrovo.ui;

import android.view.View;

final class GameMenuRestartListener implements View.OnClickListener {
    final GameMenuDialog dialog;

    GameMenuRestartListener(GameMenuDialog gameMenuDialog) {
        dialog = gameMenuDialog;
    }

    public final void onClick(View view) {
        dialog.game.stop();
        dialog.activity.setStage(11, 8);
        dialog.dismiss();
    }
}
