/*
 * Closes the exit confirmation when Cancel is pressed, without touching the menu it keeps.
 */
package com.velrovo.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainMenuScreen menu;

	DismissDialogListener(MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
