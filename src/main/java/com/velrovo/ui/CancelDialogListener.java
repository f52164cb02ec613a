package com.velrovo.ui;

import android.content.DialogInterface;

/**
 * Cancel on showNewGameDialog. Closes the dialog and changes nothing.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MainMenuScreen menu;

	CancelDialogListener(MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
