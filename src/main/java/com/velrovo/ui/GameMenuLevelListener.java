/*
 * Click handler for the game menu dialog that sets the game's state to 1 and then dismisses the
 * dialog.
 */
package com.velrovo.ui;

import android.view.View;

final class GameMenuLevelListener implements android.view.View.OnClickListener {
    final GameMenuDialog dialog;

    GameMenuLevelListener(GameMenuDialog gameMenuDialog) {
        dialog = gameMenuDialog;
    }

    public final void onClick(View view) {
    	dialog.game.setState(1);
    	dialog.dismiss();
    }
}
