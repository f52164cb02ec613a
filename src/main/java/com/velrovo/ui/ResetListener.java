/*
 * Returns the dialog to its first tab: tab 0, its label, the stage description, a hidden detail
 * panel and the default start icon, undoing what the detail listeners set.
 */
package com.velrovo.ui;

import android.view.View;

import com.velrovo.activity.tribetdactivity.R;

final class ResetListener implements View.OnClickListener {
  final LevelDialog dialog;

  ResetListener(LevelDialog dialog)
  {
    this.dialog = dialog;
  }
  

	@Override
	public void onClick(View v) {
		dialog.selectedTab = 0;
		dialog.tabView.setText(dialog.tabLabels[dialog.selectedTab]);
		dialog.detailText.setText(dialog.descriptions[dialog.levelIndex]);
		dialog.detailPanel.setVisibility(View.INVISIBLE);
		dialog.startButton.setBackgroundResource(R.drawable.ic_submit);
	}
	
}
