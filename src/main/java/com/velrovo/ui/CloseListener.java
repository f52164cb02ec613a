/*
 * Close-button handler that only sets the dialog's finished flag; PreviewView's redraw loop then
 * recycles bitmaps and dismisses the dialog.
 */
package com.velrovo.ui;

import android.view.View;

final class CloseListener implements View.OnClickListener
{
  final LevelDialog dialog;
  
  CloseListener(LevelDialog dialog)
  {
    this.dialog = dialog;
  }

	@Override
	public void onClick(View v) {
		dialog.finished = true;
	}

}
