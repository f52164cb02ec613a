package com.velrovo.ui;

import android.view.View;

/**
 * Moves on to the next stage with setStage(9, 8), then closes the dialog.
 */
final class NextLevelClickListener implements View.OnClickListener {
	final LevelCompleteDialog dialog;

	NextLevelClickListener(LevelCompleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The next stage, once reached and not locked; otherwise the same stage again.
		int stage = dialog.activity.getMoney();
		if (stage < dialog.activity.getScore() && stage < dialog.activity.getMaxLevel()) {
			dialog.activity.setMoney(stage + 1);
		}
		dialog.activity.setStage(9, 8);
		dialog.dismiss();
	}
}
