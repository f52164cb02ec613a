/*
 * Restarts the stage by calling setStage(8, 3) on the activity, then closes the dialog.
 */
package com.velrovo.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final LevelCompleteDialog dialog;

	RetryClickListener(LevelCompleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.activity.setStage(8, 3);
		dialog.dismiss();
	}
}
