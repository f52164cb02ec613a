package com.velrovo.ui;

import android.view.View;

/**
 * Calls setStage(9, 8), then closes the dialog.
 */
final class NextLevelClickListener implements View.OnClickListener {
	final LevelCompleteDialog dialog;

	NextLevelClickListener(LevelCompleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.activity.setStage(9, 8);
		dialog.dismiss();
	}
}
