/*
 * Switches the dialog to tab 1: it shows the detail panel, swaps the start icon, and fills
 * detailText with the intro plus enemy lines built from GameConstants for this stage.
 */
package com.velrovo.ui;

import android.view.View;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameConstants;

final class ShowDetailListener implements View.OnClickListener {

  final LevelDialog dialog;
	private final TribeTDActivity activity;
  
  ShowDetailListener(LevelDialog dialog,TribeTDActivity activity)
  {
    this.dialog = dialog;	
    this.activity = activity;
  }	
	
	@Override
	public void onClick(View v) {
		dialog.selectedTab = 1;
		dialog.tabView.setText(dialog.tabLabels[dialog.selectedTab]);
		dialog.detailPanel.setVisibility(View.VISIBLE);
		dialog.startButton.setBackgroundResource(R.drawable.ic_battle);
		
		String totalText = dialog.introText + "\n\n";
		totalText += activity.getResources().getString(R.string.details_enemies_subtitle)+"\n";
		// The wave count is the length of waveData row 1 for this stage, matching tab 1.
		totalText += activity.getResources().getString(R.string.details_enemies_wave, GameConstants.waveData[1][dialog.getLevelIndex()].length)+"\n";
		totalText += activity.getResources().getString(R.string.details_enemies_mobs, 1) + "\n";
		// The stored rank is shown plus one, so a stored 2 displays as 3.
		totalText += activity.getResources().getString(R.string.details_enemies_rank, GameConstants.rankLevels[dialog.getLevelIndex()]+1)+"\n";
		dialog.detailText.setText(totalText); 
	}

}
